package com.torbeza.Implementation.Oil.AddProviderFuel.Interfaces;

import com.torbeza.Models.Oil.AddFuelRecord.FuelProvider;

import java.util.List;

/**
 * Callbacks the business logic sends to the presenter for the provider-by-name search. Unlike the
 * repository listener, the null callback here carries a message for display.
 */
public interface IListenerResponseBussinessLogicAddProviderFuel {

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
