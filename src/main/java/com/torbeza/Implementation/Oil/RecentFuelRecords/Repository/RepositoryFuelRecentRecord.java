/*
 * Fetches recent fuel records for a vehicle from the REST API with Volley and reports each outcome
 * through IListenerResponseRepositoryFuelRecentRecord. Both methods read keys from the request
 * JSONObject to build a GET URL, add authorization and Accept headers, set a retry policy and put
 * the request on the shared VolleyQueueManager queue. Each response carries status, content and
 * description keys. A status of 200 gives a list or an empty-result message, 500 and up gives the
 * generic error, and other codes give the server's description. Network errors and parsing
 * exceptions go to the failure callback. Results arrive in the Volley callbacks, except setup
 * failures, which are reported before the method returns.
 */
package com.torbeza.Implementation.Oil.RecentFuelRecords.Repository;

import com.torbeza.BuildConfig;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torbeza.App.App;
import com.torbeza.Implementation.Oil.RecentFuelRecords.Interfaces.IListenerResponseRepositoryFuelRecentRecord;
import com.torbeza.Models.Oil.FuelRecordRecent.FuelRecordRecent;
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
 * Has no fields, so each call builds its own request and its callbacks capture only that call's
 * listener and request JSON.
 */
public class RepositoryFuelRecentRecord {

    /**
     * Transform json response object to list and get fuel recents records based in the vehicle code
     */
    public void callServiceGetFuelRecentRecords(final IListenerResponseRepositoryFuelRecentRecord iListenerResponseRepositoryFuelRecentRecord,
                                                final JSONObject jsonObject) {
        // Any exception while building the request, such as a missing vehicleCode key from
        // getString, skips the network call and goes to the catch below.
        try {
            // Uri.encode percent-escapes the code so it stays one path segment; a vehicleCode of
            // "AB 12/3" becomes AB%2012%2F3.
            final String mRequestUrl = BuildConfig.URL_API + "/FuelMobile/getRecentData/" + Uri.encode(jsonObject.getString("vehicleCode"));

            // Runs with the retry policy set below: 10 s initial timeout and Volley's default
            // retry count and backoff multiplier before the error listener fires.
            final JsonObjectRequest jsObjResponseRequest = new JsonObjectRequest(Request.Method.GET, mRequestUrl,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // equals(200) boxes 200 as an Integer, so this branch is taken
                                // when the parsed status value is that Integer.
                                if (response.get("status").equals(200)) {
                                    // The TypeToken subclass keeps the generic
                                    // List<FuelRecordRecent> type, so Gson builds FuelRecordRecent
                                    // elements rather than untyped maps.
                                    Type listType = new TypeToken<List<FuelRecordRecent>>(){}.getType();
                                    Gson gson = new Gson();
                                    // content is read as a string and parsed again by Gson; a
                                    // missing content key throws and ends in the failure callback.
                                    List<FuelRecordRecent> fuelRecordRecentList = gson.fromJson(response.getString("content"), listType);

                                    // An absent or empty list goes to the null-success callback
                                    // with a resource message, so this path never hands the
                                    // listener an empty list.
                                    if(fuelRecordRecentList == null || fuelRecordRecentList.isEmpty())
                                        iListenerResponseRepositoryFuelRecentRecord.onApiGetFuelRecentRecordsResponseSuccessNull(App.getInstance().getContext()
                                                .getString(R.string.message_fuel_record_recents_has_null));
                                    else
                                        iListenerResponseRepositoryFuelRecentRecord.onApiGetFuelRecentRecordsResponseSuccess(fuelRecordRecentList);


                                } else if (response.getInt("status") >= 500 ) {
                                    // Server errors at 500 or above are logged with the request
                                    // and the full response, and the listener gets the generic
                                    // message instead of the server's description.
                                    Map<String, String> headers = new HashMap<String, String>();
                                    headers.put("jsonObjet", jsonObject.toString());
                                    headers.put("response", response.toString());
                                    // The method-name argument comes from an anonymous Object's
                                    // enclosing method, which here is onResponse; this.getClass()
                                    // here names the anonymous listener class, not the repository.
                                    Utils.UtilsLogService(headers, null, App.getInstance().getContext()
                                            .getString(R.string.message_error_generic),
                                            this.getClass().getName(), new Object() {
                                            }.getClass().getEnclosingMethod().getName());

                                    iListenerResponseRepositoryFuelRecentRecord.onApiGetFuelRecentRecordsResponseError(App.getInstance().getContext()
                                            .getString(R.string.message_error_generic));
                                } else {
                                    // Other non-200 codes, such as 404, pass the server's
                                    // description text to the listener; a missing description
                                    // throws and is reported as a failure instead.
                                    iListenerResponseRepositoryFuelRecentRecord.onApiGetFuelRecentRecordsResponseError(response
                                            .getString("description"));
                                }

                            } catch (Exception e) {
                                // Reached when status, content or description is missing or not
                                // convertible, or when Gson rejects content; the exception is
                                // logged and the listener gets a failure, not an error.
                                Map<String, String> headers = new HashMap<String, String>();
                                headers.put("jsonObjet", jsonObject.toString());
                                headers.put("response", response.toString());
                                Utils.UtilsLogService(headers, e, null,this.getClass().getName(),
                                        new Object() {
                                        }.getClass().getEnclosingMethod().getName());

                                iListenerResponseRepositoryFuelRecentRecord.onApiGetFuelRecentRecordsResponseFailure(App.getInstance().getContext()
                                        .getString(R.string.message_error_generic));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Volley calls this once its retries are used up, so timeouts land
                            // here too; the request and the error text are logged, then reported
                            // as a failure.
                            Map<String, String> headers = new HashMap<String, String>();
                            headers.put("jsonObjet", jsonObject.toString());
                            headers.put("error", error.toString());
                            Utils.UtilsLogService(headers, null, App.getInstance().getContext()
                                            .getString(R.string.message_error_generic),
                                    this.getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());

                            iListenerResponseRepositoryFuelRecentRecord.onApiGetFuelRecentRecordsResponseFailure(App.getInstance().getContext()
                                    .getString(R.string.message_error_generic));
                        }
                    }) {

                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() {
                    // The map from getAuthorizationHeader must accept put, since Accept is added
                    // to it each time Volley asks for headers.
                    Map<String, String> headers = Utils.getAuthorizationHeader();
                    headers.put("Accept", "application/json");
                    return headers;
                }

            };

            //set attempts (retries) manually specified time to wait, given a number of retries and where, each retry, the timeout is
            //incremented by a multiplier.
            jsObjResponseRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Adding request to request queue
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(jsObjResponseRequest);
        } catch (Exception e) {
            // Setup failures reach the listener synchronously, before this method returns, unlike
            // the outcomes delivered through the Volley callbacks.
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("jsonObjet", jsonObject.toString());
            Utils.UtilsLogService(headers, e, null, this.getClass().getName(),
                    new Object() {
                    }.getClass().getEnclosingMethod().getName());

            iListenerResponseRepositoryFuelRecentRecord.onApiGetFuelRecentRecordsResponseFailure(App.getInstance().getContext()
                    .getString(R.string.message_error_generic));
        }
    }

    /**
     * Transform json response object to list and get fuel recent record by the fuel number
     */
    public void callServiceGetRecordRecentsByNumber(final JSONObject jsObjectRequest,
                                                    final IListenerResponseRepositoryFuelRecentRecord afterProcessMontoResponseSuccess) {
        // Both vehicleCode and number must be present in the request JSON; if either is missing,
        // getString throws and control goes to the catch below.
        try {
            // Each value is encoded as its own path segment; vehicleCode "AB 1" and number "7"
            // give /FuelMobile/getRecentData/AB%201/7.
            final String mRequestUrl = BuildConfig.URL_API + "/FuelMobile/getRecentData/"
                    + Uri.encode(jsObjectRequest.getString("vehicleCode")) + "/" + Uri.encode(jsObjectRequest.getString("number"));

            // The retry policy set below allows a single attempt with a 50 s timeout (zero
            // retries, multiplier 1.0) before the error listener fires.
            final JsonObjectRequest jsObjectRequestRequest = new JsonObjectRequest(Request.Method.GET, mRequestUrl, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Here status is read with getInt, so a numeric string such as "200" also
                        // counts as success.
                        if (response.getInt("status") == 200) {
                            // Only a content value equal to the string "null" takes the
                            // null-success path; any other value is parsed and passed on without
                            // the emptiness check the vehicle-only method makes.
                            if(!response.get("content").equals("null")){
                                Type listType = new TypeToken<List<FuelRecordRecent>>(){}.getType();
                                Gson gson = new Gson();
                                List<FuelRecordRecent> fuelRecordRecentList = gson.fromJson(response.getString("content"), listType);

                                afterProcessMontoResponseSuccess.onApiGetFuelRecordRecentsByNumberResponseSuccess(fuelRecordRecentList);
                            } else {
                                afterProcessMontoResponseSuccess.onApiGetFuelRecordRecentsByNumberResponseSuccessNull(App.getInstance().getContext()
                                        .getString(R.string.message_fuel_record_recente_by_number_has_null));
                            }
                        }
                        else if (response.getInt("status") >= 500 ) {
                            // The logged map stores the response under the key "headers", where
                            // the other handlers use "response".
                            Map<String, String> headers = new HashMap<String, String>();
                            headers.put("jsonObjet", jsObjectRequest.toString());
                            headers.put("headers", response.toString());
                            Utils.UtilsLogService(headers, null, App.getInstance().getContext()
                                            .getString(R.string.message_error_generic),
                                    this.getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());

                            afterProcessMontoResponseSuccess.onApiGetFuelRecordRecentsByNumberResponseError(App.getInstance().getContext()
                                    .getString(R.string.message_error_generic));
                        } else
                            afterProcessMontoResponseSuccess.onApiGetFuelRecordRecentsByNumberResponseError(response
                                    .get("description").toString());
                    } catch (Exception e) {
                        // JSON or Gson exceptions from any branch, including a missing
                        // description, end here as a failure with the generic message.
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("jsonObjet", jsObjectRequest.toString());
                        headers.put("response", response.toString());
                        Utils.UtilsLogService(headers, e, null, this.getClass().getName(),
                                new Object() {
                                }.getClass().getEnclosingMethod().getName());

                        afterProcessMontoResponseSuccess.onApiGetFuelRecordRecentsByNumberResponseFailure(App.getInstance().getContext()
                                .getString(R.string.message_error_generic));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // This handler logs only the Volley error text, without the request JSON that
                    // the other handlers include.
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("error", error.toString());
                    Utils.UtilsLogService(headers, null, App.getInstance().getContext()
                                    .getString(R.string.message_error_generic),
                            this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                    afterProcessMontoResponseSuccess.onApiGetFuelRecordRecentsByNumberResponseFailure(App.getInstance().getContext()
                            .getString(R.string.message_error_generic));
                }
            }) {

                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = Utils.getAuthorizationHeader();
                    headers.put("Accept", "application/json");
                    return headers;

                }
            };

            //set attempts (retries) manually specified time to wait, given a number of retries and where, each retry, the timeout is
            //incremented by a multiplier.
            jsObjectRequestRequest.setRetryPolicy(new DefaultRetryPolicy(50000
                    , 0, 1.0F));

            // Adding request to request queue
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(jsObjectRequestRequest);
        }catch (Exception e){
            // The request JSON is logged without a response, since no request was sent.
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("jsonObjet", jsObjectRequest.toString());
            Utils.UtilsLogService(headers, e, null, this.getClass().getName(),
                    new Object() {
                    }.getClass().getEnclosingMethod().getName());

            afterProcessMontoResponseSuccess.onApiGetFuelRecordRecentsByNumberResponseFailure(App.getInstance().getContext()
                    .getString(R.string.message_error_generic));
        }
    }
}
