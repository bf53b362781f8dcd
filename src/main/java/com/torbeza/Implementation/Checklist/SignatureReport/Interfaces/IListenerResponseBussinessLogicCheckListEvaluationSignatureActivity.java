package com.torbeza.Implementation.Checklist.SignatureReport.Interfaces;

/**
 * Callbacks from the business logic to the presenter. validateSignatureChecklistPermission can
 * lead to the network message, a permission yes or no, or the permission failure.
 * callServiceSignatureAction can lead to the empty-number message, the network message, or the
 * signature success, error or failure.
 */
public interface IListenerResponseBussinessLogicCheckListEvaluationSignatureActivity {

    /**
     * This method returns the device dont have internet connection
     * @param message Message (dont have internet connection).
     */
    void onDeviceDontHaveNetworkConecction(String message);

    /**
     * This method returns the current user if dont are empty.
     * @param currentUser Current User.
     */
    void onCurrentUserLoggedNameResponse(String currentUser);

    /**
     * This method returns if the current user name is empty.
     */
    void onCurrentUserLoggedNameIsEmpty();

    /**
     * This method call if the user has permission to the checklist report signature.
     */
    void onUserHasPermissionToSignatureChecklistReport();

    /**
     * This method call if the user dont has permission to the checklist report signature.
     */
    void onUserDontHasPermissionToSignatureChecklistReport();

    /**
     * Method that display a message "Checklist hasn't number"
     */
    void onCheckListReportItemHaveNumberEmpty();

    /**
     * This method response if the signature was successfully.
     */
    void onApiSignatureReportActiontResponseSuccess();

    /**
     * This method response if the service returned an error for the signature.
     * @param message Message to parameterized in the view.
     */
    void onApiSignatureReportActiontResponseError(String message);

    /**
     * This method response if building the json object or calling the signature service failed.
     * @param message Message to parameterized in the view.
     */
    void onApiSignatureReportActiontResponseFailure(String message);

    /**
     * Method called when there is an error
     * @param message Message to parameterized in the view.
     */
    void onApiGetPermissionToSignatureResponseFailure(String message);

}
