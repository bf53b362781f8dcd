/*
 * Entry point the view calls to request checklist types by vehicle code.
 */
package com.torbeza.Implementation.Checklist.CheckListTypes.Interfaces;

public interface IPresenterCheckListTypes {
    void getCheckListAsociatedVehicle(String code);
}
