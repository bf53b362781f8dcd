/*
 * Connects a screen to the business-logic layer in both directions. Requests from the view are
 * passed unchanged to the BussinessLogicBase built in the constructor. These requests cover
 * lookups, permission checks, deletes, syncs of stored records and login. The business logic holds
 * this object as its listener, and each listener method below forwards its outcome to the
 * IViewBase given at construction, mostly to the method of the same name. Apart from
 * getAccountIdSession, no request returns anything; results reach the view only through these
 * callbacks, usually split into success, error and failure variants.
 */
package com.torbeza.Base.Presenter;

import com.torbeza.App.App;
import com.torbeza.Base.BussinessLogic.BussinessLogicBase;
import com.torbeza.Base.Interface.IListenerResponseBussinessLogicBase;
import com.torbeza.Base.Interface.IPresenterBase;
import com.torbeza.Base.Interface.IViewBase;
import com.torbeza.Models.EvaluationCheckList.CheckListEvaluationReport.BasicHeaderInformationReport;
import com.torbeza.Models.EvaluationCheckList.CheckListResultImages.CheckListResultImage;
import com.torbeza.Models.Maintenance.IssueMaintenanceReport;
import com.torbeza.Models.Maintenance.IssueMaintenanceReportToModify;
import com.torbeza.Models.Oil.FuelRecordRecent.FuelReport;
import com.torbeza.Models.Oil.FuelReport.FuelRecordToModify;
import com.torbeza.Models.Staff;
import com.torbeza.Models.Tire.DepthInspection.DepthInspectionToModify;
import com.torbeza.Models.Tire.SchemeTire.ContentScheme;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.SQLITE.Models.RegisterToSync;
import com.torbeza.Utils.Constants;

import java.util.HashMap;
import java.util.List;

/**
 * Keeps no state of its own besides the two references below, so one instance serves one view for
 * as long as that view keeps it.
 */
public class PresenterBase implements IPresenterBase, IListenerResponseBussinessLogicBase {

    /**
     * Target of every callback in this class. It is assigned once in the constructor and never
     * replaced, so every outcome goes to the view that created the presenter.
     */
    private IViewBase iViewBase;
    /**
     * Built by this class rather than passed in, with this presenter as its listener, so the
     * presenter and its business-logic object are paired one to one.
     */
    private BussinessLogicBase bussinessLogicBase;

    /**
     * The view is stored before BussinessLogicBase is constructed. That way the listener reference
     * handed over with this already has its view set by the time the business logic holds it.
     */
    public PresenterBase(IViewBase iViewBase) {
        this.iViewBase = iViewBase;
        this.bussinessLogicBase = new BussinessLogicBase(this);
    }

    @Override
    public void getDepthInspectionToModify(String vehicleId, String inspectionId) {
        // Both ids are passed through as given. The answer comes back through the
        // onApiGetDepthInspectionToModify callbacks further down, not as a return value.
        bussinessLogicBase.getDepthInspectionToModify(vehicleId, inspectionId);
    }

    @Override
    public void validateChecklistVoidPermission() {
        // This takes no arguments, so whatever user or session the check applies to is resolved
        // inside the business logic. The answer arrives as onUserHasPermissionToVoidChecklist,
        // onUserDontHasPermissionToVoidChecklist or onApiGetVoidChecklistPermissionResponseError.
        bussinessLogicBase.validateChecklistVoidPermission();

    }

    @Override
    public void getInformationHeaderChecklistReport(String checklistReportId) {
        bussinessLogicBase.getInformationHeaderChecklistReport(checklistReportId);
    }

    @Override
    public void getInformationVehicleByCode(String code) {
        // The code is passed through as given. A list of vehicles comes back through
        // onApiGetVehicleByCodeResponseSuccess, while a separate Null callback exists for the
        // no-result case.
        bussinessLogicBase.getInformationVehicleByCode(code);
    }

    @Override
    public void getInformationVehicleById(int idVehicle) {
        // Unlike the lookup by code, this takes a numeric id, and its result arrives as a single
        // Vehicle rather than a list.
        bussinessLogicBase.getInformationVehicleById(idVehicle);
    }

    @Override
    public void saveCurrentAllImageResultChecklist(List<CheckListResultImage> checkListResultImages) {
        // The list reference is handed over as is, with no copy made here. A later
        // getChecklistResultImagesSavedInstance call is answered through
        // getAllChecklistImagesResultDBResponse, so saving has to happen before reading for the
        // read to see these images.
        bussinessLogicBase.saveCurrentAllImageResultChecklist(checkListResultImages);
    }

    @Override
    public void getChecklistResultImagesSavedInstance() {
        bussinessLogicBase.getChecklistResultImagesSavedInstance();
    }

    @Override
    public void deleteAllImagesCurrentChecklist() {
        // This clears the images saved through saveCurrentAllImageResultChecklist. Callers that
        // read images after this call should expect what the business logic reports through
        // getAllChecklistImagesResultDBResponse.
        bussinessLogicBase.deleteAllImagesCurrentChecklist();
    }

    @Override
    public void validateCreateOdometerPermission(Constants.moduleRequestPermission moduleRequest) {
        // The module enum tells the business logic which screen is asking. The answer arrives as a
        // Boolean in onApiGetCreateOdometerPermissionResponseSuccess or as a message in the
        // failure callback.
        bussinessLogicBase.validateCreateOdometerPermission(moduleRequest);
    }

    @Override
    public void deleteRegisterToSyncChecklistByID(String id) {
        // This is the only request here that removes a pending sync record by id. The sync methods
        // below take the whole RegisterToSync instead.
        bussinessLogicBase.deleteRegisterToSyncChecklistByID(id);
    }

    @Override
    public String getAccountIdSession() {
        // This is the one request answered synchronously: the value is returned straight from the
        // business logic, with no callback involved.
        return bussinessLogicBase.getAccountIdSession();
    }

    @Override
    public void syncEvaluationResult(RegisterToSync registerToSync) {
        // Sends one stored checklist evaluation. Its outcome comes back through the
        // onCheckListEvaluation callbacks, including a separate one for a network failure.
        bussinessLogicBase.syncEvaluationResult(registerToSync);
    }

    @Override
    public void syncFuelRecordResult(RegisterToSync registerToSync) {
        bussinessLogicBase.syncFuelRecordResult(registerToSync);
    }

    @Override
    public void syncFuelRecordToModify(RegisterToSync registerToSync) {
        // A fuel record being modified is synced through its own path, apart from
        // syncFuelRecordResult, though both take the same RegisterToSync type.
        bussinessLogicBase.syncFuelRecordToModify(registerToSync);
    }

    @Override
    public void validateStatusOdometer(String vehicleId, String odometer, String monitoredAt) {
        // All three values stay strings here, with no parsing or checking of the odometer or the
        // date. An empty odometer is reported back through onFieldVehicleOdometerEmpty, alongside
        // the three validation outcome callbacks.
        bussinessLogicBase.validateStatusOdometer(vehicleId, odometer, monitoredAt);
    }

    @Override
    public void getSchemeVehicle(String vehicleId) {
        // The vehicle id is passed through. The tire scheme arrives as a ContentScheme in
        // onApiGetSchemeTireResponseSuccess.
        bussinessLogicBase.getSchemeVehicle(vehicleId);
    }

    @Override
    public void getCurrentTimeUser() {
        bussinessLogicBase.getCurrentTimeUser();
    }


    @Override
    public void login(String username, String password, String accountid, boolean autoLogin, boolean rememberUser) {
        // The view-facing name login maps to callLoginImplementation, and the argument order is
        // kept. Field checks come back one at a time (user name, password, account id, or all
        // empty) before any success, error or invalid-user callback.
        bussinessLogicBase.callLoginImplementation(username, password, accountid, autoLogin, rememberUser);
    }

    @Override
    public void getImageQRFromReportNumber(String reportNumber) {
        bussinessLogicBase.getImageQRFromReportNumber(reportNumber);
    }

    @Override
    public void getFuelReportByNumber(String reportNumber) {
        // Fuel reports are looked up by report number here, while getFuelReportToModify further
        // down looks one up by id.
        bussinessLogicBase.getFuelReportByNumber(reportNumber);
    }

    @Override
    public void getIssueMaintenanceReportByNumber(String reportNumber) {
        bussinessLogicBase.getIssueMaintenanceReportByNumber(reportNumber);
    }

    @Override
    public void validateFuelRecordPermissions(Constants.fuelPermissionRequested fuelPermissionRequested, String fuelRecordId) {
        // The record id travels with the permission kind. The modify and delete grant callbacks
        // hand the id back, so the view knows which record to open or delete without keeping it
        // itself.
        bussinessLogicBase.validateFuelRecordPermissions(fuelPermissionRequested, fuelRecordId);
    }

    @Override
    public void validateTirePermission(Constants.tirePermissionRequested tirePermissionRequested, String vehicleId, String tireUseId) {
        // Vehicle and tire-use ids are passed through. Errors for every kind of tire permission
        // arrive at the single onApiGetTirePermissionResponseError callback, while grants and
        // refusals are split by create, modify and delete.
        bussinessLogicBase.validateTirePermission(tirePermissionRequested, vehicleId, tireUseId);
    }

    @Override
    public void validateChecklistCreationPermission() {
        bussinessLogicBase.validateChecklistCreationPermission();
    }

    @Override
    public void deleteFuelReport(String fuelId) {
        // The view-facing name refers to a fuel report, but the business-logic call is
        // deleteFuelRecord. Its outcome uses the generic onApiDelete callbacks, not callbacks
        // specific to fuel.
        bussinessLogicBase.deleteFuelRecord(fuelId);

    }

    @Override
    public void deleteDepthInspection(String vehicleId, String inspectionID) {
        // Both ids are needed here, unlike deleteFuelReport, and the outcome arrives through the
        // depth-inspection delete callbacks.
        bussinessLogicBase.deleteDepthInspection(vehicleId, inspectionID);
    }

    @Override
    public void getFuelReportToModify(String idReport) {
        bussinessLogicBase.getFuelReportToModify(idReport);
    }

    @Override
    public void validateIssueMaintenancePermission(Constants.maintenancePermissionRequested permissionRequested, String issueId) {
        // Works like the fuel check: the modify and delete grant callbacks echo issueId back to
        // the view.
        bussinessLogicBase.validateIssueMaintenancePermission(permissionRequested, issueId);
    }

    @Override
    public void deleteIssueMaintenance(String idIssue) {
        bussinessLogicBase.deleteIssueMaintenance(idIssue);
    }

    @Override
    public void getIssueMaintenanceReportToModify(String idReport) {
        bussinessLogicBase.getIssueMaintenanceReportToModify(idReport);
    }

    @Override
    public void getStaffnameAndStaffIdFromCurrentUser() {
        // Takes no arguments. The result arrives as a HashMap in
        // responseStaffNameAndStaffIdFromCurrentUser, and its keys are chosen by the business
        // logic.
        bussinessLogicBase.getStaffnameAndStaffIdFromCurrentUser();
    }

    @Override
    public void getStaffByName(String name) {
        // Results for the name come back as a list, as an error or failure message, or through a
        // separate SuccessNull callback when there is no staff to list.
        bussinessLogicBase.getStaffByName(name);
    }


    //Sync implements
    @Override
    public void syncIssueMaintenanceToModify(RegisterToSync registerToSync) {
        bussinessLogicBase.syncIssueMaintenanceToModify(registerToSync);
    }

    @Override
    public void syncIssueMaintenanceResult(RegisterToSync registerToSync) {
        bussinessLogicBase.syncIssueMaintenanceResult(registerToSync);
    }

    @Override
    public void syncLogHistory(String parameters) {

    }

    @Override
    public void onDeviceDontHaveNetworkConnection(String message) {
        // Called from the business logic when a request cannot go out for lack of a connection,
        // and passed to the view with its message unchanged.
        this.iViewBase.onDeviceDontHaveNetworkConnection(message);
    }

    @Override
    public void onApiGetImageQRCodeResponseSuccess(String urlImage) {
        this.iViewBase.onApiGetImageQRCodeResponseSuccess(urlImage);
    }

    @Override
    public void onApiGetImageQRCodeResponseError(String message) {
        this.iViewBase.onApiGetImageQRCodeResponseError(message);
    }

    @Override
    public void onLoginResponseSuccess() {
        // Success carries no data, so any session values set by the login have to be read
        // afterwards, for example through getAccountIdSession.
        this.iViewBase.onLoginResponseSuccess();
    }

    @Override
    public void onLoginResonseError(String message) {
        this.iViewBase.onLoginResonseError(message);
    }

    @Override
    public void onLoginResponseInvalidUser(String message) {
        this.iViewBase.onLoginResponseInvalidUser(message);
    }

    @Override
    public void onFieldNumberReportEmpty(String message) {
        this.iViewBase.onFieldNumberReportEmpty(message);
    }

    @Override
    public void onFieldUserNameEmpty() {
        this.iViewBase.onFieldUserNameEmpty();
    }

    @Override
    public void onFieldPasswordEmpty() {
        this.iViewBase.onFieldPasswordEmpty();
    }

    @Override
    public void onFieldAccountIdEmpty() {
        this.iViewBase.onFieldAccountIdEmpty();
    }

    @Override
    public void onAllFieldsEmpty() {
        this.iViewBase.onAllFieldsEmpty();
    }


    @Override
    public void onCheckListEvaluationResultSuccess(String message) {
        // Unlike most callbacks, this adds a second argument: a localized success text read from
        // the app resources at call time through App.getInstance(). The App instance must
        // therefore exist when a sync succeeds.
        this.iViewBase.onApiCheckListEvaluationResultResponseSuccess(message, App.getInstance().getString(R.string.message_checklist_evaluation_was_sync_success));
    }

    @Override
    public void onCheckListEvaluationResultNull() {
        // Kept separate from the failure callback, so the view can tell a missing result apart
        // from a failed sync.
        this.iViewBase.onCheckListEvaluationResultNull();
    }


    @Override
    public void onCheckListEvaluationResultFailure(String message) {
        this.iViewBase.onApiCheckListEvaluationResultResponseFailure(message);
    }

    @Override
    public void onCheckListEvaluationSyncFailureNetwork() {
        // This callback carries no message, unlike onCheckListEvaluationResultFailure, so the view
        // supplies its own text for the network case.
        this.iViewBase.onCheckListEvaluationSyncFailureNetwork();
    }

    @Override
    public void onFieldVehicleOdometerEmpty() {
        this.iViewBase.onFieldVehicleOdometerEmpty();
    }

    @Override
    public void onApiValidateStatusOdometerResponseIsRigth() {
        this.iViewBase.onApiValidateStatusOdometerResponseIsRigth();
    }

    @Override
    public void onApiValidateStatusOdometerResponseIsNotRigth(String message) {
        this.iViewBase.onApiValidateStatusOdometerResponseIsNotRigth(message);

    }

    @Override
    public void onApiValidateStatusOdometerResponseFailure(String message) {
        this.iViewBase.onApiValidateStatusOdometerResponseFailure(message);
    }

    @Override
    public void onApiGetFuelReportByNumberResponseSuccess(FuelReport fuelReport) {
        this.iViewBase.onApiGetFuelReportByNumberResponseSuccess(fuelReport);

    }

    @Override
    public void onApiGetFuelReportByNumberResponseError(String message) {
        this.iViewBase.onApiGetFuelReportByNumberResponseError(message);
    }

    @Override
    public void onApiGetFuelReportByNumberResponseFailure(String message) {
        this.iViewBase.onApiGetFuelReportByNumberResponseFailure(message);
    }

    @Override
    public void onUserHasPermissionToCreateChecklistEvaluation(boolean b) {
        // The boolean is passed through unchanged, even though the matching refusal callback
        // exists separately with a message.
        this.iViewBase.onUserHasPermissionToCreateChecklistEvaluation(b);
    }

    @Override
    public void onUserDontHasPermissionToCreateChecklistEvaluation(String message) {
        this.iViewBase.onUserDontHasPermissionToCreateChecklistEvaluation(message);
    }

    @Override
    public void onApiGetPermissionToCreateChecklistResponseError(String message) {
        this.iViewBase.onApiGetPermissionToCreateChecklistResponseError(message);
    }

    @Override
    public void onUserHasPermissionToCreateFuelRecord() {
        this.iViewBase.onUserHasPermissionToCreateFuelRecord();
    }

    @Override
    public void onUserDontHasPermissionToCreateFuelRecord(String message) {
        this.iViewBase.onUserDontHasPermissionToCreateFuelRecord(message);
    }

    @Override
    public void onUserHasPermissionToModifyFuelRecord(String fuelRecordId) {
        // The id given to validateFuelRecordPermissions comes back here, ready for a
        // getFuelReportToModify call by the view.
        this.iViewBase.onUserHasPermissionToModifyFuelRecord(fuelRecordId);
    }

    @Override
    public void onUserDontHasPermissionToModifyFuelRecord(String message) {
        this.iViewBase.onUserDontHasPermissionToModifyFuelRecord(message);
    }

    @Override
    public void onUserHasPermissionToDeleteFuelRecord(String fuelRecordId) {
        this.iViewBase.onUserHasPermissionToDeleteFuelRecord(fuelRecordId);
    }

    @Override
    public void onUserDontHasPermissionToDeleteFuelRecord(String message) {
        this.iViewBase.onUserDontHasPermissionToDeleteFuelRecord(message);
    }

    @Override
    public void onApiGetTirePermissionResponseError(String expression) {
        // One error path shared by the create, modify and delete tire permission checks.
        this.iViewBase.onApiGetTirePermissionResponseError(expression);
    }

    @Override
    public void onUserHasPermissionToCreateDepthInspection() {
        this.iViewBase.onUserHasPermissionToCreateDepthInspection();
    }

    @Override
    public void onUserDontHasPermissionToCreateDepthInspection(String message) {
        this.iViewBase.onUserDontHasPermissionToCreateDepthInspection(message);
    }

    @Override
    public void onUserHasPermissionToModifyDepthInspection(String vehicleId, String inspectionId) {
        // Both ids are returned, so the view can call getDepthInspectionToModify without keeping
        // them itself.
        this.iViewBase.onUserHasPermissionToModifyDepthInspection(vehicleId, inspectionId);
    }

    @Override
    public void onUserDontHasPermissionToModifyDepthInspection(String message) {
        this.iViewBase.onUserDontHasPermissionToModifyDepthInspection(message);
    }

    @Override
    public void onUserHasPermissionToDeleteDepthInspection(String vehicleId, String inspectionId) {
        this.iViewBase.onUserHasPermissionToDeleteDepthInspection(vehicleId, inspectionId);
    }

    @Override
    public void onUserDontHasPermissionToDeleteDepthInspection(String message) {
        this.iViewBase.onUserDontHasPermissionToDeleteDepthInspection(message);
    }

    @Override
    public void onApiGetPermissionsFuelRecordResponseError(String message) {
        // The listener name says Permissions while the view method says PermissionTo. Both refer
        // to the same fuel permission error.
        this.iViewBase.onApiGetPermissionToFuelRecordResponseError(message);
    }

    @Override
    public void onApiCreateFuelRecordResultResponseSuccess(String message) {
        this.iViewBase.onApiCreateFuelRecordResultResponseSuccess(message);

    }

    @Override
    public void onApiCreateFuelRecordResultResponseError(String message) {
        this.iViewBase.onApiCreateFuelRecordResultResponseError(message);
    }

    @Override
    public void onApiCreateFuelRecordResultResponseFailure(String message) {
        this.iViewBase.onApiCreateFuelRecordResultResponseFailure(message);
    }

    @Override
    public void onFuelRecordResultNull() {
        this.iViewBase.onFuelRecordResultNull();
    }

    @Override
    public void onApiDeleteReponseSuccess(String message) {
        // The listener method name is spelled Reponse while the view method is spelled Response;
        // both sides must keep their own spelling to match their interfaces.
        this.iViewBase.onApiDeleteResponseSuccess(message);
    }

    @Override
    public void onApiDeleteResponseError(String message) {
        this.iViewBase.onApiDeleteResponseError(message);
    }

    @Override
    public void onApiDeleteResponseFailure(String message) {
        this.iViewBase.onApiDeleteResponseFailure(message);
    }

    @Override
    public void onApiGetFuelReportToModifyResponseSuccess(FuelRecordToModify fuelReportToModify) {
        // The object is handed over as received. The view fills its edit form from it and later
        // syncs changes through syncFuelRecordToModify.
        this.iViewBase.onApiGetFuelReportToModifyResponseSuccess(fuelReportToModify);
    }

    @Override
    public void onApiGetFuelReportToModifyResponseError(String message) {
        this.iViewBase.onApiGetFuelReportToModifyResponseError(message);

    }

    @Override
    public void onApiGetFuelReportToModifyResponseFailure(String message) {
        this.iViewBase.onApiGetFuelReportToModifyResponseFailure(message);
    }

    @Override
    public void onApiUpdateFuelRecordResponseSuccess(String message) {
        this.iViewBase.onApiUpdateFuelRecordResponseSuccess(message);
    }

    @Override
    public void onApiUpdateFuelRecordResponseError(String message) {
        this.iViewBase.onApiUpdateFuelRecordResponseError(message);
    }

    @Override
    public void onApiUpdateFuelRecordResponseFailure(String message) {
        this.iViewBase.onApiUpdateFuelRecordResponseFailure(message);
    }


    @Override
    public void onApiGetIssueMaintenancePermissionResponseFailure(String message) {
        // Sends to the same view method as onApiGetMaintenancePermissionResponseFailure below, so
        // the view cannot tell which of the two listener calls fired.
        this.iViewBase.onApiGetMaintenancePermissionResponseFailure(message);
    }

    @Override
    public void onUserHasPermissionToCreateIssueMaintenance() {
        this.iViewBase.onUserHasPermissionToCreateIssueMaintenance();
    }

    @Override
    public void onUserDontHasPermissionToCreateIssueMaintenance(String message) {
        this.iViewBase.onUserDontHasPermissionToCreateIssueMaintenance(message);
    }

    @Override
    public void onUserHasPermissionToModifyIssueMaintenance(String issueId) {
        // The issue id from validateIssueMaintenancePermission is returned, ready for
        // getIssueMaintenanceReportToModify.
        this.iViewBase.onUserHasPermissionToModifyIssueMaintenance(issueId);
    }

    @Override
    public void onUserDontHasPermissionToModifyIssueMaintenance(String message) {
        this.iViewBase.onUserDontHasPermissionToModifyIssueMaintenance(message);
    }

    @Override
    public void onUserHasPermissionToDeleteIssueMaintenance(String issueId) {
        this.iViewBase.onUserHasPermissionToDeleteIssueMaintenance(issueId);
    }

    @Override
    public void onUserDontHasPermissionToDeleteIssueMaintenance(String message) {
        this.iViewBase.onUserDontHasPermissionToDeleteIssueMaintenance(message);
    }

    @Override
    public void onApiGetMaintenancePermissionResponseFailure(String message) {
        // Shares its view target with onApiGetIssueMaintenancePermissionResponseFailure.
        this.iViewBase.onApiGetMaintenancePermissionResponseFailure(message);
    }

    @Override
    public void onApiDeleteIssueMaintenanceReponseSuccess() {
        // Unlike the generic delete success, this carries no message, so the view shows its own
        // confirmation text.
        this.iViewBase.onApiDeleteIssueMaintenanceReponseSuccess();
    }

    @Override
    public void onApiDeleteIssueMaintenanceResponseError(String message) {
        this.iViewBase.onApiDeleteIssueMaintenanceResponseError(message);
    }

    @Override
    public void onApiDeleteIssueMaintenanceResponseFailure(String message) {
        this.iViewBase.onApiDeleteIssueMaintenanceResponseFailure(message);
    }

    @Override
    public void onApiGetIssueMaintenanceReportByNumberResponseSuccess(IssueMaintenanceReport report) {
        this.iViewBase.onApiGetIssueMaintenanceReportByNumberResponseSuccess(report);
    }

    @Override
    public void onApiGetIssueMaintenanceReportByNumberResponseFailure(String message) {
        this.iViewBase.onApiGetIssueMaintenanceReportByNumberResponseFailure(message);
    }

    @Override
    public void onApiGetIssueMaintenanceReportByNumberResponseError(String message) {
        this.iViewBase.onApiGetIssueMaintenanceReportByNumberResponseError(message);
    }

    @Override
    public void onApiGetIssueMaintenanceReportToModifyResponseSuccess(IssueMaintenanceReportToModify modify) {
        // The result is forwarded unchanged. Edits made from it go back through
        // syncIssueMaintenanceToModify.
        this.iViewBase.onApiGetIssueMaintenanceReportToModifyResponseSuccess(modify);
    }

    @Override
    public void onApiGetIssueMaintenanceReportToModifyResponseError(String message) {
        this.iViewBase.onApiGetIssueMaintenanceReportToModifyResponseError(message);
    }

    @Override
    public void onApiGetIssueMaintenanceReportToModifyResponseFailure(String message) {
        this.iViewBase.onApiGetIssueMaintenanceReportToModifyResponseFailure(message);
    }

    @Override
    public void responseStaffNameAndStaffIdFromCurrentUser(HashMap<String, String> map) {
        // The map is forwarded by reference, so the view and the business logic share the same
        // instance.
        iViewBase.responseStaffNameAndStaffIdFromCurrentUser(map);
    }

    @Override
    public void onApiGetStaffByNameResponseSuccess(List<Staff> staffCollection) {
        iViewBase.onApiGetStaffByNameResponseSuccess(staffCollection);
    }

    @Override
    public void onApiGetStaffByNameResponseFailure(String message) {
        iViewBase.onApiGetStaffByNameResponseFailure(message);
    }

    @Override
    public void onApiGetStaffByNameResponseError(String message) {
        iViewBase.onApiGetStaffByNameResponseError(message);
    }

    @Override
    public void onApiGetStaffByNameResponseSuccessNull(String message) {
        // This is a success with an empty result: it carries a message rather than an empty list,
        // so the view needs no size check.
        iViewBase.onApiGetStaffByNameResponseSuccessNull(message);
    }

    @Override
    public void onApiCreateIssueMaintenanceResultResponseSuccess(String message) {
        iViewBase.onApiCreateIssueMaintenanceResultResponseSuccess(message);
    }

    @Override
    public void onApiCreateIssueMaintenanceResultResponseFailure(String message) {
        iViewBase.onApiCreateIssueMaintenanceResultResponseFailure(message);
    }

    @Override
    public void onApiCreateIssueMaintenanceResultResponseError(String message) {
        iViewBase.onApiCreateIssueMaintenanceResultResponseError(message);
    }

    @Override
    public void onApiUpdateIssueMaintenanceResultResponseSuccess(String message) {
        iViewBase.onApiUpdateIssueMaintenanceResultResponseSuccess(message);
    }

    @Override
    public void onApiUpdateIssueMaintenanceResultResponseFailure(String message) {
        iViewBase.onApiUpdateIssueMaintenanceResultResponseFailure(message);
    }

    @Override
    public void onApiUpdateIssueMaintenanceResultResponseError(String message) {
        iViewBase.onApiUpdateIssueMaintenanceResultResponseError(message);
    }


    @Override
    public void onApiGetSchemeTireResponseSuccess(ContentScheme schemeResult) {
        // The scheme requested by getSchemeVehicle is forwarded unchanged.
        iViewBase.onApiGetSchemeTireResponseSuccess(schemeResult);
    }

    @Override
    public void onApiGetShcemeTireResponseFailure(String message) {
        iViewBase.onApiGetShcemeTireResponseFailure(message);
    }

    @Override
    public void onApiGetSchemeTireResponseError(String message) {
        iViewBase.onApiGetSchemeTireResponseError(message);
    }

    @Override
    public void onApiGetDepthInspectionToModifyResponseSuccess(DepthInspectionToModify toModify) {
        // The inspection fetched by getDepthInspectionToModify is forwarded unchanged.
        iViewBase.onApiGetDepthInspectionToModifyResponseSuccess(toModify);
    }

    @Override
    public void onApiGetDepthInspectionToModifyResponseFailure(String message) {
        iViewBase.onApiGetDepthInspectionToModifyResponseFailure(message);
    }

    @Override
    public void onApiGetDepthInspectionToModifyResponseError(String message) {
        iViewBase.onApiGetDepthInspectionToModifyResponseError(message);
    }

    @Override
    public void onApiDeleteDepthInspectionResponseSuccess() {
        // Carries no data. The view refreshes on its own after the delete requested through
        // deleteDepthInspection.
        iViewBase.onApiDeleteDepthInspectionResponseSuccess();
    }

    @Override
    public void onApiDeleteDepthInspectionResponseFailure(String message) {
        iViewBase.onApiDeleteDepthInspectionResponseFailure(message);
    }

    @Override
    public void onApiDeleteDepthInspectionResponseError(String message) {
        iViewBase.onApiDeleteDepthInspectionResponseError(message);
    }

    @Override
    public void onApiGetVoidChecklistPermissionResponseError(String message) {
        iViewBase.onApiGetVoidChecklistPermissionResponseError(message);
    }

    @Override
    public void onUserHasPermissionToVoidChecklist() {
        iViewBase.onUserHasPermissionToVoidChecklist();
    }

    @Override
    public void onUserDontHasPermissionToVoidChecklist(String message) {
        iViewBase.onUserDontHasPermissionToVoidChecklist(message);
    }

    @Override
    public void onApiGetInformationHeaderReportResponseSuccess(BasicHeaderInformationReport report) {
        // This answers getInformationHeaderChecklistReport. No failure variant exists, only
        // success and error.
        iViewBase.onApiGetInformationHeaderReportResponseSuccess(report);
    }

    @Override
    public void onApiGetInformationHeaderReportResponseError(String message) {
        iViewBase.onApiGetInformationHeaderReportResponseError(message);
    }

    @Override
    public void onApiGetVehicleByCodeResponseSuccess(List<Vehicle> vehicles) {
        iViewBase.onApiGetVehicleByCodeResponseSuccess(vehicles);
    }

    @Override
    public void onApiGetVehicleByCodeResponseNull(String message) {
        iViewBase.onApiGetVehicleByCodeResponseNull(message);
    }

    @Override
    public void onApiGetVehicleByCodeResponseError(String message) {
        iViewBase.onApiGetVehicleByCodeResponseError(message);
    }

    @Override
    public void onApiGetCurrentTimeServerResponseSuccess(String time) {
        // The server time arrives as a string and is not parsed here. It answers
        // getCurrentTimeUser.
        iViewBase.onApiGetCurrentTimeServerResponseSuccess(time);
    }

    @Override
    public void onApiGetCurrentTimeServerResponseFailure(String message) {
        iViewBase.onApiGetCurrentTimeServerResponseFailure(message);
    }

    @Override
    public void onApiGetVehicleByIdResponseSuccess(Vehicle vehicle) {
        iViewBase.onApiGetVehicleByIdResponseSuccess(vehicle);
    }

    @Override
    public void onApiGetVehicleByIdResponseError(String message) {
        iViewBase.onApiGetVehicleByIdResponseError(message);
    }

    @Override
    public void onApiGetVehicleByIdResponseFailure(String message) {
        iViewBase.onApiGetVehicleByIdResponseFailure(message);
    }

    @Override
    public void getAllChecklistImagesResultDBResponse(List<CheckListResultImage> checkListResultImages) {
        // Answers getChecklistResultImagesSavedInstance. The list is forwarded as is and reflects
        // what saveCurrentAllImageResultChecklist stored.
        iViewBase.getAllChecklistImagesResultDBResponse(checkListResultImages);
    }

    @Override
    public void onApiGetCreateOdometerPermissionResponseSuccess(Boolean isAllowed) {
        // A boxed Boolean goes to a view method with a different name. Callers that unbox it must
        // handle whatever value the business logic supplies.
        iViewBase.onApiGetPermissionOdomterResponseSuccess(isAllowed);
    }

    @Override
    public void onApiAddImagesIssueMaintenanceResponseFailure(String message) {
        iViewBase.onApiAddImagesIssueMaintenanceResponseFailure(message);
    }

    @Override
    public void onApiAddImagesIssueMaintenanceResponseSuccess(String message) {
        // Reports the outcome of adding images to an issue maintenance record, with success, error
        // and failure each carrying a message.
        iViewBase.onApiAddImagesIssueMaintenanceResponseSuccess(message);
    }

    @Override
    public void onApiAddImagesIssueMaintenanceResponseError(String message) {
        iViewBase.onApiAddImagesIssueMaintenanceResponseError(message);
    }



    @Override
    public void onApiGetCreateOdometerPermissionResponseFailure(String message) {
        // The failure path for validateCreateOdometerPermission, carrying a message instead of the
        // Boolean that the success path delivers.
        iViewBase.onApiGetCreateOdometerPermissionResponseFailure(message);
    }


}
