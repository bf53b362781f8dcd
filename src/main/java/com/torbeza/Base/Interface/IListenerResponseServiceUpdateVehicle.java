/*
 * Callbacks for loading one vehicle by id. Success delivers the Vehicle; failure and error each
 * deliver a string.
 */
package com.torbeza.Base.Interface;

import com.torbeza.Models.Vehicle;

public interface IListenerResponseServiceUpdateVehicle {

    void onApiGetVehicleByIdResponseSuccessView(Vehicle vehicle);

    void onApiGetVehicleByIdResponseFailureView(String message);

    void onApiGetVehicleByIdResponseErrorView(String error);

}
