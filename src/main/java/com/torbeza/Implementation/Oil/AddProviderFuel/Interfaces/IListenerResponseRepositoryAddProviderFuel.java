package com.torbeza.Implementation.Oil.AddProviderFuel.Interfaces;

import com.torbeza.Models.Oil.AddFuelRecord.FuelProvider;

import java.util.List;

/**
 * Callbacks from the repository. Error means the reply could not be parsed. Failure means the
 * request failed or could not be built. The null callback has no text.
 */
public interface IListenerResponseRepositoryAddProviderFuel {

    /**
     * Listener when the service to get Fuel Providers by name was successfull
     */
    void onApiGetFuelProvidersByNameResponseSuccess(List<FuelProvider> listFuelProviders);

    /**
     * Listener when the service to get Fuel Providers by name return null
     */
    void onApiGetFuelProvidersByNameResponseNull();

    /**
     * Listener when the service to get Fuel Providers by name was unsuccess
     */
    void onApiGetFuelProvidersByNameResponseError(String message);

    /**
     * Listener when the service to get Fuel Providers by name was unsuccess
     */
    void onApiGetFuelProvidersByNameResponseFailure(String message);
}
