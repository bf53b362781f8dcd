/*
 * Runs two server steps for adding images to a checklist report, a permission check and the
 * upload, through a repository that answers on this object. The permission check first tests the
 * network, then maps the reply's allowAddImage value to a has-permission or no-permission
 * callback. The upload sends one image per request, and each success sends the next from the
 * shared list. Success is reported only when the list is empty. Errors caught here are logged, and
 * every failure reaches the caller as a message.
 */
package com.torbeza.Implementation.Checklist.CheckListAddImageReport.BussinessLogic;

import com.torbeza.App.App;
import com.torbeza.Implementation.Checklist.CheckListAddImageReport.Interfaces.IListenerResponseBussinessLogicCheckListAddImageReport;
import com.torbeza.Implementation.Checklist.CheckListAddImageReport.Interfaces.IListenerResponseRepositoryCheckListAddImageReport;
import com.torbeza.Implementation.Checklist.CheckListAddImageReport.Repository.RepositoryCheckListAddImageReport;
import com.torbeza.Models.CheckListReport.ChecklistAddImagesToReport.ImageToAddReport;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BussinessLogicCheckListAddImageResport implements IListenerResponseRepositoryCheckListAddImageReport {
    private IListenerResponseBussinessLogicCheckListAddImageReport
            iListenerResponseBussinessLogicCheckListAddImageReport;
    private RepositoryCheckListAddImageReport repositoryCheckListAddImageReport;
    /**
     * The caller's own list object, used as the queue of images still to send. It loses one entry
     * per request.
     */
    private List<ImageToAddReport> listImagesToAddReport;

    public BussinessLogicCheckListAddImageResport(IListenerResponseBussinessLogicCheckListAddImageReport iListenerResponseBussinessLogicCheckListAddImageReport) {
        this.iListenerResponseBussinessLogicCheckListAddImageReport = iListenerResponseBussinessLogicCheckListAddImageReport;
        this.repositoryCheckListAddImageReport = new RepositoryCheckListAddImageReport();
    }

    public void getPermissionsToAddImageReport() {
        // Only the permission step checks the connection. addImageToReport calls the repository
        // without this test.
        if (!Utils.checkInternetConection(App.getInstance().getContext()))
        {
            iListenerResponseBussinessLogicCheckListAddImageReport
                    .onDeviceDontHaveNetworkConnection(App.getInstance().getContext().getString(R.string.message_error_connection_network));
        }
        else {
            buildJsonObjetServiceGetPermissionsToAddImageReport();
        }
    }

    /**
     * Example with three images: this call sends image 1, and each success callback calls back
     * here to send 2 and then 3. The fourth callback finds the list empty and reports success. An
     * empty list makes get(0) throw, which the catch turns into the generic error.
     */
    public void addImageToReport(List<ImageToAddReport> listImagesToAddReport) {
        this.listImagesToAddReport = listImagesToAddReport;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("addImageReport", this.listImagesToAddReport.get(0));

            // Removed before the request, so the next call takes the following image. A removed
            // image is not put back if its upload fails.
            this.listImagesToAddReport.remove(listImagesToAddReport.get(0));

            this.repositoryCheckListAddImageReport.callServiceAddImageToReport(this, jsonObject);
        } catch (Exception e) {
            Map<String, String> parameters = new HashMap<>();
            parameters.put("jsonObject", jsonObject.toString());

            Utils.UtilsLogService(parameters,e,null,getClass().getName(),
                    new Object() {}.getClass().getEnclosingMethod().getName());

            iListenerResponseBussinessLogicCheckListAddImageReport
                    .onApiAddImageToReportReportResponseError(App.getInstance().
                            getContext().getString(R.string.message_error_generic));
        }
    }

    private void buildJsonObjetServiceGetPermissionsToAddImageReport() {
        this.repositoryCheckListAddImageReport.callServiceGetPermissionsImageToAddReport(this);
    }

    @Override
    public void onApiAddImageToReportReportResponseSuccess() {
        // More images left means the next request is sent now. The caller hears nothing until the
        // last one succeeds.
        if (this.listImagesToAddReport.size() > 0) {
            addImageToReport(this.listImagesToAddReport);
        } else {
            iListenerResponseBussinessLogicCheckListAddImageReport.onApiAddImageToReportReportResponseSuccess();
        }
    }

    @Override
    public void onApiAddImageToReportReportResponseError(String message) {
        // A failed upload ends the chain, and images not yet sent stay in the list.
        iListenerResponseBussinessLogicCheckListAddImageReport.onApiAddImageToReportReportResponseError(message);
    }

    @Override
    public void onApiGetPermissionsAddImageToReportResponseSuccess(JSONObject result) {
        try {
            // Compared as text, so JSON true and the string "true" both match. Any other value
            // only prints and sends no callback.
            switch (result.get("allowAddImage").toString()) {
                case "true":
                    iListenerResponseBussinessLogicCheckListAddImageReport
                            .onApiGetPermissionsAddImageToReportResponseUserHavePermissions();
                    break;

                case "false":
                    iListenerResponseBussinessLogicCheckListAddImageReport
                            .onApiGetPermissionsAddImageToReportResponseUserDontHavePermissions(App.getInstance()
                                    .getContext().getString(R.string.message_user_dont_has_permission_to_add_image_checklist_report));
                    break;

                default:
                    System.out.println("undefined");
                    break;
            }
        } catch (JSONException e) {
            // Reached when allowAddImage is missing, since get then throws JSONException.
            Map<String, String> parameters = new HashMap<>();
            parameters.put("jsonObject", result.toString());

            Utils.UtilsLogService(parameters,e,null,getClass().getName(),
                    new Object() {}.getClass().getEnclosingMethod().getName());

            iListenerResponseBussinessLogicCheckListAddImageReport
                    .onApiGetPermissionsAddImageToReportResponseError(App.getInstance().
                            getContext().getString(R.string.message_error_generic));
        }
    }

    @Override
    public void onApiGetPermissionsAddImageToReportResponseError(String message) {
        // The repository's message is dropped and replaced by the generic error text.
        iListenerResponseBussinessLogicCheckListAddImageReport
                .onApiGetPermissionsAddImageToReportResponseError(App.getInstance().
                getContext().getString(R.string.message_error_generic));
    }
}
