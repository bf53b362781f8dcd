/*
 * Receives the presenter's answer on whether a stored login exists.
 */
package com.torbeza.Implementation.Login.Interfaces;

public interface IViewLogin {
    void onUserIsLoged(String userName,String password);
    void onUserIsNotLoged();
}
