/*
 * Entry point a screen calls to load recent inspections for a vehicle code.
 */
package com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionRecents.Interfaces;

public interface IPresenterDepthInspectionRecents {
    void getDepthInspectionRecents(String vehicleCode);
}
