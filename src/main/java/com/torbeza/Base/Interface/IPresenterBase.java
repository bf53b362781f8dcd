/*
 * Operations a shared presenter offers its screens: login and session data, vehicle and scheme
 * lookups, checklist image and header handling, staff search, and fetch, delete and sync for tire,
 * fuel, maintenance and checklist records, plus permission checks per module. getAccountIdSession
 * is the only method that returns a value. Every other method returns void, so its result has to
 * reach the caller some way other than the return value.
 */
package com.torbeza.Base.Interface;

import com.torbeza.Models.EvaluationCheckList.CheckListResultImages.CheckListResultImage;
import com.torbeza.SQLITE.Models.RegisterToSync;
import com.torbeza.Utils.Constants;

import java.util.List;

public interface IPresenterBase {

    //Base
    void login(String userName, String password, String accountId, boolean isRemember, boolean isAutologin);
    void syncLogHistory(String log);
    void onFieldVehicleOdometerEmpty();
    /**
     * A vehicle can be looked up by its numeric id or by a plate string; the two lookups are
     * separate calls.
     */
    void getInformationVehicleById(int vehicleId);
    void getInformationVehicleByCode(String plate);
    void getSchemeVehicle(String schemeId);
    /**
     * This is the one accessor here that hands back its value synchronously instead of returning
     * void.
     */
    String getAccountIdSession();
    void deleteAllImagesCurrentChecklist();
    void getImageQRFromReportNumber(String reportNumber);
    void getInformationHeaderChecklistReport(String reportNumber);
    /**
     * Saves the whole list of checklist result images in one call. The getter below takes no key.
     */
    void saveCurrentAllImageResultChecklist(List<CheckListResultImage> images);
    void getChecklistResultImagesSavedInstance();
    void deleteRegisterToSyncChecklistByID(String idLocal);
    void getStaffnameAndStaffIdFromCurrentUser();
    void getStaffByName(String staffNameSearch);
    void getCurrentTimeUser();
    //Tire
    void getDepthInspectionToModify(String vehicleId, String depthInspectionId);
    void deleteDepthInspection(String vehicleId, String depthInspectionId);
    //Fuel
    void getFuelReportByNumber(String reportNumber);
    void deleteFuelReport(String reportNumber);
    /**
     * Fuel sync has separate calls for a new result and for a modification, each taking one
     * RegisterToSync entry.
     */
    void syncFuelRecordResult(RegisterToSync recordToSync);
    void syncFuelRecordToModify(RegisterToSync recordToSync);
    void getFuelReportToModify(String reportNumber);
    //Maintenance
    void getIssueMaintenanceReportByNumber(String reportNumber);
    void getIssueMaintenanceReportToModify(String reportNumber);
    void deleteIssueMaintenance(String reportNumber);
    /**
     * Maintenance follows the same split as fuel: one sync call for a new result and one for a
     * modification.
     */
    void syncIssueMaintenanceResult(RegisterToSync register);
    void syncIssueMaintenanceToModify(RegisterToSync register);
    //Checklist
    void syncEvaluationResult(RegisterToSync register);
    //Permissions
    void validateFuelRecordPermissions(Constants.fuelPermissionRequested permission, String param);
    /**
     * Unlike the fuel and maintenance checks, the tire check takes both ids.
     */
    void validateTirePermission(Constants.tirePermissionRequested permission, String vehicleId, String depthInspectionId);
    void validateIssueMaintenancePermission(Constants.maintenancePermissionRequested permission, String param);
    void validateChecklistCreationPermission();
    void validateChecklistVoidPermission();
    /**
     * The date and hour are passed as separate strings next to the code.
     */
    void validateStatusOdometer(String code, String date, String hour);
    /**
     * This check is chosen by the requesting module rather than by an action.
     */
    void validateCreateOdometerPermission(Constants.moduleRequestPermission module);

}
