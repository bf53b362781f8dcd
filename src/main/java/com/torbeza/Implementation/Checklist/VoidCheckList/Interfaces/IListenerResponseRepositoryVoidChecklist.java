/*
 * Callbacks the repository uses to report success, failure or error for the void request.
 */
package com.torbeza.Implementation.Checklist.VoidCheckList.Interfaces;

public interface IListenerResponseRepositoryVoidChecklist {
    void onApiVoidChecklistResponseSuccess(String message);
    void onApiVoidChecklistResponseFailure(String message);
    void onApiVoidChecklistResponseError(String message);
}
