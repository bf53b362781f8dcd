/*
 * Declares the callbacks a repository layer uses to hand results back to business logic, in a
 * rawer form than IListenerResponseBussinessLogicBase. Login passes a JSONObject and an Error,
 * several permission checks pass the response JSONObject together with a Constants value naming
 * the permission asked for, and create and update outcomes pass a RegisterToSync alongside the
 * message. Most requests report through a Success callback plus Failure, Error or both. Every
 * method returns void and the interface fixes no order of calls.
 */
package com.torbeza.Base.Interface;

import com.torbeza.Models.Api.ApiCallbackResponse;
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
import com.torbeza.SQLITE.Models.RegisterToSync;
import com.torbeza.Utils.Constants;

import java.util.List;

import org.json.JSONObject;

/**
 * A class implementing both this and IListenerResponseBussinessLogicBase gets one method for each
 * name whose parameters match in both, such as onApiGetVehicleByIdResponseSuccess(Vehicle), while
 * same-named methods with different parameters, such as onApiDeleteReponseSuccess, are separate
 * overloads needing separate bodies.
 */
public interface IListenerResponseRepositoryBase {
    //init listener interface for implementations required by repository////////////////////////////////////////////////////////////////////////////////////
    void onApiLoginResponseSuccess(JSONObject accountId, Error accountErrorFromAPI);
    /**
     * Failure receives the same JSONObject and Error pair as success, so the implementer tells the
     * outcome only by which method was called.
     */
    void onApiLoginResponseFailure(JSONObject accountId, Error accountErrorFromAPI);
    void onApiLoginResponseInvaldUser(String messageApiInvalidUser);
    //end listener interface for implementations required by repository////////////////////////////////////////////////////////////////////////////////////

    //init listener interface for implementations required by repository to get Vehicle by Id////////////////////////////////////////////////////////////////////////////////////
    void onApiGetVehicleByIdResponseError(String error);
    void onApiGetVehicleByIdResponseSuccess(Vehicle vehicleSearchedById);
    void onApiGetVehicleByIdResponseFailure(String messageFailureApiRequestVehicle);
    //end listener for vehicle by id/////////////////////////////////////////////////////////////////////////////////////////////////////////////

    //listener for vehicle by code
    void onApiGetVehicleByCodeResponseError(String messageApiVolleyError);
    void onApiGetVehicleByCodeResponseNull(String messageReponseNullApiForSearchedVehicleCode);
    /**
     * Matches the business-logic signature, delivering all vehicles found for a code as a List.
     */
    void onApiGetVehicleByCodeResponseSuccess(List<Vehicle> listVehicleSearchedByCode);

    //init listener implementations for tire controls fragment//////////////////////////////////////////////////////
    void onApiGetShcemeTireResponseFailure(String messageFailureApiRequestModuleTire);
    void onApiGetSchemeTireResponseSuccess(ContentScheme schemeForTire);
    void onApiGetSchemeTireResponseError(String messageApiVolleyErrorRequestActiveScheme);
    //END listener implementations for tire controls fragment//////////////////////////////////////////////////////

    //listener interface for get permissions
    void onApiGetIssueMaintenancePermissionResponseSuccess(JSONObject responseDataPermissions, Constants.maintenancePermissionRequested permissionsRequested);
    /**
     * Failure passes only a message, without the Constants value, so the implementer cannot tell
     * from the arguments which maintenance permission was being checked.
     */
    void onApiGetIssueMaintenancePermissionResponseFailure(String message);

    /**
     * Success passes the response JSONObject with the Constants.fuelPermissionRequested value that
     * was asked for, so one callback can serve several kinds of fuel permission check, told apart
     * by that value.
     */
    void onApiGetFuelRecordPermissionResponseSuccess(JSONObject responseDataPermissions, Constants.fuelPermissionRequested permissionsRequested);
    void onApiGetFuelRecordPermissionsResponseFailure(String messageFailureApiRequestPermissionsFuelRecord);

    //implementations for permissions request/////////////////////////////////////////////////////////////////
    void onApiGetVoidChecklistPermissionResponseError(String messageApiVolleyError);
    /**
     * The void checklist check arrives already reduced to a boolean, unlike the tire, fuel and
     * maintenance checks, which pass the JSONObject.
     */
    void onApiGetVoidChecklistPermissionResponseSuccess(boolean userHasPermissionToVoidChecklist);
    void onApiGetVoidChecklistPermissionResponseFailure(String responseErrorApiGetPermissionToCheckoutVoidChecklist);
    void onApiGetTirePermissionResponseSuccess(JSONObject responseDataPermissions, Constants.tirePermissionRequested permissionsRequested);
    void onApiGetTirePermissionsResponseFailure(String messageFailureApiRequestTirePermissions);

    //implementations for odometer module/////////////////////////////////////////////////////////////////
    void onApiGetCurrentTimeServerResponseFailure(String messageFailureApiRequestToTimeServer);
    /**
     * The server date-time is passed as a String, unparsed as far as the type shows.
     */
    void onApiGetCurrentTimeServerResponseSuccess(String serverDateTime);
    void onApiValidateStatusOdometerResponseFailure(String messageApiErrorFailureRequestToValidateOdometerRegister);
    /**
     * One call carries both the verdict and the reason text; IListenerResponseBussinessLogicBase
     * splits this into separate IsRigth and IsNotRigth callbacks.
     */
    void onApiValidateStatusOdometerResponseSuccess(boolean canBeCreatedRecordSelected, String messageWhyCannotBeCreatedOdometerRecord);
    /**
     * A boxed Boolean, so null is a legal argument and must be checked before unboxing.
     */
    void onApiGetCreateOdometerPermissionResponseSuccess(Boolean createAction);
    void onApiGetCreateOdometerPermissionResponseFailure(String messageFailureApiRequestToCreatePermissionOdometerModule);

    //implementations for fuel module////////////////////////////////////////////////////////////////////////
    void onApiCreateFuelRecordResultResponseSuccess(String messageSuccessFuelRecordCreation, RegisterToSync responseFromApi);
    /**
     * All three fuel record creation outcomes pass the RegisterToSync along with the message.
     */
    void onApiCreateFuelRecordResultResponseError(String messageVolleyErrorFuelRecordCreation, RegisterToSync responseFromApi);
    void onApiCreateFuelRecordResultResponseFailure(String messageFailureFuelRecordCreation, RegisterToSync responseFromApi);

    //implementation for response adding result evaluation checklist to api
    void onApiAddCheckListEvaluationResultResponseSuccess(String messageResponseToUserInformationAboutCheckListResultSaved, RegisterToSync responseFromApi);
    /**
     * The checklist evaluation outcomes also pass a RegisterToSync, while
     * IListenerResponseBussinessLogicBase has Success, Failure, Null and SyncFailureNetwork
     * callbacks for this result instead.
     */
    void onApiAddCheckListEvaluationResultResponseError(String messageVolleyErrorAddingCheckListResult, RegisterToSync responseFromApi);
    void onApiAddCheckListEvaluationResultResponseFailure(String messageFailureAddingAddiotionalImagesCheckListResult, RegisterToSync responseFromApi);

    //implementations for get permission to create new checklist/////////////////////////////////////////////////////////////////////////////////////////////////////////
    void onApiGetChecklistPermissionCreateResponseError(String messageErrorFromApiRequestPermissionToCreateChecklist);
    /**
     * Unlike the fuel, tire and maintenance checks, this success passes the JSONObject with no
     * Constants value naming the permission.
     */
    void onApiGetChecklistPermissionCreateResponseSuccess(JSONObject response);
    void onApiGetChecklistPermissionCreateResponseFailure(String message);

    //implementation for checklist image result//////////////////////////////////////////////////////////////
    void getAllChecklistImagesResultDBResponse(List<CheckListResultImage> listCheckListImagesFromDB);

    //implementations for create maintenance issue record
    void onApiCreateIssueMaintenanceResultResponseSuccess(String messageSuccessCreateMaintenanceIssueRecord, RegisterToSync responseFromApi);
    /**
     * As with fuel records, each issue maintenance creation outcome carries a RegisterToSync.
     */
    void onApiCreateIssueMaintenanceResultResponseError(String messageVolleyErrorCreateMaintenanceIssueRecord, RegisterToSync responseFromApi);
    void onApiCreateIssueMaintenanceResultResponseFailure(String messageErrorFailureCreateMaintenanceIssueRecord, RegisterToSync responseFromApi);

    //implementations for request adding images to maintenance issues
    void onApiAddImagesIssueMaintenanceResponseSuccess(String messageAllImageAddInMaintenanceIssue);
    /**
     * Error passes a List<ApiCallbackResponse> rather than one message, so the implementer must
     * turn the individual responses into whatever it reports; success and failure pass a single
     * String.
     */
    void onApiAddImagesIssueMaintenanceResponseError(List<ApiCallbackResponse> responseToAddingMultiplesAddImagesToMaintenanceIssues);
    void onApiAddImagesIssueMaintenanceResponseFailure(String messageErrorFailureAddingAddiotionalImagesMaintenceIssue);

    /**
     * Deleting an issue maintenance record reports success with no arguments.
     */
    void onApiDeleteIssueMaintenanceReponseSuccess();
    void onApiDeleteIssueMaintenanceResponseFailure(String message);
    void onApiDeleteIssueMaintenanceResponseError(String message);
    /**
     * Update outcomes carry a RegisterToSync, like creation.
     */
    void onApiUpdateIssueMaintenanceResultResponseError(String message, RegisterToSync responseFromApi);
    void onApiUpdateIssueMaintenanceResultResponseSuccess(String message, RegisterToSync responseFromApi);
    void onApiUpdateIssueMaintenanceResultResponseFailure(String message, RegisterToSync responseFromApi);

    //delete fuel record
    void onApiDeleteReponseSuccess();
    /**
     * Delete failure and error carry a message, while success above takes none; the business-logic
     * version of that success takes a message.
     */
    void onApiDeleteResponseFailure(String message);
    void onApiDeleteResponseError(String message);

    //response request update fuel record
    void onApiUpdateFuelRecordResponseError(String messageResponseError, RegisterToSync responseFromApi);
    /**
     * Fuel record update outcomes carry a RegisterToSync as well.
     */
    void onApiUpdateFuelRecordResponseFailure(String messageResponseFailure, RegisterToSync responseFromApi);
    void onApiUpdateFuelRecordResponseSuccess(String messageResponseSuccess, RegisterToSync responseFromApi);

    //Delete depth inspection
    void onApiDeleteDepthInspectionResponseSuccess();
    /**
     * Depth inspection delete mirrors the issue maintenance delete: success without arguments,
     * failure and error with a message.
     */
    void onApiDeleteDepthInspectionResponseFailure(String messageFailureApiDeleteDepthInspection);
    void onApiDeleteDepthInspectionResponseError(String messageVolleyApiDeleteDepthInspection);

    /**
     * Success delivers the image as a String, named base64StringImageResult, so any decoding is
     * left to the implementer.
     */
    void onApiGetImageQRCodeResponseSuccess(String base64StringImageResult);
    void onApiGetImageQRCodeResponseError(String message);

    /**
     * Only success and error exist for the header report.
     */
    void onApiGetInformationHeaderReportResponseSuccess(BasicHeaderInformationReport basicHeaderInformationReport);
    void onApiGetInformationHeaderReportResponseError(String message);

    /**
     * Each lookup by number or for modification below follows one triplet: the fetched model on
     * success, a message on failure or error.
     */
    void onApiGetIssueMaintenanceReportByNumberResponseSuccess(IssueMaintenanceReport maintenanceIssueReport);
    void onApiGetIssueMaintenanceReportByNumberResponseFailure(String message);
    void onApiGetIssueMaintenanceReportByNumberResponseError(String message);

    void onApiGetFuelReportByNumberResponseSuccess(FuelReport fuelReport);
    void onApiGetFuelReportByNumberResponseFailure(String message);
    void onApiGetFuelReportByNumberResponseError(String message);

    void onApiGetFuelReportToModifyResponseSuccess(FuelRecordToModify getFuelRecordToModify);
    void onApiGetFuelReportToModifyResponseFailure(String message);
    void onApiGetFuelReportToModifyResponseError(String message);


    void onApiGetDepthInspectionToModifyResponseSuccess(DepthInspectionToModify depthInspectionToModify);
    void onApiGetDepthInspectionToModifyResponseFailure(String message);
    void onApiGetDepthInspectionToModifyResponseError(String message);

    void onApiGetIssueMaintenanceReportToModifyResponseSuccess(IssueMaintenanceReportToModify issueMaintenanceReportToModify);
    void onApiGetIssueMaintenanceReportToModifyResponseFailure(String message);
    void onApiGetIssueMaintenanceReportToModifyResponseError(String message);


    //INIT staff functionality//////////////////////////////////////////////
    void onApiGetStaffByNameResponseSuccess(List<Staff> listStaffFinded);
    /**
     * Separate from the list-carrying success above, this success variant passes only a message.
     */
    void onApiGetStaffByNameResponseSuccessNull(String message);
    void onApiGetStaffByNameResponseFailure(String message);
    void onApiGetStaffByNameResponseError(String message);
}
