/*
 * Connects a profile view to the business logic. View requests go down through
 * getDataInformationUser and closeSession. Business-logic callbacks are turned into view calls:
 * user data becomes fillInformationUser, and the close-session results keep their names.
 */
package com.torbeza.Implementation.Profile.Presenter;

import com.torbeza.Implementation.Profile.BussinessLogic.BussinessLogicProfile;
import com.torbeza.Implementation.Profile.Interfaces.IListenerResponseBussinessLogicProfile;
import com.torbeza.Implementation.Profile.Interfaces.IPresenterProfile;
import com.torbeza.Implementation.Profile.Interfaces.IViewProfile;
import com.torbeza.Models.UserInformation;

public class PresenterProfile implements IPresenterProfile,IListenerResponseBussinessLogicProfile {

    //Vista
    private IViewProfile iViewProfile;

    //Bussiness logic
    private BussinessLogicProfile bussinessLogicProfile;


    /**
     * Builds its own business logic with itself as listener, so each presenter owns a single chain
     * down to one repository.
     */
    public PresenterProfile(IViewProfile iViewProfile){

        //Guardamos la referencia de la vista
        this.iViewProfile = iViewProfile;

        //Creamos la logica de negocio
        this.bussinessLogicProfile = new BussinessLogicProfile(this);


    }

    @Override
    public void getDataInformationUser() {
        // The result comes back later through onGetUserInformationResponse, not as a return value;
        // when no user data is stored, no callback reaches the view.
        bussinessLogicProfile.getDataInformationUser();
    }

    @Override
    public void closeSession() {
        bussinessLogicProfile.closeSession();
    }


    @Override
    public void onGetUserInformationResponse(UserInformation userInformation) {
        iViewProfile.fillInformationUser(userInformation);
    }

    @Override
    public void onCloseSesionResponseSuccess() {
        iViewProfile.onCloseSesionResponseSuccess();
    }

    @Override
    public void onCloseSesionResponseFailure() {
        iViewProfile.onCloseSesionResponseFailure();
    }
}
