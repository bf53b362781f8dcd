/*
 * Declares what the screen must handle: it mirrors the business-logic listener one to one, and the
 * presenter calls each method with the value it received, unchanged.
 */
package com.torbeza.Implementation.Maintenance.RecentMaintenanceIssues.Interface;

import com.torbeza.Models.Maintenance.IssueMaintenanceRecent;

import java.util.List;

public interface IViewIssueMaintenanceRecent {

    /**
     * Reached when no request was sent because the device had no connection.
     */
    void onDeviceDontHaveNetworkConecction(String message);

    /**
     * Receives the list exactly as the repository produced it.
     */
    void onApiGetIssueMaintenanceRecentsResponseSuccess(List<IssueMaintenanceRecent> listIssueMaintenanceRecent);

    void onApiGetIssueMaintenanceRecentsResponseSuccessNull(String message);

    void onApiGetIssueMaintenanceRecentsResponseError(String message);

    void onApiGetIssueMaintenanceRecentsResponseFailure(String message);

    void onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseSuccessNull(String message);

    void onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseError(String message);

    void onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseFailure(String message);

}
