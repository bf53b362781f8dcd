/*
 * Declares the results a view receives for the depth-inspection form: a network notice, plus
 * Success, Failure and Error for each of the four operations, matching the business-logic listener
 * method for method.
 */
package com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm.Interfaces;

import com.torbeza.Models.Tire.DepthInspection.DataLastDepthTire;
import com.torbeza.Models.Tire.DepthInspection.TempOdometerAndDateCreationRegisteredToDephtInspectionToChange;

public interface IViewDepthInspectionForm {
    /**
     * Receives the localised network error text.
     */
    void onDeviceDontHaveNetworkConnection(String msg);

    void onApiUpdateDateAndOdometerDepthInspectionResponseSuccess(TempOdometerAndDateCreationRegisteredToDephtInspectionToChange tempOdometerAndDateCreationRegisteredToDephtInspectionToChange);
    void onApiUpdateDateAndOdometerDepthInspectionResponseFailure(String message);
    void onApiUpdateDateAndOdometerDepthInspectionResponseError(String message);

    void onApiSaveDepthInspectionResponseSuccess();
    void onApiSaveDepthInspectionResponseFailure(String message);
    void onApiSaveDepthInspectionResponseError(String message);

    /**
     * Modify results use the Update names here, as in both listeners.
     */
    void onApiUpdateDepthInspectionResponseSuccess();
    void onApiUpdateDepthInspectionResponseFailure(String message);
    void onApiUpdateDepthInspectionResponseError(String message);

    /**
     * Receives the DataLastDepthTire produced by the get-last-inspection request.
     */
    void onApiGetDataLastInspectionResponseSuccess(DataLastDepthTire data);
    void onApiGetDataLastInspectionResponseFailure(String msg);
    void onApiGetDataLastInspectionResponseError(String msg);


}
