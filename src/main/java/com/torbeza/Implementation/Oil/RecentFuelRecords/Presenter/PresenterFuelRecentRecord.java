/*
 * Presenter that connects a view to the business logic. Requests travel from the view to the
 * presenter, then to BussinessLogicFuelRecentRecord and the repository. Results come back the same
 * way in reverse, because the presenter registers itself as the business-logic listener. It adds
 * no logic of its own: every call and every callback is passed on with its arguments unchanged.
 */
package com.torbeza.Implementation.Oil.RecentFuelRecords.Presenter;

import com.torbeza.Implementation.Oil.RecentFuelRecords.BussinessLogic.BussinessLogicFuelRecentRecord;
import com.torbeza.Implementation.Oil.RecentFuelRecords.Interfaces.IListenerResponseBussinessLogicFuelRecentRecord;
import com.torbeza.Implementation.Oil.RecentFuelRecords.Interfaces.IPresenterFuelRecentRecord;
import com.torbeza.Implementation.Oil.RecentFuelRecords.Interfaces.IViewFuelRecentRecord;
import com.torbeza.Models.Oil.FuelRecordRecent.FuelRecordRecent;

import java.util.List;

public class PresenterFuelRecentRecord implements IPresenterFuelRecentRecord,
        IListenerResponseBussinessLogicFuelRecentRecord {

    /**
     * Target of all results; set once in the constructor.
     */
    private IViewFuelRecentRecord iViewFuelRecentRecord;
    private BussinessLogicFuelRecentRecord bussinessLogicFuelRecentRecord;

    public PresenterFuelRecentRecord(IViewFuelRecentRecord iViewFuelRecentRecord) {
        this.iViewFuelRecentRecord = iViewFuelRecentRecord;
        // Passing this here closes the loop: every callback the business logic raises lands in the
        // overrides below.
        bussinessLogicFuelRecentRecord = new BussinessLogicFuelRecentRecord(this);
    }

    //metodo que obtiene los registros de combustible recientes
    @Override
    public void getFuelRecentRecords(String vehicleCode) {
        // The network check and validation happen in the business logic, so nothing is checked
        // here.
        bussinessLogicFuelRecentRecord.getFuelRecentRecords(vehicleCode);
    }
    //metodo que obtiene los registros de combustible recientes por numero
    @Override
    public void getFuelRecentRecordsByNumber(String number, String vehicleCode) {
        // The business-logic method has a different name. The number is passed untrimmed, and a
        // blank one comes back through onApiGetFuelRecordRecentsByNumberResponseError.
        bussinessLogicFuelRecentRecord.getRecordRecentsByNumber(number, vehicleCode);
    }

    /**
     * From here down, each callback forwards to the view method of the same name; on success the
     * same list object is handed on.
     */
    @Override
    public void onDeviceDontHaveNetworkConecction(String message) {
        iViewFuelRecentRecord.onDeviceDontHaveNetworkConecction(message);
    }

    @Override
    public void onApiGetFuelRecentRecordsResponseSuccess(List<FuelRecordRecent> listFuelRecentRecords) {
        iViewFuelRecentRecord.onApiGetFuelRecentRecordsResponseSuccess(listFuelRecentRecords);
    }

    @Override
    public void onApiGetFuelRecentRecordsResponseSuccessNull(String message) {
        iViewFuelRecentRecord.onApiGetFuelRecentRecordsResponseSuccessNull(message);
    }

    @Override
    public void onApiGetFuelRecentRecordsResponseError(String message) {
        iViewFuelRecentRecord.onApiGetFuelRecentRecordsResponseError(message);
    }

    @Override
    public void onApiGetFuelRecentRecordsResponseFailure(String message) {
        iViewFuelRecentRecord.onApiGetFuelRecentRecordsResponseFailure(message);
    }

    @Override
    public void onApiGetFuelRecordRecentsByNumberResponseSuccess(List<FuelRecordRecent> listFuelRecentRecords) {
        iViewFuelRecentRecord.onApiGetFuelRecordRecentsByNumberResponseSuccess(listFuelRecentRecords);
    }

    @Override
    public void onApiGetFuelRecordRecentsByNumberResponseSuccessNull(String message) {
    iViewFuelRecentRecord.onApiGetFuelRecordRecentsByNumberResponseSuccessNull(message);
    }

    @Override
    public void onApiGetFuelRecordRecentsByNumberResponseError(String message) {
        iViewFuelRecentRecord.onApiGetFuelRecordRecentsByNumberResponseError(message);
    }

    @Override
    public void onApiGetFuelRecordRecentsByNumberResponseFailure(String message) {
        iViewFuelRecentRecord.onApiGetFuelRecordRecentsByNumberResponseFailure(message);
    }
}
