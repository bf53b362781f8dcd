/*
 * Presenter between the search view and the business layer: it passes the search text down and
 * relays every result callback up to the view without changing it. The presenter creates its
 * business-logic object and hands itself over as that object's listener, so results come back here
 * before reaching the view.
 */
package com.torbeza.Implementation.Maintenance.AddAssociatedTask.Presenter;

import com.torbeza.Implementation.Maintenance.AddAssociatedTask.BussinessLogic.BussinessLogicAddAssociatedTaskIssueMaintenance;
import com.torbeza.Implementation.Maintenance.AddAssociatedTask.Interfaces.IListenerResponseBussinessLogicAddAssociatedTaskIssueMaintenance;
import com.torbeza.Implementation.Maintenance.AddAssociatedTask.Interfaces.IPresenterAddAssociatedTaskIssueMaintenance;
import com.torbeza.Implementation.Maintenance.AddAssociatedTask.Interfaces.IViewAddAssociatedTaskIssueMaintenance;
import com.torbeza.Models.Maintenance.Task;

import java.util.List;

public class PresenterAddAssociatedTaskIssueMaintenance implements IPresenterAddAssociatedTaskIssueMaintenance,IListenerResponseBussinessLogicAddAssociatedTaskIssueMaintenance {

    private IViewAddAssociatedTaskIssueMaintenance iViewAddAssociatedTaskIssueMaintenance;
    private BussinessLogicAddAssociatedTaskIssueMaintenance bussinessLogicAddAssociatedTaskIssueMaintenance;

    /**
     * The view must be non-null, since each callback below forwards to it without a check.
     */
    public PresenterAddAssociatedTaskIssueMaintenance(IViewAddAssociatedTaskIssueMaintenance iViewAddAssociatedTaskIssueMaintenance) {
        this.iViewAddAssociatedTaskIssueMaintenance = iViewAddAssociatedTaskIssueMaintenance;
        bussinessLogicAddAssociatedTaskIssueMaintenance = new BussinessLogicAddAssociatedTaskIssueMaintenance(this);
    }

    @Override
    public void getAssociatedTaskByName(String trim) {

        bussinessLogicAddAssociatedTaskIssueMaintenance.getAssociatedTaskByName(trim);

    }

    @Override
    public void onDeviceDontHaveNetworkConnection(String contentResponsible) {
        iViewAddAssociatedTaskIssueMaintenance.onDeviceDontHaveNetworkConnection(contentResponsible);
    }
    @Override
    public void onApiGetAssociatedTaskIssueMaintenanceByNameResponseError(String message) {
        iViewAddAssociatedTaskIssueMaintenance.onApiGetAssociatedTaskIssueMaintenanceByNameResponseError(message);
    }

    @Override
    public void onApiGetAssociatedTaskIssueMaintenanceByNameResponseSuccess(List<Task> staff) {
        iViewAddAssociatedTaskIssueMaintenance.onApiGetAssociatedTaskIssueMaintenanceByNameResponseSuccess(staff);
    }

    @Override
    public void onApiGetAssociatedTaskIssueMaintenanceByNameResponseFailure(String message) {
        iViewAddAssociatedTaskIssueMaintenance.onApiGetAssociatedTaskIssueMaintenanceByNameResponseFailure(message);
    }
    @Override
    public void onApiGetAssociatedTaskIssueMaintenanceByNameResponseSuccessNull(String s) {
        iViewAddAssociatedTaskIssueMaintenance.onApiGetAssociatedTaskIssueMaintenanceByNameResponseSuccessNull(s);
    }
}
