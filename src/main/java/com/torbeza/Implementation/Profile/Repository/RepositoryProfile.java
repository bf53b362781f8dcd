/*
 * Reads the signed-in user's profile from the private "User" shared preferences and reports it to
 * a listener. It also asks the base repository to end the session and reports success or failure.
 * Both operations answer through listener callbacks rather than return values. Reading needs the
 * application-wide context held by App to be set beforehand.
 */
package com.torbeza.Implementation.Profile.Repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbeza.App.App;
import com.torbeza.Base.RepositoryBase.RepositoryBase;
import com.torbeza.Implementation.Profile.Interfaces.IListenerResponseRepositoryProfile;
import com.torbeza.Models.UserInformation;

/**
 * Repositorio que obtiene los datos del usuario guardados en las preferencias
 * y cierra la sesion
 * */

public class RepositoryProfile {

    //Listener que notifica las respuestas del repositorio
    private IListenerResponseRepositoryProfile iListenerResponseRepositoryProfile;

    //Repositorio base
    private RepositoryBase repositoryBase;

    public RepositoryProfile(IListenerResponseRepositoryProfile iListenerResponseRepositoryProfile){
        this.iListenerResponseRepositoryProfile = iListenerResponseRepositoryProfile;

        //instanciamos repositorio base para cerrar sesion
        repositoryBase = new RepositoryBase();
    }

    public void getDataInformationUser(){
        // With no context there is no preference store to open, so the call returns with no
        // callback at all.
        if(App.getInstance().getContext() == null){
            return;
        }
        UserInformation userInformation = new UserInformation();
        SharedPreferences sharedPreferences = App.getInstance().getContext().getSharedPreferences("User", Context.MODE_PRIVATE);
        // An empty store also produces no callback. When only some keys exist, the missing ones
        // default to empty strings: a store holding only email yields empty accountName, username
        // and image URL.
        if (!sharedPreferences.getAll().isEmpty()) {
            userInformation.setAccountName(sharedPreferences.getString("accountName",""));
            userInformation.setEmail(sharedPreferences.getString("email",""));
            userInformation.setUserName(sharedPreferences.getString("username",""));
            userInformation.setImageUrl(sharedPreferences.getString("userImgUrl",""));

            iListenerResponseRepositoryProfile.onGetInformationUserResponse(userInformation);
        }

    }


    public void closeSession(){
        // The boolean from the base repository picks exactly one of the two callbacks.
        if(repositoryBase.closeSession()) {
            iListenerResponseRepositoryProfile.onCloseSesionResponseSuccess();
        }else {
            iListenerResponseRepositoryProfile.onCloseSesionResponseFailure();

        }
    }

}
