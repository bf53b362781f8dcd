/*
 * Sends two authenticated Volley requests for the screens that attach images to an existing
 * novelty report: a POST that adds an image and a GET that asks whether the user may add images.
 * Each method builds its URL from BuildConfig.URL_API, queues the request through
 * VolleyQueueManager and reports back only through the listener passed in, calling its success or
 * error methods. Failure paths log through Utils.UtilsLogService with the class and method name,
 * then hand the listener the generic error string from resources. No state is kept between calls,
 * so the two methods may be called in any order.
 */
package com.torbeza.Implementation.Checklist.CheckListAddImageReport.Repository;

import com.torbeza.BuildConfig;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torbeza.App.App;
import com.torbeza.Implementation.Checklist.CheckListAddImageReport.Interfaces.IListenerResponseRepositoryCheckListAddImageReport;
import com.torbeza.R;
import com.torbeza.Utils.Utils;
import com.torbeza.Volley.VolleyQueueManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RepositoryCheckListAddImageReport {

    /**Servicio que se encarga DE ENVIAR UN IMAGEN A UN REPORTE DE NOVEDAD
     * ya existente
     * */
    public void callServiceAddImageToReport(final IListenerResponseRepositoryCheckListAddImageReport iListenerResponseRepositoryCheckListAddImageReport, final JSONObject jsonObject){
        // Building the request sits inside this try, so anything that throws before the request is
        // queued is caught by the outer catch and still gives the listener an error callback.
        try {
            String url = BuildConfig.URL_API + "/ChecklistMobile/addImage";

            // The request body is the value stored under the addImageReport key of jsonObject,
            // turned into a string by Gson; if that key is absent, JSONObject.get throws and the
            // outer catch reports the generic error.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new Gson().toJson(jsonObject.get("addImageReport")), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // A status of 200 goes to the success callback; a status of 500 or more is
                    // logged with the whole response and answered with the generic message; any
                    // other status, such as 400, forwards the server's description field. A
                    // missing status or description throws and lands in the catch below.
                    try {
                        //se valida el error del servicio
                        if(response.get("status").equals(200)){
                            iListenerResponseRepositoryCheckListAddImageReport.onApiAddImageToReportReportResponseSuccess();

                        }else if(response.getInt("status")>=500){
                                // Server-side failures are logged with the raw response, but the
                                // listener gets only the generic message, not the server's text.
                                Map<String, String> messageLog = new HashMap<>();
                                messageLog.put("response",response.toString());
                                // The anonymous Object's enclosing method is the method this line
                                // sits in, so the log records onResponse here; getClass() inside
                                // the listener names the anonymous listener class, not the
                                // repository.
                                Utils.UtilsLogService(messageLog, null, App.getInstance().getContext().getString(R.string.message_error_generic), getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());
                                iListenerResponseRepositoryCheckListAddImageReport.onApiAddImageToReportReportResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));

                        }else{
                            iListenerResponseRepositoryCheckListAddImageReport.onApiAddImageToReportReportResponseError(response.getString("description"));
                        }
                    }catch (Exception e){
                        // Parse failures log both the request payload and the response before the
                        // generic error is reported.
                        Map<String, String> messageLog = new HashMap<>();
                        messageLog.put("jsonObjet", jsonObject.toString());
                        messageLog.put("response", response.toString());
                        Utils.UtilsLogService(messageLog, e, null, getClass().getName(), new Object() {
                        }.getClass().getEnclosingMethod().getName());

                        iListenerResponseRepositoryCheckListAddImageReport.onApiAddImageToReportReportResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley sends timeouts, connection errors and HTTP error statuses here
                    // instead of to onResponse; the log keeps the payload and the error text.
                    Map<String, String> messageLog = new HashMap<>();
                    messageLog.put("jsonObjet", jsonObject.toString());
                    messageLog.put("error", error.toString());
                    Utils.UtilsLogService(messageLog, null, App.getInstance().getContext().getString(R.string.message_error_generic), getClass().getName(), new Object() {
                    }.getClass().getEnclosingMethod().getName());

                    iListenerResponseRepositoryCheckListAddImageReport.onApiAddImageToReportReportResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));

                }
            }){
                // Every request carries the headers from Utils.getAuthorizationHeader; overriding
                // getHeaders replaces Volley's default empty header map.
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };

            // Timeout of 50000 ms (50 s) with 0 retries, so a slow upload fails once instead of
            // being sent again; with zero retries the backoff multiplier has no effect.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The request is only queued here; the method returns at once and results arrive later
            // through the listeners above.
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(jsonObjectRequest);

        }catch (Exception e){
            // Reached when building or queuing the request throws, for example when addImageReport
            // is missing from jsonObject.
            Map<String, String> messageLog = new HashMap<>();
            messageLog.put("jsonObjet", jsonObject.toString());
            Utils.UtilsLogService(messageLog, e, null, getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            iListenerResponseRepositoryCheckListAddImageReport.onApiAddImageToReportReportResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**Servicio que se encarga de revisar si el usuario tien permiso para agregar imagenes*/
    public void callServiceGetPermissionsImageToAddReport(final IListenerResponseRepositoryCheckListAddImageReport iListenerResponseRepositoryCheckListAddImageReport){
        // Only the allowAddImage field of the response is passed on; a response without it is
        // treated as an error and is not logged.
        try {
            String url = BuildConfig.URL_API + "/ChecklistMobile/getPermissions";

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Created before the try so the catch can log whatever was copied so far,
                    // which may be an empty object.
                    JSONObject jsonObjectGetPermissionCheckListAddImageReport = new JSONObject();
                    try {

                        //se valida el error del servicio
                        if(response.has("allowAddImage")){
                            jsonObjectGetPermissionCheckListAddImageReport.put("allowAddImage", response.get("allowAddImage"));

                            iListenerResponseRepositoryCheckListAddImageReport.onApiGetPermissionsAddImageToReportResponseSuccess(jsonObjectGetPermissionCheckListAddImageReport);
                        }else{
                            iListenerResponseRepositoryCheckListAddImageReport.onApiGetPermissionsAddImageToReportResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
                        }
                    }catch (Exception e){
                        Map<String, String> messageLog = new HashMap<>();
                        messageLog.put("jsonObjet", jsonObjectGetPermissionCheckListAddImageReport.toString());
                        messageLog.put("response", response.toString());
                        Utils.UtilsLogService(messageLog, e, null, getClass().getName(), new Object() {
                        }.getClass().getEnclosingMethod().getName());

                        iListenerResponseRepositoryCheckListAddImageReport.onApiGetPermissionsAddImageToReportResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network, timeout and HTTP-status errors are logged with the error text only,
                    // since this GET has no payload.
                    Map<String, String> messageLog = new HashMap<>();
                    messageLog.put("error", error.toString());
                    Utils.UtilsLogService(messageLog, null, App.getInstance().getContext().getString(R.string.message_error_generic), getClass().getName(), new Object() {
                    }.getClass().getEnclosingMethod().getName());

                    iListenerResponseRepositoryCheckListAddImageReport.onApiGetPermissionsAddImageToReportResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));

                }
            }){
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };

            // Same shape as the upload request but with a 90000 ms (90 s) timeout and no retries.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(jsonObjectRequest);

        }catch (Exception e){
            // The log map stays empty here because this request has no payload to record.
            Map<String, String> messageLog = new HashMap<>();
            Utils.UtilsLogService(messageLog, e, null, getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            iListenerResponseRepositoryCheckListAddImageReport.onApiGetPermissionsAddImageToReportResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

}
