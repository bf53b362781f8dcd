/*
 * Callbacks the business logic uses to tell the presenter how the version check went, that there
 * is no network, or how device-ID setup went.
 */
package com.torbeza.Implementation.Splash.Interfaces;

public interface IListenerResponseBussinessLogicSplash {

    void onVersionAppIsEqualsToCurrentVersionStore();

    void onVersionAppNotIsEqualsToCurrentVersionStoreButForceToUpdate();

    void onVersionAppNotIsEqualsToCurrentVersionStoreButNotRequiredForceToUpdate();

    void onApiGetVersionAppResponseError();

    void onDeviceDontHaveNetworkConection();

    void onAppGUIDAlreadyExist();

    void onAppGUIDCreatedSuccessfully();

    void onAppGUIDCreatedFailed();
}
