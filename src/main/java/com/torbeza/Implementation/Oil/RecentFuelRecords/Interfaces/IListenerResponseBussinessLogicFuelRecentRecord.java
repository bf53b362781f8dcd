/*
 * Callbacks by which the business logic reports to its caller: the same four outcomes per request
 * as the repository listener, plus onDeviceDontHaveNetworkConecction, which the business logic
 * raises itself before any repository call.
 */
package com.torbeza.Implementation.Oil.RecentFuelRecords.Interfaces;

import com.torbeza.Models.Oil.FuelRecordRecent.FuelRecordRecent;

import java.util.List;

public interface IListenerResponseBussinessLogicFuelRecentRecord {
    /**
     * Shared by both requests and sent in place of any of their outcome callbacks.
     */
    void onDeviceDontHaveNetworkConecction(String message);
    //Servicio obtener combustibles recientes
    void onApiGetFuelRecentRecordsResponseSuccess(List<FuelRecordRecent> listFuelRecentRecords);
    void onApiGetFuelRecentRecordsResponseSuccessNull(String message);
    void onApiGetFuelRecentRecordsResponseError(String message);
    void onApiGetFuelRecentRecordsResponseFailure(String message);
    //servicio obtener registros de combustible por numero
    void onApiGetFuelRecordRecentsByNumberResponseSuccess(List<FuelRecordRecent> listFuelRecentRecords);
    void onApiGetFuelRecordRecentsByNumberResponseSuccessNull(String message);
    void onApiGetFuelRecordRecentsByNumberResponseError(String message);
    void onApiGetFuelRecordRecentsByNumberResponseFailure(String message);
}
