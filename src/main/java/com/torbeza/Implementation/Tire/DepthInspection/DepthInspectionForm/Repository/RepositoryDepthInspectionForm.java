/*
 * Sends depth-inspection requests to the tire API through a shared Volley queue and reports each
 * outcome to a listener given on each call. Save and modify send multipart requests that hold the
 * inspection JSON as a form part plus one JPEG file part per image; the odometer/date change and
 * the last-inspection lookup send JSON requests. In each response handler the body's own "status"
 * field, not the HTTP code, picks the callback: 200 means success, 500 or more logs context and
 * sends a generic failure message, and any other value passes the server's description as an
 * error. Transport errors and exceptions inside the handlers are logged and reported as failures.
 * The class has no fields, so calls share no state.
 */
package com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm.Repository;

import com.torbeza.BuildConfig;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torbeza.App.App;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm.Interfaces.IListenerResponseRepositoryDepthInspectionForm;
import com.torbeza.Models.Tire.DepthInspection.DataLastDepthTire;
import com.torbeza.Models.Tire.DepthInspection.DepthInspectionImageItem;
import com.torbeza.Models.Tire.DepthInspection.TempOdometerAndDateCreationRegisteredToDephtInspectionToChange;
import com.torbeza.R;
import com.torbeza.Utils.Utils;
import com.torbeza.Volley.MultipartRequest;
import com.torbeza.Volley.VolleyQueueManager;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RepositoryDepthInspectionForm {

    /**
     * jsonObject must hold a string under "depthInspectionToSave". That string is sent as the form
     * part named InspectionToSave. A null imageList sends only that form part.
     */
    public void callServiceSaveDepthInspections(final IListenerResponseRepositoryDepthInspectionForm handler, final JSONObject jsonObject, List<DepthInspectionImageItem> imageList){
        // Headers are given to the MultipartRequest constructor here, whereas the JSON calls
        // further down supply Utils.getAuthorizationHeader through a getHeaders override.
        Map<String, String> headers = Utils.getAuthorizationHeaderEmpty();

        // No HTTP method is passed here, while the edit call below passes Request.Method.PUT
        // explicitly.
        MultipartRequest multipartRequest = new MultipartRequest(BuildConfig.URL_API_TIRE + "/InspectionMobile/create", headers, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // A NetworkResponse carries raw bytes, so the body is decoded with the charset
                    // named in the response headers and then parsed as JSON by hand.
                    String resultResponse = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    JSONObject resultJson = new JSONObject(resultResponse);
                    // getInt throws if "status" is missing or not numeric. Control then goes to
                    // the catch below, which reports a failure.
                    int status = resultJson.getInt("status");

                    if (status == HttpURLConnection.HTTP_OK) {
                        handler.onApiSaveDepthInspectionResponseSuccess();
                    }
                    else if(status >= 500){
                        // For example, a body with status 503 lands here. It logs both the request
                        // JSON and the response JSON and sends the handler only the generic
                        // message.
                        Map<String, String> contextGHExtra = new HashMap<String, String>();
                        contextGHExtra.put("jsonObjet", jsonObject.toString());
                        contextGHExtra.put("responseMultipart", resultJson.toString());
                        // Inside this anonymous listener, getClass() names the listener class
                        // rather than the repository, and the enclosing method of new Object(){}
                        // is onResponse. Those two names are what the log records.
                        Utils.UtilsLogService(contextGHExtra, null, App.getInstance().getActivity().getString(R.string.message_error_generic), getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
                        handler.onApiSaveDepthInspectionResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                    }
                    else{
                        // Any non-200 status below 500, for example 400, passes the server's
                        // statusDesc text to the handler. If statusDesc is absent, getString
                        // throws and the catch reports a failure instead.
                        handler.onApiSaveDepthInspectionResponseError(resultJson.getString("statusDesc"));
                    }
                } catch (Exception e) {
                    Map<String, String> contextGHExtra = new HashMap<String, String>();
                    contextGHExtra.put("jsonObjet", jsonObject.toString());
                    contextGHExtra.put("response", response.toString());
                    Utils.UtilsLogService(contextGHExtra, null, App.getInstance().getActivity().getString(R.string.message_error_generic), getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
                    handler.onApiSaveDepthInspectionResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the request JSON goes into the log map here; the VolleyError itself is not
                // recorded.
                Map<String, String> contextGHExtra = new HashMap<String, String>();
                contextGHExtra.put("jsonObjet", jsonObject.toString());
                Utils.UtilsLogService(contextGHExtra, null, App.getInstance().getActivity().getString(R.string.message_error_generic), getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
                handler.onApiSaveDepthInspectionResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
            }
        });
        try {
            // If the key is missing, the JSONException jumps to the catch below, which only logs.
            // In that case the request is never queued.
            multipartRequest.addPart(new MultipartRequest.FormPart("InspectionToSave", jsonObject.getString("depthInspectionToSave")));

            if(imageList!=null){
                // count is incremented before it is used, so the parts are named resource1,
                // resource2 and so on, in list order.
                int count = 0;
                for (DepthInspectionImageItem item : imageList){
                    count++;

                    // Each image goes from a Base64 string to a Bitmap, then to a BitmapDrawable,
                    // then to bytes from getFileDataFromDrawable. Every part is labelled
                    // image/jpeg.
                    Bitmap decodedByte = Utils.decodeBitmapBase64(item.getImageBase64());
                    // Builds the drawable with the current activity's Resources, so App must have
                    // an activity available when this runs.
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(App.getInstance().getActivity().getResources(), decodedByte);

                    multipartRequest.addPart(new MultipartRequest.FilePart("resource" + count, "image/jpeg", item.getImageName(), Utils.getFileDataFromDrawable(App.getInstance().getContext(), bitmapDrawable)));
                }
            }


            // A 10 s timeout with 0 retries means the upload is attempted once; the backoff
            // multiplier never applies, and a timeout goes straight to the error listener.
            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0F));
            // Reached only when the form part and every image part were added without a
            // JSONException.
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(multipartRequest);
        } catch (JSONException e) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("jsonObjet", jsonObject.toString());
            // Records the request object's string form beside the input JSON for the log.
            hashMap.put("buildServiceMultipartSaveDepthInpsection", multipartRequest.toString());
            Utils.UtilsLogService(hashMap, null, App.getInstance().getActivity().getString(R.string.message_error_generic), getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
        }
    }

    /**
     * Follows the same flow as the save call, but sends a PUT to the edit endpoint and reads and
     * names its form part InspectionToEdit. Results go to the onApiUpdateDepthInspectionResponse
     * callbacks.
     */
    public void callServiceModifyDepthInspection(final IListenerResponseRepositoryDepthInspectionForm handler, final JSONObject jsonObject, List<DepthInspectionImageItem> imageList){
        Map<String, String> headers = Utils.getAuthorizationHeaderEmpty();

        MultipartRequest multipartRequest = new MultipartRequest(Request.Method.PUT, BuildConfig.URL_API_TIRE + "/InspectionMobile/edit", headers, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    String resultResponse = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    JSONObject resultJson = new JSONObject(resultResponse);
                    int status = resultJson.getInt("status");

                    if (status == HttpURLConnection.HTTP_OK) {
                        handler.onApiUpdateDepthInspectionResponseSuccess();
                    }
                    else if(status >= 500){
                        Map<String, String> contextGHExtra = new HashMap<String, String>();
                        contextGHExtra.put("jsonObjet", jsonObject.toString());
                        contextGHExtra.put("responseMultipart", resultJson.toString());
                        Utils.UtilsLogService(contextGHExtra, null, App.getInstance().getActivity().getString(R.string.message_error_generic), getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
                        handler.onApiUpdateDepthInspectionResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                    }
                    else{
                        handler.onApiUpdateDepthInspectionResponseError(resultJson.getString("statusDesc"));
                    }
                } catch (Exception e) {
                    Map<String, String> contextGHExtra = new HashMap<String, String>();
                    contextGHExtra.put("jsonObjet", jsonObject.toString());
                    contextGHExtra.put("response", response.toString());
                    Utils.UtilsLogService(contextGHExtra, null, App.getInstance().getActivity().getString(R.string.message_error_generic), getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
                    handler.onApiUpdateDepthInspectionResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Map<String, String> contextGHExtra = new HashMap<String, String>();
                contextGHExtra.put("jsonObjet", jsonObject.toString());
                // Unlike the save error path, this one adds the VolleyError message to the log
                // map.
                contextGHExtra.put("errorMessage", error.getMessage());
                Utils.UtilsLogService(contextGHExtra, null, App.getInstance().getActivity().getString(R.string.message_error_generic), getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
                handler.onApiUpdateDepthInspectionResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
            }
        });
        try {
            multipartRequest.addPart(new MultipartRequest.FormPart("InspectionToEdit", jsonObject.getString("InspectionToEdit")));

            if(imageList!=null){
                int count = 0;
                for (DepthInspectionImageItem item : imageList){
                    count++;

                    Bitmap decodedByte = Utils.decodeBitmapBase64(item.getImageBase64());
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(App.getInstance().getActivity().getResources(), decodedByte);

                    multipartRequest.addPart(new MultipartRequest.FilePart("resource" + count, "image/jpeg", item.getImageName(), Utils.getFileDataFromDrawable(App.getInstance().getContext(), bitmapDrawable)));
                }
            }
        } catch (JSONException e) {
            // Only the stack trace is printed here; execution continues to the enqueue below.
            e.printStackTrace();
        }

        // These two lines sit outside the try, so the request is queued even if adding a part
        // threw. Any parts added before the exception stay in the request.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0F));
        VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(multipartRequest);
    }

    /**
     * jsonObject must hold the change object under the key
     * tempOdometerAndDateCreationRegisteredToDephtInspectionToChange; its string form is sent as
     * the PUT body.
     */
    public void callServiceUpdateDateAndOdometerDepthInspection(final IListenerResponseRepositoryDepthInspectionForm handler, final JSONObject jsonObject){
        try {
            // A missing key throws before any request exists, and the outer catch reports a
            // failure.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.PUT, BuildConfig.URL_API_TIRE + "/InspectionMobile/editDateOdometer", jsonObject.get("tempOdometerAndDateCreationRegisteredToDephtInspectionToChange").toString(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject responseJson) {
                    try {
                        // This compares Objects. org.json parses a bare 200 as an Integer, which
                        // equals the autoboxed HTTP_OK. A status sent as the string "200" would
                        // not match here; getInt would then read it as 200, and it would reach the
                        // error branch.
                        if (responseJson.get("status").equals(HttpURLConnection.HTTP_OK)){
                            // The success payload is rebuilt from the request JSON this client
                            // sent, not from the response, so the handler gets back the submitted
                            // values.
                            TempOdometerAndDateCreationRegisteredToDephtInspectionToChange tempOdometerAndDateCreationRegisteredToDephtInspectionToChange = new Gson().fromJson(jsonObject.getString("tempOdometerAndDateCreationRegisteredToDephtInspectionToChange"), TempOdometerAndDateCreationRegisteredToDephtInspectionToChange.class);
                            handler.onApiUpdateDateAndOdometerDepthInspectionResponseSuccess(tempOdometerAndDateCreationRegisteredToDephtInspectionToChange);
                            // Returning here keeps a success from falling into the status checks
                            // below.
                            return;
                        }

                        int status = responseJson.getInt("status");

                        if(status >= 500){
                            Map<String, String> contextGHExtra = new HashMap<String, String>();
                            contextGHExtra.put("jsonObject", jsonObject.toString());
                            Utils.UtilsLogService(contextGHExtra, null, App.getInstance().getContext().getString(R.string.message_error_generic), getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
                            handler.onApiUpdateDateAndOdometerDepthInspectionResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                        }
                        else{
                            handler.onApiUpdateDateAndOdometerDepthInspectionResponseError(responseJson.getString("statusDesc"));
                        }
                    } catch (Exception e) {
                        Map<String, String> contextGHExtra = new HashMap<String, String>();
                        contextGHExtra.put("jsonObject", jsonObject.toString());
                        // This path logs the exception with a null message, the reverse of the
                        // other log calls in this method.
                        Utils.UtilsLogService(contextGHExtra, e, null, getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
                        handler.onApiUpdateDateAndOdometerDepthInspectionResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Map<String, String> contextGHExtra = new HashMap<String, String>();
                    contextGHExtra.put("jsonObject", jsonObject.toString());
                    Utils.UtilsLogService(contextGHExtra, null, App.getInstance().getContext().getString(R.string.message_error_generic), getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
                    handler.onApiUpdateDateAndOdometerDepthInspectionResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    // Supplies the authorization header per request, instead of the empty-header
                    // map the multipart calls use.
                    return Utils.getAuthorizationHeader();
                }
            };

            // A 4 s timeout with no retries, shorter than the 10 s the other calls use.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 0, 1.0F));

            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(jsonObjectRequest);
        } catch (Exception ex) {
            Map<String, String> contextGHExtra = new HashMap<String, String>();
            contextGHExtra.put("jsonObjet", jsonObject.toString());
            Utils.UtilsLogService(contextGHExtra, ex, null, getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
            handler.onApiUpdateDateAndOdometerDepthInspectionResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    public void callServiceGetDataLastInspection(final IListenerResponseRepositoryDepthInspectionForm handler, final JSONObject jsonObject) {
        try {
            // tireId must be an int in jsonObject and becomes the last path segment; for example,
            // tireId 42 requests /InspectionMobile/getLastInspection/42.
            String urlGetDataLastInspection = BuildConfig.URL_API_TIRE + "/InspectionMobile/getLastInspection/" + jsonObject.getInt("tireId");

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, urlGetDataLastInspection, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject responseJson) {
                    try {

                        // Uses the same Integer equality check as the odometer call, so only a
                        // numeric 200 counts as success.
                        if (responseJson.get("status").equals(HttpURLConnection.HTTP_OK)) {
                            // The inspection data is read from the "msg" field and turned into a
                            // DataLastDepthTire by Gson.
                            DataLastDepthTire dataLastDepthTire = new Gson().fromJson(responseJson.getString("msg"), DataLastDepthTire.class);
                            handler.onApiGetDataLastInspectionResponseSuccess(dataLastDepthTire);
                        } else if (responseJson.getInt("status") >= 500) {
                            Map<String, String> contextGHExtra = new HashMap<String, String>();
                            contextGHExtra.put("jsonObject", jsonObject.toString());
                            contextGHExtra.put("response", responseJson.toString());
                            Utils.UtilsLogService(contextGHExtra, null, App.getInstance().getContext().getString(R.string.message_error_generic), getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());
                            handler.onApiGetDataLastInspectionResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                        } else {
                            // This endpoint's error text is read from "description", not from
                            // "statusDesc" as in the other three calls.
                            handler.onApiGetDataLastInspectionResponseError(responseJson.getString("description"));
                        }
                    } catch (Exception e) {
                        Map<String, String> contextGHExtra = new HashMap<String, String>();
                        contextGHExtra.put("jsonObject", jsonObject.toString());
                        // Logs the whole response as well, so a malformed "msg" can be seen next
                        // to the tireId request.
                        contextGHExtra.put("response", responseJson.toString());
                        Utils.UtilsLogService(contextGHExtra, e, null, getClass().getName(), new Object() {
                        }.getClass().getEnclosingMethod().getName());
                        handler.onApiGetDataLastInspectionResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Map<String, String> contextGHExtra = new HashMap<String, String>();
                    contextGHExtra.put("jsonObject", jsonObject.toString());
                    Utils.UtilsLogService(contextGHExtra, null, App.getInstance().getContext().getString(R.string.message_error_generic), getClass().getName(), new Object() {
                    }.getClass().getEnclosingMethod().getName());
                    handler.onApiGetDataLastInspectionResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };
            // 10 s first timeout with Volley's default retry count. With a multiplier of 1.0, Volley
            // doubles the timeout on each retry, e.g. 10 s, 20 s.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0F));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(jsonObjectRequest);
        } catch (Exception ex) {
            Map<String, String> contextGHExtra = new HashMap<String, String>();
            contextGHExtra.put("jsonObjet", jsonObject.toString());
            Utils.UtilsLogService(contextGHExtra, ex, null, getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            // Reached when tireId is missing or not an int, since the URL is built inside this
            // try; the handler still gets a failure callback.
            handler.onApiGetDataLastInspectionResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }
}
