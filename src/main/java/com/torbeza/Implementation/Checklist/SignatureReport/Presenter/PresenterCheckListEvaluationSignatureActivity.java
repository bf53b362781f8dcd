package com.torbeza.Implementation.Checklist.SignatureReport.Presenter;

import android.content.Context;

import com.torbeza.Implementation.Checklist.SignatureReport.BussinessLogic.BussinessLogicCheckListEvaluationSignature;
import com.torbeza.Implementation.Checklist.SignatureReport.Interfaces.IListenerResponseBussinessLogicCheckListEvaluationSignatureActivity;
import com.torbeza.Implementation.Checklist.SignatureReport.Interfaces.IPresenterCheckListEvaluationSignatureActivity;
import com.torbeza.Implementation.Checklist.SignatureReport.Interfaces.IViewCheckListEvaluationSignatureActivity;

/**
 * Presenter for the signature screen. It forwards view requests to the business logic and passes
 * every business-logic callback to the view unchanged, adding no logic of its own.
 */
public class PresenterCheckListEvaluationSignatureActivity implements IPresenterCheckListEvaluationSignatureActivity, IListenerResponseBussinessLogicCheckListEvaluationSignatureActivity {

    /**
     * Interface to access the view methods.
     */
    private IViewCheckListEvaluationSignatureActivity iViewCheckListEvaluationSignatureActivity;

    /**
     * Business logic layer object.
     */
    private BussinessLogicCheckListEvaluationSignature bussinessLogicCheckListEvaluationSignatureActivity;

    /**
     * Instance object of class which implements this interface.
     *
     * @param iViewCheckListEvaluationSignatureActivity Instance object of class which implements this interface.
     */
    public PresenterCheckListEvaluationSignatureActivity(IViewCheckListEvaluationSignatureActivity iViewCheckListEvaluationSignatureActivity) {
        this.iViewCheckListEvaluationSignatureActivity = iViewCheckListEvaluationSignatureActivity;

        // The business logic is given this presenter as its listener, so every result it produces
        // comes back through the methods below.
        bussinessLogicCheckListEvaluationSignatureActivity = new BussinessLogicCheckListEvaluationSignature(this);
    }

    /**
     * Method that gets the name of the current user logged from the sharePreference.
     */
    @Override
    public void getCurrentUserLoggedName() {
        // No value is returned. The name arrives through onCurrentUserLoggedNameResponse, or
        // through onCurrentUserLoggedNameIsEmpty when it is empty or absent.
        bussinessLogicCheckListEvaluationSignatureActivity.getCurrentUserLoggedName();
    }

    /**
     * Method that get the account user id that is saved in a sharePreference.
     * @return Account user id.
     */
    @Override
    public String getAccountUserId() {
        // This is the only synchronous request; it returns an empty string when no id is stored.
        return bussinessLogicCheckListEvaluationSignatureActivity.getAccountUserId();
    }

    /**
     * Method that validates to call the service to have the permission to make the signature.
     */
    @Override
    public void validateSignatureChecklistPermission() {
        // The outcome arrives later through the permission callbacks or the no-network message.
        bussinessLogicCheckListEvaluationSignatureActivity.validateSignatureChecklistPermission();
    }

    /**
     * Method that validates if, there is a number in the checklist  or in the checklist reporte and if the device has internet connection.
     * @param numberReportItem Number of checklist  or checklist report.
     * @param comment Comment of the signature.
     * @param context Context used to check the internet connection and to get the error message.
     */
    @Override
    public void callServiceSignatureAction(String numberReportItem, String comment, Context context) {
        // The context is used for the connectivity check and the no-network message. A null or
        // empty number is reported before any network check.
        bussinessLogicCheckListEvaluationSignatureActivity.callServiceSignatureAction(numberReportItem, comment, context);
    }

    /**
     * This method return if the device dont have internet connection
     * @param message Message (dont have internet connection).
     */
    @Override
    public void onDeviceDontHaveNetworkConecction(String message) {
        // Reached from both the permission check and the signature request.
        iViewCheckListEvaluationSignatureActivity.onDeviceDontHaveNetworkConecction(message);
    }

    /**
     * This method returns the current user if dont are empty.
     * @param currentUser Current User.
     */
    @Override
    public void onCurrentUserLoggedNameResponse(String currentUser) {
        iViewCheckListEvaluationSignatureActivity.onCurrentUserLoggedNameResponse(currentUser);
    }

    /**
     * This method returns if the current user name is empty.
     */
    @Override
    public void onCurrentUserLoggedNameIsEmpty() {
        iViewCheckListEvaluationSignatureActivity.onCurrentUserLoggedNameIsEmpty();
    }

    /**
     * This method call if the user has permission to the checklist report signature.
     */
    @Override
    public void onUserHasPermissionToSignatureChecklistReport() {
        iViewCheckListEvaluationSignatureActivity.onUserHasPermissionToSignatureChecklistReport();
    }

    /**
     * This method call if the user dont has permission to the checklist report signature.
     */
    @Override
    public void onUserDontHasPermissionToSignatureChecklistReport() {
        iViewCheckListEvaluationSignatureActivity.onUserDontHasPermissionToSignatureChecklistReport();
    }

    /**
     * Method that display a message "Checklist hasn't number"
     */
    @Override
    public void onCheckListReportItemHaveNumberEmpty() {
        iViewCheckListEvaluationSignatureActivity.onCheckListReportItemHaveNumberEmpty();
    }

    /**
     * This method response if the signature was successfully.
     */
    @Override
    public void onApiSignatureReportActiontResponseSuccess() {
        iViewCheckListEvaluationSignatureActivity.onApiSignatureReportActiontResponseSuccess();
    }

    /**
     * This method response if the service returned an error for the signature.
     * @param message Message to parameterized in the view.
     */
    @Override
    public void onApiSignatureReportActiontResponseError(String message) {
        // An error returned by the signature service, kept apart from a failure.
        iViewCheckListEvaluationSignatureActivity.onApiSignatureReportActiontResponseError(message);
    }

    /**
     * This method response if building the json object or calling the signature service failed.
     * @param message Message to parameterized in the view.
     */
    @Override
    public void onApiSignatureReportActiontResponseFailure(String message) {
        // Covers both a request that could not be built or started and a failure reported by the
        // repository.
        iViewCheckListEvaluationSignatureActivity.onApiSignatureReportActiontResponseFailure(message);
    }

    /**
     * Method called when there is an error
     * @param message Message to parameterized in the view.
     */
    @Override
    public void onApiGetPermissionToSignatureResponseFailure(String message) {
        // Covers both a permission request that could not be built or started and a failure
        // reported by the repository.
        iViewCheckListEvaluationSignatureActivity.onApiGetPermissionToSignatureResponseFailure(message);
    }
}
