/*
 * Repository callbacks for a driver search by name, split into four methods: a list of drivers, an
 * error, a no-result message and a failure.
 */
package com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesAddDriver.Interfaces;

import com.torbeza.Models.DriverAndOdometer.DriverToAdd;

import java.util.List;

public interface IListenerResponseRepositoryCheckListAddDriver {
        void onApiGetDriversByNameResponseSuccess(List<DriverToAdd> driversToAdd);
        void onApiGetDriversByNameResponseError(Error error);
        void onApiGetDriversByNameResponseNull(String message);
        void onApiGetDriversByNameResponseFailure(Error error);
}
