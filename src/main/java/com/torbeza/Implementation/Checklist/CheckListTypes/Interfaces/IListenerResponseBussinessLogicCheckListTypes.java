/*
 * Callbacks the business logic uses to report a vehicle's checklist types: a non-empty list,
 * nothing found, or a failure message.
 */
package com.torbeza.Implementation.Checklist.CheckListTypes.Interfaces;

import com.torbeza.Models.CheckListType;

import java.util.List;

public interface IListenerResponseBussinessLogicCheckListTypes {
    void onApiGetCheckListAsociatedVehicleResponseSuccess(List<CheckListType> checkListTypes);
    void onApiGetCheckListAsociatedVehicleResponseSuccessNull();
    void onApiGetCheckListAsociatedVehicleResponseFailure(String message);
}
