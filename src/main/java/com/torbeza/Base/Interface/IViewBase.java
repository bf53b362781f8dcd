/*
 * Callbacks a screen implements to receive outcomes: empty-field validation, login results, and
 * responses for vehicle, scheme, staff, checklist, odometer, tire, fuel and maintenance
 * operations. Many API operations come as a Success/Failure/Error set, where success carries a
 * model object and the others usually carry a message string. Permission checks come as an error
 * callback plus grant and refusal callbacks. As a plain interface, every implementing class must
 * provide all of these methods, even for modules it does not use.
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

public interface IViewBase {

    /**
     * Each login field has its own empty-field callback. onAllFieldsEmpty covers the case where
     * none of them is filled.
     */
    void onFieldUserNameEmpty();

    void onFieldPasswordEmpty();

    void onFieldAccountIdEmpty();

    void onAllFieldsEmpty();

    void onLoginResonseError(String error);

    void onLoginResponseSuccess();

    /**
     * This is separate from the error callback above: the request completed but rejected the user,
     * and a message is passed along.
     */
    void onLoginResponseInvalidUser(String message);
    /**
     * Vehicle
     */
    void onApiGetVehicleByIdResponseSuccess(Vehicle vehicle);

    /**
     * Reports an empty odometer field. It sits in the vehicle group and has the same name as the
     * presenter method.
     */
    void onFieldVehicleOdometerEmpty();

    void onApiGetVehicleByIdResponseFailure(String message);

    void onApiGetVehicleByIdResponseError(String message);

    /**
     * The lookup by code yields a List, and its Null callback takes the place of the usual
     * Failure.
     */
    void onApiGetVehicleByCodeResponseSuccess(List<Vehicle> response);

    void onApiGetVehicleByCodeResponseNull(String message);

    void onApiGetVehicleByCodeResponseError(String message);
    /**
     * Scheme
     */
    void onApiGetSchemeTireResponseSuccess(ContentScheme responseGetScheme);

    void onApiGetShcemeTireResponseFailure(String message);

    void onApiGetSchemeTireResponseError(String message);
    /**
     * Information current user
     */
    void responseStaffNameAndStaffIdFromCurrentUser(HashMap<String, String> response);
    /**
     * Staff
     */
    void onApiGetStaffByNameResponseSuccess(List<Staff> staffList);

    void onApiGetStaffByNameResponseSuccessNull(String message);

    void onApiGetStaffByNameResponseFailure(String message);

    void onApiGetStaffByNameResponseError(String message);
    /**
     * Checklist images result
     */
    void onDeviceDontHaveNetworkConnection(String message);

    void onFieldNumberReportEmpty(String message);

    void onApiSyncLogHistoryResponseSuccess();

    /**
     * Unlike the other failure callbacks, this one receives an Error object rather than a message
     * string.
     */
    void onApiSyncLogHistoryResponseFailure(Error error);

    void onApiSyncLogHistoryResponseError(String error);

    /**
     * Success hands over a path or URL to the QR image as a string, not the image data itself.
     */
    void onApiGetImageQRCodeResponseSuccess(String urlPathImage);

    void onApiGetImageQRCodeResponseError(String message);

    void onApiGetInformationHeaderReportResponseSuccess(BasicHeaderInformationReport headerInformation);

    void onApiGetInformationHeaderReportResponseError(String message);

    /**
     * Receives the list of checklist result images as a single list.
     */
    void getAllChecklistImagesResultDBResponse(List<CheckListResultImage> images);
    /**
     * Odometers
     */
    void onApiGetCurrentTimeServerResponseSuccess(String response);

    void onApiGetCurrentTimeServerResponseFailure(String message);
    /**
     * Tires
     */
    void onApiGetDepthInspectionToModifyResponseSuccess(DepthInspectionToModify inspection);

    void onApiGetDepthInspectionToModifyResponseFailure(String message);

    void onApiGetDepthInspectionToModifyResponseError(String message);

    void onApiDeleteDepthInspectionResponseSuccess();

    void onApiDeleteDepthInspectionResponseFailure(String message);

    void onApiDeleteDepthInspectionResponseError(String message);

    void onApiGetTirePermissionResponseError(String message);

    void onUserHasPermissionToCreateDepthInspection();

    void onUserDontHasPermissionToCreateDepthInspection(String message);

    /**
     * The modify and delete grants carry back the identifiers involved, so the implementer can go
     * on without having kept them from the request.
     */
    void onUserHasPermissionToModifyDepthInspection(String reportNumber, String depthInspectionId);

    void onUserDontHasPermissionToModifyDepthInspection(String message);

    void onUserHasPermissionToDeleteDepthInspection(String vehicleId, String depthInspectionId);

    void onUserDontHasPermissionToDeleteDepthInspection(String message);
    /**
     * Fuel
     */
    void onFuelRecordResultNull();

    void onApiCreateFuelRecordResultResponseSuccess(String message);

    void onApiCreateFuelRecordResultResponseFailure(String message);

    void onApiCreateFuelRecordResultResponseError(String error);

    void onApiGetFuelReportByNumberResponseSuccess(FuelReport fuelRecord);

    void onApiGetFuelReportByNumberResponseFailure(String message);

    void onApiGetFuelReportByNumberResponseError(String message);

    void onApiGetPermissionToFuelRecordResponseError(String error);

    void onUserHasPermissionToCreateFuelRecord();

    void onUserDontHasPermissionToCreateFuelRecord(String message);

    /**
     * The fuel modify and delete grants return the report number, much as the tire grants return
     * their ids.
     */
    void onUserHasPermissionToModifyFuelRecord(String reportNumber);

    void onUserDontHasPermissionToModifyFuelRecord(String message);

    void onUserHasPermissionToDeleteFuelRecord(String reportNumber);

    void onUserDontHasPermissionToDeleteFuelRecord(String message);

    /**
     * These delete callbacks carry no module in their names; they sit in the fuel group.
     */
    void onApiDeleteResponseSuccess(String message);

    void onApiDeleteResponseFailure(String message);

    void onApiDeleteResponseError(String message);

    void onApiGetFuelReportToModifyResponseSuccess(FuelRecordToModify response);

    void onApiGetFuelReportToModifyResponseFailure(String message);

    void onApiGetFuelReportToModifyResponseError(String message);

    void onApiUpdateFuelRecordResponseSuccess(String message);

    void onApiUpdateFuelRecordResponseFailure(String message);

    void onApiUpdateFuelRecordResponseError(String message);
    /**
     * Maintenance
     */
    void onApiCreateIssueMaintenanceResultResponseSuccess(String message);

    void onApiCreateIssueMaintenanceResultResponseFailure(String message);

    void onApiCreateIssueMaintenanceResultResponseError(String error);

    /**
     * Adding images to an issue maintenance report has its own outcome set, separate from creating
     * the report.
     */
    void onApiAddImagesIssueMaintenanceResponseSuccess(String message);

    void onApiAddImagesIssueMaintenanceResponseFailure(String message);

    void onApiAddImagesIssueMaintenanceResponseError(String error);

    void onApiGetIssueMaintenanceReportByNumberResponseSuccess(IssueMaintenanceReport response);

    void onApiGetIssueMaintenanceReportByNumberResponseFailure(String message);

    void onApiGetIssueMaintenanceReportByNumberResponseError(String message);

    void onApiGetIssueMaintenanceReportToModifyResponseSuccess(IssueMaintenanceReportToModify response);

    void onApiGetIssueMaintenanceReportToModifyResponseFailure(String message);

    void onApiGetIssueMaintenanceReportToModifyResponseError(String message);

    /**
     * The maintenance permission error is named Failure, while the fuel and tire permission errors
     * use Error.
     */
    void onApiGetMaintenancePermissionResponseFailure(String message);

    void onUserHasPermissionToCreateIssueMaintenance();

    void onUserDontHasPermissionToCreateIssueMaintenance(String message);

    void onUserHasPermissionToModifyIssueMaintenance(String reportNumber);

    void onUserDontHasPermissionToModifyIssueMaintenance(String message);

    void onUserHasPermissionToDeleteIssueMaintenance(String reportNumber);

    void onUserDontHasPermissionToDeleteIssueMaintenance(String message);

    /**
     * Maintenance delete success carries no message, unlike the fuel delete success.
     */
    void onApiDeleteIssueMaintenanceReponseSuccess();

    void onApiDeleteIssueMaintenanceResponseFailure(String message);

    void onApiUpdateIssueMaintenanceResultResponseSuccess(String message);

    void onApiUpdateIssueMaintenanceResultResponseFailure(String message);

    void onApiUpdateIssueMaintenanceResultResponseError(String message);

    void onApiDeleteIssueMaintenanceResponseError(String message);
    /**
     * Checklist
     */
    void onCheckListEvaluationResultNull();

    /**
     * Success returns a report number together with the message.
     */
    void onApiCheckListEvaluationResultResponseSuccess(String message, String reportNum);

    void onApiCheckListEvaluationResultResponseFailure(String message);

    void onCheckListEvaluationSyncFailureNetwork();

    void onApiGetPermissionToCreateChecklistResponseError(String error);

    /**
     * A grant still carries an isAllowed flag, so the implementer must read it rather than treat
     * the call itself as permission.
     */
    void onUserHasPermissionToCreateChecklistEvaluation(boolean isAllowed);

    void onUserDontHasPermissionToCreateChecklistEvaluation(String message);

    void onApiGetVoidChecklistPermissionResponseError(String message);

    void onUserHasPermissionToVoidChecklist();

    void onUserDontHasPermissionToVoidChecklist(String message);

    /**
     * Odometer status
     */
    void onApiValidateStatusOdometerResponseIsRigth();

    void onApiValidateStatusOdometerResponseFailure(String message);

    void onApiValidateStatusOdometerResponseIsNotRigth(String message);

    /**
     * Create-odometer permission arrives as a boxed Boolean, which the language allows to be null,
     * rather than as separate grant and refusal callbacks.
     */
    void onApiGetPermissionOdomterResponseSuccess(Boolean isAllowed);

    void onApiGetCreateOdometerPermissionResponseFailure(String message);

}
