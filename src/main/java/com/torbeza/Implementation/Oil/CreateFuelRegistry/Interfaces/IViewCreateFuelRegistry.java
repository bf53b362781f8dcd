/*
 * Screen-side contract the presenter drives. PresenterCreateFuelRegistry forwards each
 * business-logic callback to the same-named method here with the same argument, so this interface
 * mirrors IListenerResponseBussinessLogicCreateFuelRegistry one to one. An implementer receives
 * the three lists on Success and a displayable message on every other callback.
 */
package com.torbeza.Implementation.Oil.CreateFuelRegistry.Interfaces;

import com.torbeza.Models.Driver;
import com.torbeza.Models.Oil.AddFuelRecord.FuelProvider;
import com.torbeza.Models.Oil.AddFuelRecord.FuelType;

import java.util.List;

public interface IViewCreateFuelRegistry {
    void onFieldVehicleEmpty(String message);
    void onDeviceDontHaveNetworkConnection(String message);
    void onApiGetFuelTypesResponseSuccess(List<FuelType> fuelTypes);
    void onApiGetFuelTypesResponseNull(String message);
    void onApiGetFuelTypesResponseError(String message);
    void onApiGetFuelTypesResponseFailure(String message);
    void onApiGetFuelProvidersResponseSuccess(List<FuelProvider> fuelProviders);
    void onApiGetFuelProvidersResponseNull(String message);
    void onApiGetFuelProvidersResponseError(String message);
    void onApiGetFuelProvidersResponseFailure(String message);
    void onApiGetDriversAssociatedToVehicleResponseSuccess(List<Driver> drivers);
    void onApiGetDriversAssociatedToVehicleResponseNull(String message);
    void onApiGetDriversAssociatedToVehicleResponseError(String message);
    void onApiGetDriversAssociatedToVehicleResponseFailure(String message);

}
