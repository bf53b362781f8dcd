/*
 * Callbacks a screen implements to show the results of the checklist, driver and configuration
 * requests and of the input checks. Its methods match the business-logic listener one for one in
 * name and parameters, so each outcome can be relayed unchanged. The null methods mean a request
 * succeeded without data, while the error methods carry a message.
 */
package com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesDriverAndOdometer.Interfaces;

import com.torbeza.Models.CheckListEvaluation;
import com.torbeza.Models.Driver;
import com.torbeza.Models.EvaluationCheckList.FieldsRequired.FieldsRequiredChecklistEvaluation;

import java.util.List;

public interface IViewCheckListTypesDriverAndOdometer
{
    //Success
    void onApiGetCheckListEvaluationResponseSuccess(List<CheckListEvaluation> checkListEvaluations);
    void onApiGetDriversAsociatedToVehicleResponseSuccess(List<Driver> listDrivers);
    void onApiGetConfigurationFieldsRequiredChecklistEvaluationResponseSuccess(FieldsRequiredChecklistEvaluation fieldsRequiredChecklistEvaluation);

    //Null
    void onApiGetDriversAsociatedToVehicleResponseNull();
    void onApiGetCheckListEvaluationResponseNull();

    //Erros
    void onApiGetDriversAsociatedToVehicleResponseFailure(String message);
    void onApiGetCheckListEvaluationResponseError(String message);
    void onApiGetConfigurationFieldsRequiredChecklistEvaluationResponseFailure(String message);

    //Fields
    void onFieldIdCheckListIsNull();
    void onFieldCodeVehicleEmpty();
    void onFieldOdometerIsEmpty();
    void onFiledOdometerIsDouble(String odometer);
    void onFieldOdometerIsInt(String odometer);
    void onDeviceDontHaveNetworkConnection();
}
