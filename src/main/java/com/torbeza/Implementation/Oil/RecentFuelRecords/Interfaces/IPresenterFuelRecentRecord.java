/*
 * Requests the view makes of the presenter; their results come back through IViewFuelRecentRecord.
 */
package com.torbeza.Implementation.Oil.RecentFuelRecords.Interfaces;

public interface IPresenterFuelRecentRecord {
    void getFuelRecentRecords(String vehicleCode);
    void getFuelRecentRecordsByNumber(String number, String vehicleCode);

}
