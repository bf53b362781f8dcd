/*
 * Results the presenter forwards to the screen: a non-empty list of checklist types, no types
 * found, or a failure message.
 */
package com.torbeza.Implementation.Checklist.CheckListTypes.Interfaces;

import com.torbeza.Models.CheckListType;

import java.util.List;

public interface IViewCheckListTypes {
    void onApiGetCheckListAsociatedVehicleResponseSuccess(List<CheckListType> checkListTypes);
    void onApiGetCheckListAsociatedVehicleResponseNull();
    void onApiGetCheckListAsociatedVehicleResponseFailure(String message);
}
