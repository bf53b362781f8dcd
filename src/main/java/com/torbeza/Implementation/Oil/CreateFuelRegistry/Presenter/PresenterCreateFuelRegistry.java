/*
 * Mediates between the screen and the business logic. The three view requests pass straight to
 * BussinessLogicCreateFuelRegistry, and each result callback is relayed unchanged to the
 * same-named IViewCreateFuelRegistry method. The presenter creates its own business-logic instance
 * in the constructor, registering itself as that instance's listener. No data is transformed,
 * filtered or cached at this layer.
 */
package com.torbeza.Implementation.Oil.CreateFuelRegistry.Presenter;

import com.torbeza.Implementation.Oil.CreateFuelRegistry.BussinessLogic.BussinessLogicCreateFuelRegistry;
import com.torbeza.Implementation.Oil.CreateFuelRegistry.Interfaces.IListenerResponseBussinessLogicCreateFuelRegistry;
import com.torbeza.Implementation.Oil.CreateFuelRegistry.Interfaces.IPresenterCreateFuelRegistry;
import com.torbeza.Implementation.Oil.CreateFuelRegistry.Interfaces.IViewCreateFuelRegistry;
import com.torbeza.Models.Driver;
import com.torbeza.Models.Oil.AddFuelRecord.FuelProvider;
import com.torbeza.Models.Oil.AddFuelRecord.FuelType;

import java.util.List;

public class PresenterCreateFuelRegistry implements IPresenterCreateFuelRegistry
        , IListenerResponseBussinessLogicCreateFuelRegistry {
    /**
     * Target of every relayed callback; set once in the constructor and never replaced.
     */
    private IViewCreateFuelRegistry iViewCreateFuelRegistry;
    /**
     * Created by this presenter and bound to it as listener; it is private, so requests reach the
     * business logic only through the three methods below.
     */
    private BussinessLogicCreateFuelRegistry bussinessLogicCreateFuelRegistry;

    public PresenterCreateFuelRegistry(IViewCreateFuelRegistry iViewCreateFuelRegistry) {
        this.iViewCreateFuelRegistry = iViewCreateFuelRegistry;
        // Passing the presenter as the listener is what lets the business logic report back
        // through the callback methods below; PresenterCreateFuelRegistry.this is the same object
        // as this here.
        this.bussinessLogicCreateFuelRegistry = new BussinessLogicCreateFuelRegistry(PresenterCreateFuelRegistry.this);
    }


    //Contrato Presenter
    @Override
    public void getFuelTypes(String vehicleCode) {
        // No check happens here: a null or empty code is passed on as given, and results arrive
        // later through the callbacks rather than as a return value.
        bussinessLogicCreateFuelRegistry.getFuelTypes(vehicleCode);
    }

    @Override
    public void getFuelProviders(String vehicleCode) {
        bussinessLogicCreateFuelRegistry.getFuelProviders(vehicleCode);
    }

    @Override
    public void getDriversAssociatedToVehicle(String vehicleCode) {
        bussinessLogicCreateFuelRegistry.getDriversAssociatedToVehicle(vehicleCode);
    }

    /**
     * Contrato Bussiness
     * * */

    @Override
    public void onFieldVehicleEmpty(String message) {
        // Each callback forwards its argument untouched to the same-named view method, so the
        // messages the user sees are exactly those produced below this layer.
        iViewCreateFuelRegistry.onFieldVehicleEmpty(message);
    }

    @Override
    public void onDeviceDontHaveNetworkConnection(String message) {
        iViewCreateFuelRegistry.onDeviceDontHaveNetworkConnection(message);
    }

    @Override
    public void onApiGetFuelTypesResponseSuccess(List<FuelType> fuelTypes) {
        iViewCreateFuelRegistry.onApiGetFuelTypesResponseSuccess(fuelTypes);
    }

    @Override
    public void onApiGetFuelTypesResponseNull(String message) {
        iViewCreateFuelRegistry.onApiGetFuelTypesResponseNull(message);
    }

    @Override
    public void onApiGetFuelTypesResponseError(String message) {
        iViewCreateFuelRegistry.onApiGetFuelTypesResponseError(message);
    }

    @Override
    public void onApiGetFuelTypesResponseFailure(String message) {
        iViewCreateFuelRegistry.onApiGetFuelTypesResponseFailure(message);
    }

    @Override
    public void onApiGetFuelProvidersResponseSuccess(List<FuelProvider> fuelProviders) {
        iViewCreateFuelRegistry.onApiGetFuelProvidersResponseSuccess(fuelProviders);
    }

    @Override
    public void onApiGetFuelProvidersResponseNull(String message) {
        iViewCreateFuelRegistry.onApiGetFuelProvidersResponseNull(message);
    }

    @Override
    public void onApiGetFuelProvidersResponseError(String message) {
        iViewCreateFuelRegistry.onApiGetFuelProvidersResponseError(message);
    }

    @Override
    public void onApiGetFuelProvidersResponseFailure(String message) {
        iViewCreateFuelRegistry.onApiGetFuelProvidersResponseFailure(message);
    }

    @Override
    public void onApiGetDriversAssociatedToVehicleResponseSuccess(List<Driver> drivers) {
        iViewCreateFuelRegistry.onApiGetDriversAssociatedToVehicleResponseSuccess(drivers);
    }

    @Override
    public void onApiGetDriversAssociatedToVehicleResponseNull(String message) {
        iViewCreateFuelRegistry.onApiGetDriversAssociatedToVehicleResponseNull(message);
    }

    @Override
    public void onApiGetDriversAssociatedToVehicleResponseError(String message) {
        iViewCreateFuelRegistry.onApiGetDriversAssociatedToVehicleResponseError(message);
    }

    @Override
    public void onApiGetDriversAssociatedToVehicleResponseFailure(String message) {
        iViewCreateFuelRegistry.onApiGetDriversAssociatedToVehicleResponseFailure(message);
    }
}
