/*
 * Fetches a vehicle's recent maintenance issues, either all of them or filtered by number. Each
 * request first checks for a network connection, then builds a JSON request body and hands it to a
 * repository together with this object as the callback. The repository reports outcomes through
 * the methods this class implements. Each of those methods passes its outcome on to the listener
 * given at construction, so results reach the caller through that listener and not as return
 * values.
 */
package com.torbeza.Implementation.Maintenance.RecentMaintenanceIssues.BussinessLogic;

import com.torbeza.App.App;
import com.torbeza.Implementation.Maintenance.RecentMaintenanceIssues.Interface.ILIstenerResponseBussinessLogicIssueMaintenanceRecent;
import com.torbeza.Implementation.Maintenance.RecentMaintenanceIssues.Interface.IListenerResponseRepositoryIssueMaintenanceRecent;
import com.torbeza.Implementation.Maintenance.RecentMaintenanceIssues.Repository.RepositoryIssueMaintenanceRecents;
import com.torbeza.Models.Maintenance.IssueMaintenanceRecent;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sits between the caller's listener and the repository and holds no request state, so both query
 * methods can share one instance.
 */
public class BussinessLogicIssueMaintenanceRecent implements
        IListenerResponseRepositoryIssueMaintenanceRecent {

    /**
     * Receives each forwarded outcome and the offline notice; it is set once in the constructor
     * and never replaced.
     */
    private ILIstenerResponseBussinessLogicIssueMaintenanceRecent ilIstenerResponseBussinessLogicIssueMaintenanceRecent;
    /**
     * Built here rather than passed in; each call hands this object to it as the callback.
     */
    private RepositoryIssueMaintenanceRecents repositoryIssueMaintenanceRecents;

    public BussinessLogicIssueMaintenanceRecent(ILIstenerResponseBussinessLogicIssueMaintenanceRecent ilIstenerResponseBussinessLogicIssueMaintenanceRecent){
        this.ilIstenerResponseBussinessLogicIssueMaintenanceRecent = ilIstenerResponseBussinessLogicIssueMaintenanceRecent;
        repositoryIssueMaintenanceRecents = new RepositoryIssueMaintenanceRecents();
    }

    /**
     * When there is no connection, no request body is built and the listener gets
     * onDeviceDontHaveNetworkConecction with the localized network error text instead of any API
     * callback.
     */
    public void getIssueMaintenanceRecents(String vehicleCode){
        if (Utils.checkInternetConection(App.getInstance().getContext())){
            buildJsonServiceGetIssueMaintenanceRecents(vehicleCode);
        }else{
            ilIstenerResponseBussinessLogicIssueMaintenanceRecent.onDeviceDontHaveNetworkConecction(
                    App.getInstance().getString(R.string.message_error_connection_network));
        }
    }

    /**
     * Uses the same offline guard as getIssueMaintenanceRecents; number and vehicleCode are passed
     * on without checks.
     */
    public void getIssueMaintenanceRecentsByNumberAndVehicleCode(String number, String vehicleCode){
        if (Utils.checkInternetConection(App.getInstance().getContext())){
            buildJsonServiceGetIssueMaintenanceRecentsByNumberAndVehicleCode(number,vehicleCode);
        }else{
            ilIstenerResponseBussinessLogicIssueMaintenanceRecent.onDeviceDontHaveNetworkConecction(
                    App.getInstance().getString(R.string.message_error_connection_network));
        }
    }

    /**
     * Builds a body such as {"vehicleCode":"V1","number":"7"} for vehicle V1 and number 7.
     */
    private void buildJsonServiceGetIssueMaintenanceRecentsByNumberAndVehicleCode(String number, String vehicleCode) {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("vehicleCode",vehicleCode);
            jsonObject.put("number",number);
            // The repository call is inside the try, so an exception it throws is caught and
            // logged the same way as a JSON error.
            repositoryIssueMaintenanceRecents.callServiceGetIssueMaintenanceRecentsByNumberAndVehicleCode(jsonObject,this);
        }catch (Exception e) {
            Map<String,String> jsonMap = new HashMap<String, String>();
            jsonMap.put("jsonObject", jsonObject.toString());
            jsonMap.put("numberFuelRecordRecent", vehicleCode);
            // The anonymous Object's enclosing method yields this method's name for the log entry
            // without writing it by hand.
            Utils.UtilsLogService(jsonMap,e,null,
                    this.getClass().getName(),
                    new Object() {}.getClass().getEnclosingMethod().getName());
        }
    }

    /**
     * Builds a body holding only the vehicle code, such as {"vehicleCode":"V1"}.
     */
    private void buildJsonServiceGetIssueMaintenanceRecents(String vehicleCode) {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("vehicleCode",vehicleCode);
            repositoryIssueMaintenanceRecents.callServiceGetIssueMaintenanceRecents(jsonObject,this);
        }catch (Exception e) {
            Map<String,String> jsonMap = new HashMap<String, String>();
            jsonMap.put("jsonObject", jsonObject.toString());
            jsonMap.put("numberFuelRecordRecent", vehicleCode);
            Utils.UtilsLogService(jsonMap,e,null,
                    this.getClass().getName(),
                    new Object() {}.getClass().getEnclosingMethod().getName());
            // After logging, the listener gets the failure callback with the generic error text,
            // so a caller waiting for an outcome still receives one.
            ilIstenerResponseBussinessLogicIssueMaintenanceRecent
                    .onApiGetIssueMaintenanceRecentsResponseFailure(
                            App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    @Override
    public void onApiGetIssueMaintenanceRecentsResponseSuccess(
            List<IssueMaintenanceRecent> listAuthenticationRecords) {
        // The list from the repository goes to the listener unchanged.
        ilIstenerResponseBussinessLogicIssueMaintenanceRecent.
                onApiGetIssueMaintenanceRecentsResponseSuccess(listAuthenticationRecords);
    }

    @Override
    public void onApiGetIssueMaintenanceRecentsResponseSuccessNull(String message) {
        // The repository's message is dropped; the listener always gets the fixed localized text
        // for a vehicle with no recent issues.
        ilIstenerResponseBussinessLogicIssueMaintenanceRecent.
                onApiGetIssueMaintenanceRecentsResponseSuccessNull(App.getInstance().getContext().
                        getString(R.string.message_issue_maintenance_recent_associated_vehicle_null));
    }

    @Override
    public void onApiGetIssueMaintenanceRecentsResponseError(String message) {
        // Error text from the repository is forwarded as is.
        ilIstenerResponseBussinessLogicIssueMaintenanceRecent.
                onApiGetIssueMaintenanceRecentsResponseError(message);
    }

    @Override
    public void onApiGetIssueMaintenanceRecentsResponseFailure(String message) {
        ilIstenerResponseBussinessLogicIssueMaintenanceRecent.
                onApiGetIssueMaintenanceRecentsResponseFailure(message);
    }

    /**
     * By-number outcomes pass through with the repository's own message, unlike the general empty
     * case, which swaps in a fixed text.
     */
    @Override
    public void onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseSuccessNull(String message) {
        ilIstenerResponseBussinessLogicIssueMaintenanceRecent.onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseSuccessNull(message);
    }

    @Override
    public void onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseError(String message) {
        ilIstenerResponseBussinessLogicIssueMaintenanceRecent.onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseError(message);
    }

    @Override
    public void onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseFailure(String message) {
        ilIstenerResponseBussinessLogicIssueMaintenanceRecent.onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseFailure(message);
    }
}
