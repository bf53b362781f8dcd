/*
 * Callbacks for three separate permission checks: fuel records, issue maintenance and checklist
 * creation. Each check has its own error callback for a failed request, followed by grant and
 * refusal callbacks for each action.
 */
package com.torbeza.Base.Interface;

public interface IListenerResponseServicePermissionsUser {

    /**
     * Fuel permission
     */
    void onApiGetPermissionToFuelRecordResponseErrorView(String error);

    void onUserHasPermissionToCreateFuelRecordView();

    /**
     * For fuel, only create has a grant callback here. Modify and delete are reported in this
     * interface only as refusals.
     */
    void onUserDontHasPermissionToCreateFuelRecordView(String message);

    void onUserDontHasPermissionToModifyFuelRecordView(String message);

    void onUserDontHasPermissionToDeleteFuelRecordView(String message);

    /**
     * Maintenance permission
     */
    void onApiGetMaintenancePermissionResponseErrorView(String error);

    void onUserHasPermissionToCreateIssueMaintenanceView();

    void onUserDontHasPermissionToCreateIssueMaintenanceView(String message);

    /**
     * The maintenance modify and delete grants carry a report number, so the receiver gets it back
     * together with the answer.
     */
    void onUserHasPermissionToModifyIssueMaintenanceView(String reportNumber);

    void onUserDontHasPermissionToModifyIssueMaintenanceView(String message);

    void onUserHasPermissionToDeleteIssueMaintenanceView(String reportNumber);

    void onUserDontHasPermissionToDeleteIssueMaintenanceView(String message);

    /**
     * Checklist permission
     */
    void onApiGetPermissionToCreateChecklistResponseErrorView(String error);

    /**
     * The create-checklist grant still carries an isAllowed flag, so a receiver must read the flag
     * rather than treat the call itself as a yes.
     */
    void onUserHasPermissionToCreateChecklistEvaluationView(boolean isAllowed);

    void onUserDontHasPermissionToCreateChecklistEvaluationView(String message);

}
