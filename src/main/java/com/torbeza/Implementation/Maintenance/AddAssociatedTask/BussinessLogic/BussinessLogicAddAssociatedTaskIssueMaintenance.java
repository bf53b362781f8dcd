/*
 * Business logic for finding associated tasks by name: it checks connectivity, wraps the name in a
 * JSON request and hands it to the repository with itself as listener. The repository's four
 * outcomes (error, success, empty success, failure) are passed unchanged to the presenter. Local
 * failures, meaning no network or an exception while building or sending the request, are reported
 * through the same presenter callbacks.
 */
package com.torbeza.Implementation.Maintenance.AddAssociatedTask.BussinessLogic;

import com.torbeza.App.App;
import com.torbeza.Implementation.Maintenance.AddAssociatedTask.Interfaces.IListenerResponseBussinessLogicAddAssociatedTaskIssueMaintenance;
import com.torbeza.Implementation.Maintenance.AddAssociatedTask.Interfaces.IListenerResponseRepositoryAddAssociatedTaskIssueMaintenance;
import com.torbeza.Implementation.Maintenance.AddAssociatedTask.Presenter.PresenterAddAssociatedTaskIssueMaintenance;
import com.torbeza.Implementation.Maintenance.AddAssociatedTask.Repository.RepositoryAddAssociatedTaskIssueMaintenance;
import com.torbeza.Models.Maintenance.Task;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BussinessLogicAddAssociatedTaskIssueMaintenance implements IListenerResponseRepositoryAddAssociatedTaskIssueMaintenance {

    private IListenerResponseBussinessLogicAddAssociatedTaskIssueMaintenance iListenerResponseBussinessLogicAddAssociatedTaskIssueMaintenance;
    private RepositoryAddAssociatedTaskIssueMaintenance repositoryAddResponsibleIssueMaintenance;

    /**
     * Takes the concrete presenter but keeps it only as its listener interface; the repository is
     * created here and reused for every later lookup.
     */
    public BussinessLogicAddAssociatedTaskIssueMaintenance(PresenterAddAssociatedTaskIssueMaintenance iListenerResponseBussinessLogicAddAssociatedTaskIssueMaintenance) {
        this.iListenerResponseBussinessLogicAddAssociatedTaskIssueMaintenance = iListenerResponseBussinessLogicAddAssociatedTaskIssueMaintenance;
        this.repositoryAddResponsibleIssueMaintenance = new RepositoryAddAssociatedTaskIssueMaintenance();
    }

    public void getAssociatedTaskByName(String name)
    {
        // Without a connection no request is built; instead the presenter gets the network error
        // message from the string resources of the shared context.
        if(Utils.checkInternetConection(App.getInstance().getContext()))
        {
            buildJsonServiceGetAssociatedTaskByName(name);
        }
        else
        {
            iListenerResponseBussinessLogicAddAssociatedTaskIssueMaintenance.onDeviceDontHaveNetworkConnection(App.getInstance().getContext().getString(R.string.message_error_connection_network));
        }
    }


    private void buildJsonServiceGetAssociatedTaskByName(String name) {
        JSONObject jsonObject =  new JSONObject();
        try{
            // The request body is {"name": name}, for example {"name":"pump"} for "pump"; the name
            // is sent as received, without trimming.
            jsonObject.put("name",name);
            // This object is the repository's listener, so results arrive in the callback methods
            // below.
            repositoryAddResponsibleIssueMaintenance.callServiceGetAssociatedTaskByName(jsonObject,this);
        }catch (Exception e)
        {
            Map<String,String> map = new HashMap<>();
            map.put("jsonObjet",jsonObject.toString());
            map.put("name",name);
            // Logs the request JSON and the name together with the class name and, through the
            // anonymous class's enclosing method, the name of this method. It then reports a
            // generic failure so the screen still gets an answer.
            Utils.UtilsLogService(map,e,null,getClass().getName(),new Object(){}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicAddAssociatedTaskIssueMaintenance.onApiGetAssociatedTaskIssueMaintenanceByNameResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    @Override
    public void onApiGetAssociatedTaskIssueMaintenanceByNameResponseError(String message) {
        iListenerResponseBussinessLogicAddAssociatedTaskIssueMaintenance.onApiGetAssociatedTaskIssueMaintenanceByNameResponseError(message);
    }

    @Override
    public void onApiGetAssociatedTaskIssueMaintenanceByNameResponseSuccess(List<Task> tasks) {
        iListenerResponseBussinessLogicAddAssociatedTaskIssueMaintenance.onApiGetAssociatedTaskIssueMaintenanceByNameResponseSuccess(tasks);
    }

    @Override
    public void onApiGetAssociatedTaskIssueMaintenanceByNameResponseSuccessNull(String messageError) {
        iListenerResponseBussinessLogicAddAssociatedTaskIssueMaintenance.onApiGetAssociatedTaskIssueMaintenanceByNameResponseSuccessNull(messageError);
    }

    @Override
    public void onApiGetAssociatedTaskIssueMaintenanceByNameResponseFailure(String messageError) {
        iListenerResponseBussinessLogicAddAssociatedTaskIssueMaintenance.onApiGetAssociatedTaskIssueMaintenanceByNameResponseFailure(messageError);
    }
}
