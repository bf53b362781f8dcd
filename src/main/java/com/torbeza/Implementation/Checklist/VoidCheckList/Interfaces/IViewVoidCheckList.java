/*
 * Callbacks the presenter uses to hand the message of each void outcome to the screen.
 */
package com.torbeza.Implementation.Checklist.VoidCheckList.Interfaces;

public interface IViewVoidCheckList {
    void onApiVoidChecklistResponseSuccess(String message);
    void onApiVoidChecklistResponseFailure(String message);
    void onApiVoidChecklistResponseError(String message);
    void deviceDontHaveNetworkConnection(String message);
}
