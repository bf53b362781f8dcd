package com.torbeza.Base.Interface;

/**
 * Each method only asks for one create permission check. None returns a value, so the answer has
 * to come back through a separate callback.
 */
public interface IListenerRequestControlsPermissionsFragment {
    void requestPermissionCreateChecklist();
    //listener for odometer
    void requestPermissionCreateOdometerRecord();

    //listener interface for fuelfragment
    void requestPermissionCreateIssueMaintenance();
    void requestPermissionCreateFuelRecord();

    //listener interface for Depth Inspection Fragment
    void requestPermissionCreateDepthInspectionTire();
}
