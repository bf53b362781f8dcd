/*
 * Login presenter that sits between the login view and BussinessLogicLogin: requests from the view
 * go straight to the business logic, and the logged-in or not-logged-in results it receives as the
 * business logic's listener go straight back to the view.
 */
package com.torbeza.Implementation.Login.Presenter;

import com.torbeza.Implementation.Login.BussinessLogic.BussinessLogicLogin;
import com.torbeza.Implementation.Login.Interfaces.IListenerResponseBussinessLogicLogin;
import com.torbeza.Implementation.Login.Interfaces.IPresenterLogin;
import com.torbeza.Implementation.Login.Interfaces.IViewLogin;

public class PresenterLogin implements IPresenterLogin,IListenerResponseBussinessLogicLogin {

    private IViewLogin iViewLogin;
    private BussinessLogicLogin bussinessLogicLogin;

    public PresenterLogin(IViewLogin iViewLogin) {
        this.iViewLogin = iViewLogin;
        // Passing this presenter as the listener lets the business logic report onUserIsLoged or
        // onUserIsNotLoged back here, which is why the view field is set first.
        bussinessLogicLogin = new BussinessLogicLogin(this);
    }

    @Override
    public void clearSharedPreferncesInformationUser() {
        bussinessLogicLogin.clearSharedPreferncesInformationUser();
    }

    @Override
    public Boolean validateAccountIdIsNotEmtpy(String name) {
        return bussinessLogicLogin.validateAccountIdIsNotEmpty(name);
    }

    @Override
    public void validateIsUserLoged() {
        bussinessLogicLogin.validateIsUserLoged();
    }

    @Override
    public void onUserIsLoged(String imei, String versionApp) {
        iViewLogin.onUserIsLoged(imei,versionApp);
    }

    @Override
    public void onUserIsNotLoged() {
        iViewLogin.onUserIsNotLoged();
    }
}
