/*
 * Sends the two recent-report queries to the backend as GET requests through Volley, with headers
 * from Utils.getAuthorizationHeader. Each method reads its values from the JSON object built by
 * the business logic, places them in the URL path, and queues the request on the
 * VolleyQueueManager queue. A response carries a status, a content payload parsed with Gson and,
 * on failure, a description. Status 200 yields a list, statuses of 500 and up yield the generic
 * message, and any other status yields the server's description. Transport errors, and any
 * exception while building or parsing, are logged through Utils.UtilsLogService and reported with
 * a null list.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluationRecentsReport.Repository;

import com.torbeza.BuildConfig;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torbeza.App.App;
import com.torbeza.Implementation.Checklist.CheckListEvaluationRecentsReport.Interfaces.IListenerResponseRepositoryCheckListEvaluationReportRecents;
import com.torbeza.Models.CheckListEvaluationReportRecent;
import com.torbeza.R;
import com.torbeza.Utils.Utils;
import com.torbeza.Volley.VolleyQueueManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds no state; every input arrives through method parameters, so one instance can issue
 * overlapping requests.
 */
public class RepositoryCheckListEvaluationReportRecents {

    /**
     * The JSON object only supplies the path values and the log data; it is not handed to the
     * request itself.
     */
    public void callServiceGetCheckListEvaluationReportRecents(final IListenerResponseRepositoryCheckListEvaluationReportRecents iListenerResponseRepositoryCheckListEvaluationReportRecent, final JSONObject jsonAvailableCheckList) {

        try {

            // getString throws when vehicleCode is absent. That also happens when the business
            // logic put a null value, because org.json drops null mappings. The outer catch then
            // reports the generic error.
            String vehicleCode = jsonAvailableCheckList.getString("vehicleCode");
            // Percent-encodes the code so it stays a single path segment; for example, "AB 12/X"
            // becomes "AB%2012%2FX".
            vehicleCode = Uri.encode(vehicleCode);

            // get returns the stored Integer, which string concatenation prints as digits, so 5
            // becomes "5".
            Object listTopSize = jsonAvailableCheckList.get("listTopSize");

            // For vehicle "AB 12" and size 5, the URL is URL_API followed by
            // "/ChecklistMobile/listRecent/AB%2012/5".
            String url = BuildConfig.URL_API + "/ChecklistMobile/listRecent/" + vehicleCode + "/" + listTopSize;

            // Volley calls one of the two listeners later, once the response or the final error
            // after retries arrives.
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {

                        // org.json reads a numeric 200 as an Integer, which equals the boxed 200;
                        // any other status value takes the else branch.
                        if (response.get("status").equals(200)) {

                            List<CheckListEvaluationReportRecent> lstCheckListEvaluationReportRecent;
                            // The TypeToken keeps the generic element type, so Gson builds
                            // CheckListEvaluationReportRecent objects rather than maps.
                            Type listType = new TypeToken<List<CheckListEvaluationReportRecent>>() {
                            }.getType();

                            // String.valueOf re-serializes the content for Gson. A JSON null
                            // content gives the text "null", which Gson turns into a null list.
                            String content = String.valueOf(response.get("content"));
                            Gson gson = new Gson();
                            lstCheckListEvaluationReportRecent = gson.fromJson(content, listType);

                            // A null list is passed on too; the business logic treats it as an empty list.
                            iListenerResponseRepositoryCheckListEvaluationReportRecent.onApiGetCheckListEvaliationReportRecentsResponse(lstCheckListEvaluationReportRecent, null);

                        } else {
                            // Statuses of 500 and up are logged and replaced by the generic
                            // message. Lower non-200 statuses pass the server's description on
                            // without logging. If the description is missing, getString throws
                            // into the catch below.
                            if (response.getInt("status") >= 500) {

                                Map<String, String> data = new HashMap<String, String>();
                                data.put("jsonObjet", jsonAvailableCheckList.toString());
                                data.put("response", response.toString());
                                // Logged with the generic message and no exception, since nothing
                                // was thrown. Inside this anonymous listener, getClass() and the
                                // enclosing method resolve to the listener class and onResponse,
                                // so the log names those.
                                Utils.UtilsLogService(data, null, App.getInstance().getContext().getString(R.string.message_error_generic), getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());
                                iListenerResponseRepositoryCheckListEvaluationReportRecent.onApiGetCheckListEvaliationReportRecentsResponse(null, new Error(App.getInstance().getContext().getString(R.string.message_error_generic)));

                            } else
                                iListenerResponseRepositoryCheckListEvaluationReportRecent.onApiGetCheckListEvaliationReportRecentsResponse(null, new Error(response.getString("description")));
                        }

                    } catch (Exception ex) {

                        // Catches missing keys, a non-numeric status and Gson parse failures. The
                        // request body and the raw response are logged before the generic error is
                        // reported.
                        Map<String, String> data = new HashMap<String, String>();
                        data.put("jsonObjet", jsonAvailableCheckList.toString());
                        data.put("response", response.toString());
                        Utils.UtilsLogService(data, ex, null, getClass().getName(), new Object() {
                        }.getClass().getEnclosingMethod().getName());
                        iListenerResponseRepositoryCheckListEvaluationReportRecent.onApiGetCheckListEvaliationReportRecentsResponse(null, new Error(App.getInstance().getContext().getString(R.string.message_error_generic)));

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // A Volley error can have a null message, so the Error passed on, and the text
                    // the view finally gets, may be null.
                    Error err = new Error(error.getMessage());

                    Map<String, String> data = new HashMap<String, String>();
                    data.put("jsonObjet", jsonAvailableCheckList.toString());
                    // toString keeps the Volley error's class name in the log even when its
                    // message is null.
                    data.put("error", error.toString());
                    Utils.UtilsLogService(data, null, App.getInstance().getContext().getString(R.string.message_error_generic), getClass().getName(), new Object() {
                    }.getClass().getEnclosingMethod().getName());
                    // The list is always null here, so the business logic takes its failure
                    // branch.
                    iListenerResponseRepositoryCheckListEvaluationReportRecent.onApiGetCheckListEvaliationReportRecentsResponse(null, err);
                }
            }) {
                /**
                 * Passing some request headers
                 */
                @Override
                public Map<String, String> getHeaders() {
                    // Volley asks for the headers when it performs the request, so each request
                    // carries whatever Utils.getAuthorizationHeader returns at that moment.
                    return Utils.getAuthorizationHeader();
                }
            };

            // Sets a 10 s initial timeout, Volley's default retry count and a backoff multiplier of 1.0.
            // Volley adds timeout × multiplier after each retry, so each retry doubles the timeout
            // before the error listener runs.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0F));

            // Adding request to request queue
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {

            // Reached when reading the path values, or creating and queueing the request, throws.
            // The listener then hears of the failure before this method returns.
            Map<String, String> data = new HashMap<String, String>();
            data.put("jsonObjet", jsonAvailableCheckList.toString());
            Utils.UtilsLogService(data, ex, null, getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            iListenerResponseRepositoryCheckListEvaluationReportRecent.onApiGetCheckListEvaliationReportRecentsResponse(null, new Error(App.getInstance().getContext().getString(R.string.message_error_generic)));

        }
    }

    /**
     * Asks for a single report by number. When one exists, it is delivered as a one-element list
     * through the same list callback as the recents query.
     */
    public void callServiceGetCheckListEvaluationReportRecentsByNumber(final IListenerResponseRepositoryCheckListEvaluationReportRecents iListenerResponseRepositoryCheckListEvaluationReportRecent, final JSONObject jsonRecentsNumber) {

        try {

            // As in the recents query, a missing vehicleCode ends in the outer catch with the
            // generic error.
            String vehicleCode = jsonRecentsNumber.getString("vehicleCode");
            vehicleCode = Uri.encode(vehicleCode);

            // Placed in the path without encoding. In the flow shown, it is the digits-only string
            // that the business logic accepted, such as "1234".
            Object number = jsonRecentsNumber.get("number");

            // For vehicle "AB 12" and number "1234", the path ends in
            // "/ChecklistMobile/listByVehicleNumber/AB%2012/1234".
            String url = BuildConfig.URL_API + "/ChecklistMobile/listByVehicleNumber/" + vehicleCode + "/" + number;

            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {

                        // Same success test as the recents query: only an Integer status equal to
                        // 200 passes.
                        if (response.get("status").equals(200)) {

                            // A JSON null content prints as "null" and goes to the by-number null
                            // callback instead of the list callback. Any other content is parsed
                            // as a single object.
                            if (!response.get("content").toString().equals("null")) {

                                CheckListEvaluationReportRecent checkListEvaluationReportRecent;
                                // The token describes a single object, so the content must be a
                                // JSON object; an array here makes Gson throw into the catch.
                                Type listType = new TypeToken<CheckListEvaluationReportRecent>() {
                                }.getType();

                                String content = String.valueOf(response.get("content"));
                                Gson gson = new Gson();
                                checkListEvaluationReportRecent = gson.fromJson(content, listType);
                                // Wrapping the single result lets the business logic and the view
                                // reuse the list path; here the list always has exactly one
                                // element.
                                List<CheckListEvaluationReportRecent> lstCheckListEvaluationReportRecent = new ArrayList<>();
                                lstCheckListEvaluationReportRecent.add(checkListEvaluationReportRecent);

                                iListenerResponseRepositoryCheckListEvaluationReportRecent.onApiGetCheckListEvaliationReportRecentsResponse(lstCheckListEvaluationReportRecent, null);
                            } else
                                iListenerResponseRepositoryCheckListEvaluationReportRecent.onApiGetCheckListEvaluationReportRecentByNumberResponseNull();

                        } else {
                            // Same status split as the recents query: 500 and up get the generic
                            // message, and any other status gets the server's description.
                            if (response.getInt("status") >= 500) {

                                Map<String, String> data = new HashMap<String, String>();
                                data.put("jsonObjet", jsonRecentsNumber.toString());
                                data.put("response", response.toString());
                                Utils.UtilsLogService(data, null, App.getInstance().getContext().getString(R.string.message_error_generic), getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());
                                iListenerResponseRepositoryCheckListEvaluationReportRecent.onApiGetCheckListEvaliationReportRecentsResponse(null, new Error(App.getInstance().getContext().getString(R.string.message_error_generic)));

                            } else
                                iListenerResponseRepositoryCheckListEvaluationReportRecent.onApiGetCheckListEvaliationReportRecentsResponse(null, new Error(response.getString("description")));
                        }

                    } catch (Exception ex) {

                        // Missing keys and parse failures are logged with the request body and
                        // response, then reported with the generic message.
                        Map<String, String> data = new HashMap<String, String>();
                        data.put("jsonObjet", jsonRecentsNumber.toString());
                        data.put("response", response.toString());
                        Utils.UtilsLogService(data, ex, null, getClass().getName(), new Object() {
                        }.getClass().getEnclosingMethod().getName());
                        iListenerResponseRepositoryCheckListEvaluationReportRecent.onApiGetCheckListEvaliationReportRecentsResponse(null, new Error(App.getInstance().getContext().getString(R.string.message_error_generic)));

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // As in the recents query, this message may be null.
                    Error err = new Error(error.getMessage());

                    Map<String, String> data = new HashMap<String, String>();
                    data.put("jsonObjet", jsonRecentsNumber.toString());
                    data.put("error", error.toString());
                    Utils.UtilsLogService(data, null, App.getInstance().getContext().getString(R.string.message_error_generic), getClass().getName(), new Object() {
                    }.getClass().getEnclosingMethod().getName());
                    iListenerResponseRepositoryCheckListEvaluationReportRecent.onApiGetCheckListEvaliationReportRecentsResponse(null, err);
                }
            }) {
                /**
                 * Passing some request headers
                 */
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };

            // Same 10-second initial timeout, default retry count and doubling backoff as the
            // recents request.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0F));

            // Adding request to request queue
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(jsObjRequest);

        } catch (Exception ex) {

            // A failure before queueing reports the generic error to the listener before this
            // method returns.
            Map<String, String> data = new HashMap<String, String>();
            data.put("jsonObjet", jsonRecentsNumber.toString());
            Utils.UtilsLogService(data, ex, null, getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            iListenerResponseRepositoryCheckListEvaluationReportRecent.onApiGetCheckListEvaliationReportRecentsResponse(null, new Error(App.getInstance().getContext().getString(R.string.message_error_generic)));

        }
    }
}
