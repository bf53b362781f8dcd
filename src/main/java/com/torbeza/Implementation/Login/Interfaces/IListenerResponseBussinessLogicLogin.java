/*
 * Callbacks carrying stored credentials for auto login, or reporting that none apply.
 */
package com.torbeza.Implementation.Login.Interfaces;

public interface IListenerResponseBussinessLogicLogin {
    void onUserIsLoged(String userName,String password);
    void onUserIsNotLoged();
}
