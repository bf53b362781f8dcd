/*
 * Connects the app's screens to the remote service and the local sync store for checklists, fuel
 * records, issue maintenance, tire inspections, vehicles, staff and login. Public methods check
 * their input and usually network access through Utils.checkInternetConection, then build a
 * JSONObject payload and hand it to RepositoryBase with this object as the callback. Many payloads
 * take credentials from the "User" SharedPreferences. Because the class implements
 * IListenerResponseRepositoryBase, each repository answer comes back through an override that
 * forwards it, or turns a permission JSON into a has/has-not callback, on the single
 * IListenerResponseBussinessLogicBase listener. Sync work is carried in RegisterToSync objects:
 * online they are sent, offline or on some failures they are stored in SQLite without duplicates,
 * and every answer first takes the register off App's in-memory queue and database and clears
 * App's processing flag.
 */
package com.torbeza.Base.BussinessLogic;

import android.content.SharedPreferences;

import com.torbeza.App.App;
import com.torbeza.Base.Interface.IListenerResponseBussinessLogicBase;
import com.torbeza.Base.Interface.IListenerResponseRepositoryBase;
import com.torbeza.Base.RepositoryBase.RepositoryBase;
import com.torbeza.Models.Api.ApiCallbackResponse;
import com.torbeza.Models.CheckListResultEvaluation;
import com.torbeza.Models.EvaluationCheckList.CheckListEvaluationReport.BasicHeaderInformationReport;
import com.torbeza.Models.EvaluationCheckList.CheckListResultImages.CheckListResultImage;
import com.torbeza.Models.Maintenance.IssueMaintenanceReport;
import com.torbeza.Models.Maintenance.IssueMaintenanceReportToModify;
import com.torbeza.Models.Maintenance.PackageToSend.PackageIssueMaintenanceModify;
import com.torbeza.Models.Maintenance.PackageToSend.PackageIssueMaintenanceSave;
import com.torbeza.Models.Oil.FuelRecordRecent.FuelReport;
import com.torbeza.Models.Oil.FuelReport.FuelRecordToModify;
import com.torbeza.Models.Staff;
import com.torbeza.Models.Tire.DepthInspection.DepthInspectionToModify;
import com.torbeza.Models.Tire.SchemeTire.ContentScheme;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.SQLITE.Models.RegisterToSync;
import com.torbeza.SQLITE.SQLiteHelperAppDB;
import com.torbeza.SingleResponsability.Login.LoginInvokerManager;
import com.torbeza.Utils.Constants;
import com.torbeza.Utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import static android.content.Context.MODE_PRIVATE;

/**
 * Esta clase es la base para todas las llamadas a la logica de negocios
 */

public class BussinessLogicBase implements IListenerResponseRepositoryBase {

    /**
     * The one listener that receives every outcome this class produces. It is set once in the
     * constructor and also handed to LoginInvokerManager.
     */
    private IListenerResponseBussinessLogicBase iListenerResponseBussinessLogicBase;
    /**
     * Created per instance in the constructor. Every network call and saved-image operation goes
     * through it with this object as the callback, so its answers arrive on the overrides further
     * down.
     */
    private RepositoryBase repositoryBase;

    /**
     * Creating an instance starts no work; each public method starts one request whose result
     * arrives later on the listener.
     */
    public BussinessLogicBase(IListenerResponseBussinessLogicBase iListenerResponseBussinessLogicBase){
        this.iListenerResponseBussinessLogicBase = iListenerResponseBussinessLogicBase;
        repositoryBase = new RepositoryBase();
    }

    /**
     * True only when the key is null or only whitespace. For example "  " gives true and "abc"
     * gives false. The listener is not involved; the caller uses the result to choose which login
     * path to take.
     */
    public boolean validateLoginIsSimpleLogin(String apiKey) {
        return (apiKey == null || apiKey.trim().isEmpty());
    }

    /**
     * Login through LoginInvokerManager. A new manager is built on every call and gets the same
     * listener both in its constructor and as an argument. The validateParameters methods and this
     * class's login overrides are not on this path.
     */
    public void callLoginImplementation(String key, String user, String password, boolean isAutoLoging, boolean isValidatingUserLoggedIn) {
        LoginInvokerManager loginInvokerManager = new LoginInvokerManager(iListenerResponseBussinessLogicBase);
        loginInvokerManager.login(key,user,password,isAutoLoging,isValidatingUserLoggedIn,iListenerResponseBussinessLogicBase);
    }

    /**
     * Three outcomes. With no data, the listener is told and App's processing flag is cleared so
     * another sync can start. Online, the data is reshaped and sent. Offline, the register is
     * stored for a later attempt and the listener hears of the network failure from
     * saveLocalDataToSyncAfter.
     */
    public void syncEvaluationResult(RegisterToSync registerToSync) {
        if (registerToSync.getData() != null) {
            if (Utils.checkInternetConection(App.getInstance().getContext())) {
                buildJsonObjetServiceAddCheckListEvaluationResult(registerToSync);
            } else {
                saveLocalDataToSyncAfter(registerToSync);
            }
        }else{
            iListenerResponseBussinessLogicBase.onCheckListEvaluationResultNull();
            // Without this reset, App would keep reporting a sync in progress even though nothing
            // was sent.
            App.getInstance().setHasTaskProcessingSyncronizationResult(false);
        }
    }

    /**
     * Only the vehicle code and the odometer are required. A null timeAgo is passed as "date", and
     * JSONObject.put with a null value leaves that key out of the payload. No network check is
     * made here.
     */
    public void validateStatusOdometer(String vehicleCode, String odometer, String timeAgo) {
        if (vehicleCode != null && odometer != null){
            buildJsonObjetServiceValidateStatusOdometer(vehicleCode,odometer,timeAgo);
        }else{
            iListenerResponseBussinessLogicBase.onFieldVehicleOdometerEmpty();
        }
    }

    /**
     * Same three-way pattern as the checklist sync: null data is reported and the processing flag
     * cleared, online data goes to the fuel-record service, and offline data is stored locally.
     */
    public void syncFuelRecordResult(RegisterToSync registerToSync) {
        if (registerToSync.getData() != null) {
            if (Utils.checkInternetConection(App.getInstance().getContext())) {
                buildJsonObjetServiceCreateFuelRecordResult(registerToSync);
            } else {
                saveLocalDataToSyncAfter(registerToSync);
            }
        }else{
            iListenerResponseBussinessLogicBase.onFuelRecordResultNull();
            App.getInstance().setHasTaskProcessingSyncronizationResult(false);
        }
    }

    /**
     * The checks run in a fixed order. With both fields empty only onAllFieldsEmpty fires. With
     * one empty, the matching callback fires. When re-validating a logged-in user, the user
     * argument is ignored because the stored username is used, so only the password is checked.
     * For example, user "" and password "x" with isValidatingUserLoggedIn true goes on to the
     * request.
     */
    public void validateParametersSimpleLogin(String user, String password, boolean mIsAutoLoging, boolean isValidatingUserLoggedIn) {
        if (!isValidatingUserLoggedIn) {
            // What counts as empty is whatever Utils.isAFieldNull treats as empty. Only the first
            // matching branch reports, so the user sees a single message.
            if (Utils.isAFieldNull(password) && Utils.isAFieldNull(user)) {
                iListenerResponseBussinessLogicBase.onAllFieldsEmpty();
            } else if (Utils.isAFieldNull(password)) {
                iListenerResponseBussinessLogicBase.onFieldPasswordEmpty();
            } else if (Utils.isAFieldNull(user)) {
                iListenerResponseBussinessLogicBase.onFieldUserNameEmpty();
            } else {
                buildJsonObjetServiceLogin(user, password, mIsAutoLoging, isValidatingUserLoggedIn);
            }
        }else{
            if (Utils.isAFieldNull(password)) {
                iListenerResponseBussinessLogicBase.onFieldPasswordEmpty();
            }else {
                buildJsonObjetServiceLogin(user, password, mIsAutoLoging, isValidatingUserLoggedIn);
            }
        }
    }

    /**
     * Checks run in the order password, account, user, and only the first empty one is reported.
     * For example, empty password and empty user with an account present gives
     * onFieldPasswordEmpty alone. All three empty gives onAllFieldsEmpty.
     */
    public void validateParametersUniqueLogin(String user, String password, String accountName, boolean mIsAutoLoging, boolean isValidatingUserLoggedIn) {
        if (!isValidatingUserLoggedIn){
            if (Utils.isAFieldNull(password) && Utils.isAFieldNull(user) && Utils.isAFieldNull(accountName)) {
                iListenerResponseBussinessLogicBase.onAllFieldsEmpty();
            } else if (Utils.isAFieldNull(password)) {
                iListenerResponseBussinessLogicBase.onFieldPasswordEmpty();
            } else if (Utils.isAFieldNull(accountName)) {
                iListenerResponseBussinessLogicBase.onFieldAccountIdEmpty();
            } else if (Utils.isAFieldNull(user)) {
                iListenerResponseBussinessLogicBase.onFieldUserNameEmpty();
            } else {
                buildJsonObjetServiceLoginUnique(user, password, accountName, mIsAutoLoging, isValidatingUserLoggedIn);
            }
        }else{
            if (Utils.isAFieldNull(password)) {
                iListenerResponseBussinessLogicBase.onFieldPasswordEmpty();
            } else {
                buildJsonObjetServiceLoginUnique(user, password, accountName, mIsAutoLoging, isValidatingUserLoggedIn);
            }
        }
    }

    /**
     * The request carries no payload; the repository call takes only the callback. Without a
     * connection the listener gets the localized network-error text.
     */
    public void validateChecklistCreationPermission() {
        if (Utils.checkInternetConection(App.getInstance().getContext())) {
            buildJsonObjetServiceChecklistCreationPerrmissions();
        } else {
            iListenerResponseBussinessLogicBase.onDeviceDontHaveNetworkConnection(App.getInstance().getContext().getString(R.string.message_error_connection_network));
        }
    }

    /**
     * The network check runs before the blank check, so a blank number while offline is reported
     * as a network error. idReport must not be null, because trim is called on it.
     */
    public void getImageQRFromReportNumber(String idReport) {
        if (Utils.checkInternetConection(App.getInstance().getContext())) {
            // Trimming first means a number made only of spaces counts as empty.
            if (!idReport.trim().equals("")) {
                buildJsonObjetServiceGetImageQRFromReportNumber(idReport);
            } else {
                iListenerResponseBussinessLogicBase.onFieldNumberReportEmpty(App.getInstance().getContext().getString(R.string.message_field_number_report_empty));                          }
        } else {
            iListenerResponseBussinessLogicBase.onDeviceDontHaveNetworkConnection(App.getInstance().getContext().getString(R.string.message_error_connection_network));
        }
    }

    /**
     * Same order as the QR lookup: network first, then the blank check on the trimmed number,
     * which must not be null. The number is sent under the key "id".
     */
    public void getFuelReportByNumber(String number){
        if (Utils.checkInternetConection(App.getInstance().getContext())) {
            if (!number.trim().equals("")) {
                buildJsonObjetServiceGetFuelReportByNumber(number);
            } else {
                iListenerResponseBussinessLogicBase.onFieldNumberReportEmpty(App.getInstance().getContext().getString(R.string.message_field_number_report_empty));                          }
        } else {
            iListenerResponseBussinessLogicBase.onDeviceDontHaveNetworkConnection(App.getInstance().getContext().getString(R.string.message_error_connection_network));
        }
    }

    /**
     * Answers synchronously from the "User" preferences without any network call. Missing keys
     * become "", so the listener always gets a map holding both staffName and staffId.
     */
    public void getStaffnameAndStaffIdFromCurrentUser() {
        HashMap<String, String> data_user = new HashMap<>();
        SharedPreferences preferences = App.getInstance().getContext().getSharedPreferences("User", MODE_PRIVATE);
        data_user.put("staffName", preferences.getString("staffName", ""));
        data_user.put("staffId", preferences.getString("staffId", ""));
        iListenerResponseBussinessLogicBase.responseStaffNameAndStaffIdFromCurrentUser(data_user);
    }

    /**
     * tireCode and date may be null and are then left out of the payload. The enum is passed along
     * and comes back with the answer, which decides which allow flag is read in
     * onApiGetTirePermissionResponseSuccess.
     */
    public void validateTirePermission(Constants.tirePermissionRequested tirePermissionRequested, String tireCode, String date){
        if (Utils.checkInternetConection(App.getInstance().getContext())) {
            buildJsonObjetServicTirePerrmissions(tirePermissionRequested, tireCode, date);
        } else {
            iListenerResponseBussinessLogicBase.onDeviceDontHaveNetworkConnection(App.getInstance().getContext().getString(R.string.message_error_connection_network));
        }
    }

    /**
     * A null idFuelRecord is left out of the payload, as for a create request. The enum returns
     * with the answer and selects which permission key is read.
     */
    public void validateFuelRecordPermissions(Constants.fuelPermissionRequested fuelPermissionRequested, String idFuelRecord){
        if (Utils.checkInternetConection(App.getInstance().getContext())) {
            buildJsonObjetServiceFuelRecordPermissions(fuelPermissionRequested, idFuelRecord);
        } else {
            iListenerResponseBussinessLogicBase.onDeviceDontHaveNetworkConnection(App.getInstance().getContext().getString(R.string.message_error_connection_network));
        }
    }


    /**
     * The number is sent as "idIssueMaintenance" only when it is not null. The enum returned with
     * the answer selects the allowCreate, allowEdit or allowDelete check.
     */
    public void validateIssueMaintenancePermission(Constants.maintenancePermissionRequested maintenancePermissionRequested, String issueMaintenanceNumber){
        if (Utils.checkInternetConection(App.getInstance().getContext())) {
            buildJsonObjetServiceMaintenancePermissions(maintenancePermissionRequested, issueMaintenanceNumber);
        } else {
            iListenerResponseBussinessLogicBase.onDeviceDontHaveNetworkConnection(App.getInstance().getContext().getString(R.string.message_error_connection_network));
        }
    }


    /**
     * The inspection is identified by tire code plus date. Both are put into the payload as given.
     */
    public void getDepthInspectionToModify(String tireCode, String date){
        if (Utils.checkInternetConection(App.getInstance().getContext())) {
            buildJsonObjetServiceGetDepthInspectionToModify(tireCode, date);
        } else {
            iListenerResponseBussinessLogicBase.onDeviceDontHaveNetworkConnection(App.getInstance().getString(R.string.message_error_connection_network));
        }
    }

    /**
     * Uses the same tire code plus date key as the lookup for modification. The answer arrives on
     * the onApiDeleteDepthInspection overrides.
     */
    public void deleteDepthInspection(String tireCode, String date){
        if (Utils.checkInternetConection(App.getInstance().getContext())) {
            buildJsonObjetServiceDeleteDepthInspection(tireCode,date);
        } else {
            iListenerResponseBussinessLogicBase.onDeviceDontHaveNetworkConnection(App.getInstance().getString(R.string.message_error_connection_network));
        }
    }

    /**
     * The report number is sent under "number". An answer arrives as a success or an error; no
     * separate failure override exists for this request.
     */
    public void getInformationHeaderChecklistReport(String numberChecklistReport){
        if (Utils.checkInternetConection(App.getInstance().getContext())) {
            buildJsonObjetServiceGetInformationHeaderChecklistReport(numberChecklistReport);
        } else {
            iListenerResponseBussinessLogicBase.onDeviceDontHaveNetworkConnection(App.getInstance().getString(R.string.message_error_connection_network));
        }
    }

    /**
     * No payload is built. The boolean answer is turned into a has/has-not callback in
     * onApiGetVoidChecklistPermissionResponseSuccess.
     */
    public void validateChecklistVoidPermission(){
        if (Utils.checkInternetConection(App.getInstance().getContext())) {
            buildJsonObjetServiceChecklistVoidPermission();
        } else {
            iListenerResponseBussinessLogicBase.onDeviceDontHaveNetworkConnection(App.getInstance().getContext().getString(R.string.message_error_connection_network));
        }
    }

    /**
     * When online with an empty id nothing is sent and no callback fires, so the caller gets no
     * answer. The value is sent under the key "vehicleCode".
     */
    public void getSchemeVehicle(String idVehicle){
        if (Utils.checkInternetConection(App.getInstance().getContext())){
            if (!idVehicle.isEmpty()) {
                buildJsonObjetServiceGetSchemeVehicle(idVehicle);
            }
        }else {
            iListenerResponseBussinessLogicBase.onDeviceDontHaveNetworkConnection(App.getInstance().getContext().getString(R.string.message_error_connection_network));
        }
    }


    /**
     * The id goes into the payload under "number". Success, failure and error answers are
     * forwarded unchanged.
     */
    public void getIssueMaintenanceReportByNumber(String idIssueMaintenance){
        if (Utils.checkInternetConection(App.getInstance().getContext())) {
            buildJsonObjetServiceGetIssueMaintenanceByNumber(idIssueMaintenance);
        } else {
            iListenerResponseBussinessLogicBase.onDeviceDontHaveNetworkConnection(App.getInstance().getString(R.string.message_error_connection_network));
        }
    }

    /**
     * Online the register goes straight to the update service with no credential filling. Offline
     * it is stored through saveLocalDataToSyncAfter. Null data is reported and the processing flag
     * cleared.
     */
    public void syncFuelRecordToModify(RegisterToSync registerToSync){
        if (registerToSync.getData() != null) {
            if (Utils.checkInternetConection(App.getInstance().getContext())) {
                buildJsonObjetServiceSyncFuelRecordToModify(registerToSync);
            } else {
                saveLocalDataToSyncAfter(registerToSync);
            }
        }else{
            iListenerResponseBussinessLogicBase.onCheckListEvaluationResultNull();
            App.getInstance().setHasTaskProcessingSyncronizationResult(false);
        }
    }


    /**
     * No network check is made. Only null, the empty string and exactly one space are rejected, so
     * a code such as "  " (two spaces) is still sent.
     */
    public void getInformationVehicleByCode(String vehicleCode){
        if (vehicleCode != null && !vehicleCode.equals("") && !vehicleCode.equals(" ")) {
            buildJsonObjetServiceGetVehicleByCode(vehicleCode);
        }else{
            iListenerResponseBussinessLogicBase.onApiGetVehicleByCodeResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Online sends the new issue through buildJsonObjetServiceCreateIssueMaintenanceResult, which
     * fills in creator credentials first. Offline stores the register, and null data clears the
     * processing flag.
     */
    public void syncIssueMaintenanceResult(RegisterToSync registerToSync){
        if (registerToSync.getData() != null) {
            if (Utils.checkInternetConection(App.getInstance().getContext())) {
                buildJsonObjetServiceCreateIssueMaintenanceResult(registerToSync);
            } else {
                saveLocalDataToSyncAfter(registerToSync);
            }
        }else{
            iListenerResponseBussinessLogicBase.onFuelRecordResultNull();
            App.getInstance().setHasTaskProcessingSyncronizationResult(false);
        }
    }

    /**
     * Looks up staff by name; the name is sent under "name". A success with no match arrives
     * separately as onApiGetStaffByNameResponseSuccessNull.
     */
    public void getStaffByName(String name_user){
        if (Utils.checkInternetConection(App.getInstance().getContext())) {
            buildJsonServiceGetStaffByName(name_user);
        } else {
            iListenerResponseBussinessLogicBase.onDeviceDontHaveNetworkConnection(App.getInstance().getContext().getString(R.string.message_error_connection_network));
        }
    }

    /**
     * The id is sent under "id". The answer arrives as an IssueMaintenanceReportToModify or as an
     * error or failure message.
     */
    public void getIssueMaintenanceReportToModify(String idIssueMaintenance){
        if (Utils.checkInternetConection(App.getInstance().getContext())) {
            buildJsonObjetServiceGetIssueMaintenanceReportToModify(idIssueMaintenance);
        } else {
            iListenerResponseBussinessLogicBase.onDeviceDontHaveNetworkConnection(App.getInstance().getString(R.string.message_error_connection_network));
        }
    }

    /**
     * Online the register goes to the update service after creator credentials are filled in.
     * Offline it is queued locally, and null data clears the processing flag.
     */
    public void syncIssueMaintenanceToModify(RegisterToSync registerToSync){
        if (registerToSync.getData() != null) {
            if (Utils.checkInternetConection(App.getInstance().getContext())) {
                buildJsonObjetServiceUpdateIssueMaintenance(registerToSync);
            } else {
                saveLocalDataToSyncAfter(registerToSync);
            }
        }else{
            iListenerResponseBussinessLogicBase.onFuelRecordResultNull();
            App.getInstance().setHasTaskProcessingSyncronizationResult(false);
        }
    }


    /**
     * The id is sent as "idFuelReport". Payload-building failures are reported through
     * onApiDeleteResponseFailure.
     */
    public void getFuelReportToModify(String idFuelReport){
        if (Utils.checkInternetConection(App.getInstance().getContext())) {
            buildJsonObjetServiceGetFuelReportToModify(idFuelReport);
        } else {
            iListenerResponseBussinessLogicBase.onDeviceDontHaveNetworkConnection(App.getInstance().getString(R.string.message_error_connection_network));
        }
    }

    /**
     * Uses the same "idFuelReport" key as the lookup. Success is reported with a fixed
     * fuel-record-deleted message.
     */
    public void deleteFuelRecord(String idFuelRecord){
        if (Utils.checkInternetConection(App.getInstance().getContext())) {
            buildJsonServiceDeleteFuelRecord(idFuelRecord);
        } else {
            iListenerResponseBussinessLogicBase.onDeviceDontHaveNetworkConnection(App.getInstance().getString(R.string.message_error_connection_network));
        }
    }

    /**
     * The argument is sent as "idIssueMaintenance". The answer comes back on the
     * onApiDeleteIssueMaintenance overrides.
     */
    public void deleteIssueMaintenance(String idEvaluation){
        if (Utils.checkInternetConection(App.getInstance().getContext())) {
            buildJsonServiceDeleteIssueMaintenance(idEvaluation);
        } else {
            iListenerResponseBussinessLogicBase.onDeviceDontHaveNetworkConnection(App.getInstance().getString(R.string.message_error_connection_network));
        }
    }

    /**
     * Works directly on SQLite with a new helper each call, and makes no network check or
     * callback.
     */
    public void deleteRegisterToSyncChecklistByID(String registerID){
        new SQLiteHelperAppDB(App.getInstance().getContext()).deleteRegisterToSyncChecklistByID(registerID);
    }

    /**
     * No payload is built; the repository reads whatever it needs itself. The answer is a
     * time-zone string or a failure message.
     */
    public void getCurrentTimeUser(){
        if (Utils.checkInternetConection(App.getInstance().getContext())) {
            repositoryBase.callServiceGetCurrentTimeUser(this);
        } else {
            iListenerResponseBussinessLogicBase.onDeviceDontHaveNetworkConnection(App.getInstance().getContext().getString(R.string.message_error_connection_network));
        }
    }

    /**
     * Utils.getModuleURLRequest turns the module enum into the URL fragment that decides which
     * module's odometer permission is asked for.
     */
    public void validateCreateOdometerPermission(Constants.moduleRequestPermission moduleRequest){
        if (Utils.checkInternetConection(App.getInstance().getContext())) {
            buildJsonObjetServiceGetCreateOdometerPermission(Utils.getModuleURLRequest(moduleRequest));
        } else {
            iListenerResponseBussinessLogicBase.onDeviceDontHaveNetworkConnection(App.getInstance().getContext().getString(R.string.message_error_connection_network));
        }
    }

    /**
     * Hands the whole list to the repository to keep the images of the checklist being edited. No
     * callback follows.
     */
    public void saveCurrentAllImageResultChecklist(List<CheckListResultImage> checkListResultImagesList) {
        repositoryBase.saveCurrentAllImageResultChecklist(checkListResultImagesList);
    }

    /**
     * Asynchronous: the saved images come back through getAllChecklistImagesResultDBResponse,
     * which passes them on unchanged.
     */
    public void getChecklistResultImagesSavedInstance() {
        repositoryBase.getChecklistResultImagesSavedInstance(this);
    }

    /**
     * Clears the saved image instance kept by the repository, with no callback to the listener.
     */
    public void deleteAllImagesCurrentChecklist() {
        repositoryBase.deleteChecklistResultImagesSavedInstance();
    }


    /**
     * The id is a primitive int, so there is no null case. Payload-building failures use the same
     * error callback as the lookup by code.
     */
    public void getInformationVehicleById(int id_vehicle){
        if (Utils.checkInternetConection(App.getInstance().getContext())) {
            buildJsonObjetServiceGetVehicleById(id_vehicle);
        } else {
            iListenerResponseBussinessLogicBase.onDeviceDontHaveNetworkConnection(App.getInstance().getContext().getString(R.string.message_error_connection_network));
        }
    }

    /**
     * Credentials come from the "User" preferences and become "" when never stored. The module URL
     * is passed beside the payload rather than inside it.
     */
    private void buildJsonObjetServiceGetCreateOdometerPermission(String module_url) {
        SharedPreferences preferences = App.getInstance().getContext().getSharedPreferences("User", MODE_PRIVATE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", preferences.getString("username", ""));
            jsonObject.put("password", preferences.getString("password", ""));
            // The repository call sits inside the try, so an exception it throws is also turned
            // into the failure callback.
            repositoryBase.callServiceGetCreateOdometerPermission(jsonObject, this,module_url);
        } catch (Exception ex) {
            // keep the password out of the error log
            jsonObject.remove("password");
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObjet", jsonObject.toString());
            // The anonymous class made here reports the surrounding method as its enclosing
            // method, which gives the current method name for the log without writing it by hand.
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiGetCreateOdometerPermissionResponseFailure(App.getInstance().getString(R.string.message_error_generic));
        }
    }

    /**
     * Payload is vehicleId plus the stored username and password. The raw id is added to the log
     * map so it stays visible even if the JSON is incomplete.
     */
    private void buildJsonObjetServiceGetVehicleById(int id_vehicle) {
        SharedPreferences preferences = App.getInstance().getContext().getSharedPreferences("User", MODE_PRIVATE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vehicleId", id_vehicle);
            jsonObject.put("username", preferences.getString("username", ""));
            jsonObject.put("password", preferences.getString("password", ""));
            repositoryBase.callServiceGetVehicleById(jsonObject, this);
        } catch (Exception ex) {
            // keep the password out of the error log
            jsonObject.remove("password");
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObject", jsonObject.toString());
            jsonObjetTemp.put("vehicleId",String.valueOf(id_vehicle));
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiGetVehicleByCodeResponseError(App.getInstance().getString(R.string.message_error_generic));
        }
    }

    /**
     * Sent without credentials, unlike the lookup by id. On failure the code is logged beside the
     * partial JSON.
     */
    private void buildJsonObjetServiceGetVehicleByCode(String vehicleCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("codeVehicle", vehicleCode);
            repositoryBase.callServiceGetVehicleByCode(jsonObject, this);
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObject", jsonObject.toString());
            jsonObjetTemp.put("vehicleCode",vehicleCode);
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiGetVehicleByCodeResponseError(App.getInstance().getString(R.string.message_error_generic));
        }
    }

    /**
     * Only the report number is sent. A failure while building the payload goes to the same error
     * callback that a service error uses.
     */
    private void buildJsonObjetServiceGetInformationHeaderChecklistReport(String numberReport) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("number", numberReport);
            repositoryBase.callServiceGetInformationHeaderChecklistReport(this, jsonObject);
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObjet", jsonObject.toString());
            jsonObjetTemp.put("number", numberReport);
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiGetInformationHeaderReportResponseError(App.getInstance().getString(R.string.message_error_generic));
        }
    }

    /**
     * The parameter holds the value given to getSchemeVehicle and is sent as "vehicleCode". The
     * requested code is logged separately on failure.
     */
    private void buildJsonObjetServiceGetSchemeVehicle(String vehicleCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vehicleCode", vehicleCode);
            repositoryBase.callServiceGetSchemeVehicle(this, jsonObject);
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObjet", jsonObject.toString());
            jsonObjetTemp.put("vehicleCodeSchemeRequested", vehicleCode);
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiGetSchemeTireResponseError(App.getInstance().getString(R.string.message_error_generic));
        }
    }

    /**
     * Both key parts are required by the service; a null value here would leave that key out of
     * the payload.
     */
    private void buildJsonObjetServiceDeleteDepthInspection(final String tireCode,final String date) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tireCode", tireCode);
            jsonObject.put("date", date);
            repositoryBase.callServiceDeleteDepthInspection(jsonObject, this);
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObject", jsonObject.toString());
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiDeleteDepthInspectionResponseFailure(App.getInstance().getString(R.string.message_error_generic));
        }
    }

    /**
     * Null arguments leave their keys out, which create requests rely on because they name no
     * existing inspection.
     */
    private void buildJsonObjetServicTirePerrmissions(Constants.tirePermissionRequested permission, String tireCode, String date) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (tireCode != null)jsonObject.put("tireCode", tireCode);
            if (date != null)jsonObject.put("date", date);
            repositoryBase.callServiceGetPermissionTire(jsonObject,this,permission);
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObjet", jsonObject.toString());
            jsonObjetTemp.put("tirePermissionRequested", permission.toString());
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiGetTirePermissionResponseError(App.getInstance().getString(R.string.message_error_generic));                                }
    }

    /**
     * Same tire-code-plus-date payload as the delete request, answered with a
     * DepthInspectionToModify object.
     */
    private void buildJsonObjetServiceGetDepthInspectionToModify(final String tireCode,final String date) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tireCode", tireCode);
            jsonObject.put("date", date);
            repositoryBase.callServiceGetDepthInspectionToModify(jsonObject, this);
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObject", jsonObject.toString());
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiGetDepthInspectionToModifyResponseFailure(App.getInstance().getString(R.string.message_error_generic));
        }
    }

    /**
     * Credentials are filled only when both are null. A register that already carries them, such
     * as one stored earlier and replayed, keeps the values of the user who created it. If only one
     * is null, neither is filled. Stored values pass through Utils.encryptText first.
     */
    private void buildJsonObjetServiceCreateIssueMaintenanceResult(RegisterToSync registerToSync) {
        SharedPreferences preferences = App.getInstance().getContext().getSharedPreferences("User", MODE_PRIVATE);
        try {
            if (registerToSync.getUsernameCreatorRegistry() == null && registerToSync.getPasswordCreatorRegistry() == null) {
                registerToSync.setUsernameCreatorRegistry(Utils.encryptText(preferences.getString("username", "")));
                registerToSync.setPasswordCreatorRegistry(Utils.encryptText(preferences.getString("password", "")));
                registerToSync.setaccountUserID(preferences.getString("accountUserID", ""));
            }
            // The whole register is sent, not a JSONObject. The answer returns with the same
            // register so it can be removed from the queue.
            repositoryBase.callServiceCreateIssueMaintenance(registerToSync, this);
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("registerToSync", registerToSync.toString());
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiCreateIssueMaintenanceResultResponseFailure(App.getInstance().getString(R.string.message_error_generic));
        }
    }

    /**
     * Same credential filling as the create path, including the account id, before the register
     * goes to the update service.
     */
    private void buildJsonObjetServiceUpdateIssueMaintenance(RegisterToSync registerToSync) {
        SharedPreferences preferences = App.getInstance().getContext().getSharedPreferences("User", MODE_PRIVATE);
        try {
            if (registerToSync.getUsernameCreatorRegistry() == null && registerToSync.getPasswordCreatorRegistry() == null) {
                registerToSync.setUsernameCreatorRegistry(Utils.encryptText(preferences.getString("username", "")));
                registerToSync.setPasswordCreatorRegistry(Utils.encryptText(preferences.getString("password", "")));
                registerToSync.setaccountUserID(preferences.getString("accountUserID", ""));
            }
            repositoryBase.callServiceUpdateIssueMaintenance(registerToSync, this);
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("registerToSync", registerToSync.toString());
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiUpdateIssueMaintenanceResultResponseError(App.getInstance().getString(R.string.message_error_generic));
        }
    }

    /**
     * Sends the search text under "name"; a failure while building reports through
     * onApiGetStaffByNameResponseFailure.
     */
    private void buildJsonServiceGetStaffByName(String name_user) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name_user);
            repositoryBase.callServiceGetStaffByName(this, jsonObject);
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObjet", jsonObject.toString());
            jsonObjetTemp.put("name",name_user);
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiGetStaffByNameResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * A null number leaves the key out, which fits the create check, since no existing issue is
     * named.
     */
    private void buildJsonObjetServiceMaintenancePermissions(Constants.maintenancePermissionRequested permission, String number) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (number != null){
                jsonObject.put("idIssueMaintenance", number);
            }
            repositoryBase.callServiceGetIssueMaintenancePermission(jsonObject,this,permission);
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObjet", jsonObject.toString());
            jsonObjetTemp.put("maintenancePermissionRequested", permission.toString());
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiGetIssueMaintenancePermissionResponseFailure(App.getInstance().getString(R.string.message_error_generic));
        }
    }

    /**
     * The id is sent under "id"; a build failure is reported as a failure through the listener.
     */
    private void buildJsonObjetServiceGetIssueMaintenanceReportToModify(String id_issue_maintenance) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id_issue_maintenance);
            repositoryBase.callServiceGetIssueMaintenanceReportToModify(jsonObject, this);
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObject", jsonObject.toString());
            jsonObjetTemp.put("id", id_issue_maintenance);
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiGetIssueMaintenanceReportToModifyResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * The number is logged under its own key beside the partial JSON when building fails.
     */
    private void buildJsonObjetServiceGetIssueMaintenanceByNumber(String number) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("number", number);
            repositoryBase.callServiceGetIssueMaintenanceReportByNumber(jsonObject, this);
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObject", jsonObject.toString());
            jsonObjetTemp.put("numberIssueMaintenance", number);
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiGetIssueMaintenanceReportByNumberResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * No try block here, so an exception from the repository call reaches the caller of
     * syncFuelRecordToModify.
     */
    private void buildJsonObjetServiceSyncFuelRecordToModify(RegisterToSync registerToSync) {
        repositoryBase.callServiceUpdateFuelRecord(registerToSync, this);
    }

    /**
     * A payload-building failure is reported through onApiDeleteResponseFailure, the same callback
     * the delete request uses.
     */
    private void buildJsonObjetServiceGetFuelReportToModify(String idFuelReport) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idFuelReport", idFuelReport);
            repositoryBase.callServiceGetFuelReportToModify(jsonObject, this);
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObject", jsonObject.toString());
            jsonObjetTemp.put("numberFuelRecord",idFuelReport);
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiDeleteResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * The id is sent under "idFuelReport", the same key used for the lookup for modification.
     */
    private void buildJsonServiceDeleteFuelRecord(String idFuelReport) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idFuelReport", idFuelReport);
            repositoryBase.callServiceDeleteFuelRecord(jsonObject, this);
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObject", jsonObject.toString());
            jsonObjetTemp.put("numberFuelRecord",idFuelReport);
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiDeleteResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * The id is sent as "idIssueMaintenance"; build failures use the shared
     * onApiDeleteResponseFailure callback.
     */
    private void buildJsonServiceDeleteIssueMaintenance(String idIssueMaintenance) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idIssueMaintenance", idIssueMaintenance);
            repositoryBase.callServiceDeleteIssueMaintenance(jsonObject, this);
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObject", jsonObject.toString());
            jsonObjetTemp.put("idIssueMaintenance",idIssueMaintenance);
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiDeleteResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Stores a register that could not be sent. It is taken off the queue first, then added to
     * SQLite only if no stored row has identical data text. For example, saving the same form
     * twice while offline leaves one row. Every kind of register ends by clearing the processing
     * flag and calling onCheckListEvaluationSyncFailureNetwork.
     */
    private void saveLocalDataToSyncAfter(RegisterToSync registerToSync) {
        // This removal also deletes the register's own row, so the scan below compares only
        // against other rows, and the add puts it back.
        removeCurrentItemTailSyncResult(registerToSync);
        boolean isTheSame = false;
        List<RegisterToSync> registerToSyncList = new ArrayList<>();
        SQLiteHelperAppDB db = new SQLiteHelperAppDB(App.getInstance().getContext());
        // Replaces the empty list made above with every row in the table.
        registerToSyncList = db.getAllRegistersToSync();
        if (registerToSyncList.size()>0){
            for (RegisterToSync registerToSyncFromDB: registerToSyncList
            ) {
                // Duplicates are found by exact string equality of the serialized data; ids and
                // credentials play no part.
                if (registerToSyncFromDB.getData().equals(registerToSync.getData())){
                    isTheSame = true;
                    break;
                }
            }
        }
        if (!isTheSame) {
            db.AddRegisterToSync(registerToSync);
        }
        // Only this helper is closed; the ones made in removeCurrentItemTailSyncResult and
        // elsewhere are separate instances.
        db.close();
        App.getInstance().setHasTaskProcessingSyncronizationResult(false);
        // The same network-failure callback fires for fuel, issue maintenance and checklist
        // registers alike.
        iListenerResponseBussinessLogicBase.onCheckListEvaluationSyncFailureNetwork();
    }

    /**
     * A null id leaves "idFuelRecord" out, as a create check needs. The enum returns with the
     * answer to pick the key to read.
     */
    private void buildJsonObjetServiceFuelRecordPermissions(Constants.fuelPermissionRequested permission, String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (id != null){
                jsonObject.put("idFuelRecord", id);
            }
            repositoryBase.callServiceGetPermissionFuelRecord(jsonObject,this,permission);
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObjet", jsonObject.toString());
            jsonObjetTemp.put("fuelPermissionRequested", permission.toString());
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiGetPermissionsFuelRecordResponseError(App.getInstance().getString(R.string.message_error_generic));
            }
    }

    /**
     * No payload; the repository answers with a plain boolean.
     */
    private void buildJsonObjetServiceChecklistVoidPermission() {
        repositoryBase.callServiceGetPermissionVoidChecklist(this);
    }

    /**
     * No payload; the answer is a JSON object read in
     * onApiGetChecklistPermissionCreateResponseSuccess.
     */
    private void buildJsonObjetServiceChecklistCreationPerrmissions() {
        repositoryBase.callServiceGetPermissionCreationChecklist(this);
    }

    /**
     * The JSONObject is created inside the try, so on failure the log map stays empty and only the
     * exception is logged.
     */
    private void buildJsonObjetServiceGetFuelReportByNumber(String number) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", number);
            repositoryBase.callServiceGetFuelReportByNumber(jsonObject, this);
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiGetFuelReportByNumberResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Sends the report number under "numberReport". The answer is a path string handed on
     * unchanged.
     */
    private void buildJsonObjetServiceGetImageQRFromReportNumber(String idReport) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("numberReport", idReport);
            repositoryBase.getImageQRFromReportNumber(jsonObject, this);
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObjet", jsonObject.toString());
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiGetImageQRCodeResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }
    
    /**
     * The payload keys vehicleCode, odometer and date are what the service validates. The answer
     * is a boolean plus a message.
     */
    private void buildJsonObjetServiceValidateStatusOdometer(String codeVehicle, String odometer, String date) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vehicleCode", codeVehicle);
            jsonObject.put("odometer", odometer);
            jsonObject.put("date", date);
            repositoryBase.callServiceValidateStatusOdometer(jsonObject, this);
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObject", jsonObject.toString());
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiValidateStatusOdometerResponseFailure(App.getInstance().getString(R.string.message_error_generic));
        }
    }

    /**
     * Sends a payload already built by buildJsonObjetServiceLogin; the answer arrives on the
     * onApiLogin overrides.
     */
    private void login(JSONObject jsonObjet) {
        repositoryBase.callServiceLogin(jsonObjet, this);
    }

    /**
     * Counterpart for login with an account id; it uses the same answer overrides as the simple
     * login.
     */
    private void loginUnique(JSONObject jsonObjet) {
        repositoryBase.callServiceLoginUnique(jsonObjet, this);
    }

    /**
     * When re-validating, the username comes from the "User" preferences and the user argument is
     * ignored. Both flags are sent in either case, so the answer can tell the two uses apart. The
     * request is sent after the try, so only payload-building exceptions are caught here.
     */
    private void buildJsonObjetServiceLogin(String user, String password, boolean isAutoLogin, boolean isUserValidated) {
        JSONObject jsonObjet = new JSONObject();
        try {
            if (isUserValidated) {
                SharedPreferences preferences = App.getInstance().getContext().getSharedPreferences("User", MODE_PRIVATE);
                jsonObjet.put("username", preferences.getString("username", ""));
                jsonObjet.put("password", password);
                jsonObjet.put("isValidateUserLoged", isUserValidated);
                jsonObjet.put("isAutoLogin",isAutoLogin);
            } else {
                jsonObjet.put("username", user);
                jsonObjet.put("password", password);
                jsonObjet.put("isAutoLogin",isAutoLogin);
                jsonObjet.put("isValidateUserLoged", isUserValidated);
            }
        } catch (Exception ex) {
            // keep the password out of the error log
            jsonObjet.remove("password");
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObjet", jsonObjet.toString());
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onLoginResonseError(App.getInstance().getContext().getString(R.string.message_error_generic));
            // Returning here keeps a half-built payload from being sent after the error has
            // already been reported.
            return;
        }
        login(jsonObjet);
    }

    /**
     * Like the simple login, but with "accountId" added in both branches. When re-validating, only
     * the username is taken from preferences.
     */
    private void buildJsonObjetServiceLoginUnique(String user, String password, String accountName, boolean isAutoLogin, boolean isValidateUserLoged) {
        JSONObject jsonObjet = new JSONObject();
        try {
            if (isValidateUserLoged) {
                SharedPreferences preferences = App.getInstance().getContext().getSharedPreferences("User", MODE_PRIVATE);
                jsonObjet.put("username", preferences.getString("username", ""));
                jsonObjet.put("password", password);
                jsonObjet.put("accountId", accountName);
                jsonObjet.put("isValidateUserLoged", isValidateUserLoged);
                jsonObjet.put("isAutoLogin",isAutoLogin);
            } else {
                jsonObjet.put("username", user);
                jsonObjet.put("password", password);
                jsonObjet.put("accountId", accountName);
                jsonObjet.put("isAutoLogin",isAutoLogin);
                jsonObjet.put("isValidateUserLoged",isValidateUserLoged);
            }
        } catch (Exception ex) {
            // keep the password out of the error log
            jsonObjet.remove("password");
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObjet", jsonObjet.toString());
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onLoginResonseError(App.getInstance().getContext().getString(R.string.message_error_generic));
            return;
        }
        // Runs only when the whole payload was built without an exception.
        loginUnique(jsonObjet);
    }

    /**
     * Logs every response item whose status is 500 or more and changes nothing else. For statuses
     * 400 and 503, only the 503 item is logged. An empty list logs nothing.
     */
    private void validateTypeErrorResponse(List<ApiCallbackResponse> genericResponse) {
        for (ApiCallbackResponse itemResponse: genericResponse
             ) {
            if (itemResponse.getStatus() >= 500) {
                Map<String, String> jsonObjetTemp = new HashMap<>();
                jsonObjetTemp.put("apiCallbackResponses", itemResponse.toString());
                Utils.UtilsLogService(jsonObjetTemp, null, App.getInstance().getContext().getString(R.string.message_error_generic),
                        this.getClass().getName(), new Object() {
                        }.getClass().getEnclosingMethod().getName());
            }
        }
    }

    /**
     * The register's data is read as a PackageIssueMaintenanceSave. With no images, success is
     * reported at once with the issue number. Otherwise success is left to the image-upload
     * callbacks.
     */
    private void validateIssueMaintenanceHasImagesToSync(String issueNumber, RegisterToSync registerToSync) {
        Gson gsonTemp = new Gson();
        PackageIssueMaintenanceSave packageIssueMaintenanceSave = gsonTemp.fromJson(registerToSync.getData(), PackageIssueMaintenanceSave.class);
        if (packageIssueMaintenanceSave.getImageList().size() == 0) {
            iListenerResponseBussinessLogicBase.onApiCreateIssueMaintenanceResultResponseSuccess(issueNumber);
        } else {
            // Always true when reached, since a size other than zero cannot be negative.
            if (packageIssueMaintenanceSave.getImageList().size() > 0) {
                buildJsonObjetServiceAddImagesToIssueMaintenance(issueNumber, packageIssueMaintenanceSave.getImageList());
            }
        }
    }

    /**
     * The issue number goes in the JSON while the image paths go beside it as a list. The
     * repository reports one combined success, failure or error.
     */
    private void buildJsonObjetServiceAddImagesToIssueMaintenance(String issueNumber, List<String> imagenListPath) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("number", issueNumber);
            repositoryBase.callServiceSaveImagesIssueMaintenance(this, jsonObject, imagenListPath);
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObjet", jsonObject.toString());
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            // This build failure is reported through the create-error callback on both the create
            // and the update paths that lead here.
            iListenerResponseBussinessLogicBase.onApiCreateIssueMaintenanceResultResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * The register's data is read, the comment, next-check date and remaining-docs list are set to
     * "", and the result is written back into the same register before sending. Any later use of
     * this object therefore sees the blanked fields.
     */
    private void buildJsonObjetServiceAddCheckListEvaluationResult(RegisterToSync registerToSync) {
        CheckListResultEvaluation checkListResultEvaluation;
        Gson gsonTemp;
        gsonTemp = new Gson();
        checkListResultEvaluation = gsonTemp.fromJson(registerToSync.getData(), CheckListResultEvaluation.class);
        SharedPreferences sharedPreferences = App.getInstance().getContext().getSharedPreferences("User", MODE_PRIVATE);
        checkListResultEvaluation.setComment("");
        checkListResultEvaluation.setDateNextCheck("");
        checkListResultEvaluation.setChkVehicleDocsEvaluatedRestList("");
        // Writing back into registerToSync means the value sent, and any copy stored after a
        // failure, is the reshaped version.
        registerToSync.setData(new Gson().toJson(checkListResultEvaluation));
        repositoryBase.callServiceAddCheckListEvaluationResult(registerToSync,this);
    }

    /**
     * Unlike the issue-maintenance paths, only username and password are filled in; no account id
     * is set.
     */
    private void buildJsonObjetServiceCreateFuelRecordResult(RegisterToSync registerToSync){
        SharedPreferences preferences = App.getInstance().getContext().getSharedPreferences("User", MODE_PRIVATE);
        try {
            if (registerToSync.getUsernameCreatorRegistry() == null && registerToSync.getPasswordCreatorRegistry() == null) {
                registerToSync.setUsernameCreatorRegistry(Utils.encryptText(preferences.getString("username", "")));
                registerToSync.setPasswordCreatorRegistry(Utils.encryptText(preferences.getString("password", "")));
            }
            repositoryBase.callServiceCreateFuelRegistry(registerToSync, this);
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("registerToSync", registerToSync.toString());
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiCreateFuelRecordResultResponseError(App.getInstance().getString(R.string.message_error_generic));
        }
    }

    /**
     * Runs for every answer to a sync, on success, error and failure alike. A failure that should
     * be retried must store the register again after this call.
     */
    private void removeCurrentItemTailSyncResult(RegisterToSync registerToSync) {
        // Removal from App's in-memory list relies on RegisterToSync equality; an object that is
        // not in the list leaves it unchanged.
        App.getInstance().getRegisterToSyncList().remove(registerToSync);
        // The register has its answer: the row it was read from, if any, leaves the database here
        // (a failure stores it again).
        new SQLiteHelperAppDB(App.getInstance().getContext()).deleteRegisterToSyncByID(registerToSync);
        // The current vehicle code and checklist type are cleared so the next queued sync starts
        // with no leftover context.
        App.getInstance().setCurrentVehicleCodeChecklistEvaluationResultToSync(null);
        App.getInstance().setCodeCurrentTypeCheckListEvaluationResultToSync(null);
        App.getInstance().setHasTaskProcessingSyncronizationResult(false);
    }

    /**
     * The update's data is read as a PackageIssueMaintenanceModify. An empty id list does nothing;
     * otherwise one delete request is started per id. Nothing here waits for those requests or
     * reports them.
     */
    private void validateIssueMaintenanceHasImagesToDelete(String issueMaintenanceNumber, RegisterToSync registerToSync) {
        Gson gsonTemp = new Gson();
        PackageIssueMaintenanceModify packageEvaluationSyncUpdate = gsonTemp.fromJson(registerToSync.getData(), PackageIssueMaintenanceModify.class);
        if (packageEvaluationSyncUpdate.getImageListIdToDelete().size() == 0) {

        } else {
            loopCallServiceDeleteImage(issueMaintenanceNumber, packageEvaluationSyncUpdate.getImageListIdToDelete());
        }
    }

    /**
     * One JSONObject holding the issue number is reused for every request; only the image id
     * argument changes. For ids ["7","9"] two calls are made with the same payload. An exception
     * stops the remaining ids, while those already requested stay requested.
     */
    private void loopCallServiceDeleteImage(String issueMaintenanceNumber, List<String> idImgListToDelete) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("issueMaintenanceNumber", issueMaintenanceNumber);
            for (String imgid: idImgListToDelete) {
                repositoryBase.callServiceDeleteImageIssueMaintenance(jsonObject,this,imgid);
            }
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObjet", jsonObject.toString());
            jsonObjetTemp.put("imageIdListToDelete",idImgListToDelete.toString());
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiAddImagesIssueMaintenanceResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * The enum picks which key is read: allowCreate, allowEdit or allowDelete. getBoolean throws
     * on a missing or non-boolean key, which lands in the catch. For MODIFY with
     * {"allowEdit":true,"idIssueMaintenance":"12"} the listener gets
     * onUserHasPermissionToModifyIssueMaintenance("12").
     */
    @Override
    public void onApiGetIssueMaintenancePermissionResponseSuccess(JSONObject jsonObject, Constants.maintenancePermissionRequested permissionRequested) {
        try{
            if (permissionRequested == Constants.maintenancePermissionRequested.CREATE_ISSUE_MAINTENANCE){
                if (jsonObject.getBoolean("allowCreate")){
                    iListenerResponseBussinessLogicBase.onUserHasPermissionToCreateIssueMaintenance();
                }else {
                    iListenerResponseBussinessLogicBase.onUserDontHasPermissionToCreateIssueMaintenance(App.getInstance().getContext().getString(R.string.message_user_dont_has_permission_to_create_issue_maintenance));
                }
            }else if (permissionRequested == Constants.maintenancePermissionRequested.MODIFY_ISSUE_MAINTENANCE){
                if (jsonObject.getBoolean("allowEdit")){
                    // The id comes from the answer, not from the request, so the service must echo
                    // idIssueMaintenance.
                    iListenerResponseBussinessLogicBase.onUserHasPermissionToModifyIssueMaintenance(jsonObject.getString("idIssueMaintenance"));
                }else {
                    iListenerResponseBussinessLogicBase.onUserDontHasPermissionToModifyIssueMaintenance(App.getInstance().getContext().getString(R.string.message_user_dont_has_permission_to_edit_issue_maintenance));
                }
            }else if (permissionRequested == Constants.maintenancePermissionRequested.DELETE_ISSUE_MAINTENANCE){
                if (jsonObject.getBoolean("allowDelete")){
                    iListenerResponseBussinessLogicBase.onUserHasPermissionToDeleteIssueMaintenance(jsonObject.getString("idIssueMaintenance"));
                }else {
                    iListenerResponseBussinessLogicBase.onUserDontHasPermissionToDeleteIssueMaintenance(App.getInstance().getContext().getString(R.string.message_user_dont_has_permission_to_delete_issue_maintenance));
                }
            }
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObject", jsonObject.toString());
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiGetIssueMaintenancePermissionResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Forwarded under onApiGetMaintenancePermissionResponseFailure, a different listener method
     * from the one a payload-building failure calls.
     */
    @Override
    public void onApiGetIssueMaintenancePermissionResponseFailure(String message) {
        iListenerResponseBussinessLogicBase.onApiGetMaintenancePermissionResponseFailure(message);
    }

    /**
     * The delete answers are passed on unchanged, with no queue or database work.
     */
    @Override
    public void onApiDeleteIssueMaintenanceReponseSuccess() {
        iListenerResponseBussinessLogicBase.onApiDeleteIssueMaintenanceReponseSuccess();
    }

    @Override
    public void onApiDeleteIssueMaintenanceResponseError(String message) {
        iListenerResponseBussinessLogicBase.onApiDeleteIssueMaintenanceResponseError(message);
    }

    @Override
    public void onApiDeleteIssueMaintenanceResponseFailure(String message) {
        iListenerResponseBussinessLogicBase.onApiDeleteIssueMaintenanceResponseFailure(message);
    }

    /**
     * Lookup results by number are passed straight through for all three outcomes.
     */
    @Override
    public void onApiGetIssueMaintenanceReportByNumberResponseSuccess(IssueMaintenanceReport issueMaintenanceReport) {
        iListenerResponseBussinessLogicBase.onApiGetIssueMaintenanceReportByNumberResponseSuccess(issueMaintenanceReport);
    }

    @Override
    public void onApiGetIssueMaintenanceReportByNumberResponseFailure(String message) {
        iListenerResponseBussinessLogicBase.onApiGetIssueMaintenanceReportByNumberResponseFailure(message);
    }

    @Override
    public void onApiGetIssueMaintenanceReportByNumberResponseError(String message) {
        iListenerResponseBussinessLogicBase.onApiGetIssueMaintenanceReportByNumberResponseError(message);
    }

    /**
     * The answers for an issue loaded for editing are passed on without any change.
     */
    @Override
    public void onApiGetIssueMaintenanceReportToModifyResponseSuccess(IssueMaintenanceReportToModify issueMaintenanceReportToModify) {
        iListenerResponseBussinessLogicBase.onApiGetIssueMaintenanceReportToModifyResponseSuccess(issueMaintenanceReportToModify);
    }

    @Override
    public void onApiGetIssueMaintenanceReportToModifyResponseError(String message) {
        iListenerResponseBussinessLogicBase.onApiGetIssueMaintenanceReportToModifyResponseError(message);
    }

    @Override
    public void onApiGetIssueMaintenanceReportToModifyResponseFailure(String message) {
        iListenerResponseBussinessLogicBase.onApiGetIssueMaintenanceReportToModifyResponseFailure(message);
    }

    /**
     * Staff search answers are relayed as they arrive, including the no-match case with its
     * message.
     */
    @Override
    public void onApiGetStaffByNameResponseSuccess(List<Staff> staffList) {
        iListenerResponseBussinessLogicBase.onApiGetStaffByNameResponseSuccess(staffList);
    }

    @Override
    public void onApiGetStaffByNameResponseSuccessNull(String mensaje) {
        iListenerResponseBussinessLogicBase.onApiGetStaffByNameResponseSuccessNull(mensaje);
    }

    @Override
    public void onApiGetStaffByNameResponseFailure(String message) {
        iListenerResponseBussinessLogicBase.onApiGetStaffByNameResponseFailure(message);
    }

    @Override
    public void onApiGetStaffByNameResponseError(String message) {
        iListenerResponseBussinessLogicBase.onApiGetStaffByNameResponseError(message);
    }

    /**
     * The register leaves the queue before image handling, so an image upload that fails
     * afterwards does not put the issue back into the queue.
     */
    @Override
    public void onApiCreateIssueMaintenanceResultResponseSuccess(String issueNumber, RegisterToSync registerToSync) {
        removeCurrentItemTailSyncResult(registerToSync);
        validateIssueMaintenanceHasImagesToSync(issueNumber, registerToSync);
    }

    @Override
    public void onApiCreateIssueMaintenanceResultResponseFailure(String message, RegisterToSync registerToSync) {
        removeCurrentItemTailSyncResult(registerToSync);
        // One read from the database goes back there; one sent from its form is sent again from the form.
        if (registerToSync.getId() != null) {
            new SQLiteHelperAppDB(App.getInstance().getContext()).AddRegisterToSync(registerToSync);
        }
        // The listener is told of the failure after the register has been re-stored or dropped.
        iListenerResponseBussinessLogicBase.onApiCreateIssueMaintenanceResultResponseFailure(message);
    }

    /**
     * An error answer is final: the register is removed and, unlike a failure, never stored again.
     */
    @Override
    public void onApiCreateIssueMaintenanceResultResponseError(String message, RegisterToSync registerToSync) {
        removeCurrentItemTailSyncResult(registerToSync);
        iListenerResponseBussinessLogicBase.onApiCreateIssueMaintenanceResultResponseError(message);
    }

    /**
     * Old images are asked to be deleted, then new ones uploaded. Success is reported here only
     * when there are no new images; otherwise it waits for the upload callbacks. The deletion
     * requests are never awaited.
     */
    @Override
    public void onApiUpdateIssueMaintenanceResultResponseSuccess(String issueMaintenanceNumber, RegisterToSync registerToSync) {
        removeCurrentItemTailSyncResult(registerToSync);
        validateIssueMaintenanceHasImagesToDelete(issueMaintenanceNumber,registerToSync);
        // The data is parsed a second time; this copy provides the list of new image paths.
        List<String> imageList = new Gson().fromJson(registerToSync.getData(), PackageIssueMaintenanceModify.class).getImageList();
        if (imageList.size() == 0) {
            iListenerResponseBussinessLogicBase.onApiUpdateIssueMaintenanceResultResponseSuccess(issueMaintenanceNumber);
        } else {
            buildJsonObjetServiceAddImagesToIssueMaintenance(issueMaintenanceNumber, imageList);
        }
    }

    @Override
    public void onApiUpdateIssueMaintenanceResultResponseFailure(String message, RegisterToSync registerToSync) {
        removeCurrentItemTailSyncResult(registerToSync);
        // One read from the database goes back there; one sent from its form is sent again from the form.
        if (registerToSync.getId() != null) {
            new SQLiteHelperAppDB(App.getInstance().getContext()).AddRegisterToSync(registerToSync);
        }
        iListenerResponseBussinessLogicBase.onApiUpdateIssueMaintenanceResultResponseFailure(message);
    }

    /**
     * An error drops the register for good, as on the create path.
     */
    @Override
    public void onApiUpdateIssueMaintenanceResultResponseError(String message, RegisterToSync registerToSync) {
        removeCurrentItemTailSyncResult(registerToSync);
        iListenerResponseBussinessLogicBase.onApiUpdateIssueMaintenanceResultResponseError(message);
    }

    /**
     * The QR image path is passed through as the repository gave it.
     */
    @Override
    public void onApiGetImageQRCodeResponseSuccess(String path) {
        iListenerResponseBussinessLogicBase.onApiGetImageQRCodeResponseSuccess(path);
    }

    @Override
    public void onApiGetImageQRCodeResponseError(String message) {
        iListenerResponseBussinessLogicBase.onApiGetImageQRCodeResponseError(message);
    }

    /**
     * Fuel-report lookups are relayed unchanged for success, error and failure.
     */
    @Override
    public void onApiGetFuelReportByNumberResponseSuccess(FuelReport fuelReport) {
        iListenerResponseBussinessLogicBase.onApiGetFuelReportByNumberResponseSuccess(fuelReport);
    }

    @Override
    public void onApiGetFuelReportByNumberResponseError(String message) {
        iListenerResponseBussinessLogicBase.onApiGetFuelReportByNumberResponseError(message);
    }

    @Override
    public void onApiGetFuelReportByNumberResponseFailure(String message) {
        iListenerResponseBussinessLogicBase.onApiGetFuelReportByNumberResponseFailure(message);
    }

    /**
     * Switches on the text form of allowCreate, so only "true" and "false" match. A value such as
     * 1 or "yes" fires no callback at all. A missing key throws and reports the generic error. The
     * allowAddImage flag is read only when creation is allowed.
     */
    @Override
    public void onApiGetChecklistPermissionCreateResponseSuccess(JSONObject jObject) {
        try {
            switch (jObject.get("allowCreate").toString()){
                case "true":
                    iListenerResponseBussinessLogicBase.onUserHasPermissionToCreateChecklistEvaluation(jObject.getBoolean("allowAddImage"));
                    break;
                case "false":
                    // The message is taken from App's current activity; if that lookup throws, the
                    // catch reports the generic error instead.
                    iListenerResponseBussinessLogicBase.onUserDontHasPermissionToCreateChecklistEvaluation(App.getInstance().getActivity().getString(R.string.message_user_dont_has_permission_to_create_checklist_evaluation));
                    break;
            }
        } catch (Exception ex){
            iListenerResponseBussinessLogicBase.onApiGetPermissionToCreateChecklistResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    @Override
    public void onApiGetChecklistPermissionCreateResponseError(String message) {
        iListenerResponseBussinessLogicBase.onApiGetPermissionToCreateChecklistResponseError(message);
    }

    /**
     * Failure and error both reach the listener through the same method, so the listener cannot
     * tell them apart.
     */
    @Override
    public void onApiGetChecklistPermissionCreateResponseFailure(String message) {
        iListenerResponseBussinessLogicBase.onApiGetPermissionToCreateChecklistResponseError(message);
    }

    /**
     * Same pattern as the maintenance check: the enum selects allowCreate, allowEdit or
     * allowDelete. For edit and delete, the id returned by the service is passed on, and a missing
     * key goes to the generic error.
     */
    @Override
    public void onApiGetFuelRecordPermissionResponseSuccess(JSONObject jsonObject, Constants.fuelPermissionRequested permissionRequested) {
        try{
            if (permissionRequested == Constants.fuelPermissionRequested.CREATE_FUEL_RECORD){
                if (jsonObject.getBoolean("allowCreate")){
                    iListenerResponseBussinessLogicBase.onUserHasPermissionToCreateFuelRecord();
                }else {
                    iListenerResponseBussinessLogicBase.onUserDontHasPermissionToCreateFuelRecord(App.getInstance().getContext().getString(R.string.message_user_dont_has_permission_to_create_fuel_record));
                }
            }else if (permissionRequested == Constants.fuelPermissionRequested.MODIFY_FUEL_REPORT){
                if (jsonObject.getBoolean("allowEdit")){
                    iListenerResponseBussinessLogicBase.onUserHasPermissionToModifyFuelRecord(jsonObject.getString("idFuelRecord"));
                }else {
                    iListenerResponseBussinessLogicBase.onUserDontHasPermissionToModifyFuelRecord(App.getInstance().getContext().getString(R.string.message_user_dont_has_permission_to_modify_fuel_record));
                }
            }else if(permissionRequested == Constants.fuelPermissionRequested.DELETE_FUEL_REPORT){
                if (jsonObject.getBoolean("allowDelete")){
                    iListenerResponseBussinessLogicBase.onUserHasPermissionToDeleteFuelRecord(jsonObject.getString("idFuelRecord"));
                }else {
                    iListenerResponseBussinessLogicBase.onUserDontHasPermissionToDeleteFuelRecord(App.getInstance().getContext().getString(R.string.message_user_dont_has_permission_to_delete_fuel_record));
                }
            }
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObject", jsonObject.toString());
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiGetPermissionsFuelRecordResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * The repository's error text is dropped and the generic message is sent instead.
     */
    @Override
    public void onApiGetFuelRecordPermissionsResponseFailure(String error) {
        iListenerResponseBussinessLogicBase.onApiGetPermissionsFuelRecordResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
    }

    /**
     * Always passes the fuel-record-deleted message, whichever delete triggered this answer.
     */
    @Override
    public void onApiDeleteReponseSuccess() {
        iListenerResponseBussinessLogicBase.onApiDeleteReponseSuccess(App.getInstance().getContext().getString(R.string.message_fuel_record_was_deleted_successfully));
    }

    @Override
    public void onApiDeleteResponseError(String message) {
        iListenerResponseBussinessLogicBase.onApiDeleteResponseError(message);
    }

    @Override
    public void onApiDeleteResponseFailure(String message) {
        iListenerResponseBussinessLogicBase.onApiDeleteResponseFailure(message);
    }

    @Override
    public void onApiGetFuelReportToModifyResponseSuccess(FuelRecordToModify fuelRecordToModify) {
        iListenerResponseBussinessLogicBase.onApiGetFuelReportToModifyResponseSuccess(fuelRecordToModify);
    }

    @Override
    public void onApiGetFuelReportToModifyResponseError(String message) {
        iListenerResponseBussinessLogicBase.onApiGetFuelReportToModifyResponseError(message);
    }

    @Override
    public void onApiGetFuelReportToModifyResponseFailure(String message) {
        iListenerResponseBussinessLogicBase.onApiGetFuelReportToModifyResponseFailure(message);
    }

    /**
     * A successful update is removed from the queue before the listener hears the new number.
     */
    @Override
    public void onApiUpdateFuelRecordResponseSuccess(String numberFuelRecordUpdated, RegisterToSync registerToSync) {
        removeCurrentItemTailSyncResult(registerToSync);
        iListenerResponseBussinessLogicBase.onApiUpdateFuelRecordResponseSuccess(numberFuelRecordUpdated);
    }

    /**
     * An error is final for the update: the register is dropped and not stored again.
     */
    @Override
    public void onApiUpdateFuelRecordResponseError(String message, RegisterToSync registerToSync) {
        removeCurrentItemTailSyncResult(registerToSync);
        iListenerResponseBussinessLogicBase.onApiUpdateFuelRecordResponseError(message);
    }

    /**
     * The register is stored again for a later retry. The listener first gets
     * onCheckListEvaluationSyncFailureNetwork from saveLocalDataToSyncAfter and then this failure,
     * so it receives two callbacks.
     */
    @Override
    public void onApiUpdateFuelRecordResponseFailure(String message, RegisterToSync registerToSync) {
        removeCurrentItemTailSyncResult(registerToSync);
        saveLocalDataToSyncAfter(registerToSync);
        iListenerResponseBussinessLogicBase.onApiUpdateFuelRecordResponseFailure(message);
    }

    /**
     * Success removes the register and reports the number the service gave the new fuel record.
     */
    @Override
    public void onApiCreateFuelRecordResultResponseSuccess(String fuelNumberReport, RegisterToSync registerToSync) {
        removeCurrentItemTailSyncResult(registerToSync);
        iListenerResponseBussinessLogicBase.onApiCreateFuelRecordResultResponseSuccess(fuelNumberReport);
    }

    /**
     * As with updates, an error removes the register without storing it again.
     */
    @Override
    public void onApiCreateFuelRecordResultResponseError(String message, RegisterToSync registerToSync) {
        removeCurrentItemTailSyncResult(registerToSync);
        iListenerResponseBussinessLogicBase.onApiCreateFuelRecordResultResponseError(message);
    }

    /**
     * The failure is stored for retry and reported twice: first the network-failure callback, then
     * this message.
     */
    @Override
    public void onApiCreateFuelRecordResultResponseFailure(String message, RegisterToSync registerToSync) {
        removeCurrentItemTailSyncResult(registerToSync);
        saveLocalDataToSyncAfter(registerToSync);
        iListenerResponseBussinessLogicBase.onApiCreateFuelRecordResultResponseFailure(message);
    }

    /**
     * The report number from the service goes to the listener once the register has left the
     * queue.
     */
    @Override
    public void onApiAddCheckListEvaluationResultResponseSuccess(String checkListReportNumber, RegisterToSync registerToSync) {
        removeCurrentItemTailSyncResult(registerToSync);
        iListenerResponseBussinessLogicBase.onCheckListEvaluationResultSuccess(checkListReportNumber);
    }

    /**
     * An error drops the register and is reported with the same callback that a failure uses.
     */
    @Override
    public void onApiAddCheckListEvaluationResultResponseError(String message, RegisterToSync registerToSync) {
        removeCurrentItemTailSyncResult(registerToSync);
        iListenerResponseBussinessLogicBase.onCheckListEvaluationResultFailure(message);
    }

    /**
     * The failure path stores the register for retry, and the listener receives the
     * network-failure callback before onCheckListEvaluationResultFailure.
     */
    @Override
    public void onApiAddCheckListEvaluationResultResponseFailure(String message, RegisterToSync registerToSync) {
        removeCurrentItemTailSyncResult(registerToSync);
        saveLocalDataToSyncAfter(registerToSync);
        iListenerResponseBussinessLogicBase.onCheckListEvaluationResultFailure(message);
    }

    /**
     * The boolean chooses between the accepted and rejected callbacks. Only the rejection carries
     * the service's message.
     */
    @Override
    public void onApiValidateStatusOdometerResponseSuccess(boolean isRight, String message) {
        if (isRight){
            iListenerResponseBussinessLogicBase.onApiValidateStatusOdometerResponseIsRigth();
        }else{
            iListenerResponseBussinessLogicBase.onApiValidateStatusOdometerResponseIsNotRigth(message);
        }
    }

    @Override
    public void onApiValidateStatusOdometerResponseFailure(String message) {
        iListenerResponseBussinessLogicBase.onApiValidateStatusOdometerResponseFailure(message);
    }

    /**
     * JSONObject.get throws for a missing accountName, so the null check never sees null and a
     * missing key ends in the error callback. User parameters are saved only on a fresh login, not
     * when re-validating. A missing isValidateUserLoged also throws.
     */
    @Override
    public void onApiLoginResponseSuccess(JSONObject jsonObject, Error error) {
        try {
            if (jsonObject.get("accountName") != null) {
                // Skipping the save while re-validating keeps the parameters stored at the first
                // login.
                if (!jsonObject.getBoolean("isValidateUserLoged"))repositoryBase.saveParametersUser(jsonObject);
                iListenerResponseBussinessLogicBase.onLoginResponseSuccess();
            }
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObject", jsonObject.toString());
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onLoginResonseError(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    @Override
    public void onApiLoginResponseFailure(JSONObject jsonObject, Error error) {
        // The error argument must not be null. Its message is used when present, otherwise the
        // generic text.
        iListenerResponseBussinessLogicBase.onLoginResonseError(error.getMessage() != null ? error.getMessage() : App.getInstance().getContext().getString(R.string.message_error_generic));
    }

    @Override
    public void onApiLoginResponseInvaldUser(String message) {
        iListenerResponseBussinessLogicBase.onLoginResponseInvalidUser(message);
    }

    /**
     * The enum picks the key to read. For edit and delete, the tireCode and date passed on come
     * from the answer, so the service must return them. A missing key ends in the generic error.
     */
    @Override
    public void onApiGetTirePermissionResponseSuccess(JSONObject jsonObject, Constants.tirePermissionRequested permissionRequested) {
        try{
            if (permissionRequested == Constants.tirePermissionRequested.CREATE_DEPTH_INSPECTION){
                if (jsonObject.getBoolean("allowCreate")){
                    iListenerResponseBussinessLogicBase.onUserHasPermissionToCreateDepthInspection();
                }else {
                    iListenerResponseBussinessLogicBase.onUserDontHasPermissionToCreateDepthInspection(App.getInstance().getContext().getString(R.string.message_user_dont_has_permission_to_create_depth_inspection));
                }
            }else if (permissionRequested == Constants.tirePermissionRequested.MODIFY_DEPTH_INSPECTION){
                if (jsonObject.getBoolean("allowEdit")){
                    iListenerResponseBussinessLogicBase.onUserHasPermissionToModifyDepthInspection(jsonObject.getString("tireCode"),jsonObject.getString("date"));
                }else {
                    iListenerResponseBussinessLogicBase.onUserDontHasPermissionToModifyDepthInspection(App.getInstance().getContext().getString(R.string.message_user_dont_has_permission_to_modify_depth_inspection));
                }
            }else if(permissionRequested == Constants.tirePermissionRequested.DELETE_DEPTH_INSPECTION){
                if (jsonObject.getBoolean("allowDelete")){
                    iListenerResponseBussinessLogicBase.onUserHasPermissionToDeleteDepthInspection(jsonObject.getString("tireCode"),jsonObject.getString("date"));
                }else {
                    iListenerResponseBussinessLogicBase.onUserDontHasPermissionToDeleteDepthInspection(App.getInstance().getContext().getString(R.string.message_user_dont_has_permission_to_delete_depth_inspection));
                }
            }
        } catch (Exception ex) {
            Map<String, String> jsonObjetTemp = new HashMap<>();
            jsonObjetTemp.put("jsonObject", jsonObject.toString());
            Utils.UtilsLogService(jsonObjetTemp, ex, null,
                    this.getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicBase.onApiGetTirePermissionResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * The failure text is handed on as an error, so the listener handles both through one method.
     */
    @Override
    public void onApiGetTirePermissionsResponseFailure(String error) {
        iListenerResponseBussinessLogicBase.onApiGetTirePermissionResponseError(error);
    }

    /**
     * The tire scheme answers are relayed unchanged for success, failure and error.
     */
    @Override
    public void onApiGetSchemeTireResponseSuccess(ContentScheme contentScheme) {
        iListenerResponseBussinessLogicBase.onApiGetSchemeTireResponseSuccess(contentScheme);
    }

    @Override
    public void onApiGetShcemeTireResponseFailure(String error) {
        iListenerResponseBussinessLogicBase.onApiGetShcemeTireResponseFailure(error);
    }

    @Override
    public void onApiGetSchemeTireResponseError(String error) {
        iListenerResponseBussinessLogicBase.onApiGetSchemeTireResponseError(error);
    }

    /**
     * The inspection loaded for editing and its failure and error answers are passed straight
     * through.
     */
    @Override
    public void onApiGetDepthInspectionToModifyResponseSuccess(DepthInspectionToModify depthInspectionToModify) {
        iListenerResponseBussinessLogicBase.onApiGetDepthInspectionToModifyResponseSuccess(depthInspectionToModify);
    }

    @Override
    public void onApiGetDepthInspectionToModifyResponseFailure(String message) {
        iListenerResponseBussinessLogicBase.onApiGetDepthInspectionToModifyResponseFailure(message);
    }

    @Override
    public void onApiGetDepthInspectionToModifyResponseError(String message) {
        iListenerResponseBussinessLogicBase.onApiGetDepthInspectionToModifyResponseError(message);
    }

    /**
     * Depth-inspection delete answers are forwarded with no local state changes.
     */
    @Override
    public void onApiDeleteDepthInspectionResponseSuccess() {
        iListenerResponseBussinessLogicBase.onApiDeleteDepthInspectionResponseSuccess();
    }

    @Override
    public void onApiDeleteDepthInspectionResponseFailure(String message) {
        iListenerResponseBussinessLogicBase.onApiDeleteDepthInspectionResponseFailure(message);
    }

    @Override
    public void onApiDeleteDepthInspectionResponseError(String message) {
        iListenerResponseBussinessLogicBase.onApiDeleteDepthInspectionResponseError(message);
    }

    /**
     * Turns the repository's boolean into either the allowed callback or the not-allowed callback
     * with its localized message.
     */
    @Override
    public void onApiGetVoidChecklistPermissionResponseSuccess(boolean hasPermission) {
        if (hasPermission) {
            iListenerResponseBussinessLogicBase.onUserHasPermissionToVoidChecklist();
        }else {
            iListenerResponseBussinessLogicBase.onUserDontHasPermissionToVoidChecklist(App.getInstance().getContext().getString(R.string.message_user_dont_has_permission_to_void_checklist));
        }
    }

    @Override
    public void onApiGetVoidChecklistPermissionResponseError(String message) {
        iListenerResponseBussinessLogicBase.onApiGetVoidChecklistPermissionResponseError(message);
    }

    /**
     * Failure and error both reach the listener as the same error call.
     */
    @Override
    public void onApiGetVoidChecklistPermissionResponseFailure(String message) {
        iListenerResponseBussinessLogicBase.onApiGetVoidChecklistPermissionResponseError(message);
    }

    /**
     * Report-header answers are relayed as given; no failure override exists for this request.
     */
    @Override
    public void onApiGetInformationHeaderReportResponseSuccess(BasicHeaderInformationReport basicHeaderInformationReport) {
        iListenerResponseBussinessLogicBase.onApiGetInformationHeaderReportResponseSuccess(basicHeaderInformationReport);
    }

    @Override
    public void onApiGetInformationHeaderReportResponseError(String message) {
        iListenerResponseBussinessLogicBase.onApiGetInformationHeaderReportResponseError(message);
    }

    /**
     * The lookup by code answers with a list, which may hold several vehicles; the empty case
     * arrives as the Null callback.
     */
    @Override
    public void onApiGetVehicleByCodeResponseSuccess(List<Vehicle> vehicle) {
        iListenerResponseBussinessLogicBase.onApiGetVehicleByCodeResponseSuccess(vehicle);
    }

    @Override
    public void onApiGetVehicleByCodeResponseNull(String message) {
        iListenerResponseBussinessLogicBase.onApiGetVehicleByCodeResponseNull(message);
    }

    @Override
    public void onApiGetVehicleByCodeResponseError(String message) {
        iListenerResponseBussinessLogicBase.onApiGetVehicleByCodeResponseError(message);
    }

    /**
     * The lookup by id answers with a single Vehicle or an error or failure text.
     */
    @Override
    public void onApiGetVehicleByIdResponseSuccess(Vehicle vehicle) {
        iListenerResponseBussinessLogicBase.onApiGetVehicleByIdResponseSuccess(vehicle);
    }

    @Override
    public void onApiGetVehicleByIdResponseError(String message) {
        iListenerResponseBussinessLogicBase.onApiGetVehicleByIdResponseError(message);
    }

    @Override
    public void onApiGetVehicleByIdResponseFailure(String message) {
        iListenerResponseBussinessLogicBase.onApiGetVehicleByIdResponseFailure(message);
    }

    /**
     * The value from the server is a time-zone string and is passed on as is.
     */
    @Override
    public void onApiGetCurrentTimeServerResponseSuccess(String timeZone) {
        iListenerResponseBussinessLogicBase.onApiGetCurrentTimeServerResponseSuccess(timeZone);
    }

    @Override
    public void onApiGetCurrentTimeServerResponseFailure(String message) {
        iListenerResponseBussinessLogicBase.onApiGetCurrentTimeServerResponseFailure(message);
    }


    /**
     * Answer to getChecklistResultImagesSavedInstance, read from local storage.
     */
    @Override
    public void getAllChecklistImagesResultDBResponse(List<CheckListResultImage> checkListResultImagesList) {
        iListenerResponseBussinessLogicBase.getAllChecklistImagesResultDBResponse(checkListResultImagesList);
    }

    /**
     * The Boolean is passed through unchanged, so a null value reaches the listener as null.
     */
    @Override
    public void onApiGetCreateOdometerPermissionResponseSuccess(Boolean allowCreate) {
        iListenerResponseBussinessLogicBase.onApiGetCreateOdometerPermissionResponseSuccess(allowCreate);
    }

    @Override
    public void onApiGetCreateOdometerPermissionResponseFailure(String message) {
        iListenerResponseBussinessLogicBase.onApiGetCreateOdometerPermissionResponseFailure(message);
    }

    /**
     * Image upload outcomes end the issue create and update flows that waited for them.
     */
    @Override
    public void onApiAddImagesIssueMaintenanceResponseFailure(String message) {
        iListenerResponseBussinessLogicBase.onApiAddImagesIssueMaintenanceResponseFailure(message);
    }

    @Override
    public void onApiAddImagesIssueMaintenanceResponseSuccess(String message) {
        iListenerResponseBussinessLogicBase.onApiAddImagesIssueMaintenanceResponseSuccess(message);
    }

    /**
     * Server errors are logged first, then the item list is turned into one message by
     * Utils.getDescriptionResourcesUploadErrorIssueMaintenance.
     */
    @Override
    public void onApiAddImagesIssueMaintenanceResponseError(List<ApiCallbackResponse> mensaje) {
        validateTypeErrorResponse(mensaje);
        iListenerResponseBussinessLogicBase.onApiAddImagesIssueMaintenanceResponseError(Utils.getDescriptionResourcesUploadErrorIssueMaintenance(mensaje));
    }

    /**
     * Reads the stored account id synchronously and returns "" when none was saved. It is filled
     * at login and read again when creator credentials are added to issue registers.
     */
    public String getAccountIdSession() {
        SharedPreferences preferences = App.getInstance().getSharedPreferences("User", MODE_PRIVATE);
        return preferences.getString("accountUserID", "");
    }

}
