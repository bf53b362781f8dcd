/*
 * Callbacks the business logic uses to report the outcome of a void request, including the
 * no-network case.
 */
package com.torbeza.Implementation.Checklist.VoidCheckList.Interfaces;

public interface IListenerResponseBussinessLogicVoidChecklist {
    void onApiVoidChecklistResponseSuccess(String message);
    void onApiVoidChecklistResponseFailure(String message);
    void onApiVoidChecklistResponseError(String message);
    void onDeviceDontHaveNetworkConnection(String message);
}
