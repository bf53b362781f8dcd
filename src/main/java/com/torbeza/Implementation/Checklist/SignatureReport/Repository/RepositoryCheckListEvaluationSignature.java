/*
 * Sends two authenticated Volley requests about checklist signing and reports each outcome through
 * one listener interface. The sign call POSTs a number and a comment, then turns the JSON status
 * field into a success, error or failure callback. The permission call GETs an allowToSign flag.
 * Both requests attach the header from Utils.getAuthorizationHeader, use a 9-second timeout, log
 * unexpected results together with the request JSON through Utils.UtilsLogService, and are queued
 * on VolleyQueueManager with the context held by App. Results arrive later through the listeners,
 * except when building a request throws; in that case failure is reported before the method
 * returns.
 */
package com.torbeza.Implementation.Checklist.SignatureReport.Repository;

import com.torbeza.BuildConfig;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torbeza.App.App;
import com.torbeza.Implementation.Checklist.SignatureReport.Interfaces.IListenerResponseRepositoryCheckListEvaluationSignature;
import com.torbeza.R;
import com.torbeza.Utils.Constants;
import com.torbeza.Utils.Utils;
import com.torbeza.Volley.VolleyQueueManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds no fields, so one instance can issue any number of requests without shared state between
 * them.
 */
public class RepositoryCheckListEvaluationSignature {

    /**
     * Calls success when status is 200, and error for other statuses with either the server's
     * description or a generic message. Calls failure for transport errors, for responses that
     * cannot be read, and for exceptions while building the request.
     */
    public void callServiceSignatureReportAction(JSONObject jsonRequest, final IListenerResponseRepositoryCheckListEvaluationSignature
                                                 handlerApiSignatureReportAction) {
        // Only number and comment are copied into a new body, so no other keys of jsonRequest are
        // sent. The object is declared before the try so every catch block can log it, even when
        // copying stops partway.
        final JSONObject jsonObjet = new JSONObject();
            try {
                // JSONObject.get throws if the key is absent; that goes to the outer catch, which
                // reports failure without queuing anything.
                jsonObjet.put("number", jsonRequest.get("number"));
                jsonObjet.put("comment",jsonRequest.get("comment"));

               final JsonObjectRequest reportSignatureAction = new JsonObjectRequest (Request.Method.POST,
                        BuildConfig.URL_API + "/ChecklistMobile/sign", jsonObjet,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // equals(200) compares against an Integer, so it matches only
                                    // a status parsed as an int. A status of "200" or 200.0 is not
                                    // equal and falls into the else branch, where getInt turns it
                                    // into 200 and the error path sends the description.
                                    if (response.get("status").equals(200)) {
                                        handlerApiSignatureReportAction.onApiSignatureReportActiontResponseSuccess();
                                    } else {
                                        // Worked example: status 503 is logged with request and
                                        // response, and the user gets the generic message; status
                                        // 400 is not logged, and the server's description is shown
                                        // as is.
                                        if (response.getInt("status") >= 500) {
                                        //Reportar status 500 de la API
                                        Map<String, String> metaData = new HashMap<String, String>();
                                        metaData.put("jsonObjet", jsonObjet.toString());
                                        metaData.put("response", response.toString());
                                        // getClass() here is the anonymous listener's class, and
                                        // the empty anonymous Object reports onResponse as its
                                        // enclosing method; these become the class and method
                                        // names in the log.
                                        Utils.UtilsLogService(metaData, null, App.getInstance().getString(R.string.message_error_generic), getClass().getName(), new Object() {
                                        }.getClass().getEnclosingMethod().getName());

                                        //Mostramos al usuario mensaje genérico
                                        handlerApiSignatureReportAction.onApiSignatureReportActiontResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
                                       }else{
                                            //Error
                                            handlerApiSignatureReportAction.onApiSignatureReportActiontResponseError(response.getString("description"));
                                        }

                                    }
                                } catch (Exception e) {
                                    //Mostramos al usuario mensaje genérico
                                    //Reportar error en consola
                                    Map<String, String> metaData = new HashMap<String, String>();
                                    metaData.put("jsonObjet", jsonObjet.toString());
                                    metaData.put("response", response.toString());
                                    // This call passes the caught exception with a null message,
                                    // the reverse of the status branch, which passes a message and
                                    // no exception.
                                    Utils.UtilsLogService(metaData, e, null, getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());
                                    // This catch also traps exceptions thrown by the handler's own
                                    // success or error callbacks, so such a handler can then also
                                    // receive a failure callback.
                                    handlerApiSignatureReportAction.onApiSignatureReportActiontResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //Reportar error en consola
                        Map<String, String> metaData = new HashMap<String, String>();
                        metaData.put("jsonObjet", jsonObjet.toString());
                        // error.toString() is logged instead of getMessage() because the message
                        // is often null for timeouts and connection errors.
                        metaData.put("error", error.toString());
                        Utils.UtilsLogService(metaData, null, App.getInstance().getString(R.string.message_error_generic), getClass().getName(), new Object() {
                        }.getClass().getEnclosingMethod().getName());
                        //Mostramos al usuario mensaje de error
                        handlerApiSignatureReportAction.onApiSignatureReportActiontResponseFailure(error.getMessage() != null ? error.getMessage() : App.getInstance().getContext().getString(R.string.message_error_generic));
                    }
                }
                ) {
                    @Override
                    public Map<String, String> getHeaders() {
                        // Called by Volley when the request is sent, so the header reflects
                        // whatever Utils returns at that moment, not when the request was built.
                        return Utils.getAuthorizationHeader();
                    }
                };
                // 9000 ms initial timeout, one retry, backoff multiplier 1.0, so the retry also
                // waits 9000 ms. That gives about 18 s before onErrorResponse fires, and the POST
                // can reach the server twice.
                reportSignatureAction.setRetryPolicy(new DefaultRetryPolicy(9000, 1,
                        1.0f));
                // The method returns right after queuing; the listeners above run later with the
                // captured handler and body.
                VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(reportSignatureAction);
            } catch (Exception e) {
                //Reportar error en consola
                Map<String, String> metaData = new HashMap<String, String>();
                metaData.put("jsonObjet", jsonObjet.toString());
                Utils.UtilsLogService(metaData, e, null, getClass().getName(), new Object() {
                }.getClass().getEnclosingMethod().getName());
                /*Controlamos la excepción reportando el error en consola y retornando un mensaje de error al usuario.*/
                handlerApiSignatureReportAction.onApiSignatureReportActiontResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
            }
        }

    /**
     * jsonRequest is not sent; the GET has no body and the object appears only in the log metadata
     * of the failure paths.
     */
    public void callServiceGetSignatureChecklistPermission(final JSONObject jsonRequest, final IListenerResponseRepositoryCheckListEvaluationSignature
                                                           handlerApiGetSignatureChecklistPermission) {


        try {
            // The endpoint comes from the build-time API base plus a constant path, so it changes
            // per build configuration.
            final String urlApiSignatureChecklistPermissionService = BuildConfig.URL_API + Constants.endPointChecklistPermission;
            final JsonObjectRequest requestCheckListPermission = new JsonObjectRequest(Request.Method.GET, urlApiSignatureChecklistPermissionService,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // A missing flag reports failure with the generic message and is
                                // not logged. getBoolean accepts a boolean or the strings
                                // "true"/"false"; any other value throws and goes to the catch
                                // below.
                                if (response.has("allowToSign")) {
                                    handlerApiGetSignatureChecklistPermission.onApiGetSignatureChecklistPermissionResponseSuccess(response.getBoolean("allowToSign"));
                                } else {
                                    //Mostramos al usuario mensaje genérico
                                    handlerApiGetSignatureChecklistPermission.onApiGetSignatureChecklistPermissionResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                                }

                            } catch (Exception e) {
                                //Reportar error en consola
                                Map<String, String> metaData = new HashMap<String, String>();
                                metaData.put("jsonObjet", jsonRequest.toString());
                                metaData.put("response", response.toString());
                                Utils.UtilsLogService(metaData, e, null, getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());
                                //Mostramos al usuario mensaje genérico
                                handlerApiGetSignatureChecklistPermission.onApiGetSignatureChecklistPermissionResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    //Reportar error en consola
                    Map<String, String> metaData = new HashMap<String, String>();
                    metaData.put("jsonObjet", jsonRequest.toString());
                    metaData.put("error", error.toString());
                    // Unlike the sign call, this path always shows the generic message and never
                    // passes error.getMessage() to the listener.
                    Utils.UtilsLogService(metaData, null, App.getInstance().getContext().getString(R.string.message_error_generic), getClass().getName(), new Object() {
                    }.getClass().getEnclosingMethod().getName());
                    //Mostramos al usuario mensaje de error
                    handlerApiGetSignatureChecklistPermission.onApiGetSignatureChecklistPermissionResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                }
            }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };
            // Zero retries, so a single 9-second attempt decides the outcome before the error
            // listener fires.
            requestCheckListPermission.setRetryPolicy(new DefaultRetryPolicy(9000, 0,
                    1.0f));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(requestCheckListPermission);
        } catch (Exception e) {
            //Reportar error en consola
            Map<String, String> metaData = new HashMap<String, String>();
            // Reached only if building or queuing the request throws; failure is reported before
            // the method returns.
            metaData.put("jsonObjet", jsonRequest.toString());
            Utils.UtilsLogService(metaData, e, null, getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            /*Controlamos la excepción reportando el error en consola y retornando un mensaje de error al usuario.*/
            handlerApiGetSignatureChecklistPermission.onApiGetSignatureChecklistPermissionResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }

    }
}
