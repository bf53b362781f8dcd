/*
 * Callbacks the repository fires when the by-name task search returns: a parsed task list, the
 * server's description when content is null, or a message for error or failure.
 */
package com.torbeza.Implementation.Maintenance.AddAssociatedTask.Interfaces;

import com.torbeza.Models.Maintenance.Task;

import java.util.List;

public interface IListenerResponseRepositoryAddAssociatedTaskIssueMaintenance {
    void onApiGetAssociatedTaskIssueMaintenanceByNameResponseError(String noHayEmpleadosConElNombre);

    void onApiGetAssociatedTaskIssueMaintenanceByNameResponseSuccess(List<Task> tasks);

    void onApiGetAssociatedTaskIssueMaintenanceByNameResponseFailure(String message);

    void onApiGetAssociatedTaskIssueMaintenanceByNameResponseSuccessNull(String s);
}
