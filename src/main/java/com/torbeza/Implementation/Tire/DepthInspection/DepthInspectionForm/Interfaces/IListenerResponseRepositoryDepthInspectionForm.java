/*
 * Callbacks the repository uses to report results to BussinessLogicDepthInspectionForm, which
 * forwards each one to the method of the same name on the business-logic listener.
 */
package com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm.Interfaces;

import com.torbeza.Models.Tire.DepthInspection.DataLastDepthTire;
import com.torbeza.Models.Tire.DepthInspection.TempOdometerAndDateCreationRegisteredToDephtInspectionToChange;

public interface IListenerResponseRepositoryDepthInspectionForm
{
    /**
     * Unlike the business-logic listener there is no network callback here, since connectivity is
     * checked before the repository is reached.
     */
    void onApiSaveDepthInspectionResponseSuccess();
    void onApiSaveDepthInspectionResponseError(String msg);
    void onApiSaveDepthInspectionResponseFailure(String msg);

    /**
     * Success carries a date-and-odometer model back up the chain.
     */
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
