/*
 * Answers whether the device has a connected network by asking the system's ConnectivityManager
 * each time it is called, so no earlier answer is reused.
 */
package com.torbeza.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Consulta si el dispositivo tiene una red activa y conectada.
 */
public class ServiceNetworkManager {

    private final Context context;

    public ServiceNetworkManager(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
