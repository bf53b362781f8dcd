/*
 * Results the presenter passes to the splash screen: whether an update is needed and forced,
 * errors, no network, and device-ID setup results.
 */
package com.torbeza.Implementation.Splash.Interfaces;

public interface IViewSplash {

    void onVersionAppIsEqualsToCurrentVersionStore();

    void onVersionAppNotIsEqualsToCurrentVersionStoreButForceToUpdate();

    void onVersionAppNotIsEqualsToCurrentVersionStoreButNotRequiredForceToUpdate();

    void onApiVersionAppStoreResponseError();

    void onDeviceDontHaveNetworkConection();

    void onAppGUIDAlreadyExist();

    void onAppGUIDCreatedSuccessfully();

    void onAppGUIDCreatedFailed();
}
