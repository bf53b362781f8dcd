/*
 * Requests a profile view makes: load user data, and close the session.
 */
package com.torbeza.Implementation.Profile.Interfaces;

public interface IPresenterProfile{
    void getDataInformationUser();
    void closeSession();

}
