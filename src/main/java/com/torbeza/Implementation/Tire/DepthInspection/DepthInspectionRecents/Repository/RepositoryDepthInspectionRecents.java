/*
 * Builds and queues an authenticated GET that fetches the recent depth inspections for one
 * vehicle, then turns the JSON reply into listener callbacks. The vehicle code is read from the
 * passed JSONObject and URL-encoded into the path. A status equal to 200 leads to the empty-result
 * or the success callback. A status of 500 or more, and any transport or parsing error, is logged
 * and then reported as the generic failure. Other statuses pass the server's description to the
 * error callback. The request runs asynchronously on the app-wide Volley queue.
 */
package com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionRecents.Repository;

import com.torbeza.BuildConfig;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torbeza.App.App;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionRecents.Interfaces.IListenerResponseRepositoryDepthInspectionRecents;
import com.torbeza.Models.Tire.DepthInspection.DepthInspectionRecent;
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

public class RepositoryDepthInspectionRecents {
    public void callServiceGetDepthInspectionRecents(final IListenerResponseRepositoryDepthInspectionRecents listener, final JSONObject jsonObject) {
        try {
            // Uri.encode percent-escapes characters outside the unreserved set, so a code such as
            // "AB 12" becomes ".../listRecentsByVehicle/AB%2012". If the vehicleCode key is
            // missing, getString throws before any request exists, and the outer catch reports the
            // failure.
            String url = BuildConfig.URL_API_TIRE + "/InspectionMobile/listRecentsByVehicle/"
                    .concat(Uri.encode(jsonObject.getString("vehicleCode")));

            JsonObjectRequest jsonRequestController = new JsonObjectRequest
                    (Request.Method.GET, url, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.get("status").equals(200)) {
                                    // The server signals an empty result with the literal text
                                    // "null" in msg. An empty array would instead reach Gson and
                                    // arrive through the success callback as an empty list.
                                    if (response.getString("msg").equals("null"))
                                        listener.onApiGetRecentDepthInspectionsResponseNull(App.getInstance().getContext().getString(R.string.message_depth_recent_inspection_empty));
                                    else {
                                        // The anonymous TypeToken subclass keeps the generic
                                        // element type, which Gson needs to build
                                        // DepthInspectionRecent objects. getString returns the msg
                                        // array as JSON text for Gson to parse.
                                        Type listType = new TypeToken<List<DepthInspectionRecent>>() {}.getType();
                                        List<DepthInspectionRecent> yourClassList = new Gson().fromJson(response.getString("msg"), listType);
                                        listener.onApiGetRecentDepthInspectionsResponseSuccess(yourClassList);
                                    }
                                } else {
                                    // Statuses of 500 and above are logged with the request and
                                    // the full reply, and the user sees the generic message. Lower
                                    // non-200 codes, such as a 404, pass the server's own
                                    // description text to the error callback.
                                    if (response.getInt("status") >= 500) {
                                        Map<String, String> params = new HashMap<>();
                                        params.put("jsonObjet", jsonObject.toString());
                                        params.put("response", response.toString());
                                        // Inside the anonymous listener, getClass().getName()
                                        // gives the listener's class name. The new Object(){}
                                        // expression gives the name of the enclosing method, here
                                        // onResponse.
                                        Utils.UtilsLogService(params,
                                                null,
                                                App.getInstance().getContext().getString(R.string.message_error_generic),
                                                getClass().getName(),
                                                new Object() {
                                                }.getClass().getEnclosingMethod().getName());
                                        listener.onApiGetRecentDepthInspectionsResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                                    } else
                                        listener.onApiGetRecentDepthInspectionsResponseError(response.getString("description"));
                                }
                            } catch (Exception error) {
                                // Any exception in the block above is logged with the caught
                                // exception and reported as the generic failure. Examples are a
                                // missing status or msg key, or malformed list JSON.
                                Map<String, String> params = new HashMap<>();
                                params.put("jsonObjet", jsonObject.toString());
                                params.put("response", response.toString());
                                Utils.UtilsLogService(params,
                                        error,
                                        null,
                                        getClass().getName(),
                                        new Object() {
                                        }.getClass().getEnclosingMethod().getName());
                                listener.onApiGetRecentDepthInspectionsResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Timeouts after the retries, lost connections and HTTP error statuses
                            // that Volley rejects all land here. Only the error's text is logged,
                            // because no reply body is parsed.
                            Map<String, String> params = new HashMap<>();
                            params.put("error", error.toString());
                            Utils.UtilsLogService(params,
                                    null,
                                    App.getInstance().getContext().getString(R.string.message_error_generic),
                                    getClass().getName(),
                                    new Object() {
                                    }.getClass().getEnclosingMethod().getName());
                            listener.onApiGetRecentDepthInspectionsResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() {
                            // Volley reads these headers each time it performs the request,
                            // including retries.
                            return Utils.getAuthorizationHeader();
                        }
                    };

            // The first attempt waits 9000 ms and up to DEFAULT_MAX_RETRIES retries follow. With
            // the default multiplier of 1 each retry's timeout doubles: 9 s, 18 s, and so on.
            jsonRequestController.setRetryPolicy(new DefaultRetryPolicy(9000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            //Getting an instance of volley queue
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(jsonRequestController);
        } catch (Exception error) {
            // Reached only if building or queueing the request throws. The listener is then called
            // on the caller's thread before this method returns.
            Utils.UtilsLogService(new HashMap<>(), error,
                    null,
                    getClass().getName(),
                    new Object() {
                    }.getClass().getEnclosingMethod().getName());
            listener.onApiGetRecentDepthInspectionsResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }
}
