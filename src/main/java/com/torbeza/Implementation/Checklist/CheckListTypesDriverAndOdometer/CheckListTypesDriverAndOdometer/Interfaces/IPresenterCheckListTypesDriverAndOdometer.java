/*
 * Operations a presenter offers the screen: fetching checklist evaluations and a vehicle's
 * drivers, checking an odometer value, and loading the required-field configuration, which takes a
 * Context.
 */
package com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesDriverAndOdometer.Interfaces;

import android.content.Context;

public interface IPresenterCheckListTypesDriverAndOdometer
{
    //Methods
    void getCheckListEvaluation(String idCheckListType);
    void getListDriversAsociatedVehicle(String idVehicle);
    void validateOdometerChainType(Double odometer);
    void getConfigurationFieldsRequiredChecklistEvaluation(Context context);
}
