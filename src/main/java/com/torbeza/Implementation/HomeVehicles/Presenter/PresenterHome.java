/*
 * Presenter for the home screen. View requests go to a BussinessLogicHome it creates, and that
 * object's callbacks come back here and are forwarded to the view one-to-one. The view is fixed at
 * construction, so a new view needs a new presenter.
 */
package com.torbeza.Implementation.HomeVehicles.Presenter;

import com.torbeza.Implementation.HomeVehicles.BussinessLogic.BussinessLogicHome;
import com.torbeza.Implementation.HomeVehicles.Interfaces.IListenerResponseBussinessLogicHome;
import com.torbeza.Implementation.HomeVehicles.Interfaces.IPresenterHome;
import com.torbeza.Implementation.HomeVehicles.Interfaces.IVIewHome;
import com.torbeza.Models.Vehicle;

import java.util.List;

public class PresenterHome implements IPresenterHome, IListenerResponseBussinessLogicHome {

    private IVIewHome iViewHome;
    private BussinessLogicHome bussinessLogicHome;

    public PresenterHome(IVIewHome iViewHome) {
        this.iViewHome= iViewHome;
        // Passing this makes the presenter the listener for every result of the business layer.
        bussinessLogicHome= new BussinessLogicHome(this);
    }

    @Override
    public void getInformationVehicles(int top) {
        // The count becomes the size segment of the request path; the answer arrives later through
        // the response callbacks below.
        bussinessLogicHome.getInformationVehicles(top);
    }

    @Override
    public void closeSesion() {
        bussinessLogicHome.closeSesion();

    }

    @Override
    public void validateUserHasOptionRememberUser() {

    }

    @Override
    public void onCloseSesionResponseSuccess() {
        iViewHome.onCloseSesionResponseSuccess();
    }

    @Override
    public void onCloseSessionResponseFailure() {
        iViewHome.onCloseSesionResponseFailure();
    }

    @Override
    public void onApiGetVehiclesResponseSuccess(List<Vehicle> listVehicles) {
        iViewHome.onApiGetVehiclesResponseSucces(listVehicles);
    }

    @Override
    public void onApiGetVehiclesResponseNull(String message) {
        iViewHome.onApiGetVehiclesResponseNull(message);
    }

    @Override
    public void onApiGetVehiclesResponseError(String message) {
        iViewHome.onApiGetVehiclesResponseError(message);
    }
}
