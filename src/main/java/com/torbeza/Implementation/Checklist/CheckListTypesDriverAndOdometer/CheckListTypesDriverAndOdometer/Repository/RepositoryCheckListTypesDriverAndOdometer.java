/*
 * Calls three backend GET endpoints with Volley and turns each JSON reply into model objects or an
 * error message for a listener: checklist evaluations for a checklist type, the required-field
 * configuration, and the drivers linked to a vehicle. Each method builds a JsonObjectRequest on
 * BuildConfig.URL_API, adds the header from Utils.getAuthorizationHeader, sets a retry policy,
 * queues it on VolleyQueueManager and returns; the listener is called later from the Volley
 * callbacks. Status 200 parses the reply's content with Gson. Status 500 or above logs the reply
 * and reports a generic message, and any other status reports the server's description. The class
 * has no fields, so calls share no state.
 */
package com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesDriverAndOdometer.Repository;

import com.torbeza.BuildConfig;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torbeza.App.App;
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesDriverAndOdometer.Interfaces.IListenerResponseRepositoryCheckListTypesDriverAndOdometer;
import com.torbeza.Models.CheckListEvaluation;
import com.torbeza.Models.Driver;
import com.torbeza.Models.EvaluationCheckList.FieldsRequired.FieldsRequiredChecklistEvaluation;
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

public class RepositoryCheckListTypesDriverAndOdometer {

    /**
     * The method execute service about get the Check List Evaluation
     * @param jsonObjectParameter
     */
    public void callServiceGetCheckListEvaluation(final JSONObject jsonObjectParameter, final IListenerResponseRepositoryCheckListTypesDriverAndOdometer listenerResponse) {
        // This try covers only building and queuing the request; the callbacks run later and have
        // their own try blocks.
        try {
            // JSONObject.get throws when idCheckListType is absent, which lands in the outer
            // catch. The value is appended as is, e.g. 7 gives .../listNoveltyToEvaluate/7.
            final String urlServiceApi = BuildConfig.URL_API + "/ChecklistMobile/listNoveltyToEvaluate/" + jsonObjectParameter.get("idCheckListType");
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, urlServiceApi, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The literal 200 is boxed to Integer, so this matches only when the
                        // parsed status is an Integer of value 200.
                        if (response.get("status").equals(200)) {
                            // The anonymous TypeToken subclass keeps the generic
                            // List<CheckListEvaluation> type at runtime, so Gson builds
                            // CheckListEvaluation elements rather than maps.
                            Type listType = new TypeToken<List<CheckListEvaluation>>() {}.getType();
                            // String.valueOf turns the content value back into JSON text for Gson
                            // to parse.
                            List<CheckListEvaluation> listCheckListEvaluation = new Gson()
                                    .fromJson(String.valueOf(response.get("content")), listType);
                            listenerResponse.onApiGetCheckListEvaluationResponseSuccess(listCheckListEvaluation, null);
                        } else if (response.getInt("status") >= 500){
                            Map<String, String> params = new HashMap();
                            params.put("jsonObjet",jsonObjectParameter.toString());
                            params.put("response",response.toString());
                            // Logs the request parameters and the raw reply. The anonymous
                            // Object's enclosing method gives the name "onResponse", and
                            // getClass() here names the anonymous listener class rather than the
                            // repository.
                            Utils.UtilsLogService(params, null, App.getInstance().getContext().getString(R.string.message_error_generic),
                                    getClass().getName(), new Object() {}
                                            .getClass().getEnclosingMethod().getName());
                            listenerResponse.onApiGetCheckListEvaluationResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                        } else {
                            // getString throws when description is absent, which also ends in the
                            // generic failure through the catch.
                            String message = response.getString("description");
                            listenerResponse.onApiGetCheckListEvaluationResponseFailure(message);
                        }

                    } catch (Exception exception) {
                        // Besides Gson and JSON errors, this also catches any exception thrown by
                        // the listener's success callback, which is then reported a second time as
                        // a failure.
                        Map<String, String> params = new HashMap();
                        params.put("jsonObjet",jsonObjectParameter.toString());
                        params.put("response",response.toString());
                        Utils.UtilsLogService(params, exception, null, getClass().getName(), new Object() {}
                                .getClass().getEnclosingMethod().getName());
                        listenerResponse.onApiGetCheckListEvaluationResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Wrapping the message in Error makes the reported text "java.lang.Error: "
                    // followed by Volley's message, or just "java.lang.Error" when that message is
                    // null.
                    Error e = new Error(error.getMessage());
                    Map<String, String> params = new HashMap();
                    params.put("jsonObjet", jsonObjectParameter.toString());
                    params.put("error", error.toString());
                    // The log gets the generic message, but the listener receives the Error text
                    // built above, not the generic string.
                    Utils.UtilsLogService(params, null, App.getInstance().getContext().getString(R.string.message_error_generic),
                            getClass().getName(), new Object() {}
                                    .getClass().getEnclosingMethod().getName());
                    listenerResponse.onApiGetCheckListEvaluationResponseFailure(e.toString());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return Utils.getAuthorizationHeader();
                }
            };
            // The first timeout is 100000 ms. With Volley's default retry count and backoff, it is
            // retried once with the timeout doubled (100 s, then 200 s). The error listener runs
            // only once the retries are used up.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Queuing returns at once; the listener is only called later from the callbacks above.
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(jsonObjectRequest);
        } catch (Exception exception){
            // Reached when idCheckListType is missing or the request cannot be built. In that case
            // the failure callback runs before this method returns.
            Map<String, String> params = new HashMap();
            params.put("jsonObjet",jsonObjectParameter.toString());
            Utils.UtilsLogService(params, exception, null, getClass().getName(), new Object() {}
                    .getClass().getEnclosingMethod().getName());
            listenerResponse.onApiGetCheckListEvaluationResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * The method execute service about get Required Fields About Cehcklist
     * @param listenerResponse
     */
    public void callServiceGetConfigutartionFieldsRequierdChecklistEvaluation(final IListenerResponseRepositoryCheckListTypesDriverAndOdometer listenerResponse){
        try {
            // Takes no parameters, so the URL is fixed and the log maps below carry only the
            // reply.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, BuildConfig.URL_API + "/ChecklistMobile/getRequiredFields", new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Same status dispatch as the checklist method: 200 parses content, 500 or
                        // above gives the generic message, anything else gives description.
                        if (response.get("status").equals(200)) {
                            // Parses a single object rather than a list, and success takes only
                            // that one argument.
                            Type jsonType = new TypeToken<FieldsRequiredChecklistEvaluation>() {}.getType();
                            FieldsRequiredChecklistEvaluation fieldsRequiredChecklistEvaluation  = new Gson()
                                    .fromJson(String.valueOf(response.get("content")), jsonType);
                            listenerResponse.onApiGetConfigurationFieldsRequiredChecklistEvaluationResponseSuccess(fieldsRequiredChecklistEvaluation);
                        } else if (response.getInt("status") >= 500){
                            Map<String, String> params = new HashMap();
                            params.put("response",response.toString());
                            Utils.UtilsLogService(params, null, App.getInstance().getContext().getString(R.string.message_error_generic),
                                    getClass().getName(), new Object() {}
                                            .getClass().getEnclosingMethod().getName());
                            listenerResponse.onApiGetConfigurationFieldsRequiredChecklistEvaluationResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                        } else {
                            String message = response.getString("description");
                            listenerResponse.onApiGetConfigurationFieldsRequiredChecklistEvaluationResponseFailure(message);
                        }

                    } catch (Exception exception) {
                        Map<String, String> params = new HashMap();
                        params.put("response",response.toString());
                        Utils.UtilsLogService(params, exception, null, getClass().getName(), new Object() {}
                                .getClass().getEnclosingMethod().getName());
                        listenerResponse.onApiGetConfigurationFieldsRequiredChecklistEvaluationResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Logs an empty map and ignores the VolleyError, so the listener gets the
                    // generic message rather than Volley's text.
                    Utils.UtilsLogService(new HashMap<String, String>(), null, App.getInstance().getContext().getString(R.string.message_error_generic),
                            getClass().getName(), new Object() {}
                                    .getClass().getEnclosingMethod().getName());
                    listenerResponse.onApiGetConfigurationFieldsRequiredChecklistEvaluationResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic)
                    );
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return Utils.getAuthorizationHeader();
                }
            };
            // Same 100000 ms starting timeout and default retries as the checklist request.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(jsonObjectRequest);
        } catch (Exception exception){
            Utils.UtilsLogService(new HashMap<String, String>(), exception, null, getClass().getName(), new Object() {}
                    .getClass().getEnclosingMethod().getName());
            listenerResponse.onApiGetConfigurationFieldsRequiredChecklistEvaluationResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * The method execute service about get the list of drivers about a vehicle vehicle
     * @param jsonObjectParameter
     * @param listenerResponse
     */
    public void callServiceGetDriversAsociatedToVehicle(final JSONObject jsonObjectParameter, final IListenerResponseRepositoryCheckListTypesDriverAndOdometer listenerResponse) {
        try {
            // Uri.encode percent-encodes the id so it stays one path segment; e.g. "AB 12/3"
            // becomes "AB%2012%2F3". getString throws when id is absent, which ends in the outer
            // catch.
            String urlAPI = BuildConfig.URL_API + "/VehicleMobile/listDrivers/" + Uri.encode(jsonObjectParameter.getString("id"));
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, urlAPI, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if (response.get("status").equals(200)) {
                            Type listType = new TypeToken<List<Driver>>() {
                            }.getType();
                            List<Driver> listDriver = new Gson()
                                    .fromJson(String.valueOf(response.get("content")), listType);
                            // On success the list goes through with null as the second argument,
                            // the same call shape the error branches below use.
                            listenerResponse.onApiGetDriversAsociatedToVehicleResponseSuccess(listDriver, null);
                        } else if (response.getInt("status") >= 500){
                            Map<String, String> params = new HashMap();
                            params.put("jsonObjet",jsonObjectParameter.toString());
                            params.put("response",response.toString());
                            Utils.UtilsLogService(params, null, App.getInstance().getContext().getString(R.string.message_error_generic),
                                    getClass().getName(), new Object() {}
                                            .getClass().getEnclosingMethod().getName());
                            // For status 500 or above and for other non-200 statuses, the success
                            // callback is called with a null list and a message, so the listener
                            // must test the list for null. Only exceptions and Volley errors use
                            // the failure callback.
                            listenerResponse.onApiGetDriversAsociatedToVehicleResponseSuccess(null, App.getInstance().getContext().getString(R.string.message_error_generic));
                        } else {
                            String message = response.getString("description");
                            // The server's description goes to the listener without being logged.
                            listenerResponse.onApiGetDriversAsociatedToVehicleResponseSuccess(null, message);
                        }

                    } catch (Exception exception) {
                        Map<String, String> params = new HashMap();
                        params.put("jsonObjet",jsonObjectParameter.toString());
                        params.put("response",response.toString());
                        Utils.UtilsLogService(params, exception, null, getClass().getName(), new Object() {}
                                .getClass().getEnclosingMethod().getName());
                        // A parse or JSON failure is logged with the parameters and reply, then
                        // reported through the failure callback, not the success one.
                        listenerResponse.onApiGetDriversAsociatedToVehicleResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // This error listener does not log, unlike the other two methods; the text
                    // carries the same java.lang.Error prefix as in the checklist request.
                    Error e = new Error(error.getMessage());
                    listenerResponse.onApiGetDriversAsociatedToVehicleResponseFailure(e.toString());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return Utils.getAuthorizationHeader();
                }
            };
            // The first timeout here is 10000 ms. With Volley's default retry count and backoff,
            // it is retried once with the timeout doubled (10 s, then 20 s).
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(jsonObjectRequest);
        } catch (Exception exception){
            Map<String, String> params = new HashMap();
            // Only the request parameters are logged, since no reply exists yet.
            params.put("jsonObjet",jsonObjectParameter.toString());
            Utils.UtilsLogService(params, exception, null, getClass().getName(), new Object() {}
                    .getClass().getEnclosingMethod().getName());
            listenerResponse.onApiGetDriversAsociatedToVehicleResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }
}
