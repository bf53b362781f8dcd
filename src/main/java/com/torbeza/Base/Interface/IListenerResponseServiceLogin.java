/*
 * View callbacks for login: per-field and all-fields empty checks, error, success and invalid
 * user.
 */
package com.torbeza.Base.Interface;

public interface IListenerResponseServiceLogin {
    void onFieldUserNameEmpty();
    void onFieldPasswordEmpty();
    void onFieldAccountIdEmpty();
    void onLoginError(String message);
    void onLoginSuccess();
    void onLoginInvalidUser(String message);
    void onAllFieldsEmpty();
}
