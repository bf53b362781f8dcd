package com.torbeza.Implementation.Checklist.SignatureReport.Interfaces;

/**
 * Callbacks the presenter sends to the view. They mirror the business-logic listener one to one
 * and receive its values unchanged. The no-network message can follow both the permission check
 * and the signature request.
 */
public interface IViewCheckListEvaluationSignatureActivity {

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
     * This method return if the device dont have internet connection
     * @param message Message (dont have internet connection).
     */
    void onDeviceDontHaveNetworkConecction(String message);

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
