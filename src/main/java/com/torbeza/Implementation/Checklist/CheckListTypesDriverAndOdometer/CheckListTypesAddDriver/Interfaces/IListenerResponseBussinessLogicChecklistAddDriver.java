/*
 * Callbacks from the add-driver business logic: the found drivers, an error message, a no-result
 * message, an empty name field, or no network connection.
 */
package com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesAddDriver.Interfaces;

import com.torbeza.Models.DriverAndOdometer.DriverToAdd;

import java.util.List;

public interface IListenerResponseBussinessLogicChecklistAddDriver {
    void onApiGetDriverByNameResponseSuccess(List<DriverToAdd> drivers);
    void onApiGetDriverByNameResponseError(String s);
    void onApiGetDriverByNameResponseNull(String s);
    void onFieldNameDriverEmpty(String message);
    void onDeviceDontHaveNetworkConnection(String message);
}
