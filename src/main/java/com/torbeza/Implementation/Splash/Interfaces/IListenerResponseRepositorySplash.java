/*
 * Callbacks the repository uses to return the version response content, a failure message, or the
 * device-ID setup result.
 */
package com.torbeza.Implementation.Splash.Interfaces;

import org.json.JSONObject;

public interface IListenerResponseRepositorySplash {

    void onApiGetVersionAppResponseSuccess(JSONObject jsonObject);

    void onApiGetVersionAppResponseFailure(String message);

    void onAppGUIDAlreadyExist();

    void onAppGUIDCreatedSuccessfully();

    void onAppGUIDCreatedFailed();
}
