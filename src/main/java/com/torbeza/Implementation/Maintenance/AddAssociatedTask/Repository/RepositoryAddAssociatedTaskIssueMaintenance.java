/*
 * Runs the by-name task search as a Volley GET and reports the outcome through the listener passed
 * to each call. The name from the JSON object is trimmed, URL-encoded and appended to the API base
 * URL, and the request carries the authorization headers. Non-null content is parsed into tasks;
 * null content returns the server's description instead. Each exception and Volley error is logged
 * with the request data and reported as the generic failure message.
 */
package com.torbeza.Implementation.Maintenance.AddAssociatedTask.Repository;

import com.torbeza.BuildConfig;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torbeza.App.App;
import com.torbeza.Implementation.Maintenance.AddAssociatedTask.Interfaces.IListenerResponseRepositoryAddAssociatedTaskIssueMaintenance;
import com.torbeza.Models.Maintenance.Task;
import com.torbeza.R;
import com.torbeza.Utils.Utils;
import com.torbeza.Volley.VolleyQueueManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RepositoryAddAssociatedTaskIssueMaintenance {

    /**
     * jsonObject must hold a "name" string; if it does not, getString throws and the outer catch
     * reports failure before any request is queued.
     */
    public void callServiceGetAssociatedTaskByName(JSONObject jsonObject, final IListenerResponseRepositoryAddAssociatedTaskIssueMaintenance iListenerResponseRepositoryAddAssociatedTaskIssueMaintenance) {
        try {
            // Uri.encode escapes spaces and reserved characters, so a name such as "oil change"
            // becomes oil%20change in a single path segment.
            String url = BuildConfig.URL_API + "/TaskMobile/listLikeName/" + Uri.encode(jsonObject.getString("name").trim());
            JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET,
                    url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The TypeToken keeps the List<Task> element type that erasure would lose,
                        // so Gson builds Task objects rather than maps.
                        final Type type = new TypeToken<List<Task >>() {}.getType();
                        // getString turns a JSON null into the text "null", so this check catches
                        // both a null and that literal string, and the server's description goes
                        // to SuccessNull.
                        if(!response.getString("content").equals("null")) {
                            iListenerResponseRepositoryAddAssociatedTaskIssueMaintenance.onApiGetAssociatedTaskIssueMaintenanceByNameResponseSuccess(new Gson().fromJson(response.getString("content"), type));
                        }else{
                            iListenerResponseRepositoryAddAssociatedTaskIssueMaintenance.onApiGetAssociatedTaskIssueMaintenanceByNameResponseSuccessNull(response.getString("description"));
                        }
                    } catch (Exception e) {
                        // A malformed body, a missing content or description key, or an exception
                        // thrown from the listener callback lands here, logged with both request
                        // and raw response.
                        Map<String, String> paramsInfo = new HashMap<String, String>();
                        paramsInfo.put("jsonObjet", jsonObject.toString());
                        paramsInfo.put("response", response.toString());
                        // Here this is the anonymous listener, so the log records that class name
                        // and, through the enclosing-method lookup, onResponse.
                        Utils.UtilsLogService(paramsInfo, e, null, this.getClass().getName(), new Object() {
                        }
                                .getClass().getEnclosingMethod().getName());
                        iListenerResponseRepositoryAddAssociatedTaskIssueMaintenance.onApiGetAssociatedTaskIssueMaintenanceByNameResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Map<String, String> paramsInfo = new HashMap<String, String>();
                    paramsInfo.put("jsonObjet", jsonObject.toString());
                    paramsInfo.put("error", error.toString());
                    Utils.UtilsLogService(paramsInfo, null, App.getInstance().getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                    }
                            .getClass().getEnclosingMethod().getName());
                    iListenerResponseRepositoryAddAssociatedTaskIssueMaintenance.onApiGetAssociatedTaskIssueMaintenanceByNameResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }};
            // This allows the default number of retries. With the default multiplier of 1, each
            // attempt waits 10 s before onErrorResponse is reached.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(stringRequest);
        } catch (Exception e) {
            // Here this is the repository itself, so the log names it together with
            // callServiceGetAssociatedTaskByName.
            Map<String, String> paramsInfo = new HashMap<String, String>();
            paramsInfo.put("jsonObjet", jsonObject.toString());
            Utils.UtilsLogService(paramsInfo, e, null, this.getClass().getName(), new Object() {
            }
                    .getClass().getEnclosingMethod().getName());
            iListenerResponseRepositoryAddAssociatedTaskIssueMaintenance.onApiGetAssociatedTaskIssueMaintenanceByNameResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

}
