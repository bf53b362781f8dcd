/*
 * Callbacks for a tire depth-inspection permission check. There is one error callback for a failed
 * request, then grant and refusal callbacks for the create, modify and delete actions.
 */
package com.torbeza.Base.Interface;

public interface IListenerResponseServicePermissionsTireUser {

    void onApiGetTirePermissionResponseErrorView(String error);

    void onUserHasPermissionToCreateDepthInspectionView();

    void onUserDontHasPermissionToCreateDepthInspectionView(String message);

    /**
     * Of the grants here, only the modify grant carries data: the report number and id of the
     * inspection. Delete has only a refusal callback in this interface.
     */
    void onUserHasPermissionToModifyDepthInspectionView(String reportNumber, String id);

    void onUserDontHasPermissionToModifyDepthInspectionView(String message);

    void onUserDontHasPermissionToDeleteDepthInspectionView(String message);

}
