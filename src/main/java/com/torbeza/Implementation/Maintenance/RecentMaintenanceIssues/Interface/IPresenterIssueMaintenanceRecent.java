/*
 * Lists the requests a view can make; outcomes come back through IViewIssueMaintenanceRecent, not
 * as return values.
 */
package com.torbeza.Implementation.Maintenance.RecentMaintenanceIssues.Interface;

public interface IPresenterIssueMaintenanceRecent {

    void getIssueMaintenanceRecents(String vehicleCode);

    void getIssueMaintenanceRecentsByNumberAndVehicleCode(String number, String vehicleCode);
}
