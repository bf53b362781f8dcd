/*
 * Requests the view can make to load each lookup list for a vehicle code.
 */
package com.torbeza.Implementation.Oil.CreateFuelRegistry.Interfaces;

public interface IPresenterCreateFuelRegistry{
    void getFuelTypes(String vehicleCode);
    void getFuelProviders(String vehicleCode);
    void getDriversAssociatedToVehicle(String vehicleCode);


}
