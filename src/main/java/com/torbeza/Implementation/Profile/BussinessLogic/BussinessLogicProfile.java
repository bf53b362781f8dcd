/*
 * Relays profile requests from the presenter down to a repository and passes each repository
 * callback straight back up to the presenter's listener, unchanged. It builds its own repository
 * and hands itself in as that repository's listener. Results therefore travel from the repository,
 * through this class, to the presenter. No state is kept beyond the two references.
 */
package com.torbeza.Implementation.Profile.BussinessLogic;

import com.torbeza.Implementation.Profile.Interfaces.IListenerResponseBussinessLogicProfile;
import com.torbeza.Implementation.Profile.Interfaces.IListenerResponseRepositoryProfile;
import com.torbeza.Implementation.Profile.Repository.RepositoryProfile;
import com.torbeza.Models.UserInformation;

public class BussinessLogicProfile implements IListenerResponseRepositoryProfile{

    //Listener del presenter
    private IListenerResponseBussinessLogicProfile iListenerResponseBussinessLogicProfile;

    //Repositorio
    private RepositoryProfile repositoryProfile;

    /**
     * Passing this gives the repository its way back; every callback here forwards to the stored
     * listener, so a null listener only fails once a response arrives.
     */
    public BussinessLogicProfile(IListenerResponseBussinessLogicProfile iListenerResponseBussinessLogicProfile){

        //Guardamos la referencia del listener que recibe las implementaciones
        this.iListenerResponseBussinessLogicProfile = iListenerResponseBussinessLogicProfile;

        //Instanciamos el repositorio
        repositoryProfile = new RepositoryProfile(this);
    }


    public void getDataInformationUser(){
        repositoryProfile.getDataInformationUser();
    }

    public void closeSession(){
        repositoryProfile.closeSession();
    }



    /**
     * Listener con las respuestas del repositorio
     * */
    @Override
    public void onGetInformationUserResponse(UserInformation userInformation) {
        // The repository's onGetInformationUserResponse maps to the presenter-facing
        // onGetUserInformationResponse, and the same object is passed on.
        iListenerResponseBussinessLogicProfile.onGetUserInformationResponse(userInformation);
    }



    @Override
    public void onCloseSesionResponseSuccess() {
        iListenerResponseBussinessLogicProfile.onCloseSesionResponseSuccess();
    }

    @Override
    public void onCloseSesionResponseFailure() {
        iListenerResponseBussinessLogicProfile.onCloseSesionResponseFailure();
    }
}
