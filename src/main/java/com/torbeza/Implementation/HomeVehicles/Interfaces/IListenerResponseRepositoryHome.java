/*
 * Callbacks RepositoryHome fires once a request settles; BussinessLogicHome implements them and
 * forwards each to its own listener one-to-one.
 */
package com.torbeza.Implementation.HomeVehicles.Interfaces;

import com.torbeza.Models.Vehicle;

import java.util.List;

public interface IListenerResponseRepositoryHome {
    void onCloseSesionResponseSuccess();
    void onCloseSesionResponseFailure();
    void onApiGetVehiclesResponseSuccess(List<Vehicle> listVehicles);
    void onSearchGetVehiclesResponseNull(String message);
    void onApiGetVehiclesResponseError(String message);

}
