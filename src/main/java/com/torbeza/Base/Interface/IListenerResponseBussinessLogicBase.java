/*
 * Declares the callbacks through which business-logic code reports results to its listener,
 * grouped by feature: network loss, login, vehicle lookup, tire scheme, odometer, fuel, checklist,
 * issue maintenance, depth inspection, staff search and reports. Many remote operations come as a
 * Success, Failure and Error set, and many permission checks as a pair of onUserHas and
 * onUserDontHas methods. Every method returns void, so results only flow toward the implementer,
 * and the interface fixes no order of calls. Many names repeat those of
 * IListenerResponseRepositoryBase, whose versions often carry extra data such as a RegisterToSync,
 * a JSONObject or a Constants value that these omit.
 */
package com.torbeza.Base.Interface;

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

import java.util.HashMap;
import java.util.List;

/**
 * Every method here is abstract, so an implementing class needs a body for each one, even an empty
 * one for callbacks its feature never receives.
 */
public interface IListenerResponseBussinessLogicBase {
    //INIT LISTENER INTERFACE FOR IMPLEMENTATIONS REQUIRED BY INTERNETRECEIVER REPEATER WHEN NETWORK CONNECTIVITY CHANGED/////////////////////////////////////////////////////////////////////////////////
    //callback response register to sync when network is supplied
    void onDeviceDontHaveNetworkConnection(String messageTextViewDontHaveNetworkConnection);
    //END LISTENER INTERFACE FOR IMPLEMENTATIONS REQUIRED BY INTERNETRECEIVER REPEATER WHEN NETWORK CONNECTIVITY CHANGED/////////////////////////////////////////////////////////////////////

    //init listener interface for implementations required by Base Bl for login fragment/////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //callback local fields input login validations
    void onFieldUserNameEmpty();
    void onFieldPasswordEmpty();
    void onFieldAccountIdEmpty();
    /**
     * Login outcomes are three calls: an error and an invalid user each with a message, and a
     * success with no data, so anything needed after a successful login must come from outside
     * this callback.
     */
    void onLoginResonseError(String message);
    void onLoginResponseSuccess();
    void onLoginResponseInvalidUser(String message);
    //end listener interface for implementations required by Base Bl for login fragment/////////////////////////////////////////////////////////////////////////////////////////////////////////

    //init listener interface for implementations required by Base Bl for initial fragment///////////////////////////////////////////////////////////////////////////////////////////////////////
    void onFieldVehicleOdometerEmpty();
    void onAllFieldsEmpty();
    void onApiGetVehicleByCodeResponseError(String messageApiVolleyError);
    void onApiGetVehicleByCodeResponseNull(String messageReponseNullApiForSearchedVehicleCode);
    /**
     * Lookup by code delivers a List<Vehicle>, so an implementer must handle several matches,
     * while lookup by id below delivers a single Vehicle.
     */
    void onApiGetVehicleByCodeResponseSuccess(List<Vehicle> listVehicleSearchedById);
    void onApiGetVehicleByIdResponseError(String error);
    void onApiGetVehicleByIdResponseSuccess(Vehicle vehicleSearchedById);
    void onApiGetVehicleByIdResponseFailure(String messageFailureApiRequestVehicle);
    //end listener interface for implementations required by Base Bl for initial fragment///////////////////////////////////////////////////////////////////////////////////////////////////////

    //INIT listener implementations for maintenance controls fragment//////////////////////////////////////////////
    void onApiGetIssueMaintenancePermissionResponseFailure(String messageFailureApiRequestModuleMaintenance);
    //END listener implementations for maintenance controls fragment////////////////////////////////////////////////

    //INIT listener implementations for tire controls fragment//////////////////////////////////////////////////////
    void onApiGetShcemeTireResponseFailure(String messageFailureApiRequestModuleTire);
    /**
     * Only success carries the ContentScheme; the failure and error paths pass just a message.
     */
    void onApiGetSchemeTireResponseSuccess(ContentScheme schemeForTire);
    void onApiGetSchemeTireResponseError(String messageApiVolleyErrorRequestActiveScheme);
    //END listener implementations for tire controls fragment//////////////////////////////////////////////////////

    //INIT listener implementations for odometer fragment///////////////////////////////////////////////////////////
    void onApiGetCurrentTimeServerResponseFailure(String messageFailureApiRequestGetTimeServer);
    /**
     * The server time arrives as a plain String, so any parsing into a date, and the format that
     * parsing expects, is the implementer's concern.
     */
    void onApiGetCurrentTimeServerResponseSuccess(String currentTimeServer);
    /**
     * Odometer validation has three outcomes: a request failure, a record judged not valid with
     * the reason as a message, and a valid record with no arguments;
     * IListenerResponseRepositoryBase reports the last two through one call with a boolean and a
     * message.
     */
    void onApiValidateStatusOdometerResponseFailure(String messageFailureApiRequestToValidateOdometerBeforeCreate);
    void onApiValidateStatusOdometerResponseIsNotRigth(String messageApiInformationInvalidOdometerRecord);
    void onApiValidateStatusOdometerResponseIsRigth();
    /**
     * The parameter is a boxed Boolean, so null is a legal argument, and unboxing it without a
     * check would throw NullPointerException.
     */
    void onApiGetCreateOdometerPermissionResponseSuccess(Boolean response);
    void onApiGetCreateOdometerPermissionResponseFailure(String messageFailureApiRequestToCreatePermission);

    //INIT listener implementations for fuel fragment///////////////////////////////////////////////////////////////
    //callback api request to checkout permissions for fuel module view
    void onUserHasPermissionToCreateFuelRecord();
    void onUserHasPermissionToCreateIssueMaintenance();
    void onUserHasPermissionToCreateDepthInspection();
    /**
     * Each refusal carries a message for display, while the matching grants above take no
     * arguments.
     */
    void onUserDontHasPermissionToCreateFuelRecord(String messageDontHavePermissionToCreateFuelRecord);
    void onUserDontHasPermissionToCreateIssueMaintenance(String messageDontHavePermissionToCreateIssueMaintenance);
    void onUserDontHasPermissionToCreateDepthInspection(String messageDontHavePermissionToCreateDepthInspection);
    //callback api createfuelrecord
    void onApiCreateFuelRecordResultResponseSuccess(String messageSuccessFuelRecordCreation);
    /**
     * The error and failure outcomes of fuel record creation pass only a message; the
     * repository-side versions also pass a RegisterToSync, which these signatures do not carry.
     */
    void onApiCreateFuelRecordResultResponseError(String messageVolleyErrorFuelRecordCreation);
    void onApiCreateFuelRecordResultResponseFailure(String messageFailureFuelRecordCreation);
    void onFuelRecordResultNull();

    //init listener implementatios from fragment info checklist saved///////////////////////////////////////////////
    void getAllChecklistImagesResultDBResponse(List<CheckListResultImage> listCheckListImagesFromDB);

    //INIT listener implementations for issue maintenance/////////////////////////////////////////
    //callback api create issue maintenance
    void onApiCreateIssueMaintenanceResultResponseSuccess(String responseMessageFromCreateMaintenanceRecord);
    void onApiCreateIssueMaintenanceResultResponseError(String responseMessageVolleyErrorFromCreateMaintenanceRecord);
    void onApiCreateIssueMaintenanceResultResponseFailure(String responseMessageFailureFromCreateMaintenanceRecord);
    void onApiAddImagesIssueMaintenanceResponseSuccess(String responseApiMessageSuccessAddImageIssueMaintenance);
    /**
     * Image upload errors arrive as one String here, while the repository-side error callback
     * receives a List<ApiCallbackResponse>.
     */
    void onApiAddImagesIssueMaintenanceResponseError(String responseApiMessageVolleyErrorAddImagesIssueMaintenance);
    void onApiAddImagesIssueMaintenanceResponseFailure(String responseApiMessageFailureAddImageIssueMaintenance);

    //INIT listener implementations for response from checklist evaluation process from api////////////////////////
    //callback response adding checklist evaluation result to repository
    void onCheckListEvaluationResultSuccess(String success);
    void onCheckListEvaluationResultFailure(String failure);
    void onCheckListEvaluationResultNull();
    /**
     * Unlike onCheckListEvaluationResultFailure this takes no message, and the group has no Error
     * callback, so an implementer handles failure in two forms.
     */
    void onCheckListEvaluationSyncFailureNetwork();

    //implementations for permissions request/////////////////////////////////////////////////////////////////
    void onUserHasPermissionToCreateChecklistEvaluation(boolean havePermission);
    /**
     * Unlike the other grant callbacks, the checklist grant above still passes a boolean, so the
     * implementer should read havePermission rather than treat the call itself as a yes.
     */
    void onUserDontHasPermissionToCreateChecklistEvaluation(String message);
    void onApiGetPermissionToCreateChecklistResponseError(String message);
    void onApiGetTirePermissionResponseError(String messageApiVolleyError);
    void onApiGetVoidChecklistPermissionResponseError(String messageApiVolleyError);
    void onApiGetMaintenancePermissionResponseFailure(String message);
    void onApiGetPermissionsFuelRecordResponseError(String message);

    //INIT staff functionality//////////////////////////////////////////////
    void onApiGetStaffByNameResponseSuccess(List<Staff> listStaffFinded);
    /**
     * Kept apart from the list-carrying success above, this success variant passes only a message.
     */
    void onApiGetStaffByNameResponseSuccessNull(String message);
    void onApiGetStaffByNameResponseFailure(String message);
    void onApiGetStaffByNameResponseError(String message);

    //INIT user has permissions//////////////////////////////////////////
    void onUserHasPermissionToVoidChecklist();
    void onUserDontHasPermissionToVoidChecklist(String message);

    //Update issue maintenance//////////////////////////////////////////
    void onApiDeleteIssueMaintenanceReponseSuccess();
    void onApiDeleteIssueMaintenanceResponseFailure(String message);
    void onApiDeleteIssueMaintenanceResponseError(String message);
    void onApiUpdateIssueMaintenanceResultResponseFailure(String message);
    void onApiUpdateIssueMaintenanceResultResponseError(String message);
    void onApiUpdateIssueMaintenanceResultResponseSuccess(String message);

    //Update delete fuel record//////////////////////////////////////////
    void onApiDeleteReponseSuccess(String message);
    void onApiDeleteResponseFailure(String message);
    void onApiDeleteResponseError(String message);

    //response request update fuel record
    void onApiUpdateFuelRecordResponseError(String messageResponseError);
    void onApiUpdateFuelRecordResponseFailure(String messageResponseFailure);
    void onApiUpdateFuelRecordResponseSuccess(String messageResponseSuccess);

    //delete depth inspection functionality//////////////////////////////
    void onApiDeleteDepthInspectionResponseSuccess();
    void onApiDeleteDepthInspectionResponseFailure(String messageFailureApiDeleteDepthInspection);
    void onApiDeleteDepthInspectionResponseError(String messageVolleyApiDeleteDepthInspection);

    //reports functionality//////////////////////////////
    void onFieldNumberReportEmpty(String messageFieldNumberReportEmpty);
    /**
     * Delivers the current user's staff name and staff id in a HashMap<String, String>; the key
     * strings are set by the caller, and the implementer must read them with the same keys.
     */
    void responseStaffNameAndStaffIdFromCurrentUser(HashMap<String, String> responseStaffNameAndStaffIdFromCurrentUser);
    void onApiGetDepthInspectionToModifyResponseSuccess(DepthInspectionToModify depthInspectionToModify);
    void onApiGetDepthInspectionToModifyResponseFailure(String message);
    void onApiGetDepthInspectionToModifyResponseError(String message);
    void onApiGetIssueMaintenanceReportToModifyResponseSuccess(IssueMaintenanceReportToModify issueMaintenanceReportToModify);
    void onApiGetIssueMaintenanceReportToModifyResponseFailure(String message);
    void onApiGetIssueMaintenanceReportToModifyResponseError(String message);
    void onApiGetImageQRCodeResponseSuccess(String messageSuccess);
    void onApiGetImageQRCodeResponseError(String message);
    /**
     * The header report has only success and error callbacks, with no Failure variant.
     */
    void onApiGetInformationHeaderReportResponseSuccess(BasicHeaderInformationReport basicHeaderInformationReport);
    void onApiGetInformationHeaderReportResponseError(String message);
    /**
     * Each report lookup below follows the same triplet: the fetched model on success, a message
     * on failure or error.
     */
    void onApiGetIssueMaintenanceReportByNumberResponseSuccess(IssueMaintenanceReport issueMaintenanceReport);
    void onApiGetIssueMaintenanceReportByNumberResponseFailure(String message);
    void onApiGetIssueMaintenanceReportByNumberResponseError(String message);
    void onApiGetFuelReportByNumberResponseSuccess(FuelReport fuelReport);
    void onApiGetFuelReportByNumberResponseFailure(String message);
    void onApiGetFuelReportByNumberResponseError(String message);

    void onApiGetFuelReportToModifyResponseSuccess(FuelRecordToModify getFuelRecordToModify);
    void onApiGetFuelReportToModifyResponseFailure(String message);
    void onApiGetFuelReportToModifyResponseError(String message);


    /**
     * Fuel record delete and modify grants pass a message, unlike the create grant, which takes
     * none.
     */
    void onUserHasPermissionToDeleteFuelRecord(String message);
    void onUserHasPermissionToModifyFuelRecord(String message);


    void onUserDontHasPermissionToDeleteFuelRecord(String message);
    void onUserDontHasPermissionToModifyFuelRecord(String message);








    /**
     * Depth inspection grants pass the record id along with a message, so the implementer knows
     * which record to delete or modify.
     */
    void onUserHasPermissionToDeleteDepthInspection(String depthInspectionId, String message);
    void onUserHasPermissionToModifyDepthInspection(String depthInspectionId, String message);
    void onUserDontHasPermissionToDeleteDepthInspection(String message);
    void onUserDontHasPermissionToModifyDepthInspection(String message);
    /**
     * Issue maintenance grants pass only an id string, and only the refusals below pass a message.
     */
    void onUserHasPermissionToDeleteIssueMaintenance(String depthInspectionId);
    void onUserHasPermissionToModifyIssueMaintenance(String depthInspectionId);
    void onUserDontHasPermissionToModifyIssueMaintenance(String message);

    void onUserDontHasPermissionToDeleteIssueMaintenance(String message);
}
