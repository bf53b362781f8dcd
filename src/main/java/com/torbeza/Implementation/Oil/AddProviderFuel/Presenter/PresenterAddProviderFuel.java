/*
 * Passes fuel-provider name searches from a view to a business-logic object and routes every
 * result back to that view. The presenter builds its own business-logic instance with itself as
 * the listener, so each outcome the business layer reports arrives through the listener methods
 * below and is forwarded unchanged to the view given at construction.
 */
package com.torbeza.Implementation.Oil.AddProviderFuel.Presenter;

import com.torbeza.Implementation.Oil.AddProviderFuel.BussinessLogic.BussinessLogicAddProviderFuel;
import com.torbeza.Implementation.Oil.AddProviderFuel.Interfaces.IListenerResponseBussinessLogicAddProviderFuel;
import com.torbeza.Implementation.Oil.AddProviderFuel.Interfaces.IPresenterAddProviderFuel;
import com.torbeza.Implementation.Oil.AddProviderFuel.Interfaces.IViewAddProviderFuel;
import com.torbeza.Models.Oil.AddFuelRecord.FuelProvider;

import java.util.List;

public class PresenterAddProviderFuel implements IPresenterAddProviderFuel, IListenerResponseBussinessLogicAddProviderFuel {

    private IViewAddProviderFuel iViewAddProviderFuel;
    private BussinessLogicAddProviderFuel bussinessLogicAddProviderFuel;

    public PresenterAddProviderFuel(IViewAddProviderFuel iViewAddProviderFuel){
        this.iViewAddProviderFuel = iViewAddProviderFuel;
        // Passing this registers the presenter as the business layer's result listener, closing
        // the loop from view to business logic and back.
        this.bussinessLogicAddProviderFuel = new BussinessLogicAddProviderFuel(this);
    }

    //------------IPresenterAddProviderFuel------------/

    @Override
    public void getProviderByName(String providerName) {
        // No validation happens here; the name goes through exactly as given, empty or not.
        bussinessLogicAddProviderFuel.getProviderByName(providerName);
    }
    //------------IPresenterAddProviderFuel------------/

    //--------IListenerResponseBussinessLogicAddProviderFuel--------/

    @Override
    public void onDeviceDontHaveNetworkConnection(String message) {
        iViewAddProviderFuel.onDeviceDontHaveNetworkConnection(message);
    }

    /**
     * Each callback forwards its argument untouched, so the view receives the same list or message
     * object the business layer produced.
     */
    @Override
    public void onApiGetFuelProvidersByNameResponseSuccess(List<FuelProvider> listFuelProviders) {
        iViewAddProviderFuel.onApiGetFuelProvidersByNameResponseSuccess(listFuelProviders);
    }

    @Override
    public void onApiGetFuelProvidersByNameResponseNull(String message) {
        iViewAddProviderFuel.onApiGetFuelProvidersByNameResponseNull(message);
    }

    @Override
    public void onApiGetFuelProvidersByNameResponseError(String message) {
        iViewAddProviderFuel.onApiGetFuelProvidersByNameResponseError(message);
    }

    @Override
    public void onApiGetFuelProvidersByNameResponseFailure(String message) {
        iViewAddProviderFuel.onApiGetFuelProvidersByNameResponseFailure(message);
    }

    //--------IListenerResponseBussinessLogicAddProviderFuel--------/
}
