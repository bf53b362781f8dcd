/*
 * Callbacks through which the business logic class reports each outcome to its caller. They fall
 * into four groups: success with data, an empty or null reply, an error message, and rejected
 * input or no network. The text passed to the error methods is either the repository's own error
 * message or the app's generic error string.
 */
package com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesDriverAndOdometer.Interfaces;

import com.torbeza.Models.CheckListEvaluation;
import com.torbeza.Models.Driver;
import com.torbeza.Models.EvaluationCheckList.FieldsRequired.FieldsRequiredChecklistEvaluation;

import java.util.List;

public interface IListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter
{
    //Success
    void onApiGetCheckListEvaluationResponseSuccess(List<CheckListEvaluation> checkListEvaluations);
    void onApiGetDriversAsociatedToVehicleResponseSuccess(List<Driver> listDrivers);
    void onApiGetConfigurationFieldsRequiredChecklistEvaluationResponseSuccess(FieldsRequiredChecklistEvaluation fieldsRequiredChecklistEvaluation);

    //Null
    void onApiGetDriversAsociatedToVehicleResponseNull();
    void onApiGetCheckListEvaluationResponseNull();

    //Error
    void onApiGetDriversAsociatedToVehicleResponseFailure(String message);
    void onApiGetCheckListEvaluationResponseError(String message);
    void onApiGetConfigurationFieldsRequiredChecklistEvaluationResponseFailure(String message);

    //Field
    void onFieldIdCheckListIsNull();
    void onFieldCodeVehicleEmpty();
    void onFieldOdometerIsEmpty();
    void onFiledOdometerIsDouble(String odometer);
    /**
     * Receives the odometer already truncated to an integer and formatted as text, e.g. "1234" for
     * 1234.9.
     */
    void onFieldOdometerIsInt(String odometer);
    void onDeviceDontHaveNetworkConnection();
}
