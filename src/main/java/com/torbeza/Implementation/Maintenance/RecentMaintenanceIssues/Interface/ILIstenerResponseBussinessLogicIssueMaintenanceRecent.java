/*
 * Declares how the business logic reports to its caller: a no-network notice, plus empty, error
 * and failure outcomes for both queries and a list result for the general query.
 */
package com.torbeza.Implementation.Maintenance.RecentMaintenanceIssues.Interface;

import com.torbeza.Models.Maintenance.IssueMaintenanceRecent;

import java.util.List;

public interface ILIstenerResponseBussinessLogicIssueMaintenanceRecent {

    /**
     * Called instead of any API callback when the request was never sent because the device is
     * offline.
     */
    void onDeviceDontHaveNetworkConecction(String message);

    void onApiGetIssueMaintenanceRecentsResponseSuccess(List<IssueMaintenanceRecent> listAuthenticationRecords);

    /**
     * The business logic always passes a fixed localized text here, not the server's message.
     */
    void onApiGetIssueMaintenanceRecentsResponseSuccessNull(String message);

    void onApiGetIssueMaintenanceRecentsResponseError(String message);

    void onApiGetIssueMaintenanceRecentsResponseFailure(String message);

    void onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseSuccessNull(String message);

    void onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseError(String message);

    void onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseFailure(String message);

}
