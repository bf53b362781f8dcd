package com.torbeza.Base.Interface;

import com.torbeza.Models.Oil.FuelReport.FuelRecordToModify;

/**
 * View-side fuel record callbacks. The update request reports success only, since this interface
 * has no update failure or error method.
 */
public interface IListenerResponseServiceFuelRecord {
    //implementations for response create new fuel record
    void onApiCreateFuelRecordResultResponseSuccessView(String messageSuccessFuelRecordCreation);
    void onApiCreateFuelRecordResultResponseErrorView(String messageVolleyErrorFuelRecordCreation);
    void onApiCreateFuelRecordResultResponseFailureView(String messageFailureFuelRecordCreation);
    /**
     * A null create result has its own callback with no message.
     */
    void onFuelRecordResultNullView();


    //Delete fuel record
    void onApiDeleteReponseSuccessView(String message);
    void onApiDeleteResponseFailureView(String message);
    void onApiDeleteResponseErrorView(String message);
    //response request update fuel record
    void onApiUpdateFuelRecordResponseSuccessView(String message);

    //response request to get fuel record to modify
    void onApiGetFuelReportToModifyResponseSuccessView(FuelRecordToModify fuelReport);
    void onApiGetFuelReportToModifyResponseFailureView(String message);
    void onApiGetFuelReportToModifyResponseErrorView(String message);
}
