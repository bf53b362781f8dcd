/*
 * Decides whether a saved login should be replayed by reading the "User" shared preferences, and
 * reports the answer to the listener given at construction. It also checks an account id for
 * content and forwards session clearing to a RepositoryBase it creates itself.
 */
package com.torbeza.Implementation.Login.BussinessLogic;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbeza.App.App;
import com.torbeza.Base.RepositoryBase.RepositoryBase;
import com.torbeza.Implementation.Login.Interfaces.IListenerResponseBussinessLogicLogin;
import com.torbeza.Implementation.Login.Interfaces.IListenerResponseRepositoryLogin;

public class BussinessLogicLogin implements IListenerResponseRepositoryLogin {
    private IListenerResponseBussinessLogicLogin iListenerResponseBussinessLogicLogin;
    private RepositoryBase repositoryBase;
    public BussinessLogicLogin(IListenerResponseBussinessLogicLogin iListenerResponseBussinessLogicLogin){
        this.iListenerResponseBussinessLogicLogin = iListenerResponseBussinessLogicLogin;
        repositoryBase = new RepositoryBase();
    }

    /**
     * Only null and "" fail; a blank string such as " " passes.
     */
    public Boolean validateAccountIdIsNotEmpty(String accountId){
        return accountId != null && !accountId.isEmpty();
    }
    public void clearSharedPreferncesInformationUser(){
        repositoryBase.closeSession();
    }
    public void validateIsUserLoged(){
        SharedPreferences preferences = App.getInstance().getContext().
                getSharedPreferences("User", Context.MODE_PRIVATE);
        // No stored entries at all counts as not logged in.
        if(!preferences.getAll().isEmpty()){
            // Only the exact text "true" enables auto login, and a missing key reads as "".
            if(preferences.getString("isAutoLogin", "").equals("true")){
                iListenerResponseBussinessLogicLogin.onUserIsLoged(preferences.getString("username", ""),
                        preferences.getString("password", ""));
                // The session is closed only after the stored credentials are handed to the
                // listener.
                repositoryBase.closeSession();
            }else{
                iListenerResponseBussinessLogicLogin.onUserIsNotLoged();
            }
        }else{
            iListenerResponseBussinessLogicLogin.onUserIsNotLoged();
        }
    }

}
