/*
 * Screen callbacks for the add-driver search; its five methods match the business-logic listener's
 * names and parameter types one for one.
 */
package com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesAddDriver.Interfaces;

import com.torbeza.Models.DriverAndOdometer.DriverToAdd;

import java.util.List;

public interface IViewChecklistAddDriver {
    void onApiGetDriverByNameResponseSuccess(List<DriverToAdd> drivers);
    void onApiGetDriverByNameResponseError(String s);
    void onApiGetDriverByNameResponseNull(String s);
    void onFieldNameDriverEmpty(String message);
    void onDeviceDontHaveNetworkConnection(String message);

}
