/*
 * Screen callbacks for the by-name associated-task search; the presenter forwards each
 * business-layer result here unchanged, including the no-network message, so the view decides how
 * to show it.
 */
package com.torbeza.Implementation.Maintenance.AddAssociatedTask.Interfaces;

import com.torbeza.Models.Maintenance.Task;

import java.util.List;

public interface IViewAddAssociatedTaskIssueMaintenance {
    void onApiGetAssociatedTaskIssueMaintenanceByNameResponseError(String message);

    void onApiGetAssociatedTaskIssueMaintenanceByNameResponseFailure(String message);

    void onApiGetAssociatedTaskIssueMaintenanceByNameResponseSuccess(List<Task> staff);

    void onApiGetAssociatedTaskIssueMaintenanceByNameResponseSuccessNull(String s);

    void onDeviceDontHaveNetworkConnection(String noHayEmpleadosConElNombre);
}
