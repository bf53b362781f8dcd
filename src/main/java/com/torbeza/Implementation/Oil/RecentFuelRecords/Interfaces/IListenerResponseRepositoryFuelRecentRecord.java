/*
 * Callbacks the repository uses to answer the business logic, which passes itself as the
 * implementation. Each of the two requests has four outcomes: success with a list, success-null
 * with a message, error and failure. The connectivity check happens before the repository is
 * reached, so there is no network callback here.
 */
package com.torbeza.Implementation.Oil.RecentFuelRecords.Interfaces;

import com.torbeza.Models.Oil.FuelRecordRecent.FuelRecordRecent;

import java.util.List;

public interface IListenerResponseRepositoryFuelRecentRecord {
    //servicio utilizado para obtener los combustibles recientes
    void onApiGetFuelRecentRecordsResponseSuccess(List<FuelRecordRecent> listFuelRecentRecords);
    void onApiGetFuelRecentRecordsResponseSuccessNull(String message);
    void onApiGetFuelRecentRecordsResponseError(String message);
    void onApiGetFuelRecentRecordsResponseFailure(String message);
    //servicio utilizado para obtener registros de combustible recientes por su numero
    void onApiGetFuelRecordRecentsByNumberResponseSuccess(List<FuelRecordRecent> listFuelRecentRecords);
    void onApiGetFuelRecordRecentsByNumberResponseSuccessNull(String message);
    void onApiGetFuelRecordRecentsByNumberResponseError(String message);
    void onApiGetFuelRecordRecentsByNumberResponseFailure(String message);
}
