/*
 * Declares how the repository reports each request's outcome back to the business logic, which
 * implements it and forwards every call to its own listener.
 */
package com.torbeza.Implementation.Maintenance.RecentMaintenanceIssues.Interface;

import com.torbeza.Models.Maintenance.IssueMaintenanceRecent;

import java.util.List;

public interface IListenerResponseRepositoryIssueMaintenanceRecent {

    /**
     * Carries the issues found for the vehicle in the general query.
     */
    void onApiGetIssueMaintenanceRecentsResponseSuccess(List<IssueMaintenanceRecent> listAuthenticationRecords);

    /**
     * Used when the call succeeds but has nothing to return; the business logic replaces this
     * message.
     */
    void onApiGetIssueMaintenanceRecentsResponseSuccessNull(String message);

    void onApiGetIssueMaintenanceRecentsResponseError(String message);

    void onApiGetIssueMaintenanceRecentsResponseFailure(String message);

    void onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseSuccessNull(String message);

    void onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseError(String message);

    void onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseFailure(String message);
}
