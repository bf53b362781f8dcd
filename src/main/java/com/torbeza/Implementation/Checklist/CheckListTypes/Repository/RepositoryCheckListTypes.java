/*
 * Builds a GET URL from the configured API base and the URL-encoded "code" field, attaches the
 * authorization headers and queues a Volley request. The answer is sorted by its "status" field:
 * 200 turns "content" into a list of checklist types through Gson, 500 and above is logged and
 * reported with the generic message, and any other status reports the server's "description".
 * Network errors pass on Volley's message, and an exception at any stage is logged with the
 * request JSON (and the response when there is one) and reported with the generic message. All
 * outcomes go through the handler's one callback, with a null list on failure.
 */
package com.torbeza.Implementation.Checklist.CheckListTypes.Repository;

import com.torbeza.BuildConfig;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torbeza.App.App;
import com.torbeza.Implementation.Checklist.CheckListTypes.Interfaces.IListenerResponseRepositoryCheckListTypes;
import com.torbeza.Models.CheckListType;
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

public class RepositoryCheckListTypes {

    public void callServiceGetCheckListAsociatedVehicle(final JSONObject jsonObject,
                                                        final IListenerResponseRepositoryCheckListTypes handler){

        try {

            // Uri.encode escapes the code, so "AB 12" becomes ".../AB%2012". If the caller's code
            // was null, JSONObject.put removed the key, getString throws and the outer catch
            // reports the generic error.
            String url = BuildConfig.URL_API + "/ChecklistMobile/listChecklistTypeByVehicleCode/" + Uri.encode(jsonObject.getString("code") );

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // equals(200) compares against a boxed Integer, so it matches only
                                // when the parsed status is the integer 200. A missing "status"
                                // makes get throw, which ends in the catch below.
                                if (response.get("status").equals(200)) {
                                    // The anonymous TypeToken subclass keeps the generic
                                    // List<CheckListType> type, which Gson needs to build
                                    // CheckListType items.
                                    Type listType = new TypeToken<List<CheckListType>>() {
                                    }.getType();
                                    // String.valueOf turns the parsed "content" value back into
                                    // JSON text so that Gson can read it.
                                    List<CheckListType> checkListTypes = new Gson().fromJson(String.valueOf(response.get("content")), listType);
                                    // A JSON null content reads back as a null list: no types.
                                    handler.onApiGetCheckListAsociatedVehicleResponse(checkListTypes != null ? checkListTypes : new ArrayList<CheckListType>(), null);

                                } else if (response.getInt("status") >= 500) {
                                    // Statuses of 500 and above are logged with both request and
                                    // response, and the server's own text is replaced by the
                                    // generic message.
                                    Map<String, String> extras = new HashMap<String, String>();
                                    extras.put("jsonObjet", jsonObject.toString());
                                    extras.put("response", response.toString());
                                    Utils.UtilsLogService(extras, null, App.getInstance().getContext().getString(R.string.message_error_generic), getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
                                    handler.onApiGetCheckListAsociatedVehicleResponse(null, new Error(App.getInstance().getContext().getString(R.string.message_error_generic)));
                                } else {
                                    // Any other non-200 status, such as 404, passes the server's
                                    // "description". If that field is missing, getString throws
                                    // and the catch sends the generic message.
                                    handler.onApiGetCheckListAsociatedVehicleResponse(null, new Error(response.getString("description")));
                                }
                            } catch (Exception ex) {
                                // Covers parsing failures, such as "content" not matching the
                                // CheckListType shape, so a bad body still ends in one failure
                                // callback.
                                Map<String, String> extras = new HashMap<String, String>();
                                extras.put("jsonObjet", jsonObject.toString());
                                extras.put("response", response.toString());
                                Utils.UtilsLogService(extras, ex, null, getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
                                handler.onApiGetCheckListAsociatedVehicleResponse(null, new Error(App.getInstance().getContext().getString(R.string.message_error_generic)));
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A timeout or connection error may carry no message, and the business logic
                    // then falls back to the generic text.
                    Error error1 = new Error(error.getMessage());
                    Map<String, String> extras = new HashMap<String, String>();
                    extras.put("jsonObjet", jsonObject.toString());
                    extras.put("error", error.toString());
                    Utils.UtilsLogService(extras, null, App.getInstance().getContext().getString(R.string.message_error_generic), getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
                    handler.onApiGetCheckListAsociatedVehicleResponse(null, error1);
                }
            })
            {
                @Override
                public Map<String, String> getHeaders() {
                    // Called for each attempt, so retries send the same authorization headers.
                    return Utils.getAuthorizationHeader();
                }};
            // The timeout starts at 10 s and, with the default multiplier, doubles each retry (10
            // s, 20 s…) for the default number of retries. The error listener fires only after the
            // last one fails.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Queuing makes the call asynchronous: this method returns at once, and the listeners
            // above run when the request finishes or fails.
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(jsonObjectRequest);

        } catch(Exception exception) {
            // Reached when the URL or request can't be built, for example when "code" is missing.
            Map<String, String> extras = new HashMap<String, String>();
            extras.put("jsonObjet", jsonObject.toString());
            Utils.UtilsLogService(extras, exception, null, getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
            handler.onApiGetCheckListAsociatedVehicleResponse(null,
                    new Error(App.getInstance().getContext().getString(R.string.message_error_generic)));
        }

    }
}
