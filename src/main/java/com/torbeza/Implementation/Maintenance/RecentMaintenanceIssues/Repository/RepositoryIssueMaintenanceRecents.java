/*
 * Fetches recent maintenance issues from the REST API, either for a vehicle code or for a vehicle
 * code plus a number, and reports the outcome to an
 * IListenerResponseRepositoryIssueMaintenanceRecent handler. Each method builds a GET URL from
 * fields of the given JSONObject, attaches the authorization headers from Utils, and hands the
 * request to VolleyQueueManager. The reply's status field decides the callback. A 200 with a
 * non-empty list is success, and a 200 with an empty list is a null callback carrying a localized
 * message. Other statuses are errors carrying the server's description, while exceptions and
 * transport errors are failures with a generic message, logged through Utils.UtilsLogService.
 */
package com.torbeza.Implementation.Maintenance.RecentMaintenanceIssues.Repository;

import com.torbeza.BuildConfig;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torbeza.App.App;
import com.torbeza.Implementation.Maintenance.RecentMaintenanceIssues.Interface.IListenerResponseRepositoryIssueMaintenanceRecent;
import com.torbeza.Models.Maintenance.IssueMaintenanceRecent;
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
 * Declares no fields, so calls share nothing but the Volley queue; each call's jsonObject and
 * handler are captured by its own listeners.
 */
public class RepositoryIssueMaintenanceRecents {

    /**
     * Expects jsonObject to carry a string "vehicleCode"; if it is absent, getString throws before
     * any request exists, and the outer catch reports failure synchronously on the caller's
     * thread.
     */
    public void callServiceGetIssueMaintenanceRecents(final JSONObject jsonObject, final IListenerResponseRepositoryIssueMaintenanceRecent handler) {
        try {
            // Uri.encode percent-escapes the code so it stays a single path segment, e.g. "AB
            // 12/3" becomes "AB%2012%2F3" instead of adding a path level.
            String url = BuildConfig.URL_API + "/MaintenanceIssuesMobile/getRecentData/" + Uri.encode(jsonObject.getString("vehicleCode"));
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, url, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // equals(200) compares against a boxed Integer, so only a status
                                // the JSON parser read as that Integer takes this branch;
                                // everything else falls to the getInt checks below.
                                if (response.get("status").equals(200)) {
                                    // The anonymous TypeToken subclass keeps the generic type
                                    // List<IssueMaintenanceRecent> at runtime, which Gson needs to
                                    // build elements of that class rather than generic maps.
                                    Type listType = new TypeToken<List<IssueMaintenanceRecent>>() {
                                    }.getType();
                                    // If "content" is missing or not an array of objects this
                                    // throws and the catch reports failure; a JSON null content
                                    // parses to null, so isEmpty throws and it ends the same way.
                                    List<IssueMaintenanceRecent> issueMaintenanceRecentList =
                                            new Gson().fromJson(response.get("content").toString(), listType);

                                    // An empty array is a successful call with nothing to show, so
                                    // the handler gets the dedicated null callback with a
                                    // user-facing message instead of an empty list.
                                    if(issueMaintenanceRecentList.isEmpty()){
                                        handler.onApiGetIssueMaintenanceRecentsResponseSuccessNull(App.getInstance().getContext().getString(R.string.message_issue_maintenance_recent_associated_vehicle_null));
                                    }else{
                                        handler.onApiGetIssueMaintenanceRecentsResponseSuccess(issueMaintenanceRecentList);
                                    }

                                }else if(response.getInt("status") >= 500){
                                    // Only server-side statuses such as 500 or 503 are logged
                                    // before the error callback; a 404 skips logging and goes
                                    // straight to the branch below, both passing the server's
                                    // "description".
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    hashMap.put("jsonObjet", jsonObject.toString());
                                    hashMap.put("response", response.toString());
                                    // Inside the listener, getClass() is the anonymous listener's
                                    // class and the enclosing method of new Object(){} is
                                    // onResponse, so the log names those rather than this class
                                    // and the outer method.
                                    Utils.UtilsLogService(hashMap,null,App.getInstance().getContext().getString(R.string.message_error_generic), getClass().getName(),new Object(){}.getClass().getEnclosingMethod().getName());

                                    // getString throws if "description" is absent, which moves
                                    // control to the catch and turns this error into a failure
                                    // callback.
                                    handler.onApiGetIssueMaintenanceRecentsResponseError(response.getString("description"));
                                } else{
                                    handler.onApiGetIssueMaintenanceRecentsResponseError(response.getString("description"));
                                }
                            } catch (Exception e) {
                                // Any exception above ends here, whether from a missing key, bad
                                // JSON or the handler's own callback throwing; the exception goes
                                // only to the log, and the handler sees a generic message.
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("jsonObjet", jsonObject.toString());
                                hashMap.put("response", response.toString());
                                Utils.UtilsLogService(hashMap,e,null, getClass().getName(),new Object(){}.getClass().getEnclosingMethod().getName());

                                handler.onApiGetIssueMaintenanceRecentsResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Runs for network failures, timeouts after the retry, and HTTP error
                            // codes that Volley rejects; the request input and error text are
                            // logged before a generic failure reaches the handler.
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("jsonObjet", jsonObject.toString());
                            hashMap.put("error", error.toString());
                            Utils.UtilsLogService(hashMap,null,App.getInstance().getContext().getString(R.string.message_error_generic), getClass().getName(),new Object(){}.getClass().getEnclosingMethod().getName());

                            handler.onApiGetIssueMaintenanceRecentsResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                        }
                    }) {
                /** Passing some request headers* */
                @Override
                public Map<String, String> getHeaders() {
                    // Volley calls this when it sends the request, so headers are read at send
                    // time, including on the retry, not when the request is built.
                    return Utils.getAuthorizationHeader();
                }

            };

            // Volley grows the timeout by timeout × backoff after each failure, and
            // DEFAULT_BACKOFF_MULT is 1, so the timeout doubles: attempts wait 10 s, then 20 s,
            // before the error listener runs.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


            // Adding request to request queue
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(jsObjRequest);


        } catch (Exception e) {
            // Reached when building the URL fails, for example when "vehicleCode" is missing;
            // nothing is queued, and the handler is told of failure before this method returns.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("jsonObjet", jsonObject.toString());
            Utils.UtilsLogService(hashMap,e,null, getClass().getName(),new Object(){}.getClass().getEnclosingMethod().getName());

            handler.onApiGetIssueMaintenanceRecentsResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }


    /**
     * Same flow as the method above, with a second path segment taken from "number"; both keys
     * must be present as strings or the outer catch reports failure. Its empty, error and failure
     * outcomes use the ByNumberAndVehicleCode callbacks.
     */
    public void callServiceGetIssueMaintenanceRecentsByNumberAndVehicleCode(final JSONObject jsonObject, final IListenerResponseRepositoryIssueMaintenanceRecent handler){

        try {
            // Each value is encoded separately so the slash between them is the only path
            // separator, e.g. code "V1" and number "7/A" give ".../getRecentData/V1/7%2FA".
            String url = BuildConfig.URL_API + "/MaintenanceIssuesMobile/getRecentData/" + Uri.encode(jsonObject.getString("vehicleCode")) +"/"+ Uri.encode(jsonObject.getString("number"));
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, url, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.get("status").equals(200)) {
                                    Type listType = new TypeToken<List<IssueMaintenanceRecent>>() {
                                    }.getType();
                                    List<IssueMaintenanceRecent> issueMaintenanceRecentList =
                                            new Gson().fromJson(response.get("content").toString(), listType);

                                    if(issueMaintenanceRecentList.isEmpty()){
                                        // An empty result again goes to a null callback, here the
                                        // ByNumberAndVehicleCode variant, with the same message
                                        // string as the vehicle-only lookup.
                                        handler.onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseSuccessNull(App.getInstance().getContext().getString(R.string.message_issue_maintenance_recent_associated_vehicle_null));
                                    }else{
                                        handler.onApiGetIssueMaintenanceRecentsResponseSuccess(issueMaintenanceRecentList);
                                    }

                                }else if(response.getInt("status") >= 500){
                                    // As above, only statuses of 500 and up are logged; lower
                                    // non-200 statuses go straight to the error callback with the
                                    // server's description.
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    hashMap.put("jsonObjet", jsonObject.toString());
                                    hashMap.put("response", response.toString());
                                    Utils.UtilsLogService(hashMap,null,App.getInstance().getContext().getString(R.string.message_error_generic), getClass().getName(),new Object(){}.getClass().getEnclosingMethod().getName());

                                    handler.onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseError(response.getString("description"));
                                } else{
                                    handler.onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseError(response.getString("description"));
                                }
                            } catch (Exception e) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("jsonObjet", jsonObject.toString());
                                hashMap.put("response", response.toString());
                                Utils.UtilsLogService(hashMap,e,null, getClass().getName(),new Object(){}.getClass().getEnclosingMethod().getName());

                                handler.onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("jsonObjet", jsonObject.toString());
                            hashMap.put("error", error.toString());
                            Utils.UtilsLogService(hashMap,null,App.getInstance().getContext().getString(R.string.message_error_generic), getClass().getName(),new Object(){}.getClass().getEnclosingMethod().getName());

                            handler.onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                        }
                    }) {
                /** Passing some request headers* */
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }

            };

            // Same 10 s initial timeout and default retry settings as the vehicle-only request, so
            // both lookups give up after the same waits.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


            // Adding request to request queue
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(jsObjRequest);


        } catch (Exception e) {
            // Reached when either key is missing; the handler is notified synchronously and no
            // request is queued.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("jsonObjet", jsonObject.toString());
            Utils.UtilsLogService(hashMap,e,null, getClass().getName(),new Object(){}.getClass().getEnclosingMethod().getName());

            handler.onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }



}
