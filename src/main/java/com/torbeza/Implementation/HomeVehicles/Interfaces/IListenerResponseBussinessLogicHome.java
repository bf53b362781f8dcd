/*
 * Callbacks through which BussinessLogicHome reports results to PresenterHome: session close
 * outcome, a vehicle list, a no-data message, or an error message.
 */
package com.torbeza.Implementation.HomeVehicles.Interfaces;

import com.torbeza.Models.Vehicle;

import java.util.List;

public interface IListenerResponseBussinessLogicHome {

    void onCloseSesionResponseSuccess();
    void onCloseSessionResponseFailure();
    void onApiGetVehiclesResponseSuccess(List<Vehicle> listVehicles);
    void onApiGetVehiclesResponseNull(String message);
    void onApiGetVehiclesResponseError(String message);

}
