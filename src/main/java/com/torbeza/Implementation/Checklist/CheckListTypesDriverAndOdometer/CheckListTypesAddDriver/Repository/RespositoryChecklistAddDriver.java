/*
 * Sends one asynchronous driver-name search through the shared Volley queue and reports the result
 * through one of four listener callbacks. Success carries the parsed list, and null carries the
 * server's description when content is null. Error carries the description for other non-200
 * statuses below 500. Failure covers 5xx answers, parse problems, network errors and exceptions
 * raised while the request is built. Failures and 5xx answers are also sent to
 * Utils.UtilsLogService with the searched name and the raw response or error. The request carries
 * the authorization headers from Utils and makes a single attempt with a 50-second timeout.
 */
package com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesAddDriver.Repository;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torbeza.App.App;
import com.torbeza.BuildConfig;
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesAddDriver.Interfaces.IListenerResponseRepositoryCheckListAddDriver;
import com.torbeza.Models.DriverAndOdometer.DriverToAdd;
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

/**
 * Searches drivers by name: GET {URL_API}/DriverMobile/listByName/{name}, answered with
 * {status, content: [DriverToAdd] or null, description}. Every Error handed to the listener carries
 * a message, because the Kotlin callers pass it on to callbacks that take a non-null String.
 */
public class RespositoryChecklistAddDriver {

    /**
     * @param jsonObjectDriver {username, password, accountUserID, name}; only "name" is used (and
     *                         logged): the credentials travel in the authorization header.
     */
    public void callServiceGetDriversByName(final JSONObject jsonObjectDriver, final IListenerResponseRepositoryCheckListAddDriver callBack) {
        // An exception before the request is queued, such as a missing "name" key, goes to the
        // outer catch, which logs it and reports a failure.
        try {
            // The name is trimmed, then percent-encoded by Uri.encode, so " de la Cruz " becomes
            // de%20la%20Cruz in the path.
            final String name = jsonObjectDriver.getString("name").trim();
            String url = BuildConfig.URL_API + "/DriverMobile/listByName/" + Uri.encode(name);
            // This constructor form sends no request body; the two anonymous listeners receive the
            // answer.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObjectResponse) {
                            try {
                                // get returns an Object, so this matches only an Integer 200. A
                                // status of "200" sent as text falls through, and getInt then
                                // reads it as 200, which is below 500, so it reaches the error
                                // branch.
                                if (jsonObjectResponse.get("status").equals(200)) {
                                    // A JSON null content reads back as the text "null": no driver
                                    // has that name.
                                    if (!jsonObjectResponse.getString("content").equals("null")) {
                                        // The TypeToken keeps the generic element type, so Gson
                                        // builds DriverToAdd objects rather than maps.
                                        Type listType = new TypeToken<List<DriverToAdd>>() {
                                        }.getType();
                                        // getString returns the array as text, which Gson then
                                        // parses; an empty array gives an empty list, which still
                                        // goes to the success callback.
                                        List<DriverToAdd> drivers = new Gson().fromJson(jsonObjectResponse.getString("content"), listType);
                                        callBack.onApiGetDriversByNameResponseSuccess(drivers);
                                    } else {
                                        // If "description" is missing, getString throws and the
                                        // catch below reports a failure instead.
                                        callBack.onApiGetDriversByNameResponseNull(jsonObjectResponse.getString("description"));
                                    }
                                } else if (jsonObjectResponse.getInt("status") >= 500) {

                                    // For 5xx the server's text is not shown; the name and the
                                    // whole response are logged, and the listener gets the generic
                                    // message.
                                    Map<String, String> data = new HashMap<>();
                                    data.put("name", name);
                                    data.put("response", jsonObjectResponse.toString());

                                    // Here "this" is the anonymous listener, so the logged class
                                    // name is that inner class, and the enclosing method of the
                                    // anonymous Object is onResponse.
                                    Utils.UtilsLogService(data, null, App.getInstance().
                                            getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());

                                    callBack.onApiGetDriversByNameResponseFailure(new Error(App.getInstance().
                                            getContext().getString(R.string.message_error_generic)));
                                } else {
                                    // Statuses that are neither 200 nor 500 or above, such as 400
                                    // or 404, pass the server's description to the listener as an
                                    // error.
                                    callBack.onApiGetDriversByNameResponseError(new Error(jsonObjectResponse.getString("description")));
                                }
                            } catch (Exception e) {

                                // Reached on a missing key, a non-numeric status, malformed
                                // content or an exception thrown by a callback above; it logs with
                                // the exception and no message.
                                Map<String, String> data = new HashMap<>();
                                data.put("name", name);
                                data.put("response", jsonObjectResponse.toString());

                                Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callBack.onApiGetDriversByNameResponseFailure(new Error(App.getInstance().
                                        getContext().getString(R.string.message_error_generic)));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // error.toString() is logged because the error's message may be null.
                            Map<String, String> data = new HashMap<>();
                            data.put("name", name);
                            data.put("error", error.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            // Volley errors often have no message (a timeout, say), so the generic
                            // text is sent instead.
                            callBack.onApiGetDriversByNameResponseFailure(new Error(App.getInstance().
                                    getContext().getString(R.string.message_error_generic)));
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    // Supplies the authorization header, so the request carries no credentials in
                    // the URL.
                    return Utils.getAuthorizationHeader();
                }
            };

            // A 50000 ms timeout with 0 retries means one attempt, so a slow search can wait up to
            // 50 seconds before the error listener runs; the backoff multiplier has no effect
            // without retries.
            request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Queues the request and returns at once; the listeners run later.
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            // optString is used here because getString may be what failed, and optString does not
            // throw when the key is missing.
            Map<String, String> data = new HashMap<>();
            data.put("name", jsonObjectDriver.optString("name"));

            // Logged with the exception; the listener then gets the generic failure text.
            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callBack.onApiGetDriversByNameResponseFailure(new Error(App.getInstance().
                    getContext().getString(R.string.message_error_generic)));
        }
    }
}
