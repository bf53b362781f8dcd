/*
 * Callbacks for the outcome of a void-checklist permission check: the request failed, permission
 * is granted, or it is refused with a message.
 */
package com.torbeza.Base.Interface;

public interface IListenerResponseServicePermissionChecklistVoid {

    void onApiGetVoidChecklistPermissionResponseErrorView(String error);

    void onUserHasPermissionToVoidChecklistView();

    void onUserDontHasPermissionToVoidChecklistView(String message);

}
