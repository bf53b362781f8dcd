/*
 * Single repository callback; in every call the shown repository makes, either the error is null
 * or the list is null.
 */
package com.torbeza.Implementation.Checklist.CheckListTypes.Interfaces;

import com.torbeza.Models.CheckListType;

import java.util.List;

public interface IListenerResponseRepositoryCheckListTypes {
    void onApiGetCheckListAsociatedVehicleResponse(List<CheckListType> checkListTypes,
                                                   Error error);
}
