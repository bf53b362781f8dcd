/*
 * Callbacks for a vehicle lookup by code. Success delivers a List of Vehicle rather than a single
 * one, and a separate callback taking a string covers the null response.
 */
package com.torbeza.Base.Interface;

import com.torbeza.Models.Vehicle;

import java.util.List;

public interface IListenerResponseServiceVehicle {

    void onApiGetVehicleByCodeResponseSuccessView(List<Vehicle> vehicleList);

    void onApiGetVehicleByCodeResponseNullView(String data);

    void onApiGetVehicleByCodeResponseErrorView(String error);

}
