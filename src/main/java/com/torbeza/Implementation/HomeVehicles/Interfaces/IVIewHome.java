/*
 * Results the home presenter pushes to its view: the session close outcome, a non-empty vehicle
 * list, a no-data message, or an error message.
 */
package com.torbeza.Implementation.HomeVehicles.Interfaces;

import com.torbeza.Models.Vehicle;

import java.util.List;

public interface IVIewHome {

    void onCloseSesionResponseSuccess();
    void onCloseSesionResponseFailure();
    void onApiGetVehiclesResponseSucces(List<Vehicle> listVehicles);
    void onApiGetVehiclesResponseNull(String message);
    void onApiGetVehiclesResponseError(String message);

}
