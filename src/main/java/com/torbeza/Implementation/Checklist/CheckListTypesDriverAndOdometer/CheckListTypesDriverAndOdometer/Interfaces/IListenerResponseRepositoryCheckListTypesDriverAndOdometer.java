/*
 * Callbacks the repository uses to answer the business logic class, which implements them. The
 * success methods for checklist evaluations and drivers carry an error string alongside the data.
 * A non-null string there is treated as an error even though the success method was called, while
 * the Failure methods carry only a message.
 */
package com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesDriverAndOdometer.Interfaces;

import com.torbeza.Models.CheckListEvaluation;
import com.torbeza.Models.Driver;
import com.torbeza.Models.EvaluationCheckList.FieldsRequired.FieldsRequiredChecklistEvaluation;

import java.util.List;

public interface IListenerResponseRepositoryCheckListTypesDriverAndOdometer {
    //Calls back
    void onApiGetCheckListEvaluationResponseSuccess(List<CheckListEvaluation> checkListEvaluations, String errorStatus);
    void onApiGetCheckListEvaluationResponseFailure(String errorStatus);

    void onApiGetDriversAsociatedToVehicleResponseSuccess(List<Driver> listDrivers, String errorMessage);
    void onApiGetDriversAsociatedToVehicleResponseFailure(String errorMessage);

    void onApiGetConfigurationFieldsRequiredChecklistEvaluationResponseSuccess(FieldsRequiredChecklistEvaluation fieldsRequiredChecklistEvaluation);
    void onApiGetConfigurationFieldsRequiredChecklistEvaluationResponseFailure(String errorMessage);
}
