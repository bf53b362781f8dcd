/*
 * Callback contract for the business-logic layer: one network notice, plus a Success, Error and
 * Failure callback for each of four operations.
 */
package com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm.Interfaces;

import com.torbeza.Models.Tire.DepthInspection.DataLastDepthTire;
import com.torbeza.Models.Tire.DepthInspection.TempOdometerAndDateCreationRegisteredToDephtInspectionToChange;

public interface IListenerResponseBussinessLogicDepthInspectionForm
{
    /**
     * Sent instead of any operation callback when the connectivity check fails before a request is
     * built.
     */
    void onDeviceDontHaveNetworkConnection(String msg);

    void onApiSaveDepthInspectionResponseSuccess();
    void onApiSaveDepthInspectionResponseError(String msg);
    /**
     * Failure also arrives when the request could not be built locally, and then it carries the
     * generic error text.
     */
    void onApiSaveDepthInspectionResponseFailure(String msg);

    void onApiUpdateDateAndOdometerDepthInspectionResponseSuccess(TempOdometerAndDateCreationRegisteredToDephtInspectionToChange tempOdometerAndDateCreationRegisteredToDephtInspectionToChange);
    void onApiUpdateDateAndOdometerDepthInspectionResponseFailure(String msg);
    void onApiUpdateDateAndOdometerDepthInspectionResponseError(String msg);

    void onApiUpdateDepthInspectionResponseFailure(String msg);
    void onApiUpdateDepthInspectionResponseError(String msg);
    void onApiUpdateDepthInspectionResponseSuccess();

    void onApiGetDataLastInspectionResponseSuccess(DataLastDepthTire dataLastDepthTire);
    void onApiGetDataLastInspectionResponseFailure(String msg);
    void onApiGetDataLastInspectionResponseError(String msg);

}
