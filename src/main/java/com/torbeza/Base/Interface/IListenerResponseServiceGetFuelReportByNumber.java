/*
 * View callbacks for a fuel report fetched by number: the FuelReport on success, a message
 * otherwise, and a no-argument call for missing network.
 */
package com.torbeza.Base.Interface;

import com.torbeza.Models.Oil.FuelRecordRecent.FuelReport;

public interface IListenerResponseServiceGetFuelReportByNumber {
    void onApiGetFuelReportByNumberResponseSuccessView(FuelReport fuelReport);
    void onApiGetFuelReportByNumberResponseFailureView(String message);
    void onApiGetFuelReportByNumberResponseErrorView(String message);
    void onDeviceDontHasNetworkConnectionView();

}
