package com.torbeza.Implementation.Checklist.SignatureReport.BussinessLogic;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbeza.App.App;
import com.torbeza.Implementation.Checklist.SignatureReport.Interfaces.IListenerResponseBussinessLogicCheckListEvaluationSignatureActivity;
import com.torbeza.Implementation.Checklist.SignatureReport.Interfaces.IListenerResponseRepositoryCheckListEvaluationSignature;
import com.torbeza.Implementation.Checklist.SignatureReport.Repository.RepositoryCheckListEvaluationSignature;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Business logic for signing a checklist or checklist report. It sits between the presenter and
 * the repository: it answers the presenter through the listener given to the constructor, and it
 * receives the repository's results through the methods of the interface it implements.
 */
public class BussinessLogicCheckListEvaluationSignature implements IListenerResponseRepositoryCheckListEvaluationSignature {

    /**
     * Interface to access the presenter methods.
     */
    private IListenerResponseBussinessLogicCheckListEvaluationSignatureActivity iListenerResponseBussinessLogicCheckListEvaluationSignatureActivity;

    /**
     * Repository layer object.
     */
    private RepositoryCheckListEvaluationSignature repositoryCheckListEvaluationSignature;

    /**
     * Instance object of class which implements this interface.
     *
     * @param iListenerResponseBussinessLogicCheckListEvaluationSignatureActivity Instance object of class which implements this interface.
     */
    public BussinessLogicCheckListEvaluationSignature(IListenerResponseBussinessLogicCheckListEvaluationSignatureActivity iListenerResponseBussinessLogicCheckListEvaluationSignatureActivity) {
        this.iListenerResponseBussinessLogicCheckListEvaluationSignatureActivity = iListenerResponseBussinessLogicCheckListEvaluationSignatureActivity;

        // The repository reports back to this object, which is passed as the listener on every
        // call.
        repositoryCheckListEvaluationSignature = new RepositoryCheckListEvaluationSignature();
    }

    /**
     * Method that validates whether to consult the service to determine if the current user has permission to sign the report, checklist or both.
     */
    public void validateSignatureChecklistPermission() {
        // Without a connection no request is built and only the network message is sent. This
        // check uses the application context, not a caller's context.
        if (Utils.checkInternetConection(App.getInstance().getContext())){
            buildJsonObjetServiceGetSignatureChecklistPermission();
        }else{
            iListenerResponseBussinessLogicCheckListEvaluationSignatureActivity.onDeviceDontHaveNetworkConecction(App.getInstance().getContext().getString(R.string.message_error_connection_network));
        }
    }

    /**
     * Method that responsible gets the current user name and evaluates if we have, then will show a message parameterized in the view, the name of the user or show a message informing the user that the name is empty.
     */
    public void getCurrentUserLoggedName() {

        SharedPreferences preferences = App.getInstance().getContext().getSharedPreferences("User", Context.MODE_PRIVATE);

        // An absent key yields the default empty string, so a missing name and a stored empty name
        // take the same path.
        String getLoggedUser = preferences.getString("username", "");

        if (!getLoggedUser.equals("")) {

            iListenerResponseBussinessLogicCheckListEvaluationSignatureActivity.onCurrentUserLoggedNameResponse(getLoggedUser);

        } else {

            iListenerResponseBussinessLogicCheckListEvaluationSignatureActivity.onCurrentUserLoggedNameIsEmpty();

        }

    }

    /**
     * Method that validates the current user permission to signature checklist repor
     * @param hasPermission True if the user has permissions, false otherwise.
     */
    private void validateResponsePermissionSignature(boolean hasPermission) {
        if (hasPermission) {
            iListenerResponseBussinessLogicCheckListEvaluationSignatureActivity.onUserHasPermissionToSignatureChecklistReport();
        }else{
            iListenerResponseBussinessLogicCheckListEvaluationSignatureActivity.onUserDontHasPermissionToSignatureChecklistReport();
        }
    }

    /**
     * Method that validates if, there is a number in the checklist  or in the checklist reporte and if the device has internet connection.
     * @param numberReportItem Number of checklist  or checklist report.
     * @param comment Comment assisted in step for record the signature.
     * @param context Context used to check the internet connection and to get the error message.
     */
    public void callServiceSignatureAction(String numberReportItem, String comment, Context context) {
        // The number is checked first, so a null or empty number is reported even when the device
        // is offline. A blank value such as " " passes.
        if (numberReportItem != null && !numberReportItem.equals("")) {

            // The comment is not checked. A null comment leaves the "comment" key out of the
            // request, because JSONObject.put stores no mapping for a null value.
            if (Utils.checkInternetConection(context)){
                buildJsonObjetCallServiceSignatureReportAction(numberReportItem, comment);
            }else{

                iListenerResponseBussinessLogicCheckListEvaluationSignatureActivity.onDeviceDontHaveNetworkConecction(context.getString(R.string.message_error_connection_network));

            }

        }else{
            iListenerResponseBussinessLogicCheckListEvaluationSignatureActivity.onCheckListReportItemHaveNumberEmpty();
        }

    }

    /**
     * Method that gets the account user id.
     * @return account user id.
     */
    public String getAccountUserId() {
        SharedPreferences prefs = App.getInstance().getContext().getSharedPreferences("User", Context.MODE_PRIVATE);
        // Returns an empty string when no id is stored.
        String accountUserID = prefs.getString("accountUserID", "");
        return accountUserID;
    }

    /**
     * Create json objet that contain the data to make the call of service to get the checklist permission.
     */
    private void buildJsonObjetServiceGetSignatureChecklistPermission() {
        SharedPreferences preferences = App.getInstance().getContext().getSharedPreferences("User", Context.MODE_PRIVATE);
        JSONObject jsonObject = new JSONObject();
        try {
            // Missing credentials are sent as empty strings rather than left out.
            jsonObject.put("username", preferences.getString("username", ""));
            jsonObject.put("password", preferences.getString("password", ""));
            // The repository call is inside the try, so an exception it throws while starting the
            // request is also reported as a permission failure.
            repositoryCheckListEvaluationSignature.callServiceGetSignatureChecklistPermission(jsonObject,BussinessLogicCheckListEvaluationSignature.this);
        } catch (Exception exception){
            // The password must not reach the log service.
            jsonObject.remove("password");
            Map<String,String> jsonObjet = new HashMap<>();
            jsonObjet.put("jsonObjet",jsonObject.toString());
            // The anonymous class yields the name of this enclosing method, which tags the log
            // entry.
            Utils.UtilsLogService(jsonObjet,exception,null,getClass().getName(),new Object(){}.getClass().getEnclosingMethod().getName());

            iListenerResponseBussinessLogicCheckListEvaluationSignatureActivity.onApiGetPermissionToSignatureResponseFailure(App.getInstance().getString(R.string.message_error_generic));
        }
    }

    /**
     * Build the json objet to call the service signature report action.
     * @param numberAssistedInStepReportItem Number assisted in step checklist  or checklist report.
     * @param commentSignatureRegister Comment.
     */
    private void buildJsonObjetCallServiceSignatureReportAction(String numberAssistedInStepReportItem, String commentSignatureRegister) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("number", numberAssistedInStepReportItem);
            jsonObject.put("comment", commentSignatureRegister);
            // This call is inside the try for the same reason as the permission request: a thrown
            // exception ends in the failure callback.
            repositoryCheckListEvaluationSignature.callServiceSignatureReportAction(jsonObject, BussinessLogicCheckListEvaluationSignature.this);
        } catch (Exception exception){
            Map<String,String> jsonObjet = new HashMap<>();
            jsonObjet.put("jsonObject",jsonObject.toString());
            Utils.UtilsLogService(jsonObjet,exception,null,getClass().getName(),new Object(){}.getClass().getEnclosingMethod().getName());

            iListenerResponseBussinessLogicCheckListEvaluationSignatureActivity.onApiSignatureReportActiontResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    @Override
    public void onApiSignatureReportActiontResponseSuccess() {
        iListenerResponseBussinessLogicCheckListEvaluationSignatureActivity.onApiSignatureReportActiontResponseSuccess();
    }

    /**
     * A service error and a failure reach the view through separate callbacks. Failures raised
     * here and failures from the repository share one callback.
     */
    @Override
    public void onApiSignatureReportActiontResponseError(String message) {

        iListenerResponseBussinessLogicCheckListEvaluationSignatureActivity.onApiSignatureReportActiontResponseError(message);

    }

    @Override
    public void onApiSignatureReportActiontResponseFailure(String message) {

        iListenerResponseBussinessLogicCheckListEvaluationSignatureActivity.onApiSignatureReportActiontResponseFailure(message);

    }

    @Override
    public void onApiGetSignatureChecklistPermissionResponseSuccess(boolean hasPermission) {

        // The service's boolean is turned into one of two separate view callbacks.
        validateResponsePermissionSignature(hasPermission);

    }

    @Override
    public void onApiGetSignatureChecklistPermissionResponseFailure(String message) {
        iListenerResponseBussinessLogicCheckListEvaluationSignatureActivity.onApiGetPermissionToSignatureResponseFailure(message);
    }
}
