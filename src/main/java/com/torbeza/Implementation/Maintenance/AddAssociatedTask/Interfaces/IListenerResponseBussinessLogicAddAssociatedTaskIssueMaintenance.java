/*
 * Callbacks the business layer uses to hand a by-name associated-task search back to the
 * presenter: a task list, a null-content description, an error or failure message, or no network.
 */
package com.torbeza.Implementation.Maintenance.AddAssociatedTask.Interfaces;

import com.torbeza.Models.Maintenance.Task;

import java.util.List;

public interface IListenerResponseBussinessLogicAddAssociatedTaskIssueMaintenance {
    void onApiGetAssociatedTaskIssueMaintenanceByNameResponseError(String message);

    void onApiGetAssociatedTaskIssueMaintenanceByNameResponseSuccess(List<Task> tasks);

    void onApiGetAssociatedTaskIssueMaintenanceByNameResponseFailure(String message);

    void onApiGetAssociatedTaskIssueMaintenanceByNameResponseSuccessNull(String s);

    void onDeviceDontHaveNetworkConnection(String contentResponsible);
}
