/*
 * Session check, clearing and account-id validation requested by the login view.
 */
package com.torbeza.Implementation.Login.Interfaces;

public interface IPresenterLogin {
    void validateIsUserLoged();
    void clearSharedPreferncesInformationUser();
    Boolean validateAccountIdIsNotEmtpy(String accountId);
}
