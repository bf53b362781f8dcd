/*
 * Sends the void request through Volley as an HTTP PUT to the checklist void endpoint and turns
 * the reply into one of three listener calls. A body "status" of 200 means success with a fixed
 * message. A body status of 500 or more, any exception and any Volley error mean failure with the
 * generic message. Any other body status means error, carrying the server's description text.
 * Failures are logged through Utils.UtilsLogService before the listener is told. The listener is
 * called later from the Volley callbacks, or at once from the outer catch if building or queueing
 * the request throws.
 */
package com.torbeza.Implementation.Checklist.VoidCheckList.Repository;

import com.torbeza.BuildConfig;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torbeza.App.App;
import com.torbeza.Implementation.Checklist.VoidCheckList.Interfaces.IListenerResponseRepositoryVoidChecklist;
import com.torbeza.R;
import com.torbeza.Utils.Utils;
import com.torbeza.Volley.VolleyQueueManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RepositoryVoidChecklist {

    /**
     * credentialsJsonObject is only logged and never sent; dataJsonObject.toString() becomes the
     * request body.
     */
    public void callServiceVoidChecklist(IListenerResponseRepositoryVoidChecklist iListenerResponseRepositoryVoidChecklist, final JSONObject credentialsJsonObject, JSONObject dataJsonObject){

        try{
            // Instance service to consume
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest (
                    Request.Method.PUT,
                    BuildConfig.URL_API + "/ChecklistMobile/void",
                    dataJsonObject.toString(),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try{
                                JSONObject jsonObject = new JSONObject();
                                try{
                                    // Validate the response
                                    if(response.get("status").equals(200)){
                                        iListenerResponseRepositoryVoidChecklist.onApiVoidChecklistResponseSuccess(App.getInstance().getContext().getString(R.string.message_checklist_was_void_successfully));
                                    }
                                    else{
                                        // For example, status 503 logs the response and reports
                                        // the generic failure, while status 404 reports an error
                                        // with the body's description. If description is missing,
                                        // getString throws and the catch turns the reply into a
                                        // failure.
                                        if(response.getInt("status") >= 500){
                                            Map<String, String> parameters = new HashMap<String, String>();
                                            parameters.put("jsonObjet",jsonObject.toString());
                                            parameters.put("response",response.toString());
                                            // Inside the anonymous listener, getClass().getName()
                                            // names the listener class, and the empty anonymous
                                            // Object gives the enclosing method name, onResponse,
                                            // for the log.
                                            Utils.UtilsLogService(parameters,null,App.getInstance().getContext().getString(R.string.message_error_generic),this.getClass().getName(),new Object() {}.getClass().getEnclosingMethod().getName());
                                            iListenerResponseRepositoryVoidChecklist.onApiVoidChecklistResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                                        }
                                        else{
                                            iListenerResponseRepositoryVoidChecklist.onApiVoidChecklistResponseError(response.getString("description"));
                                        }
                                    }
                                }
                                catch(Exception exception){
                                    // Covers a missing status or description field; the full
                                    // response is logged along with jsonObject.
                                    Map<String, String> parameters = new HashMap<String, String>();
                                    parameters.put("jsonObjet",jsonObject.toString());
                                    parameters.put("response",response.toString());
                                    Utils.UtilsLogService(parameters,exception,null,this.getClass().getName(),new Object() {}.getClass().getEnclosingMethod().getName());
                                    iListenerResponseRepositoryVoidChecklist.onApiVoidChecklistResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                                }
                            }
                            catch(Exception exception){
                                // The outer catch logs only the username JSON, not the response.
                                Map<String, String> parameters = new HashMap<String, String>();
                                parameters.put("jsonObjet",credentialsJsonObject.toString());
                                Utils.UtilsLogService(parameters,exception,null,this.getClass().getName(),new Object() {}.getClass().getEnclosingMethod().getName());
                                iListenerResponseRepositoryVoidChecklist.onApiVoidChecklistResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Reached for network failures, the 10 s timeout and non-2xx HTTP
                            // replies; the Volley error text and the username JSON are logged, and
                            // the listener gets the generic failure.
                            Map<String, String> parameters = new HashMap<String, String>();
                            parameters.put("error",error.toString());
                            parameters.put("jsonObjet",credentialsJsonObject.toString());
                            Utils.UtilsLogService(parameters,null,App.getInstance().getContext().getString(R.string.message_error_generic),this.getClass().getName(),new Object() {}.getClass().getEnclosingMethod().getName());
                            iListenerResponseRepositoryVoidChecklist.onApiVoidChecklistResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                        }
                    }
            ) {
                // The request carries the headers returned by Utils.getAuthorizationHeader, which
                // is called when Volley performs the request.
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };
            // The timeout is 10 s and the request is not retried, so the void is sent only once
            // and the caller gets a failure callback after the timeout.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy( 10000, 0, 1f));
            // Methods to consume service
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(jsonObjectRequest);
        }
        catch (Exception exception){
            // Catches anything thrown while building or queueing the request and reports the
            // generic failure synchronously, before voidChecklist returns.
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("jsonObjet",credentialsJsonObject.toString());
            Utils.UtilsLogService(parameters,exception,null,this.getClass().getName(),new Object() {}.getClass().getEnclosingMethod().getName());
            iListenerResponseRepositoryVoidChecklist.onApiVoidChecklistResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }

    }
}
