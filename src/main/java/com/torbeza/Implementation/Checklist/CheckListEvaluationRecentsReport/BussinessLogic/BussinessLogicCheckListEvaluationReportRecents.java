/*
 * Validates requests for recent checklist evaluation reports, turns them into JSON bodies for the
 * repository, and sorts the repository's answers into outcomes for the listener. A search by
 * number is checked first for connectivity and then for a digits-only number. If either check
 * fails, the listener is told at once and no request is made. Both request kinds reach the
 * repository with this object as its listener. Its callback maps an error, a null or empty list,
 * and a non-empty list to distinct listener methods.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluationRecentsReport.BussinessLogic;

import android.content.Context;

import com.torbeza.App.App;
import com.torbeza.Implementation.Checklist.CheckListEvaluationRecentsReport.Interfaces.IListenerResponseBussinessLogicCheckListEvaluationReportRecents;
import com.torbeza.Implementation.Checklist.CheckListEvaluationRecentsReport.Interfaces.IListenerResponseRepositoryCheckListEvaluationReportRecents;
import com.torbeza.Implementation.Checklist.CheckListEvaluationRecentsReport.Repository.RepositoryCheckListEvaluationReportRecents;
import com.torbeza.Models.CheckListEvaluationReportRecent;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BussinessLogicCheckListEvaluationReportRecents implements IListenerResponseRepositoryCheckListEvaluationReportRecents {

    /**
     * Receives every outcome of both request kinds; the presenter passes itself here.
     */
    private IListenerResponseBussinessLogicCheckListEvaluationReportRecents iListenerResponseBussinessLogicCheckListEvaluationReportRecents;
    /**
     * The repository has no fields, so one instance serves both request kinds and every repeated
     * call.
     */
    private RepositoryCheckListEvaluationReportRecents repositoryCheckListEvaluationReportRecents = new RepositoryCheckListEvaluationReportRecents();

    public BussinessLogicCheckListEvaluationReportRecents(IListenerResponseBussinessLogicCheckListEvaluationReportRecents iListenerResponseBussinessLogicCheckListEvaluationReportRecents) {
        this.iListenerResponseBussinessLogicCheckListEvaluationReportRecents = iListenerResponseBussinessLogicCheckListEvaluationReportRecents;
    }

    /**
     * context.getString is called on the context in both failure branches, and it is also handed
     * to Utils.checkInternetConection, so it must not be null.
     */
    public void getCheckListEvaluationReportRecentsByNumber(String vehicleCode, String number, Context context) {

        if (Utils.checkInternetConection(context)) {

            // Only strings that Utils.validateStringContainsOnlyNumbers accepts, such as "1234",
            // lead to a request. Any other string gets the invalid-number message and nothing is
            // sent.
            if (Utils.validateStringContainsOnlyNumbers(number))
                buildJsonObjetServiceGetCheckListEvaluationReportRecentsByNumber(vehicleCode, number);
            else
                iListenerResponseBussinessLogicCheckListEvaluationReportRecents.onReportRecentNumberIsInvalid(context.getString(R.string.message_report_recent_number_is_invalid));

        } else {
            iListenerResponseBussinessLogicCheckListEvaluationReportRecents.onDeviceDontHaveNetworkConecction(context.getString(R.string.message_error_connection_network));
        }
    }

    /**
     * The body uses the keys vehicleCode and number. The repository reads these exact keys to
     * build the URL, so renaming either one breaks the request.
     */
    private void buildJsonObjetServiceGetCheckListEvaluationReportRecentsByNumber(String vehicleCode, String number) {

        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("vehicleCode", vehicleCode);
            jsonObject.put("number", number);

            // The repository answers through this object's callback, either later with the network
            // result or at once if queueing fails.
            repositoryCheckListEvaluationReportRecents.callServiceGetCheckListEvaluationReportRecentsByNumber(this, jsonObject);

        } catch (Exception ex) {

            // Any exception from building the body or from the repository call is logged with the
            // body as built so far. The listener then gets the generic message.
            Map<String, String> data = new HashMap<String, String>();
            data.put("jsonObject", jsonObject.toString());
            Utils.UtilsLogService(data, ex, null, getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            // There is no Context parameter in this path, so the application context resolves the
            // message.
            iListenerResponseBussinessLogicCheckListEvaluationReportRecents.onApiGetCheckListEvaluationReportRecentResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Unlike the search by number, no connectivity check or validation is done here; every failure
     * comes back through the repository callback.
     */
    public void getCheckListEvaluationReportRecents(String vehicleCode, int listTopSize) {
        buildJsonObjetServiceGetCheckListEvaluationReportRecents(vehicleCode, listTopSize);
    }

    private void buildJsonObjetServiceGetCheckListEvaluationReportRecents(String vehicleCode, int listTopSize) {

        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("vehicleCode", vehicleCode);
            // Stored as an int; the repository appends it to the URL path, so 5 yields a path
            // ending in /5.
            jsonObject.put("listTopSize", listTopSize);

            repositoryCheckListEvaluationReportRecents.callServiceGetCheckListEvaluationReportRecents(this, jsonObject);

        } catch (Exception ex) {

            Map<String, String> data = new HashMap<String, String>();
            data.put("jsonObject", jsonObject.toString());
            Utils.UtilsLogService(data, ex, null, getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            iListenerResponseBussinessLogicCheckListEvaluationReportRecents.onApiGetCheckListEvaluationReportRecentResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Shared by both request kinds, including a by-number hit that the repository wraps as a
     * one-element list.
     */
    @Override
    public void onApiGetCheckListEvaliationReportRecentsResponse(List<CheckListEvaluationReportRecent> listaCheckListEvaluationReportRecent, Error error) {

        // When an error is present, its message, which may be null, goes to the failure callback.
        if (error == null) {

            // Null and empty lists both end in the success-null callback. For example, a list of 3
            // goes to success, while [] and null go to success-null.
            if (listaCheckListEvaluationReportRecent == null)
                iListenerResponseBussinessLogicCheckListEvaluationReportRecents.onApiGetCheckListEvaluationReportRecentResponseSuccessNull();
            else
                if (listaCheckListEvaluationReportRecent.size() > 0)
                    iListenerResponseBussinessLogicCheckListEvaluationReportRecents.onApiGetCheckListEvaluationReportRecentResponseSuccess(listaCheckListEvaluationReportRecent);
                else
                    iListenerResponseBussinessLogicCheckListEvaluationReportRecents.onApiGetCheckListEvaluationReportRecentResponseSuccessNull();

        } else
            iListenerResponseBussinessLogicCheckListEvaluationReportRecents.onApiGetCheckListEvaluationReportRecentResponseFailure(error.getMessage());
    }

    /**
     * Reached when the search by number returned null content. It is forwarded unchanged so the
     * view can tell it apart from an empty list.
     */
    @Override
    public void onApiGetCheckListEvaluationReportRecentByNumberResponseNull() {
        iListenerResponseBussinessLogicCheckListEvaluationReportRecents.onApiGetCheckListEvaluationReportRecentByNumberResponseNull();
    }
}
