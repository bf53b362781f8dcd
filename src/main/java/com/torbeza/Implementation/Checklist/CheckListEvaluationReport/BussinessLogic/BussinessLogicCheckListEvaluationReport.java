/*
 * Checks for a network connection, wraps the evaluated checklist id in a JSON object under
 * "number" and hands it to a repository it creates itself, with itself as the repository's
 * callback. Repository results come back through the two overridden methods and are forwarded
 * unchanged to the listener given at construction. The caller therefore hears about a loaded
 * report, API errors, local failures and a missing network through one interface.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluationReport.BussinessLogic;

import android.content.Context;

import com.torbeza.App.App;
import com.torbeza.Implementation.Checklist.CheckListEvaluationReport.Interfaces.ILIstenerResponseRepositoryCheckListEvaluationReport;
import com.torbeza.Implementation.Checklist.CheckListEvaluationReport.Interfaces.IListenerResponseBussinessLogicCheckListEvaluationReport;
import com.torbeza.Implementation.Checklist.CheckListEvaluationReport.Repository.RepositoryCheckListEvaluationReport;
import com.torbeza.Models.EvaluationCheckList.CheckListEvaluationReport.EvaluationReport;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BussinessLogicCheckListEvaluationReport implements ILIstenerResponseRepositoryCheckListEvaluationReport {

    /**
     * Listener that every outcome is reported to; each path below calls it without a null check,
     * so it must be non-null.
     */
    private IListenerResponseBussinessLogicCheckListEvaluationReport  iListenerResponseBussinessLogicCheckListEvaluationReport;
    private RepositoryCheckListEvaluationReport  repositoryCheckListEvaluationReport;

    public BussinessLogicCheckListEvaluationReport(IListenerResponseBussinessLogicCheckListEvaluationReport iListenerResponseBussinessLogicCheckListEvaluationReport) {
        this.iListenerResponseBussinessLogicCheckListEvaluationReport = iListenerResponseBussinessLogicCheckListEvaluationReport;
        repositoryCheckListEvaluationReport = new RepositoryCheckListEvaluationReport();
    }

    /**
     * Without a connection no request is made and only onDeviceDontHaveNetworkConecction fires;
     * otherwise the result usually arrives later through the overridden callbacks, once the queued
     * request completes.
     */
    public void getCheckListEvaluationReport(String idCheckListEvaluated, Context context) {
        if (Utils.checkInternetConection(context)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The repository reads the id back from this key to build the URL; with a null id
                // org.json drops the key, and that later read throws inside the repository.
                jsonObject.put("number", idCheckListEvaluated);
                repositoryCheckListEvaluationReport.callServiceGetEvaluationReport(this, jsonObject);
            } catch (Exception e) {
                // Logs the JSON built so far and the failing method's name, found through an
                // anonymous class's enclosing method, then reports the generic error text.
                Map<String, String> error = new HashMap<>();
                error.put("jsonObject", jsonObject.toString());
                Utils.UtilsLogService(error, e, null, this.getClass().getName(),
                        new Object() {
                        }.getClass().getEnclosingMethod().getName());
                iListenerResponseBussinessLogicCheckListEvaluationReport.onApiGetEvaluationReportResponseError(App.getInstance().getString(R.string.message_error_generic));
            }
        } else {
            iListenerResponseBussinessLogicCheckListEvaluationReport.onDeviceDontHaveNetworkConecction(context.getString(R.string.message_error_connection_network));
        }
    }

    /**
     * Repository callbacks are relayed as they are; no mapping or filtering happens at this layer.
     */
    @Override
    public void onApiGetEvaluationReportResponseSuccess(EvaluationReport evaluationReport) {
        iListenerResponseBussinessLogicCheckListEvaluationReport.onApiGetEvaluationReportResponseSuccess(evaluationReport);
    }

    @Override
    public void onApiGetEvaluationReportResponseError(String message) {
        iListenerResponseBussinessLogicCheckListEvaluationReport.onApiGetEvaluationReportResponseError(message);
    }
}
