package com.torbeza.Implementation.Oil.AddProviderFuel.Interfaces;

import com.torbeza.Models.Oil.AddFuelRecord.FuelProvider;

import java.util.List;

/**
 * Results shown to the user. The methods match the business-logic listener one to one, so the
 * presenter forwards each call with the same arguments.
 */
public interface IViewAddProviderFuel {
    /**
     * Listener when the device don't have network conection
     */
    void onDeviceDontHaveNetworkConnection(String message);

    /**
     * Listener when the service to get Fuel Providers by name was successfull
     */
    void onApiGetFuelProvidersByNameResponseSuccess(List<FuelProvider> listFuelProviders);

    /**
     * Listener when the service to get Fuel Providers by name return null
     */
    void onApiGetFuelProvidersByNameResponseNull(String message);

    /**
     * Listener when the service to get Fuel Providers by name was unsuccess
     */
    void onApiGetFuelProvidersByNameResponseError(String message);

    /**
     * Listener when the service to get Fuel Providers by name was unsuccess
     */
    void onApiGetFuelProvidersByNameResponseFailure(String message);
}
