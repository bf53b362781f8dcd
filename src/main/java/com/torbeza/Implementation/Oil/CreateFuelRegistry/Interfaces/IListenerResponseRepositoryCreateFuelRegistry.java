/*
 * Callback contract the repository uses to report each HTTP lookup: Success carries the parsed
 * list, and Null, Error and Failure report every other outcome. The fuel-type and fuel-provider
 * Null callbacks take no argument, while the drivers Null callback passes the server's
 * description. Error and Failure messages are either the server's description or the generic error
 * string resource.
 */
package com.torbeza.Implementation.Oil.CreateFuelRegistry.Interfaces;

import com.torbeza.Models.Driver;
import com.torbeza.Models.Oil.AddFuelRecord.FuelProvider;
import com.torbeza.Models.Oil.AddFuelRecord.FuelType;

import java.util.List;

public interface IListenerResponseRepositoryCreateFuelRegistry {
    void onApiGetFuelTypesResponseSuccess(List<FuelType> fuelTypes);
    void onApiGetFuelTypesResponseNull();
    void onApiGetFuelTypesResponseError(String message);
    void onApiGetFuelTypesResponseFailure(String message);
    void onApiGetFuelProvidersResponseSuccess(List<FuelProvider> fuelProviders);
    void onApiGetFuelProvidersResponseNull();
    void onApiGetFuelProvidersResponseError(String message);
    void onApiGetFuelProvidersResponseFailure(String message);
    void onApiGetDriversAssociatedToVehicleResponseSuccess(List<Driver> drivers);
    void onApiGetDriversAssociatedToVehicleResponseNull(String message);
    void onApiGetDriversAssociatedToVehicleResponseError(String message);
    void onApiGetDriversAssociatedToVehicleResponseFailure(String message);


}
