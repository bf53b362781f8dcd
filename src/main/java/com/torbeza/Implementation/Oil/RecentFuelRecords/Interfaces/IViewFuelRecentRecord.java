/*
 * Screen-side callbacks that match IListenerResponseBussinessLogicFuelRecentRecord method for
 * method, so the presenter can relay each result with a call of the same name.
 */
package com.torbeza.Implementation.Oil.RecentFuelRecords.Interfaces;

import com.torbeza.Models.Oil.FuelRecordRecent.FuelRecordRecent;

import java.util.List;

public interface IViewFuelRecentRecord {
    /**
     * Can fire for either request in place of its outcome callbacks; the by-number request may
     * also answer through its error callback when the number is blank.
     */
    void onDeviceDontHaveNetworkConecction(String message);
    void onApiGetFuelRecentRecordsResponseSuccess(List<FuelRecordRecent> listFuelRecentRecords);
    void onApiGetFuelRecentRecordsResponseSuccessNull(String message);
    void onApiGetFuelRecentRecordsResponseError(String message);
    void onApiGetFuelRecentRecordsResponseFailure(String message);
    //servicio utilizado para obtener registros de combustibles por numero de registro
    void onApiGetFuelRecordRecentsByNumberResponseSuccess(List<FuelRecordRecent> listFuelRecentRecords);
    void onApiGetFuelRecordRecentsByNumberResponseSuccessNull(String message);
    void onApiGetFuelRecordRecentsByNumberResponseError(String message);
    void onApiGetFuelRecordRecentsByNumberResponseFailure(String message);
}
