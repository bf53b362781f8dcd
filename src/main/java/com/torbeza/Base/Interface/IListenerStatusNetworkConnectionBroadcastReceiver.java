/*
 * Two callbacks that report whether the device has a network connection.
 */
package com.torbeza.Base.Interface;

public interface IListenerStatusNetworkConnectionBroadcastReceiver {

    void onDeviceHasNetworkConnection();

    void onDeviceDontHasNetworkConnection();

}
