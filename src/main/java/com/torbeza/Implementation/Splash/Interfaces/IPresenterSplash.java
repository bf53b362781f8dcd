/*
 * Entry points the splash view calls to start its startup checks.
 */
package com.torbeza.Implementation.Splash.Interfaces;

import android.content.Context;

public interface IPresenterSplash {

    void getVersionApp();

    void validateAppGUID(Context context);
}
