/*
 * Presenter between a recent-inspections screen and its business logic. The screen calls
 * getDepthInspectionRecents, and the presenter hands the vehicle code to a business-logic object
 * that it creates itself. That object answers through this presenter's listener methods, and each
 * of those methods passes its argument unchanged to the view. The presenter holds no state beyond
 * these two references and does no filtering or translation of results.
 */
package com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionRecents.Presenter;

import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionRecents.BussinessLogic.BussinessLogicDepthInspectionRecents;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionRecents.Interfaces.IListenerResponseBussinessLogicDepthInspectionRecents;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionRecents.Interfaces.IPresenterDepthInspectionRecents;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionRecents.Interfaces.IViewDepthInspectionRecents;
import com.torbeza.Models.Tire.DepthInspection.DepthInspectionRecent;

import java.util.List;

public class PresenterDepthInspectionRecents implements
        IPresenterDepthInspectionRecents,
        IListenerResponseBussinessLogicDepthInspectionRecents {

    private IViewDepthInspectionRecents iViewDepthInspectionRecents;
    private BussinessLogicDepthInspectionRecents bussinessLogicDepthInspectionRecents;

    public PresenterDepthInspectionRecents(IViewDepthInspectionRecents iViewDepthInspectionRecents){

        this.iViewDepthInspectionRecents = iViewDepthInspectionRecents;
        // The view is assigned first, so a callback that arrives during or right after
        // construction of the business logic finds a non-null view. Passing this registers the
        // presenter as the listener for the business logic's results.
        bussinessLogicDepthInspectionRecents = new BussinessLogicDepthInspectionRecents(this);
    }

    @Override
    public void getDepthInspectionRecents(String vehicleCode) {
        // vehicleCode is not checked here, so a null or empty code passes straight through to the
        // business logic.
        bussinessLogicDepthInspectionRecents.getDepthInspectionRecents(vehicleCode);
    }

    //region IListenerResponseBussinessLogicDepthInspectionRecents
    @Override
    public void onDeviceDontHaveNetworkConecction(String message) {
        iViewDepthInspectionRecents.onDeviceDontHaveNetworkConecction(message);
    }

    @Override
    public void onApiGetRecentDepthInspectionsResponseNull(String message) {
        iViewDepthInspectionRecents.onApiGetRecentDepthInspectionsResponseNull(message);
    }

    @Override
    public void onApiGetRecentDepthInspectionsResponseSuccess(List<DepthInspectionRecent> listDepthInspectionRecent) {
        // The list reference is passed on as received, so the view gets the same instance that the
        // business logic delivered.
        iViewDepthInspectionRecents.onApiGetRecentDepthInspectionsResponseSuccess(listDepthInspectionRecent);
    }

    @Override
    public void onApiGetRecentDepthInspectionsResponseFailure(String message) {
        iViewDepthInspectionRecents.onApiGetRecentDepthInspectionsResponseFailure(message);
    }

    @Override
    public void onApiGetRecentDepthInspectionsResponseError(String errorDescription) {
        iViewDepthInspectionRecents.onApiGetRecentDepthInspectionsResponseError(errorDescription);
    }
    //endregion
}
