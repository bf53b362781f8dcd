/*
 * Posts a JSON body to the API's ChecklistMobile/sendMail endpoint with authorization headers and
 * turns the reply into one of three listener callbacks. The request goes onto a shared Volley
 * queue, so the method returns before any result, and the callback runs later from Volley's
 * response or error listener. A status of 200 means success. A status of 500 or above is logged
 * and reported as a generic failure, and any other status reports the server's description as the
 * failure. Unreadable replies, transport errors and exceptions while building the request are
 * logged and reported as errors.
 */
package com.torbeza.Implementation.Checklist.SendReportToMail.Repository;

import com.torbeza.BuildConfig;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torbeza.App.App;
import com.torbeza.Implementation.Checklist.SendReportToMail.Interfaces.IListenerResponseRepositoryCheckListSendReportToMail;
import com.torbeza.R;
import com.torbeza.Utils.Utils;
import com.torbeza.Volley.VolleyQueueManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RepositoryCheckListSendReportToMail {

    public RepositoryCheckListSendReportToMail() {
    }

    /**
     * jsonObject is the request body and is also copied into every log entry, so it is expected to
     * be non-null.
     */
    public void callServiceSendReportToMail(IListenerResponseRepositoryCheckListSendReportToMail listener, final JSONObject jsonObject) {
        try {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    BuildConfig.URL_API + "/ChecklistMobile/sendMail",
                    jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Success needs the status value to equal the integer 200; a reply
                                // with no status key makes get throw, which lands in the catch
                                // below.
                                if (response.get("status").equals(200)) {
                                    listener.onApiSendEvaluationReportRecentToMailResponseSuccess();
                                } else if (response.getInt("status") >= 500) {
                                    Map<String, String> addtionalinformation = new HashMap<String, String>();
                                    addtionalinformation.put("jsonObjet",jsonObject.toString());
                                    addtionalinformation.put("response",response.toString());
                                    // The anonymous Object's enclosing method yields the running
                                    // method's name (onResponse), and getClass names the anonymous
                                    // listener class, for the log entry.
                                    Utils.UtilsLogService(addtionalinformation, null, App.getInstance().getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
                                    listener.onApiSendEvaluationReportRecentToMailResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                                } else {
                                    // Any other status, for example 400, passes the server's
                                    // description field on as the failure message; a missing
                                    // description throws into the catch.
                                    listener.onApiSendEvaluationReportRecentToMailResponseFailure(response.getString("description"));
                                }
                            } catch (Exception ex) {
                                Map<String, String> addtionalinformation = new HashMap<String, String>();
                                addtionalinformation.put("jsonObjet",jsonObject.toString());
                                addtionalinformation.put("response",response.toString());
                                Utils.UtilsLogService(addtionalinformation,ex,null,this.getClass().getName(),  new Object(){}.getClass().getEnclosingMethod().getName());
                                listener.onApiSendEvaluationReportRecentToMailResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(final VolleyError error) {
                            // The VolleyError message can be null, and then the listener receives
                            // the generic error text.
                            Error er = new Error(error.getMessage() != null ? error.getMessage() : App.getInstance().getContext().getString(R.string.message_error_generic));
                            // Timeouts, connection problems and HTTP error codes that Volley
                            // rejects arrive here rather than in onResponse, and are logged with
                            // the request and the VolleyError text.
                            Map<String, String> addtionalinformation = new HashMap<String, String>();
                            addtionalinformation.put("jsonObjet",jsonObject.toString());
                            addtionalinformation.put("error",error.toString());
                            Utils.UtilsLogService(addtionalinformation, null, App.getInstance().getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
                            // Transport-level problems always use the error callback; the failure
                            // callback is kept for replies the server actually answered.
                            listener.onApiSendEvaluationReportRecentToMailResponseError(er.getMessage());
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    // Volley calls this when it sends the request, so the headers are read at send
                    // time rather than when the request is built.
                    return Utils.getAuthorizationHeader();
                }
            };
            // A 50000 ms timeout with zero retries means a slow server produces one error after 50
            // seconds instead of the request being sent again, so the client never resends the
            // mail request itself.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    50000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Enqueueing returns at once; the listeners above run later, when Volley delivers the
            // result.
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(jsonObjectRequest);
        } catch (Exception e) {
            Map<String, String> addtionalinformation = new HashMap<String, String>();
            addtionalinformation.put("jsonObjet",jsonObject.toString());
            Utils.UtilsLogService(addtionalinformation,e,null,this.getClass().getName(),  new Object(){}.getClass().getEnclosingMethod().getName());
            listener.onApiSendEvaluationReportRecentToMailResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }
}
