/*
 * Sits between the screen and the business logic: it forwards the view's request by vehicle code
 * and relays each of the three outcomes back to the view unchanged. It creates its own
 * business-logic object with itself as listener, so the call chain runs view, presenter, business
 * logic, repository, and answers come back along the same path in reverse. No state is kept apart
 * from the two references.
 */
package com.torbeza.Implementation.Checklist.CheckListTypes.Presenter;

import com.torbeza.Implementation.Checklist.CheckListTypes.BussinessLogic.BussinessLogicCheckListTypes;
import com.torbeza.Implementation.Checklist.CheckListTypes.Interfaces.IListenerResponseBussinessLogicCheckListTypes;
import com.torbeza.Implementation.Checklist.CheckListTypes.Interfaces.IPresenterCheckListTypes;
import com.torbeza.Implementation.Checklist.CheckListTypes.Interfaces.IViewCheckListTypes;
import com.torbeza.Models.CheckListType;

import java.util.List;

public class PresenterCheckListTypes implements IPresenterCheckListTypes, IListenerResponseBussinessLogicCheckListTypes {

    private IViewCheckListTypes iViewCheckListTypes;
    private BussinessLogicCheckListTypes bussinessLogicCheckListTypes;

    public PresenterCheckListTypes(IViewCheckListTypes iViewCheckListTypes) {
        this.iViewCheckListTypes = iViewCheckListTypes;
        // Passing this from the constructor works because the business-logic constructor only
        // stores the reference and makes no call on it.
        bussinessLogicCheckListTypes = new BussinessLogicCheckListTypes(this);
    }

    @Override
    public void getCheckListAsociatedVehicle(String code) {
        bussinessLogicCheckListTypes.getCheckListAsociatedVehicle(code);
    }

    @Override
    public void onApiGetCheckListAsociatedVehicleResponseSuccess(List<CheckListType> checkListTypes) {
        iViewCheckListTypes.onApiGetCheckListAsociatedVehicleResponseSuccess(checkListTypes);
    }

    @Override
    public void onApiGetCheckListAsociatedVehicleResponseSuccessNull() {
        // The business logic's "SuccessNull" outcome maps to the view's differently named
        // "ResponseNull" method.
        iViewCheckListTypes.onApiGetCheckListAsociatedVehicleResponseNull();
    }

    @Override
    public void onApiGetCheckListAsociatedVehicleResponseFailure(String message) {
        iViewCheckListTypes.onApiGetCheckListAsociatedVehicleResponseFailure(message);
    }
}
