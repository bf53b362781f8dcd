/*
 * Callbacks for the create-odometer-record permission check. A failed request carries an error
 * string, but the refusal carries no message.
 */
package com.torbeza.Base.Interface;

public interface IListenerResponseServicePermissionCreateOdometerRecord {

    void onApiGetCreateOdometerPermissionResponseFailureView(String error);

    void onUserHasPermissionToCreateOdometerRecordView();

    void onUserDontHasPermissionToCreateOdometerRecordView();

}
