/*
 * Builds a GET request for an evaluation report from the id stored under "number", sends it
 * through the shared Volley queue with an authorization header, and turns the server's envelope
 * into callbacks. A body whose status is 200 has its content parsed with Gson into an
 * EvaluationReport. A status of 500 or above is logged and reported with a generic message, and
 * any other status reports the server's description text. Transport errors, parsing failures and
 * failures while building the request are logged with the JSON sent and end in the error callback.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluationReport.Repository;

import com.torbeza.BuildConfig;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torbeza.App.App;
import com.torbeza.Implementation.Checklist.CheckListEvaluationReport.Interfaces.ILIstenerResponseRepositoryCheckListEvaluationReport;
import com.torbeza.Models.EvaluationCheckList.CheckListEvaluationReport.EvaluationReport;
import com.torbeza.R;
import com.torbeza.Utils.Utils;
import com.torbeza.Volley.VolleyQueueManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RepositoryCheckListEvaluationReport {

    /**
     * Both parameters are final because the anonymous listeners below capture them for the
     * callbacks and the error logs.
     */
    public void callServiceGetEvaluationReport(final ILIstenerResponseRepositoryCheckListEvaluationReport iListenerResponse, final JSONObject jsonObject) {
        try {
            // Example: a number of 42 gives URL_API followed by /ChecklistMobile/getReport/42; a
            // missing key throws here and lands in the outer catch.
            String urlGetEvaluationReport = BuildConfig.URL_API + "/ChecklistMobile/getReport/" + jsonObject.get("number");
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, urlGetEvaluationReport, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The status is compared as an Integer object, so a JSON number 200 takes
                        // this branch.
                        if (response.get("status").equals(200)) {
                            // content is turned back into a JSON string and mapped by Gson onto
                            // EvaluationReport fields; a missing content key throws and goes to
                            // the catch below.
                            EvaluationReport evaluationReport = new Gson().fromJson(String.valueOf(response.get("content")), EvaluationReport.class);
                            iListenerResponse.onApiGetEvaluationReportResponseSuccess(evaluationReport);
                        } else if (response.getInt("status") >= 500) {
                            Map<String, String> error = new HashMap<>();
                            error.put("response", response.toString());
                            error.put("jsonObjet", jsonObject.toString());
                            Utils.UtilsLogService(error, null, App.getInstance().getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());
                            iListenerResponse.onApiGetEvaluationReportResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
                        } else {
                            // Statuses other than 200 and below 500 show the server's own
                            // description; if that key is absent, getString throws and the catch
                            // sends the generic message instead.
                            iListenerResponse.onApiGetEvaluationReportResponseError(response.getString("description"));
                        }
                    } catch (Exception e) {
                        // Catches JSON read errors and Gson failures, logging the request and the
                        // raw response together with the exception.
                        Map<String, String> error = new HashMap<>();
                        error.put("jsonObjet", jsonObject.toString());
                        error.put("response", response.toString());
                        Utils.UtilsLogService(error, e, null, this.getClass().getName(), new Object() {
                        }.getClass().getEnclosingMethod().getName());
                        iListenerResponse.onApiGetEvaluationReportResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Map<String, String> errorService = new HashMap<>();
                    errorService.put("jsonObjet", jsonObject.toString());
                    errorService.put("error", error.toString());
                    Utils.UtilsLogService(errorService, null, App.getInstance().getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                    }.getClass().getEnclosingMethod().getName());
                    // Whatever message the Volley error carries is passed on as is. When it
                    // carries none, the generic message is sent instead.
                    iListenerResponse.onApiGetEvaluationReportResponseError(error.getMessage() != null ? error.getMessage() : App.getInstance().getContext().getString(R.string.message_error_generic));
                }
            }) {
                // Volley asks for headers when it sends the request, so every call carries the map
                // built by Utils.getAuthorizationHeader.
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };
            // A 50000 ms timeout, zero retries and a backoff multiplier of 1.0 mean the call is
            // attempted only once before the error listener fires.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
            // Queued on the app-wide Volley queue obtained with the context held by App; nothing
            // is sent before this line.
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(jsonObjectRequest);
        } catch (Exception e) {
            // Reached when building or queueing the request fails, for example when the number key
            // is missing; the generic message is reported right away rather than through Volley.
            Map<String, String> error = new HashMap<>();
            error.put("jsonObjet", jsonObject.toString());
            Utils.UtilsLogService(error, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            iListenerResponse.onApiGetEvaluationReportResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }
}
