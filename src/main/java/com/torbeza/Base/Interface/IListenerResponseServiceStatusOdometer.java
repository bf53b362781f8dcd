/*
 * Callbacks for an odometer-status validation: the reading is right, it is not right (with a
 * message), or the request failed.
 */
package com.torbeza.Base.Interface;

public interface IListenerResponseServiceStatusOdometer {

    void onApiValidateStatusOdometerResponseRigth();

    void onApiValidateStatusOdometerResponseError(String error);

    void onApiValidateStatusOdometerResponseNotRigth(String message);

}
