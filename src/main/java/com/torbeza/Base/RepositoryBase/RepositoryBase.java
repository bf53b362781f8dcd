/*
 * Sends the app's REST calls through Volley and keeps a little local state for the user session
 * and for checklist images. Most call methods build a URL from a BuildConfig base, attach headers,
 * set a retry policy and put the request on the shared VolleyQueueManager queue, then return; a
 * Volley listener later maps the result to one method of the callback passed in. Most JSON
 * responses carry a status field in the body: 200 leads to a success callback, 500 and above is
 * logged and reported with the generic error string, and other codes forward the server's
 * description or statusDesc text. Failure paths log a map of context data through
 * Utils.UtilsLogService, and the login and session paths first pass credentials through
 * maskCredentials. The login success content gains isAutoLogin, username, password and
 * accountUserID, keys that saveParametersUser also reads into the User preferences file that
 * closeSession clears.
 */
package com.torbeza.Base.RepositoryBase;

import com.torbeza.BuildConfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.torbeza.App.App;
import com.torbeza.Base.BussinessLogic.BussinessLogicBase;
import com.torbeza.Base.Interface.IListenerResponseRepositoryBase;
import com.torbeza.Models.Api.ApiCallbackResponse;
import com.torbeza.Models.EvaluationCheckList.CheckListEvaluationReport.BasicHeaderInformationReport;
import com.torbeza.Models.EvaluationCheckList.CheckListResultImages.CheckListResultImage;
import com.torbeza.Models.Maintenance.IssueMaintenanceReport;
import com.torbeza.Models.Maintenance.IssueMaintenanceReportToModify;
import com.torbeza.Models.Maintenance.PackageToSend.PackageIssueMaintenanceModify;
import com.torbeza.Models.Maintenance.PackageToSend.PackageIssueMaintenanceSave;
import com.torbeza.Models.Oil.FuelRecordRecent.FuelReport;
import com.torbeza.Models.Oil.FuelReport.FuelRecordToModify;
import com.torbeza.Models.Staff;
import com.torbeza.Models.Tire.DepthInspection.DepthInspectionToModify;
import com.torbeza.Models.Tire.SchemeTire.ContentScheme;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.SQLITE.Models.RegisterToSync;
import com.torbeza.SQLITE.SQLiteHelperAppDB;
import com.torbeza.Utils.Constants;
import com.torbeza.Utils.Utils;
import com.torbeza.Volley.MultipartRequest;
import com.torbeza.Volley.VolleyQueueManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields, so an instance carries no state from one call to the next; what persists
 * lives in the User preferences file, the SQLite helper and the VolleyQueueManager singleton. For
 * the network methods the callback runs when Volley delivers the response, after the method that
 * queued the request has already returned, so callers must not expect a result on return.
 */
public class RepositoryBase {


    /**
     * Copies twelve fields of a user JSON object into the User preferences file, all as strings.
     * Android's org.json getString coerces non-string values, so an isAutoLogin of true is stored
     * as the text true. Reads stop at the first missing key, and every put made before it is still
     * applied after the catch; for example, an input lacking userImgUrl writes the first seven
     * keys, accountName through authToken, and none of the five after it.
     */
    public void saveParametersUser(JSONObject jsonObjectUser) {
        // closeSession opens the same file name, User, so the two methods must keep that name in
        // step for logout to clear what is saved here.
        SharedPreferences sharedPreferences = App.getInstance().getContext().getSharedPreferences("User", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        try {
            // Each getString throws JSONException when its key is absent, so the order of these
            // puts decides which keys are already in the editor when a partial input stops the
            // sequence.
            editor.putString("accountName", jsonObjectUser.getString("accountName"));
            editor.putString("staffName", jsonObjectUser.getString("staffName"));
            editor.putString("email", jsonObjectUser.getString("email"));
            editor.putString("isAutoLogin", jsonObjectUser.getString("isAutoLogin"));
            editor.putString("password", jsonObjectUser.getString("password"));
            editor.putString("username", jsonObjectUser.getString("username"));
            editor.putString("authToken", jsonObjectUser.getString("authToken"));
            editor.putString("userImgUrl", jsonObjectUser.getString("userImgUrl"));
            editor.putString("staffId", jsonObjectUser.getString("staffId"));
            editor.putString("timeZoneNameId", jsonObjectUser.getString("timeZoneNameId"));
            editor.putString("ianaTimeZone", jsonObjectUser.getString("ianaTimeZone"));
            editor.putString("accountUserID", jsonObjectUser.getString("accountUserID"));
        } catch (Exception e) {

            // The log data runs both the incoming object and the values already on disk through
            // maskCredentials, so password and authToken are written as ***; the puts above are
            // still pending in the editor and do not appear in getAll yet.
            Map<String, String> data = new HashMap<>();
            data.put("jsonObjet", maskCredentials(jsonObjectUser));
            data.put("sharedPreferences", maskCredentials(new JSONObject(sharedPreferences.getAll())));

            // The anonymous Object is declared directly in this method, so getEnclosingMethod
            // names saveParametersUser; the class name comes from this, which here is the
            // RepositoryBase instance or a subclass of it.
            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

        }

        // apply sits outside the try, so even a partial copy is committed; the in-memory
        // preferences change at once while the disk write happens in the background.
        editor.apply();
    }

    /**
     * Removes every key from the User preferences file and always returns true; since apply writes
     * asynchronously, the true does not confirm the file on disk has been rewritten yet.
     */
    public boolean closeSession() {
        SharedPreferences sharedPreferences = App.getInstance().getContext().getSharedPreferences("User", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
        return true;
    }


    /**
     * Asks the server whether the user may create an odometer reading, using the full endpoint
     * string passed in rather than a BuildConfig base. jsonObjectValidate never reaches the
     * server; it is used only as log context. The outcome is either a boolean on the success
     * callback or the generic error text on the failure callback.
     */
    public void callServiceGetCreateOdometerPermission(JSONObject jsonObjectValidate, IListenerResponseRepositoryBase callBack, String endpoint) {
        try {
            // A GET without a body, so only the endpoint and the headers from getHeaders below
            // define the request.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, endpoint,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // A body lacking allowCreateOdometer is treated as a failure; a
                                // present value that getBoolean cannot read as a boolean throws
                                // and also ends in the failure callback through the catch.
                                if (response.has("allowCreateOdometer")) {
                                    callBack.onApiGetCreateOdometerPermissionResponseSuccess(response.getBoolean("allowCreateOdometer"));
                                } else {
                                    callBack.onApiGetCreateOdometerPermissionResponseFailure(App.getInstance().
                                            getContext().getString(R.string.message_error_generic));
                                }
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();
                                data.put("jsonObjet", jsonObjectValidate.toString());
                                data.put("response", response.toString());

                                // Inside a listener, this is the anonymous listener object, so the
                                // logged class name is that anonymous class's name, and the
                                // anonymous Object sits inside onResponse, so the logged method
                                // name is onResponse rather than the outer method.
                                Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());


                                callBack.onApiGetCreateOdometerPermissionResponseFailure(App.getInstance().
                                        getContext().getString(R.string.message_error_generic));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // Volley routes transport errors, timeouts and HTTP status codes
                            // outside 2xx to this listener, so a server that answers with an HTTP
                            // error never reaches the status checks in onResponse.
                            Map<String, String> data = new HashMap<>();
                            data.put("jsonObjet", jsonObjectValidate.toString());
                            data.put("error", error.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callBack.onApiGetCreateOdometerPermissionResponseFailure(App.getInstance().
                                    getContext().getString(R.string.message_error_generic));
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    // Volley asks for headers when it sends the request, so the authorization
                    // value is read from Utils.getAuthorizationHeader at send time, not when the
                    // request object is built.
                    return Utils.getAuthorizationHeader();
                }
            };
            // 9000 ms timeout with zero retries: Volley makes a single attempt and, if nothing
            // arrives within about nine seconds, calls the error listener with a timeout.
            request.setRetryPolicy(new DefaultRetryPolicy(9000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Queueing returns immediately; exactly one of the two listeners above runs later for
            // this request.
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            // Reached only when building or queueing the request throws; in that case the failure
            // callback runs before this method returns, not later from Volley.
            Map<String, String> data = new HashMap<>();
            data.put("jsonObjet", jsonObjectValidate.toString());

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callBack.onApiGetCreateOdometerPermissionResponseFailure(App.getInstance().
                    getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Searches staff by name on the main API and returns a list of Staff parsed from the content
     * field. The name is trimmed and percent-encoded into the path, so an input of " A B " becomes
     * A%20B. Four outcomes exist: a list, a no-results message, a server description on the error
     * callback, or the generic text on the failure callback.
     */
    public void callServiceGetStaffByName(IListenerResponseRepositoryBase callBack, JSONObject jsonObjectStaff) {
        try {
            // replaceFirst with the anchored pattern /api$ removes /api only at the very end, so a
            // base X/api becomes X and the path below adds /api back; a base without that suffix
            // is left as it is.
            String endPoint = BuildConfig.URL_API.replaceFirst("/api$", "");
            // getString throws for a missing name, which sends control to the outer catch and
            // reports a failure without any request being queued.
            String defaultName = jsonObjectStaff.getString("name").trim();
            String url = endPoint + "/api/StaffMobile/listByName/" + Uri.encode(defaultName);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObjectResponse) {
                            try {
                                // equals(200) compares against a boxed Integer, so it matches only
                                // when the parser stored status as an integer; a status sent as
                                // the text 200 fails here, passes getInt as 200 in the next test,
                                // and ends in the description branch.
                                if (jsonObjectResponse.get("status").equals(200)) {
                                    Type listType = new TypeToken<List<Staff>>() {
                                    }.getType();
                                    // A JSON null content is returned by getString as the text
                                    // null, which selects the no-results callback with the
                                    // server's description instead of handing Gson a null body.
                                    if (!jsonObjectResponse.getString("content").equals("null")) {
                                        // The TypeToken carries the element type Staff to Gson;
                                        // with a raw List class Gson would produce generic maps
                                        // instead of Staff objects.
                                        List<Staff> mStaffList = new Gson().fromJson(jsonObjectResponse.getString("content"), listType);
                                        callBack.onApiGetStaffByNameResponseSuccess(mStaffList);
                                    } else {
                                        String descriptionError = jsonObjectResponse.getString("description");
                                        callBack.onApiGetStaffByNameResponseSuccessNull(descriptionError);
                                    }
                                } else if (jsonObjectResponse.getInt("status") >= 500) {

                                    Map<String, String> data = new HashMap<>();
                                    data.put("jsonObjet", jsonObjectStaff.toString());
                                    data.put("response", jsonObjectResponse.toString());

                                    Utils.UtilsLogService(data, null, App.getInstance().
                                            getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());

                                    callBack.onApiGetStaffByNameResponseFailure(App.getInstance().
                                            getContext().getString(R.string.message_error_generic));
                                } else {
                                    String descriptionError = jsonObjectResponse.getString("description");
                                    callBack.onApiGetStaffByNameResponseError(descriptionError);
                                }
                            } catch (Exception e) {

                                // Reached when a field the branch needs is missing or has the
                                // wrong type, or when Gson cannot parse content; the failure
                                // callback gets the generic text.
                                Map<String, String> data = new HashMap<>();
                                data.put("jsonObjet", jsonObjectStaff.toString());
                                data.put("response", jsonObjectResponse.toString());

                                Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callBack.onApiGetStaffByNameResponseFailure(App.getInstance().
                                        getContext().getString(R.string.message_error_generic));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Map<String, String> data = new HashMap<>();
                            data.put("jsonObjet", jsonObjectStaff.toString());
                            data.put("error", error.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callBack.onApiGetStaffByNameResponseFailure(App.getInstance().
                                    getContext().getString(R.string.message_error_generic));
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };

            // 50000 ms timeout with one attempt: a slow search can keep the caller waiting up to
            // fifty seconds before the failure callback runs.
            request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();
            data.put("jsonObjet", jsonObjectStaff.toString());

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());


            callBack.onApiGetStaffByNameResponseFailure(App.getInstance().
                    getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Loads one vehicle by its numeric id from the main API and passes a Vehicle parsed from
     * content to the success callback.
     */
    public void callServiceGetVehicleById(JSONObject jsonObjectVehicle, IListenerResponseRepositoryBase callback) {
        try {
            String baseEndPoint = BuildConfig.URL_API.replaceFirst("/api$", "");
            // getInt accepts a number or numeric text, so a vehicleId of 17 or "17" gives the path
            // /api/VehicleMobile/getById/17; a non-numeric value throws and reports a failure
            // without any request.
            String idVehicle = jsonObjectVehicle.getInt("vehicleId") + "";
            String url = baseEndPoint + "/api/VehicleMobile/getById/" + idVehicle;

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObjectResponse) {

                            try {
                                if (jsonObjectResponse.get("status").equals(200)) {
                                    // A JSON null content reaches getString as the text null,
                                    // which Gson turns into a null Vehicle that is still passed to
                                    // the success callback.
                                    Vehicle mVehicle = new Gson().fromJson(jsonObjectResponse.getString("content"), Vehicle.class);
                                    callback.onApiGetVehicleByIdResponseSuccess(mVehicle);
                                } else if (jsonObjectResponse.getInt("status") >= 500) {

                                    Map<String, String> data = new HashMap<>();
                                    data.put("jsonObjet", jsonObjectVehicle.toString());
                                    data.put("response", jsonObjectResponse.toString());

                                    Utils.UtilsLogService(data, null, App.getInstance().
                                            getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());

                                    callback.onApiGetVehicleByIdResponseFailure(App.getInstance().
                                            getContext().getString(R.string.message_error_generic));
                                } else {
                                    // Non-200 statuses below 500 pass the server's description to
                                    // the error callback; 5xx and parse problems use the failure
                                    // callback with the generic text.
                                    String error = jsonObjectResponse.getString("description");
                                    callback.onApiGetVehicleByIdResponseError(error);
                                }
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();
                                data.put("jsonObjet", jsonObjectVehicle.toString());
                                data.put("response", jsonObjectResponse.toString());

                                Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callback.onApiGetVehicleByIdResponseFailure(App.getInstance().
                                        getContext().getString(R.string.message_error_generic));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Map<String, String> data = new HashMap<>();
                            data.put("jsonObjet", jsonObjectVehicle.toString());
                            data.put("error", error.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callback.onApiGetVehicleByIdResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };

            // 9000 ms timeout, single attempt, matching the odometer permission call.
            request.setRetryPolicy(new DefaultRetryPolicy(9000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();
            data.put("jsonObjet", jsonObjectVehicle.toString());

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            callback.onApiGetVehicleByIdResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Fetches the server's current time and passes the raw response text to the success callback
     * without parsing, so its format is whatever the server sends.
     */
    public void callServiceGetCurrentTimeUser(IListenerResponseRepositoryBase callback) {
        try {
            String baseEndPoint = BuildConfig.URL_API.replaceFirst("/api$", "");
            String url = baseEndPoint + "/api/DateTimeMobile";

            // A StringRequest is used because the body is handed on as text rather than read as a
            // JSON object, so no status field is checked here.
            StringRequest request1 = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Any 2xx response counts as success, whatever its content; there is
                            // no error path inside onResponse.
                            callback.onApiGetCurrentTimeServerResponseSuccess(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Map<String, String> data = new HashMap<>();
                            data.put("error", error.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callback.onApiGetCurrentTimeServerResponseFailure(App.getInstance().getContext().
                                    getString(R.string.message_error_generic));
                        }
                    }) {
                // Sends only a Content-Type header; unlike most calls here, no authorization
                // header is attached.
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };

            // 10000 ms timeout with one attempt.
            request1.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request1);
        } catch (Exception e) {

            // The method has no input to record, so only the exception and method name go to the
            // log.
            Map<String, String> data = new HashMap<>();

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callback.onApiGetCurrentTimeServerResponseFailure(App.getInstance().getContext().
                    getString(R.string.message_error_generic));
        }
    }

    /**
     * Logs in with username and password and, on success, passes the server's content object
     * extended with local fields. Only the two credentials go into the request body; isAutoLogin
     * and isValidateUserLoged are copied from the input into the result, and accountUserID is set
     * to an empty string, where callServiceLoginUnique sets it to the login id.
     */
    public void callServiceLogin(JSONObject jsonObjectD, IListenerResponseRepositoryBase callback) {
        try {
            // A fresh object is built so that only username and password are sent, not the other
            // flags carried by jsonObjectD.
            JSONObject jsonObject = new JSONObject();
            // get(...).toString() accepts any JSON type, so a numeric username is sent as text; a
            // missing key throws and reports a failure through the outer catch.
            jsonObject.put("username", jsonObjectD.get("username").toString());
            jsonObject.put("password", jsonObjectD.get("password").toString());

            // The path is appended to URL_API as it is, without the /api stripping used by the
            // other URL builders.
            String url = BuildConfig.URL_API + "/LoginMobile/login";
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            JSONObject jsonContent = null;

                            try {
                                if (response.get("status").equals(200)) {
                                    jsonContent = response.getJSONObject("content");
                                    // jsonObjectD must hold isAutoLogin and a boolean
                                    // isValidateUserLoged; if either is absent, the throw happens
                                    // after a 200 and the login is reported through the failure
                                    // callback instead of the success callback.
                                    jsonContent.put("isAutoLogin", jsonObjectD.get("isAutoLogin"));
                                    jsonContent.put("username", jsonObjectD.get("username"));
                                    jsonContent.put("password", jsonObjectD.get("password"));
                                    jsonContent.put("isValidateUserLoged", jsonObjectD.getBoolean("isValidateUserLoged"));
                                    // An empty accountUserID marks a login made through this
                                    // method; saveParametersUser stores it like any other field.
                                    jsonContent.put("accountUserID", "");
                                    callback.onApiLoginResponseSuccess(jsonContent, null);
                                } else if (response.getInt("status") >= 500) {

                                    Map<String, String> data = new HashMap<>();
                                    data.put("response", response.toString());

                                    Utils.UtilsLogService(data, null, App.getInstance().
                                            getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());

                                    // The failure callback receives a java.lang.Error built from
                                    // the message text, not a thrown exception; the first argument
                                    // is null on every failure path of this method.
                                    callback.onApiLoginResponseFailure(null, new Error(App.getInstance().
                                            getContext().getString(R.string.message_error_generic)));
                                } else {
                                    String descriptionError = response.get("description").toString();
                                    // Non-200 statuses below 500 are reported as an invalid user,
                                    // passing the server's description as text.
                                    callback.onApiLoginResponseInvaldUser(descriptionError);
                                }
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();
                                data.put("response", response.toString());
                                // jsonContent is still null when the failure happened before
                                // content was read; maskCredentials then returns the text null so
                                // the log entry keeps a value.
                                data.put("jsonObjet", maskCredentials(jsonContent));
                                data.put("jsonObjetD", maskCredentials(jsonObjectD));

                                Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callback.onApiLoginResponseFailure(null, new Error(App.getInstance().
                                        getContext().getString(R.string.message_error_generic)));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // VolleyError.getMessage can be null, so the Error passed on may carry
                            // no message text.
                            Error mError = new Error(error.getMessage());

                            Map<String, String> data = new HashMap<>();
                            // Both the request body and the caller's input contain the password,
                            // so both are masked before logging.
                            data.put("jsonObjet", maskCredentials(jsonObject));
                            data.put("jsonObjetD", maskCredentials(jsonObjectD));

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callback.onApiLoginResponseFailure(null, mError);
                        }
                    }) {

                // Only Content-Type is sent; no authorization header is attached to the login
                // request.
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            // 50000 ms timeout with zero retries, so a timed-out login POST is not sent a second
            // time.
            request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();
            // jsonObjectD holds the password, so it is masked before it reaches the log.
            data.put("jsonObjetD", maskCredentials(jsonObjectD));

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            Error mError = new Error(App.getInstance().getContext().
                    getString(R.string.message_error_generic));
            callback.onApiLoginResponseFailure(null, mError);
        }
    }

    /**
     * Fetches the QR image of a checklist report as base64 text. The response has no status check:
     * any body carrying qrBase64 counts as success, and any other body throws into the catch and
     * reaches the error callback.
     */
    public void getImageQRFromReportNumber(JSONObject jsonObject, IListenerResponseRepositoryBase callback) {
        try {
            // numberReport is appended through its toString value without Uri.encode, unlike the
            // path values of most other methods here.
            String baseEndPoint = BuildConfig.URL_API.replaceFirst("/api$", "") + "/api/ChecklistMobile/getQrData/" + jsonObject.get("numberReport");
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, baseEndPoint,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // getString throws when qrBase64 is absent, which is how a body
                                // without an image is turned into an error callback.
                                String qrCodeImage = response.getString("qrBase64");
                                callback.onApiGetImageQRCodeResponseSuccess(qrCodeImage);
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();
                                data.put("response", response.toString());

                                Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callback.onApiGetImageQRCodeResponseError(App.getInstance().
                                        getContext().getString(R.string.message_error_generic));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Map<String, String> data = new HashMap<>();
                            data.put("error", error.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            // Uses Volley's own message when there is one and falls back to the
                            // generic text otherwise; both transport and parse problems use the
                            // same error callback.
                            callback.onApiGetImageQRCodeResponseError(error.getMessage() != null ? error.getMessage() : App.getInstance().getContext().getString(R.string.message_error_generic));
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };

            // 50000 ms timeout with one attempt.
            request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();
            data.put("jsonObjet", jsonObject.toString());

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callback.onApiGetImageQRCodeResponseError(App.getInstance().
                    getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Loads a fuel report by id and passes a FuelReport parsed from content; 5xx and parse
     * problems use the failure callback, other non-200 statuses the error callback with the
     * server's description.
     */
    public void callServiceGetFuelReportByNumber(JSONObject jsonObjectRequest, IListenerResponseRepositoryBase callback) {
        try {
            String endPoint = BuildConfig.URL_API.replaceFirst("/api$", "");
            // getString coerces a numeric id to text before Uri.encode, so an id of 15 or "15"
            // produces the same path.
            String url = endPoint + "/api/FuelMobile/getReportData/" + Uri.encode(jsonObjectRequest.getString("id"));
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.get("status").equals(200)) {
                                    // A TypeToken of a non-generic class gives the same Type as
                                    // FuelReport.class, so Gson behaves as with a plain class
                                    // argument.
                                    Type listType = new TypeToken<FuelReport>() {
                                    }.getType();

                                    FuelReport mFuelReport = new Gson().fromJson(response.getString("content"), listType);

                                    callback.onApiGetFuelReportByNumberResponseSuccess(mFuelReport);
                                } else if (response.getInt("status") >= 500) {

                                    Map<String, String> data = new HashMap<>();
                                    data.put("jsonObjet", jsonObjectRequest.toString());

                                    Utils.UtilsLogService(data, null, App.getInstance().
                                            getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());

                                    callback.onApiGetFuelReportByNumberResponseFailure(App.getInstance().
                                            getContext().getString(R.string.message_error_generic));
                                } else {
                                    // The description is read with get(...).toString(), which
                                    // accepts any JSON type; a missing description throws into the
                                    // catch and becomes a failure.
                                    String descriptionError = response.get("description").toString();
                                    callback.onApiGetFuelReportByNumberResponseError(descriptionError);
                                }
                            } catch (Exception e) {

                                // Only the exception and the method name are logged on this path;
                                // the data map stays empty.
                                Map<String, String> data = new HashMap<>();

                                Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callback.onApiGetFuelReportByNumberResponseFailure(App.getInstance().
                                        getContext().getString(R.string.message_error_generic));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Map<String, String> data = new HashMap<>();
                            data.put("error", error.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callback.onApiGetFuelReportByNumberResponseFailure(App.getInstance().
                                    getContext().getString(R.string.message_error_generic));
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };

            // 50000 ms timeout with one attempt.
            request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();
            // requireNonNull passes the object through when it is not null, so the log records the
            // request input as text.
            data.put("jsonObjet", Objects.requireNonNull(jsonObjectRequest).toString());

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callback.onApiGetFuelReportByNumberResponseFailure(App.getInstance().
                    getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Reads checklist creation rights from the checklist permission endpoint and passes a new
     * object holding only allowCreate and allowAddImage. The presence of allowCreate decides the
     * branch; if allowAddImage is then missing, get throws and the error callback is used, while
     * transport problems use the failure callback.
     */
    public void callServiceGetPermissionCreationChecklist(IListenerResponseRepositoryBase callback) {
        try {
            // Constants.endPointChecklistPermission is appended to URL_API directly, without
            // stripping /api.
            String baseEndPoint = BuildConfig.URL_API + Constants.endPointChecklistPermission;
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, baseEndPoint,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Created before the try so the catch can log whichever of the two
                            // flags were copied before the failure.
                            JSONObject mJSONObject = new JSONObject();

                            try {
                                if (response.has("allowCreate")) {
                                    // get copies the raw JSON values, so the flags keep whatever
                                    // type the server sent rather than being forced to booleans.
                                    mJSONObject.put("allowCreate", response.get("allowCreate"));
                                    mJSONObject.put("allowAddImage", response.get("allowAddImage"));
                                    callback.onApiGetChecklistPermissionCreateResponseSuccess(mJSONObject);
                                } else {
                                    callback.onApiGetChecklistPermissionCreateResponseError(App.getInstance().
                                            getContext().getString(R.string.message_error_generic));
                                }
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();
                                data.put("jsonObjet", mJSONObject.toString());
                                data.put("response", response.toString());

                                Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callback.onApiGetChecklistPermissionCreateResponseError(App.getInstance().
                                        getContext().getString(R.string.message_error_generic));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Map<String, String> data = new HashMap<>();
                            data.put("error", error.toString());

                            // This listener logs Volley's own message, not the generic string, as
                            // the log message.
                            Utils.UtilsLogService(data, null, error.getMessage(), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callback.onApiGetChecklistPermissionCreateResponseFailure(App.getInstance().
                                    getContext().getString(R.string.message_error_generic));
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };

            // 50000 ms timeout with one attempt.
            request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callback.onApiGetChecklistPermissionCreateResponseFailure(App.getInstance().
                    getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Deletes a fuel record whose id is sent as an encoded query parameter. A 200 body calls a
     * success method without arguments; refusals and 5xx statuses go to the error callback, while
     * parse and transport problems go to the failure callback.
     */
    public void callServiceDeleteFuelRecord(JSONObject jsonObjectRequest, IListenerResponseRepositoryBase callback) {
        try {
            String endPoint = BuildConfig.URL_API.replaceFirst("/api$", "");
            // Uri.encode keeps the id inside its parameter; an id containing & is sent as %26
            // instead of starting a new query parameter.
            String url = endPoint + "/api/FuelMobile/delete?id=" + Uri.encode(jsonObjectRequest.getString("idFuelReport"));
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.DELETE,
                    url,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.get("status").equals(200)) {
                                    callback.onApiDeleteReponseSuccess();
                                } else if (response.getInt("status") >= 500) {

                                    Map<String, String> data = new HashMap<>();
                                    data.put("jsonObjet", jsonObjectRequest.toString());
                                    data.put("response", response.toString());

                                    Utils.UtilsLogService(data, null, App.getInstance().
                                            getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());

                                    // A 5xx status is reported through the error callback with the
                                    // generic text, the same callback that carries the server's
                                    // own refusal text below.
                                    callback.onApiDeleteResponseError(App.getInstance().
                                            getContext().getString(R.string.message_error_generic));
                                } else {
                                    String descriptionError = response.get("description").toString();
                                    callback.onApiDeleteResponseError(descriptionError);
                                }
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();
                                data.put("jsonObjet", jsonObjectRequest.toString());
                                data.put("response", response.toString());

                                Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                // Parse problems, unlike 5xx statuses, go to the failure callback.
                                callback.onApiDeleteResponseFailure(App.getInstance().
                                        getContext().getString(R.string.message_error_generic));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Map<String, String> data = new HashMap<>();
                            data.put("jsonObjet", jsonObjectRequest.toString());
                            data.put("error", error.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callback.onApiDeleteResponseFailure(App.getInstance().
                                    getContext().getString(R.string.message_error_generic));
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };

            // 50000 ms timeout with zero retries, so the DELETE is sent once.
            request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();
            data.put("jsonObjet", jsonObjectRequest.toString());

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callback.onApiDeleteResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Deletes an issue maintenance record whose id is sent as an encoded query parameter; 5xx,
     * parse and transport problems go to the failure callback and other non-200 statuses to the
     * error callback with the server's description.
     */
    public void callServiceDeleteIssueMaintenance(JSONObject jsonObjectRequest, IListenerResponseRepositoryBase callback) {
        try {
            String endPoint = BuildConfig.URL_API.replaceFirst("/api$", "");
            // Uri.encode escapes characters such as & or space so the id cannot alter the query
            // string.
            String url = endPoint + "/api/MaintenanceIssuesMobile/delete?id=" + Uri.encode(jsonObjectRequest.getString("idIssueMaintenance"));
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.DELETE,
                    url,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.get("status").equals(200)) {
                                    callback.onApiDeleteIssueMaintenanceReponseSuccess();
                                } else if (response.getInt("status") >= 500) {
                                    Map<String, String> data = new HashMap<>();
                                    data.put("response", response.toString());

                                    Utils.UtilsLogService(data, null, App.getInstance().
                                            getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());

                                    callback.onApiDeleteIssueMaintenanceResponseFailure(App.getInstance().
                                            getContext().getString(R.string.message_error_generic));
                                } else {
                                    String descriptionError = response.getString("description");
                                    callback.onApiDeleteIssueMaintenanceResponseError(descriptionError);
                                }
                            } catch (Exception e) {
                                Map<String, String> data = new HashMap<>();
                                data.put("jsonObjet", jsonObjectRequest.toString());
                                data.put("response", response.toString());

                                Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callback.onApiDeleteIssueMaintenanceResponseFailure(App.getInstance().
                                        getContext().getString(R.string.message_error_generic));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Map<String, String> data = new HashMap<>();
                            data.put("jsonObjet", jsonObjectRequest.toString());
                            data.put("error", error.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callback.onApiDeleteIssueMaintenanceResponseFailure(App.getInstance().
                                    getContext().getString(R.string.message_error_generic));
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    // Builds its own map with Accept: application/json and only the Authorization
                    // entry of Utils.getAuthorizationHeader, so any other entry that helper
                    // returns is not sent with this request.
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Accept", "application/json");
                    headers.put("Authorization", Utils.getAuthorizationHeader().get("Authorization"));
                    return headers;
                }
            };

            // 50000 ms timeout with zero retries.
            request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();
            data.put("jsonObjet", jsonObjectRequest.toString());

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callback.onApiDeleteIssueMaintenanceResponseFailure(App.getInstance().
                    getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Fetches create, edit and delete rights for tire actions from the tire API. The three flags
     * are written into the caller's jsonObjectValidate, which is then handed back together with
     * tirePermissionRequested so the callback can tell which action asked for them.
     */
    public void callServiceGetPermissionTire(JSONObject jsonObjectValidate, IListenerResponseRepositoryBase callBack, Constants.tirePermissionRequested tirePermissionRequested) {
        try {
            // Tire calls use URL_API_TIRE, a separate base from URL_API, with the permission path
            // from Constants.endPointTirePermission appended.
            String endPoint = BuildConfig.URL_API_TIRE + Constants.endPointTirePermission;
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, endPoint,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // getBoolean throws on the first missing or unreadable flag; flags
                                // put before that stay in jsonObjectValidate, because the method
                                // writes into the caller's own object rather than a copy.
                                jsonObjectValidate.put("allowCreate", response.getBoolean("allowCreate"));
                                jsonObjectValidate.put("allowEdit", response.getBoolean("allowEdit"));
                                jsonObjectValidate.put("allowDelete", response.getBoolean("allowDelete"));
                                callBack.onApiGetTirePermissionResponseSuccess(jsonObjectValidate, tirePermissionRequested);
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();
                                data.put("jsonObjet", Objects.requireNonNull(jsonObjectValidate).toString());
                                data.put("jsonResponse", response.toString());

                                // This path passes only the generic message to the logger, not the
                                // caught exception.
                                Utils.UtilsLogService(data, null, App.getInstance().
                                        getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callBack.onApiGetTirePermissionsResponseFailure(App.getInstance().
                                        getContext().getString(R.string.message_error_generic));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Map<String, String> data = new HashMap<>();
                            data.put("jsonObjet", Objects.requireNonNull(jsonObjectValidate).toString());
                            data.put("error", error.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            // The failure method name differs from the success one by the plural
                            // Permissions; both belong to the same callback object.
                            callBack.onApiGetTirePermissionsResponseFailure(App.getInstance().
                                    getContext().getString(R.string.message_error_generic));
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };

            // 9000 ms timeout with one attempt.
            request.setRetryPolicy(new DefaultRetryPolicy(9000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();
            data.put("jsonObjet", Objects.requireNonNull(jsonObjectValidate).toString());

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callBack.onApiGetTirePermissionsResponseFailure(App.getInstance().
                    getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Fetches a vehicle's tire layout from the tire API by vehicle code. The tire API wraps its
     * payload in msg and its error text in statusDesc, where the main API uses content and
     * description.
     */
    public void callServiceGetSchemeVehicle(IListenerResponseRepositoryBase callback, JSONObject jsonObject) {
        try {
            // Uri.encode escapes slashes too, so a code containing / becomes %2F and stays one
            // path segment.
            String url = BuildConfig.URL_API_TIRE + "/VehicleMobile/scheme/" + Uri.encode(jsonObject.getString("vehicleCode"));
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.GET,
                    url,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject jsonObjectResponse) {
                            try {
                                if (jsonObjectResponse.get("status").equals(200)) {
                                    // When msg is a JSON null, getString returns the text null and
                                    // Gson yields a null ContentScheme, which the check below
                                    // sends to the error callback.
                                    ContentScheme schemeTire = new Gson().fromJson(jsonObjectResponse.getString("msg"), ContentScheme.class);
                                    if (schemeTire != null) {
                                        callback.onApiGetSchemeTireResponseSuccess(schemeTire);
                                    } else {
                                        // The message shown for a null layout is the string
                                        // resource named message_fuel_record_recents_has_null.
                                        String descriptionError = App.getInstance().getContext().getString(R.string.message_fuel_record_recents_has_null);
                                        callback.onApiGetSchemeTireResponseError(descriptionError);
                                    }
                                } else if (jsonObjectResponse.getInt("status") >= 500) {

                                    Map<String, String> data = new HashMap<>();
                                    data.put("jsonObjet", jsonObject.toString());
                                    data.put("response", jsonObjectResponse.toString());

                                    Utils.UtilsLogService(data, null, App.getInstance().
                                            getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());

                                    callback.onApiGetShcemeTireResponseFailure(App.getInstance().
                                            getContext().getString(R.string.message_error_generic));
                                } else {
                                    // Non-200 statuses below 500 pass statusDesc rather than
                                    // description.
                                    String descriptionError = jsonObjectResponse.getString("statusDesc");
                                    callback.onApiGetSchemeTireResponseError(descriptionError);
                                }
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();
                                data.put("jsonObjet", jsonObject.toString());
                                data.put("response", jsonObjectResponse.toString());

                                Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callback.onApiGetShcemeTireResponseFailure(App.getInstance().
                                        getContext().getString(R.string.message_error_generic));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Map<String, String> data = new HashMap<>();
                            data.put("error", error.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callback.onApiGetShcemeTireResponseFailure(App.getInstance().
                                    getContext().getString(R.string.message_error_generic));
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    // Like the issue maintenance delete, sends Accept and only the Authorization
                    // entry of the shared header map.
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Accept", "application/json");
                    headers.put("Authorization", Utils.getAuthorizationHeader().get("Authorization"));
                    return headers;
                }
            };

            // 10000 ms timeout with one attempt.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callback.onApiGetShcemeTireResponseFailure(App.getInstance().
                    getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Fetches create, edit and delete rights for fuel records from the main API and writes them
     * into the caller's jsonObjectValidate, returning it with fuelPermissionRequested so the
     * callback knows which action asked.
     */
    public void callServiceGetPermissionFuelRecord(JSONObject jsonObjectValidate, IListenerResponseRepositoryBase callBack, Constants.fuelPermissionRequested fuelPermissionRequested) {
        try {
            String endPoint = BuildConfig.URL_API + Constants.endPointFuelPermission;
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, endPoint,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // The three getBoolean reads run in order; a missing allowEdit,
                                // for example, leaves allowCreate already written into the
                                // caller's object before the failure callback runs.
                                jsonObjectValidate.put("allowCreate", response.getBoolean("allowCreate"));
                                jsonObjectValidate.put("allowEdit", response.getBoolean("allowEdit"));
                                jsonObjectValidate.put("allowDelete", response.getBoolean("allowDelete"));
                                callBack.onApiGetFuelRecordPermissionResponseSuccess(jsonObjectValidate, fuelPermissionRequested);
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();
                                data.put("jsonObjet", Objects.requireNonNull(jsonObjectValidate).toString());
                                data.put("jsonResponse", response.toString());

                                Utils.UtilsLogService(data, null, App.getInstance().
                                        getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callBack.onApiGetFuelRecordPermissionsResponseFailure(App.getInstance().
                                        getContext().getString(R.string.message_error_generic));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Map<String, String> data = new HashMap<>();
                            data.put("jsonObjet", Objects.requireNonNull(jsonObjectValidate).toString());
                            data.put("error", error.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callBack.onApiGetFuelRecordPermissionsResponseFailure(App.getInstance().
                                    getContext().getString(R.string.message_error_generic));
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };

            // 50000 ms timeout with one attempt.
            request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();
            data.put("jsonObjet", Objects.requireNonNull(jsonObjectValidate).toString());

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callBack.onApiGetFuelRecordPermissionsResponseFailure(App.getInstance().
                    getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Posts a checklist evaluation held for sync, using the record's data as the body and headers
     * derived from the record. Each callback receives the same mRegisterToSync, which ties every
     * outcome to the record that was sent. No try surrounds the method body, so an exception while
     * building or queueing the request reaches the caller instead of a callback.
     */
    public void callServiceAddCheckListEvaluationResult(RegisterToSync mRegisterToSync, IListenerResponseRepositoryBase callback) {
        JsonObjectRequest request = null;

        String endPoint = BuildConfig.URL_API.replaceFirst("/api$", "");
        String baseEndPoint = endPoint + "/api/ChecklistMobile/create";
        // The record's data is sent as the body exactly as stored; nothing in this method rebuilds
        // or validates it.
        request = new JsonObjectRequest(
                Request.Method.POST,
                baseEndPoint,
                mRegisterToSync.getData(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.get("status").equals(200)) {

                                // The content field is passed on as text, together with the record
                                // that produced it.
                                callback.onApiAddCheckListEvaluationResultResponseSuccess(response.getString("content"), mRegisterToSync);

                            } else if (response.getInt("status") >= 500) {

                                Map<String, String> data = new HashMap<>();
                                data.put("response", response.toString());
                                data.put("registerToSync", mRegisterToSync.toString());

                                Utils.UtilsLogService(data, null, App.getInstance().
                                        getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                // For a 5xx status this method forwards the server's description
                                // to the failure callback, where most other calls use the generic
                                // text.
                                String descriptionError = response.getString("description");
                                callback.onApiAddCheckListEvaluationResultResponseFailure(descriptionError, mRegisterToSync);
                            } else {

                                String descriptionError = response.getString("description");
                                callback.onApiAddCheckListEvaluationResultResponseError(descriptionError, mRegisterToSync);
                            }

                        } catch (Exception e) {

                            Map<String, String> data = new HashMap<>();
                            data.put("response", response.toString());
                            data.put("registerToSync", mRegisterToSync.toString());

                            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            // A parse problem is reported on the error callback with the generic
                            // text, while transport problems below use the failure callback.
                            callback.onApiAddCheckListEvaluationResultResponseError(App.getInstance().
                                    getContext().getString(R.string.message_error_generic), mRegisterToSync);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Map<String, String> data = new HashMap<>();
                        data.put("error", error.toString());
                        data.put("registerToSync", mRegisterToSync.toString());

                        Utils.UtilsLogService(data, null, App.getInstance().
                                getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                        }.getClass().getEnclosingMethod().getName());

                        callback.onApiAddCheckListEvaluationResultResponseFailure(App.getInstance().
                                getString(R.string.message_error_generic), mRegisterToSync);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {


                JSONObject jsonObjectAuthorization = new JSONObject();

                try {
                    jsonObjectAuthorization.put("username", Utils.decryptText(mRegisterToSync.getUsernameCreatorRegistry()));
                    jsonObjectAuthorization.put("password", Utils.decryptText(mRegisterToSync.getPasswordCreatorRegistry()));
                } catch (JSONException e) {

                    Map<String, String> data = new HashMap<>();
                    data.put("registerToSync", mRegisterToSync.toString());

                    Utils.UtilsLogService(data, null, App.getInstance().
                            getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                    }.getClass().getEnclosingMethod().getName());
                }


                // Headers come from the sync record through
                // Utils.getAuthorizationHeaderFromRegisterToSync, not from
                // Utils.getAuthorizationHeader as in the session-based calls.
                return Utils.getAuthorizationHeaderFromRegisterToSync(mRegisterToSync);
            }
        };

        // 20000 ms timeout with one attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
    }

    /**
     * Posts a fuel record held for sync to the fuel add endpoint and reports the outcome together
     * with the record. Unlike the other methods that take a RegisterToSync, it authorizes with
     * Utils.getAuthorizationHeader rather than headers derived from the record.
     */
    public void callServiceCreateFuelRegistry(RegisterToSync mRegisterToSync, IListenerResponseRepositoryBase callback) {
        try {
            String endPoint = BuildConfig.URL_API.replaceFirst("/api$", "");
            String path = endPoint + "/api/FuelMobile/add";
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST, path,
                    mRegisterToSync.getData(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObjectResponse) {
                            try {
                                if (jsonObjectResponse.get("status").equals(200)) {
                                    // The content field is handed on as text with the record, so
                                    // the caller can match the server's reply to the record it
                                    // sent.
                                    callback.onApiCreateFuelRecordResultResponseSuccess(jsonObjectResponse.getString("content"), mRegisterToSync);
                                } else if (jsonObjectResponse.getInt("status") >= 500) {

                                    Map<String, String> data = new HashMap<>();
                                    data.put("registerToSync", mRegisterToSync.toString());

                                    Utils.UtilsLogService(data, null, App.getInstance().
                                            getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());

                                    // For 5xx the server's description, not the generic text, goes
                                    // to the failure callback.
                                    String descriptionError = jsonObjectResponse.getString("description");
                                    callback.onApiCreateFuelRecordResultResponseFailure(descriptionError, mRegisterToSync);
                                } else {
                                    String descriptionError = jsonObjectResponse.getString("description");
                                    callback.onApiCreateFuelRecordResultResponseError(descriptionError, mRegisterToSync);
                                }
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();
                                data.put("registerToSync", mRegisterToSync.toString());

                                Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callback.onApiCreateFuelRecordResultResponseFailure(App.getInstance().
                                        getContext().getString(R.string.message_error_generic), mRegisterToSync);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // Only the record is logged here; the VolleyError itself is not added
                            // to the data map.
                            Map<String, String> data = new HashMap<>();
                            data.put("registerToSync", mRegisterToSync.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callback.onApiCreateFuelRecordResultResponseFailure(App.getInstance().
                                    getContext().getString(R.string.message_error_generic), mRegisterToSync);
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };
            // 10000 ms timeout with one attempt, so a timed-out POST is not repeated.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();
            data.put("registerToSync", mRegisterToSync.toString());

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callback.onApiCreateFuelRecordResultResponseFailure(App.getInstance().
                    getContext().getString(R.string.message_error_generic), mRegisterToSync);
        }
    }

    /**
     * Posts the caller's object unchanged to the odometer validation endpoint. Success reports
     * true and null; refusals, 5xx statuses, parse problems and transport errors all arrive on the
     * single failure callback, with either the server's description or the generic text.
     */
    public void callServiceValidateStatusOdometer(JSONObject jsonObjectRequest, IListenerResponseRepositoryBase callback) {
        try {
            // The path is appended to URL_API directly, without stripping /api.
            String url = BuildConfig.URL_API + "/OdometerMobile/validateOdometer";
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    jsonObjectRequest,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObjectResponse) {
                            try {
                                if (jsonObjectResponse.get("status").equals(200)) {
                                    callback.onApiValidateStatusOdometerResponseSuccess(true, null);
                                } else if (jsonObjectResponse.getInt("status") >= 500) {

                                    Map<String, String> data = new HashMap<>();
                                    data.put("response", jsonObjectResponse.toString());

                                    Utils.UtilsLogService(data, null, App.getInstance().
                                            getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());

                                    callback.onApiValidateStatusOdometerResponseFailure(App.getInstance().
                                            getString(R.string.message_error_generic));
                                } else {
                                    String descriptionError = jsonObjectResponse.getString("description");
                                    callback.onApiValidateStatusOdometerResponseFailure(descriptionError);
                                }
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();
                                data.put("jsonObjet", jsonObjectRequest.toString());

                                Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callback.onApiValidateStatusOdometerResponseFailure(App.getInstance().
                                        getString(R.string.message_error_generic));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Map<String, String> data = new HashMap<>();
                            data.put("error", error.toString());
                            data.put("jsonObjet", jsonObjectRequest.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callback.onApiValidateStatusOdometerResponseFailure(App.getInstance().
                                    getContext().getString(R.string.message_error_generic));
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };

            // 10000 ms timeout with one attempt.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();
            data.put("jsonObjet", jsonObjectRequest.toString());

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callback.onApiValidateStatusOdometerResponseFailure(App.getInstance().
                    getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Loads a fuel record for editing and passes a FuelRecordToModify parsed from content. A 5xx
     * or refused status goes to the error callback, while parse and transport problems go to the
     * failure callback.
     */
    public void callServiceGetFuelReportToModify(JSONObject jsonObjectRequest, IListenerResponseRepositoryBase callback) {
        try {
            // idFuelReport is appended without encoding and followed by /?dateInUtc=true, which
            // adds the query flag dateInUtc with the value true.
            String url = BuildConfig.URL_API.replaceFirst("/api$", "") +
                    "/api/FuelMobile/getById/" + jsonObjectRequest.getString("idFuelReport") + "/?dateInUtc=true";
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.GET,
                    url,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObjectResponse) {
                            try {
                                if (jsonObjectResponse.get("status").equals(200)) {
                                    FuelRecordToModify mFuelRecordToModify = new Gson().fromJson(jsonObjectResponse.getString("content"), FuelRecordToModify.class);
                                    callback.onApiGetFuelReportToModifyResponseSuccess(mFuelRecordToModify);
                                } else if (jsonObjectResponse.getInt("status") >= 500) {

                                    Map<String, String> data = new HashMap<>();
                                    data.put("response", jsonObjectResponse.toString());

                                    Utils.UtilsLogService(data, null, App.getInstance().
                                            getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());

                                    // For this method a 5xx status uses the error callback with
                                    // the generic text, not the failure callback.
                                    callback.onApiGetFuelReportToModifyResponseError(App.getInstance().
                                            getContext().getString(R.string.message_error_generic));
                                } else {
                                    String descriptionError = jsonObjectResponse.getString("description");
                                    callback.onApiGetFuelReportToModifyResponseError(descriptionError);
                                }
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();
                                data.put("jsonObjet", jsonObjectRequest.toString());

                                Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callback.onApiGetFuelReportToModifyResponseFailure(App.getInstance().
                                        getContext().getString(R.string.message_error_generic));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Map<String, String> data = new HashMap<>();
                            data.put("error", error.toString());
                            data.put("jsonObjet", jsonObjectRequest.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callback.onApiGetFuelReportToModifyResponseFailure(App.getInstance().
                                    getContext().getString(R.string.message_error_generic));
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };

            // Uses Volley's default retry count of one with a backoff multiplier of one: the first
            // attempt waits 10000 ms, and after a timeout the GET is sent again with a 20000 ms
            // timeout.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();
            data.put("jsonObjet", jsonObjectRequest.toString());

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callback.onApiGetFuelReportToModifyResponseFailure(App.getInstance().
                    getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Sends an edited fuel record held for sync with PUT, using the record's data as the body and
     * headers derived from the record. 5xx statuses, refusals and parse problems use the error
     * callback, and only transport errors use the failure callback.
     */
    public void callServiceUpdateFuelRecord(RegisterToSync mRegisterToSync, IListenerResponseRepositoryBase callback) {
        try {
            String endPoint = BuildConfig.URL_API.replaceFirst("/api$", "");
            String url = endPoint + "/api/FuelMobile/edit";
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.PUT,
                    url,
                    mRegisterToSync.getData(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObjectResponse) {
                            try {
                                if (jsonObjectResponse.get("status").equals(200)) {
                                    // content is passed on as text together with the record.
                                    callback.onApiUpdateFuelRecordResponseSuccess(jsonObjectResponse.getString("content"), mRegisterToSync);
                                } else if (jsonObjectResponse.getInt("status") >= 500) {

                                    Map<String, String> data = new HashMap<>();
                                    data.put("registerToSync", mRegisterToSync.toString());

                                    Utils.UtilsLogService(data, null, App.getInstance().
                                            getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());

                                    callback.onApiUpdateFuelRecordResponseError(App.getInstance().
                                            getContext().getString(R.string.message_error_generic), mRegisterToSync);
                                } else {
                                    String descriptionError = jsonObjectResponse.getString("description");
                                    callback.onApiUpdateFuelRecordResponseError(descriptionError, mRegisterToSync);
                                }
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();
                                data.put("registerToSync", mRegisterToSync.toString());

                                Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callback.onApiUpdateFuelRecordResponseError(App.getInstance().
                                        getContext().getString(R.string.message_error_generic), mRegisterToSync);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Map<String, String> data = new HashMap<>();
                            data.put("registerToSync", mRegisterToSync.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callback.onApiUpdateFuelRecordResponseFailure(App.getInstance().
                                    getContext().getString(R.string.message_error_generic), mRegisterToSync);
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    // Authorizes from the sync record, like the checklist and issue maintenance
                    // sync calls.
                    return Utils.getAuthorizationHeaderFromRegisterToSync(mRegisterToSync);
                }
            };

            // Default retry count: after a 10000 ms timeout the same PUT is sent once more with a
            // 20000 ms timeout, so the server can receive the edit twice.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();
            data.put("registerToSync", mRegisterToSync.toString());

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callback.onApiUpdateFuelRecordResponseFailure(App.getInstance().
                    getContext().getString(R.string.message_error_generic), mRegisterToSync);
        }
    }

    /**
     * Fetches create, edit and delete rights for issue maintenance from the main API, writes them
     * into the caller's jsonObjectValidate and returns it with maintenancePermissionRequested.
     */
    public void callServiceGetIssueMaintenancePermission(JSONObject jsonObjectValidate, IListenerResponseRepositoryBase callback, Constants.maintenancePermissionRequested maintenancePermissionRequested) {
        try {
            String baseMainPoint = BuildConfig.URL_API;
            // The permission path from Constants is appended to URL_API directly.
            String baseEndPoint = baseMainPoint + Constants.endPointIssueMaintenancePermission;
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, baseEndPoint,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // The flags are read in order and a missing one stops the
                                // sequence, leaving earlier flags in the caller's object.
                                jsonObjectValidate.put("allowCreate", response.getBoolean("allowCreate"));
                                jsonObjectValidate.put("allowEdit", response.getBoolean("allowEdit"));
                                jsonObjectValidate.put("allowDelete", response.getBoolean("allowDelete"));
                                callback.onApiGetIssueMaintenancePermissionResponseSuccess(jsonObjectValidate, maintenancePermissionRequested);
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();
                                data.put("jsonObjet", Objects.requireNonNull(jsonObjectValidate).toString());
                                data.put("jsonResponse", response.toString());

                                Utils.UtilsLogService(data, null, App.getInstance().
                                        getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callback.onApiGetIssueMaintenancePermissionResponseFailure(App.getInstance().
                                        getContext().getString(R.string.message_error_generic));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Map<String, String> data = new HashMap<>();
                            data.put("jsonObjet", Objects.requireNonNull(jsonObjectValidate).toString());
                            data.put("error", error.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callback.onApiGetIssueMaintenancePermissionResponseFailure(App.getInstance().
                                    getContext().getString(R.string.message_error_generic));
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };

            // 50000 ms timeout with one attempt.
            request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();
            data.put("jsonObjet", Objects.requireNonNull(jsonObjectValidate).toString());

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callback.onApiGetIssueMaintenancePermissionResponseFailure(App.getInstance().
                    getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Loads an issue maintenance report by its number and passes an IssueMaintenanceReport parsed
     * from content; other non-200 statuses below 500 use the error callback with the server's
     * description.
     */
    public void callServiceGetIssueMaintenanceReportByNumber(JSONObject jsonObjectRequest, IListenerResponseRepositoryBase callback) {
        try {
            String endPoint = BuildConfig.URL_API.replaceFirst("/api$", "");
            // The number is read with getString and percent-encoded, so a numeric value and its
            // text form give the same path.
            String url = endPoint + "/api/MaintenanceIssuesMobile/getReportData/" + Uri.encode(jsonObjectRequest.getString("number"));
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObjectResponse) {
                            try {
                                // getInt(...) == 200 also accepts a status sent as the text 200,
                                // unlike the equals(200) test used in most other methods.
                                if (jsonObjectResponse.getInt("status") == 200) {
                                    IssueMaintenanceReport mIssueMaintenanceReport = new Gson().fromJson(jsonObjectResponse.getString("content"), IssueMaintenanceReport.class);
                                    callback.onApiGetIssueMaintenanceReportByNumberResponseSuccess(mIssueMaintenanceReport);
                                } else if (jsonObjectResponse.getInt("status") >= 500) {

                                    Map<String, String> data = new HashMap<>();
                                    data.put("jsonObject", jsonObjectRequest.toString());

                                    Utils.UtilsLogService(data, null, App.getInstance().
                                            getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());

                                    callback.onApiGetIssueMaintenanceReportByNumberResponseFailure(App.getInstance().
                                            getContext().getString(R.string.message_error_generic));
                                } else {
                                    String descriptionError = jsonObjectResponse.getString("description");
                                    callback.onApiGetIssueMaintenanceReportByNumberResponseError(descriptionError);
                                }
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();
                                data.put("jsonObjet", Objects.requireNonNull(jsonObjectRequest).toString());
                                data.put("jsonResponse", jsonObjectResponse.toString());

                                // This catch logs only the generic message and the two objects;
                                // the caught exception is not passed to the logger.
                                Utils.UtilsLogService(data, null, App.getInstance().
                                        getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callback.onApiGetIssueMaintenanceReportByNumberResponseFailure(App.getInstance().
                                        getContext().getString(R.string.message_error_generic));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Map<String, String> data = new HashMap<>();
                            data.put("jsonObjet", Objects.requireNonNull(jsonObjectRequest).toString());
                            data.put("error", error.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callback.onApiGetIssueMaintenanceReportByNumberResponseFailure(App.getInstance().
                                    getContext().getString(R.string.message_error_generic));
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };

            // 50000 ms timeout with one attempt.
            request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();
            data.put("jsonObjet", Objects.requireNonNull(jsonObjectRequest).toString());

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callback.onApiGetIssueMaintenanceReportByNumberResponseFailure(App.getInstance().
                    getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Loads an issue maintenance record for editing by its encoded id and passes an
     * IssueMaintenanceReportToModify parsed from content.
     */
    public void callServiceGetIssueMaintenanceReportToModify(JSONObject jsonObjectRequest, IListenerResponseRepositoryBase callback) {
        try {
            String url = BuildConfig.URL_API.replaceFirst("/api$", "") +
                    "/api/MaintenanceIssuesMobile/getById/" + Uri.encode(jsonObjectRequest.getString("id"));
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.GET,
                    url,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObjectResponse) {
                            try {
                                // Like the report-by-number call, getInt accepts a numeric or
                                // textual status of 200.
                                if (jsonObjectResponse.getInt("status") == 200) {
                                    IssueMaintenanceReportToModify mIssueMaintenanceReportToModify = new Gson().fromJson(jsonObjectResponse.getString("content"), IssueMaintenanceReportToModify.class);
                                    callback.onApiGetIssueMaintenanceReportToModifyResponseSuccess(mIssueMaintenanceReportToModify);
                                } else if (jsonObjectResponse.getInt("status") >= 500) {

                                    Map<String, String> data = new HashMap<>();
                                    data.put("jsonObject", jsonObjectRequest.toString());

                                    Utils.UtilsLogService(data, null, App.getInstance().
                                            getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());

                                    callback.onApiGetIssueMaintenanceReportToModifyResponseFailure(App.getInstance().
                                            getString(R.string.message_error_generic));
                                } else {
                                    // Refusals below 500 pass the server's description to the
                                    // error callback; 5xx, parse and transport problems use the
                                    // failure callback with the generic text.
                                    String descriptionError = jsonObjectResponse.getString("description");
                                    callback.onApiGetIssueMaintenanceReportToModifyResponseError(descriptionError);
                                }
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();
                                data.put("jsonObject", Objects.requireNonNull(jsonObjectRequest).toString());
                                data.put("jsonResponse", jsonObjectResponse.toString());

                                Utils.UtilsLogService(data, null, App.getInstance().
                                        getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callback.onApiGetIssueMaintenanceReportToModifyResponseFailure(App.getInstance().
                                        getContext().getString(R.string.message_error_generic));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Map<String, String> data = new HashMap<>();
                            data.put("jsonObject", Objects.requireNonNull(jsonObjectRequest).toString());
                            data.put("error", error.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callback.onApiGetIssueMaintenanceReportToModifyResponseFailure(App.getInstance().
                                    getContext().getString(R.string.message_error_generic));
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };

            // 50000 ms timeout with one attempt.
            request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();
            data.put("jsonObjet", Objects.requireNonNull(jsonObjectRequest).toString());

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callback.onApiGetIssueMaintenanceReportToModifyResponseFailure(App.getInstance().
                    getString(R.string.message_error_generic));
        }
    }

    /**
     * Creates an issue maintenance record from a sync record and reports the outcome with that
     * record. 5xx, parse and transport problems use the failure callback; other non-200 statuses
     * use the error callback with the server's description.
     */
    public void callServiceCreateIssueMaintenance(RegisterToSync mRegisterToSync, IListenerResponseRepositoryBase callback) {
        try {
            // The stored data is decoded with Gson into PackageIssueMaintenanceSave first; if Gson
            // cannot read it, the throw reaches the outer catch and reports a failure before any
            // request is built.
            PackageIssueMaintenanceSave mPackageIssueMaintenanceSave = new Gson().fromJson(mRegisterToSync.getData(), PackageIssueMaintenanceSave.class);

            String endPoint = BuildConfig.URL_API.replaceFirst("/api$", "");
            String path = endPoint + "/api/MaintenanceIssuesMobile/add";
            // Only the issue maintenance part of the package is re-encoded with Gson as the POST
            // body; the rest of the package is not sent by this request.
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST, path,
                    new Gson().toJson(mPackageIssueMaintenanceSave.getIssueMaintenance()),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObjectResponse) {
                            try {
                                if (jsonObjectResponse.get("status").equals(200)) {
                                    callback.onApiCreateIssueMaintenanceResultResponseSuccess(jsonObjectResponse.getString("content"), mRegisterToSync);
                                } else if (jsonObjectResponse.getInt("status") >= 500) {

                                    Map<String, String> data = new HashMap<>();
                                    data.put("registerToSync", mRegisterToSync.toString());

                                    Utils.UtilsLogService(data, null, App.getInstance().
                                            getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());

                                    callback.onApiCreateIssueMaintenanceResultResponseFailure(App.getInstance().
                                            getContext().getString(R.string.message_error_generic), mRegisterToSync);
                                } else {
                                    String descriptionError = jsonObjectResponse.getString("description");
                                    callback.onApiCreateIssueMaintenanceResultResponseError(descriptionError, mRegisterToSync);
                                }
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();
                                data.put("registerToSync", mRegisterToSync.toString());

                                Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callback.onApiCreateIssueMaintenanceResultResponseFailure(App.getInstance().
                                        getContext().getString(R.string.message_error_generic), mRegisterToSync);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Map<String, String> data = new HashMap<>();
                            data.put("registerToSync", mRegisterToSync.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callback.onApiCreateIssueMaintenanceResultResponseFailure(App.getInstance().
                                    getContext().getString(R.string.message_error_generic), mRegisterToSync);
                        }
                    }) {

                @Override
                public Map<String, String> getHeaders() {
                    // Headers are derived from the sync record, as in the checklist create and
                    // fuel update calls.
                    return Utils.getAuthorizationHeaderFromRegisterToSync(mRegisterToSync);
                }
            };

            // 10000 ms timeout with one attempt.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();
            data.put("registerToSync", mRegisterToSync.toString());

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callback.onApiCreateIssueMaintenanceResultResponseFailure(App.getInstance().
                    getContext().getString(R.string.message_error_generic), mRegisterToSync);
        }
    }

    /**
     * Returns true only if every upload result has status 200, stopping at the first that does
     * not. Statuses 200, 400, 200 return false at the second entry; an empty list returns true,
     * and a null list throws, which inside the upload listener becomes a failure callback.
     */
    private boolean validateUploadResponseResourcesWasSuccess(List<ApiCallbackResponse> apiCallbackResponsesList) {
        for (ApiCallbackResponse apiCallbackResponse : apiCallbackResponsesList) {
            // getStatus is compared as a number, so any value other than exactly 200, including
            // other 2xx codes, counts as a failed upload.
            if (apiCallbackResponse.getStatus() != 200) {
                return false;
            }

        }
        return true;
    }

    /**
     * Sends an edited issue maintenance record from a sync record with PUT and reports the outcome
     * with that record, using the same split of success, error and failure callbacks as the create
     * call.
     */
    public void callServiceUpdateIssueMaintenance(RegisterToSync mRegisterToSync, IListenerResponseRepositoryBase callback) {
        try {
            // The stored data must decode as PackageIssueMaintenanceModify; only its issue
            // maintenance part becomes the body.
            PackageIssueMaintenanceModify mPackageIssueMaintenanceModify = new Gson().fromJson(mRegisterToSync.getData(), PackageIssueMaintenanceModify.class);

            String path = BuildConfig.URL_API.replaceFirst("/api$", "") + "/api/MaintenanceIssuesMobile/edit";
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.PUT, path,
                    new Gson().toJson(mPackageIssueMaintenanceModify.getIssueMaintenanceToModify()),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObjectResponse) {
                            try {
                                if (jsonObjectResponse.get("status").equals(200)) {
                                    // content is passed on as text with the record.
                                    callback.onApiUpdateIssueMaintenanceResultResponseSuccess(jsonObjectResponse.getString("content"), mRegisterToSync);
                                } else if (jsonObjectResponse.getInt("status") >= 500) {

                                    Map<String, String> data = new HashMap<>();
                                    data.put("registerToSync", mRegisterToSync.toString());

                                    Utils.UtilsLogService(data, null, App.getInstance().
                                            getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());

                                    callback.onApiUpdateIssueMaintenanceResultResponseFailure(App.getInstance().
                                            getContext().getString(R.string.message_error_generic), mRegisterToSync);
                                } else {
                                    String descriptionError = jsonObjectResponse.getString("description");
                                    callback.onApiUpdateIssueMaintenanceResultResponseError(descriptionError, mRegisterToSync);
                                }
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();
                                data.put("registerToSync", mRegisterToSync.toString());

                                Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callback.onApiUpdateIssueMaintenanceResultResponseFailure(App.getInstance().
                                        getContext().getString(R.string.message_error_generic), mRegisterToSync);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Map<String, String> data = new HashMap<>();
                            data.put("registerToSync", mRegisterToSync.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callback.onApiUpdateIssueMaintenanceResultResponseFailure(App.getInstance().
                                    getContext().getString(R.string.message_error_generic), mRegisterToSync);
                        }
                    }) {

                @Override
                public Map<String, String> getHeaders() {
                    // Authorizes from the sync record rather than the session header.
                    return Utils.getAuthorizationHeaderFromRegisterToSync(mRegisterToSync);
                }
            };

            // 10000 ms timeout with one attempt, so the PUT is not resent after a timeout.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();
            data.put("registerToSync", mRegisterToSync.toString());

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callback.onApiUpdateIssueMaintenanceResultResponseFailure(App.getInstance().
                    getContext().getString(R.string.message_error_generic), mRegisterToSync);
        }
    }

    /**
     * Deletes one image of an issue maintenance record. issueMaintenanceNumber and idResource are
     * joined into the path without encoding, and jsonObjectData is also attached as the DELETE
     * body. Problems are reported through the add-images failure callback.
     */
    public void callServiceDeleteImageIssueMaintenance(JSONObject jsonObjectData, IListenerResponseRepositoryBase callback, String idResource) {
        try {
            String url = BuildConfig.URL_API + "/MaintenanceIssuesMobile/" + jsonObjectData.getString("issueMaintenanceNumber") + "/images/" + idResource;
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.DELETE, url,
                    jsonObjectData,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObjectResponse) {
                            try {
                                // Every non-200 outcome goes to the failure callback: 5xx with the
                                // generic text and other codes with the server's statusDesc.
                                if (!jsonObjectResponse.get("status").equals(200)) {
                                    if (jsonObjectResponse.getInt("status") >= 500) {

                                        Map<String, String> data = new HashMap<>();
                                        data.put("response", jsonObjectResponse.toString());
                                        data.put("jsonObject", jsonObjectData.toString());

                                        Utils.UtilsLogService(data, null, App.getInstance().
                                                getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                        }.getClass().getEnclosingMethod().getName());

                                        callback.onApiAddImagesIssueMaintenanceResponseFailure(App.getInstance().
                                                getContext().getString(R.string.message_error_generic));
                                    } else {
                                        String descriptionError = jsonObjectResponse.getString("statusDesc");
                                        callback.onApiAddImagesIssueMaintenanceResponseFailure(descriptionError);
                                    }
                                }
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();
                                data.put("jsonObjet", jsonObjectData.toString());

                                Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callback.onApiAddImagesIssueMaintenanceResponseFailure(App.getInstance().
                                        getContext().getString(R.string.message_error_generic));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Map<String, String> data = new HashMap<>();
                            data.put("error", error.toString());
                            data.put("jsonObjet", jsonObjectData.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callback.onApiAddImagesIssueMaintenanceResponseFailure(App.getInstance().
                                    getContext().getString(R.string.message_error_generic));
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };

            // 10000 ms timeout with one attempt.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();
            data.put("jsonObjet", jsonObjectData.toString());

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callback.onApiAddImagesIssueMaintenanceResponseFailure(App.getInstance().
                    getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Looks up a tire depth inspection by tire code and date on the tire API and passes a
     * DepthInspectionToModify parsed from msg. jsonObjectData is also attached as a body to the
     * GET.
     */
    public void callServiceGetDepthInspectionToModify(JSONObject jsonObjectData, IListenerResponseRepositoryBase callback) {
        try {
            // The /api stripping applies to URL_API_TIRE as well; tireCode goes into the path as
            // is, while date is percent-encoded, so a space in it becomes %20 and a colon %3A.
            String url = BuildConfig.URL_API_TIRE.replaceFirst("/api$", "") + "/api/InspectionMobile/listByKey/" +
                    jsonObjectData.getString("tireCode") + "?date=" + Uri.encode(jsonObjectData.getString("date"));
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.GET, url,
                    jsonObjectData,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObjectResponse) {
                            try {
                                if (jsonObjectResponse.get("status").equals(200)) {
                                    // The tire API places the payload in msg, not content.
                                    DepthInspectionToModify mDepthInspectionToModify = new Gson().fromJson(jsonObjectResponse.getString("msg"), DepthInspectionToModify.class);
                                    callback.onApiGetDepthInspectionToModifyResponseSuccess(mDepthInspectionToModify);
                                } else if (jsonObjectResponse.getInt("status") >= 500) {

                                    Map<String, String> data = new HashMap<>();
                                    data.put("response", jsonObjectResponse.toString());
                                    data.put("jsonObject", jsonObjectData.toString());

                                    Utils.UtilsLogService(data, null, App.getInstance().
                                            getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());

                                    callback.onApiGetDepthInspectionToModifyResponseFailure(App.getInstance().
                                            getContext().getString(R.string.message_error_generic));
                                } else {
                                    // Refusals below 500 carry statusDesc, following the tire
                                    // API's naming.
                                    String descriptionError = jsonObjectResponse.getString("statusDesc");
                                    callback.onApiGetDepthInspectionToModifyResponseError(descriptionError);
                                }
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();
                                data.put("jsonObjet", jsonObjectData.toString());

                                Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callback.onApiGetDepthInspectionToModifyResponseFailure(App.getInstance().
                                        getContext().getString(R.string.message_error_generic));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Map<String, String> data = new HashMap<>();
                            data.put("error", error.toString());
                            data.put("jsonObjet", jsonObjectData.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callback.onApiGetDepthInspectionToModifyResponseFailure(App.getInstance().
                                    getContext().getString(R.string.message_error_generic));
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };

            // 4000 ms timeout with one attempt, the shortest limit used here.
            request.setRetryPolicy(new DefaultRetryPolicy(4000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();
            data.put("jsonObjet", jsonObjectData.toString());

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callback.onApiGetDepthInspectionToModifyResponseFailure(App.getInstance().
                    getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Deletes a tire depth inspection identified by tire code and date, both sent as query
     * parameters; only date is percent-encoded.
     */
    public void callServiceDeleteDepthInspection(JSONObject jsonObjectData, IListenerResponseRepositoryBase callback) {
        try {
            String url = BuildConfig.URL_API_TIRE.replaceFirst("/api$", "") + "/api/InspectionMobile/delete?tireCode=" + jsonObjectData.getString("tireCode") + "&date=" + Uri.encode(jsonObjectData.getString("date"));
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.DELETE, url,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObjectResponse) {
                            try {
                                // A 200 body calls the success method without arguments; refusals
                                // use statusDesc on the error callback, and 5xx, parse and
                                // transport problems use the failure callback.
                                if (jsonObjectResponse.get("status").equals(200)) {
                                    callback.onApiDeleteDepthInspectionResponseSuccess();
                                } else if (jsonObjectResponse.getInt("status") >= 500) {

                                    Map<String, String> data = new HashMap<>();
                                    data.put("response", jsonObjectResponse.toString());

                                    Utils.UtilsLogService(data, null, App.getInstance().
                                            getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());

                                    callback.onApiDeleteDepthInspectionResponseFailure(App.getInstance().
                                            getContext().getString(R.string.message_error_generic));
                                } else {
                                    String descriptionError = jsonObjectResponse.getString("statusDesc");
                                    callback.onApiDeleteDepthInspectionResponseError(descriptionError);
                                }
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();
                                data.put("jsonObjet", jsonObjectData.toString());

                                Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callback.onApiDeleteDepthInspectionResponseFailure(App.getInstance().
                                        getContext().getString(R.string.message_error_generic));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Map<String, String> data = new HashMap<>();
                            data.put("error", error.toString());
                            data.put("jsonObjet", jsonObjectData.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callback.onApiDeleteDepthInspectionResponseFailure(App.getInstance().
                                    getContext().getString(R.string.message_error_generic));
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };

            // Default retry count: after a 10000 ms timeout the same DELETE is sent again with a
            // 20000 ms timeout, so the server can receive it twice.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();
            data.put("jsonObjet", jsonObjectData.toString());

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callback.onApiDeleteDepthInspectionResponseFailure(App.getInstance().
                    getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Reads the void right from the same checklist permission endpoint that
     * callServiceGetPermissionCreationChecklist uses, and reports it as a single boolean.
     */
    public void callServiceGetPermissionVoidChecklist(IListenerResponseRepositoryBase callback) {
        try {
            String baseEndPoint = BuildConfig.URL_API + Constants.endPointChecklistPermission;
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, baseEndPoint,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                JSONObject data = new JSONObject();
                                try {
                                    // A present allowToVoid goes to success as a boolean and an
                                    // absent one to the error callback; a value getBoolean cannot
                                    // read reaches the inner catch and the failure callback.
                                    if (response.has("allowToVoid")) {
                                        callback.onApiGetVoidChecklistPermissionResponseSuccess(response.getBoolean("allowToVoid"));
                                    } else {
                                        callback.onApiGetVoidChecklistPermissionResponseError(App.getInstance().
                                                getContext().getString(R.string.message_error_generic));
                                    }
                                } catch (Exception e) {

                                    Map<String, String> dataB = new HashMap<>();
                                    dataB.put("jsonObjet", data.toString());
                                    dataB.put("response", response.toString());

                                    Utils.UtilsLogService(dataB, e, null, this.getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());

                                    callback.onApiGetVoidChecklistPermissionResponseFailure(App.getInstance().
                                            getContext().getString(R.string.message_error_generic));
                                }
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();

                                Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callback.onApiGetVoidChecklistPermissionResponseFailure(App.getInstance().
                                        getContext().getString(R.string.message_error_generic));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Map<String, String> data = new HashMap<>();
                            data.put("error", error.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callback.onApiGetVoidChecklistPermissionResponseFailure(App.getInstance().
                                    getContext().getString(R.string.message_error_generic));
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };

            // Default retry count: 10000 ms for the first attempt and 20000 ms for the single
            // retry.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callback.onApiGetVoidChecklistPermissionResponseFailure(App.getInstance().
                    getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Loads the header information of a checklist report by number and passes a
     * BasicHeaderInformationReport parsed from content. Every non-success outcome, including
     * transport errors, arrives on the same error callback.
     */
    public void callServiceGetInformationHeaderChecklistReport(IListenerResponseRepositoryBase callback, JSONObject jsonObject) {
        try {
            // The number is appended through its toString value without encoding.
            String baseEndPoint = BuildConfig.URL_API.replaceFirst("/api$", "") + "/api/ChecklistMobile/getInformationHeader/" + jsonObject.get("number");
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, baseEndPoint,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.get("status").equals(200)) {

                                    // String.valueOf on the content object gives its JSON text for
                                    // Gson; a JSON null content gives the text null and so a null
                                    // report on the success callback.
                                    BasicHeaderInformationReport mBasicHeaderInformationReport = new Gson().fromJson(String.valueOf(response.get("content")), BasicHeaderInformationReport.class);
                                    callback.onApiGetInformationHeaderReportResponseSuccess(mBasicHeaderInformationReport);

                                } else if (response.getInt("status") >= 500) {

                                    Map<String, String> data = new HashMap<>();
                                    data.put("jsonObjet", jsonObject.toString());
                                    data.put("response", response.toString());

                                    Utils.UtilsLogService(data, null, App.getInstance().
                                            getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());

                                    // For 5xx the generic text is used; for other non-200 codes
                                    // the server's description, both on the error callback.
                                    callback.onApiGetInformationHeaderReportResponseError(App.getInstance().
                                            getContext().getString(R.string.message_error_generic));
                                } else {

                                    String descriptionError = response.getString("description");
                                    callback.onApiGetInformationHeaderReportResponseError(descriptionError);
                                }
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();
                                data.put("jsonObjet", jsonObject.toString());
                                data.put("response", response.toString());

                                Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callback.onApiGetInformationHeaderReportResponseError(App.getInstance().
                                        getContext().getString(R.string.message_error_generic));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Map<String, String> data = new HashMap<>();
                            data.put("jsonObjet", jsonObject.toString());
                            data.put("error", error.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callback.onApiGetInformationHeaderReportResponseError(App.getInstance().
                                    getContext().getString(R.string.message_error_generic));
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };
            // 50000 ms timeout with one attempt.
            request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();
            data.put("jsonObjet", jsonObject.toString());

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callback.onApiGetInformationHeaderReportResponseError(App.getInstance().
                    getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Searches vehicles whose code matches the given one and passes a non-empty List<Vehicle> to
     * the success callback. No results go to a separate null callback with the not-found message,
     * and every other problem goes to the error callback.
     */
    public void callServiceGetVehicleByCode(JSONObject jsonObjectVehiclesCode, final IListenerResponseRepositoryBase callback) {
        try {
            String baseEndPoint = BuildConfig.URL_API.replaceFirst("/api$", "");
            String vehicleCode = jsonObjectVehiclesCode.getString("codeVehicle");
            // Uri.encode makes a code with spaces or slashes safe as one path segment, e.g. A B
            // becomes A%20B.
            vehicleCode = Uri.encode(vehicleCode);
            String url = baseEndPoint + "/api/VehicleMobile/listLikeCode/" + vehicleCode;

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                if (response.get("status").equals(200)) {

                                    // A content of null or an empty array goes to the null
                                    // callback, so the success callback only ever receives at
                                    // least one vehicle.
                                    if (response.get("content").toString().equals("null") || response.get("content").toString().equals("[]")) {
                                        callback.onApiGetVehicleByCodeResponseNull(App.getInstance().getContext().getString(R.string.message_vehicles_by_code_not_found));
                                    } else {
                                        // The cast throws ClassCastException when content is an
                                        // object rather than an array; the catch turns that into
                                        // the error callback with the generic text.
                                        JSONArray jsonResponseContent = (JSONArray) response.get("content");
                                        if (jsonResponseContent.length() > 0) {
                                            Type listType = new TypeToken<List<Vehicle>>() {
                                            }.getType();

                                            // The content is re-read as text for Gson; the
                                            // TypeToken keeps the Vehicle element type.
                                            List<Vehicle> mVehicles = new Gson().fromJson(String.valueOf(response.get("content")), listType);
                                            callback.onApiGetVehicleByCodeResponseSuccess(mVehicles);
                                        }
                                    }
                                } else if (response.getInt("status") >= 500) {

                                    Map<String, String> data = new HashMap<>();
                                    data.put("jsonObjet", jsonObjectVehiclesCode.toString());
                                    data.put("response", response.toString());

                                    Utils.UtilsLogService(data, null, App.getInstance().
                                            getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());

                                    // For 5xx the server's description is still forwarded after
                                    // logging, on the same error callback used for other non-200
                                    // codes.
                                    String descriptionError = response.getString("description");
                                    callback.onApiGetVehicleByCodeResponseError(descriptionError);
                                } else {
                                    String descriptionError = response.getString("description");
                                    callback.onApiGetVehicleByCodeResponseError(descriptionError);
                                }
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();
                                data.put("jsonObjet", jsonObjectVehiclesCode.toString());
                                data.put("response", response.toString());

                                Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callback.onApiGetVehicleByCodeResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Map<String, String> data = new HashMap<>();
                            data.put("jsonObjet", jsonObjectVehiclesCode.toString());
                            data.put("error", error.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getContext().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            // Volley's message is forwarded as is and may be null.
                            callback.onApiGetVehicleByCodeResponseError(error.getMessage());
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    return Utils.getAuthorizationHeader();
                }
            };

            // 9000 ms timeout with one attempt.
            request.setRetryPolicy(new DefaultRetryPolicy(9000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();
            data.put("jsonObjet", jsonObjectVehiclesCode.toString());

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callback.onApiGetVehicleByCodeResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Logs in with username, password and a login id taken from the input's accountId, reporting
     * to a BussinessLogicBase rather than the listener interface. On success the content gets the
     * same local fields as callServiceLogin, except that accountUserID holds the login id.
     */
    public void callServiceLoginUnique(JSONObject jsonObjectD, BussinessLogicBase callback) {
        try {
            JSONObject jsonBodyLogin = new JSONObject();
            jsonBodyLogin.put("username", jsonObjectD.getString("username"));
            jsonBodyLogin.put("password", jsonObjectD.getString("password"));
            // The input key is accountId but the body key is loginId; a missing accountId throws
            // and reports a failure before any request.
            jsonBodyLogin.put("loginId", jsonObjectD.getString("accountId"));

            String url = BuildConfig.URL_API + "/LoginMobile/loginWithLoginId";
            // The body is passed as JSON text rather than a JSONObject; Volley sends the same
            // bytes either way.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonBodyLogin.toString(),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            JSONObject jsonContent = null;

                            try {
                                if (response.get("status").equals(200)) {
                                    jsonContent = response.getJSONObject("content");
                                    jsonContent.put("isAutoLogin", jsonObjectD.get("isAutoLogin"));
                                    jsonContent.put("username", jsonBodyLogin.get("username"));
                                    jsonContent.put("password", jsonBodyLogin.get("password"));
                                    jsonContent.put("isValidateUserLoged", jsonObjectD.getBoolean("isValidateUserLoged"));
                                    // accountUserID takes the login id, where callServiceLogin
                                    // stores an empty string.
                                    jsonContent.put("accountUserID", jsonBodyLogin.getString("loginId"));

                                    callback.onApiLoginResponseSuccess(jsonContent, null);
                                } else if (response.getInt("status") >= 500) {

                                    Map<String, String> data = new HashMap<>();
                                    data.put("response", response.toString());

                                    Utils.UtilsLogService(data, null, App.getInstance().
                                            getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                                    }.getClass().getEnclosingMethod().getName());

                                    callback.onApiLoginResponseFailure(null, new Error(App.getInstance().
                                            getContext().getString(R.string.message_error_generic)));
                                } else {
                                    String descriptionError = response.get("description").toString();
                                    // Non-200 statuses below 500 go to the invalid-user callback
                                    // with the server's description.
                                    callback.onApiLoginResponseInvaldUser(descriptionError);
                                }
                            } catch (Exception e) {

                                Map<String, String> data = new HashMap<>();
                                data.put("response", response.toString());
                                data.put("jsonObjet", maskCredentials(jsonContent));
                                // The request body holds the password, so it is masked before
                                // logging, like the content object.
                                data.put("request", maskCredentials(jsonBodyLogin));

                                Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
                                }.getClass().getEnclosingMethod().getName());

                                callback.onApiLoginResponseFailure(null, new Error(App.getInstance().
                                        getContext().getString(R.string.message_error_generic)));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Volley's message may be null, leaving the Error without text.
                            Error mError = new Error(error.getMessage());

                            Map<String, String> data = new HashMap<>();
                            data.put("jsonObjet", maskCredentials(jsonBodyLogin));

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callback.onApiLoginResponseFailure(null, mError);
                        }
                    }) {

                @Override
                public Map<String, String> getHeaders() {
                    // Only Content-Type is sent, matching the other login call.
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            // 50000 ms timeout with one attempt.
            request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        } catch (Exception e) {

            // The data map stays empty here, so no input values reach the log from this path.
            Map<String, String> data = new HashMap<>();

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callback.onApiLoginResponseFailure(null, new Error(App.getInstance().getContext().
                    getString(R.string.message_error_generic)));
        }
    }

    /**
     * Inserts each image into SQLite through a fresh helper and closes it after the last insert;
     * an empty list opens and closes the helper without writing anything.
     */
    public void saveCurrentAllImageResultChecklist(List<CheckListResultImage> currentCheckListImagesResultImages) {
        SQLiteHelperAppDB mSqLiteHelperAppDB = new SQLiteHelperAppDB(App.getInstance().getContext());
        for (CheckListResultImage currentCheckListResultImage : currentCheckListImagesResultImages) {
            mSqLiteHelperAppDB.addChecklistImageResult(currentCheckListResultImage);
        }
        mSqLiteHelperAppDB.close();
    }

    public void getChecklistResultImagesSavedInstance(IListenerResponseRepositoryBase callback) {
        // Runs synchronously: the callback, if any, is called before this method returns.
        SQLiteHelperAppDB mSqLiteHelperAppDB = new SQLiteHelperAppDB(App.getInstance().getContext());
        // An empty table closes the helper and returns without calling the callback, so callers
        // receive no signal in that case.
        if (mSqLiteHelperAppDB.getAllChecklistResultImages().size() == 0) {
            mSqLiteHelperAppDB.close();
        } else {
            List<CheckListResultImage> dbContentResultImageSaved = mSqLiteHelperAppDB.getAllChecklistResultImages();
            // The helper is closed before the callback, so the callback works with a list already
            // read into memory.
            mSqLiteHelperAppDB.close();
            callback.getAllChecklistImagesResultDBResponse(dbContentResultImageSaved);
        }
    }

    public void deleteChecklistResultImagesSavedInstance() {
        // Removes every saved checklist result image and closes the helper.
        SQLiteHelperAppDB mSqLiteHelperAppDB = new SQLiteHelperAppDB(App.getInstance().getContext());
        mSqLiteHelperAppDB.deleteAllChecklistResultImages();
        mSqLiteHelperAppDB.close();
    }

    /**
     * Uploads base64 images for an issue maintenance record as one multipart PUT, one part per
     * image. The response is a JSON array of per-image results checked with
     * validateUploadResponseResourcesWasSuccess; all 200 gives the success callback with the
     * record number, otherwise the error callback gets the whole result list.
     */
    public void callServiceSaveImagesIssueMaintenance(IListenerResponseRepositoryBase callback, JSONObject jsonObject, List<String> resourcesList) {
        String url = "";
        // Headers come from Utils.getAuthorizationHeaderEmpty and are handed to MultipartRequest
        // at construction rather than through a getHeaders override.
        Map<String, String> headersEmpty = Utils.getAuthorizationHeaderEmpty();
        try {
            // The number must parse as an int; 0042 gives 42 in the URL, while the success
            // callback later receives the original text 0042. Text such as 12a, or a value above
            // the int range such as 3000000000, throws NumberFormatException.
            int numberIssueMaintenance = Integer.valueOf(jsonObject.getString("number"));
            url = BuildConfig.URL_API + "/MaintenanceIssuesMobile/" + numberIssueMaintenance + "/images";
        } catch (Exception e) {

            Map<String, String> data = new HashMap<>();
            data.put("jsonObjet", jsonObject.toString());

            Utils.UtilsLogService(data, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            callback.onApiAddImagesIssueMaintenanceResponseFailure(App.getInstance().
                    getContext().getString(R.string.message_error_generic));
            // Returning here keeps the request from being built with the empty URL after a failure
            // has already been reported.
            return;
        }

        final MultipartRequest multipartRequest = new MultipartRequest(Request.Method.PUT, url, headersEmpty,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        try {
                            // The body is decoded with the charset named in the response headers,
                            // or Volley's default of ISO-8859-1 when none is given.
                            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                            // Parsing into a JSONArray first makes a body that is not an array
                            // throw into the catch before Gson sees it.
                            JSONArray reader = new JSONArray(jsonString);
                            Type listTypeCallback = new TypeToken<List<ApiCallbackResponse>>() {
                            }.getType();

                            List<ApiCallbackResponse> apiCallBackResponses = new Gson().fromJson(String.valueOf(reader), listTypeCallback);
                            if (validateUploadResponseResourcesWasSuccess(apiCallBackResponses)) {
                                // The success callback receives the number as read from the input,
                                // not the parsed int used in the URL.
                                callback.onApiAddImagesIssueMaintenanceResponseSuccess(jsonObject.getString("number"));
                            } else {
                                // Any non-200 entry sends the full list, so the caller can see
                                // which images failed.
                                callback.onApiAddImagesIssueMaintenanceResponseError(apiCallBackResponses);
                            }
                        } catch (Exception e) {

                            Map<String, String> data = new HashMap<>();
                            data.put("jsonObjet", jsonObject.toString());
                            data.put("response", response.toString());

                            Utils.UtilsLogService(data, null, App.getInstance().
                                    getActivity().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                            }.getClass().getEnclosingMethod().getName());

                            callback.onApiAddImagesIssueMaintenanceResponseFailure(App.getInstance().
                                    getContext().getString(R.string.message_error_generic));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Map<String, String> data = new HashMap<>();
                        data.put("jsonObjet", jsonObject.toString());

                        Utils.UtilsLogService(data, null, App.getInstance().
                                getActivity().getString(R.string.message_error_generic), this.getClass().getName(), new Object() {
                        }.getClass().getEnclosingMethod().getName());

                        callback.onApiAddImagesIssueMaintenanceResponseFailure(App.getInstance().
                                getContext().getString(R.string.message_error_generic));
                    }
                });

        // The counter is incremented before use, so the first part is resource1 with file name
        // IssueMaintenance1.JPG, the second resource2 with IssueMaintenance2.JPG.
        int imgIdCont = 0;
        for (String resourceImage : resourcesList) {
            imgIdCont += 1;
            // Each base64 string becomes a Bitmap, then a BitmapDrawable, which
            // Utils.getFileDataFromDrawable turns into the bytes of the file part.
            Bitmap mBitmap = Utils.decodeBitmapBase64(resourceImage);
            // The drawable uses the current activity's resources, so this loop relies on
            // App.getInstance().getActivity() being set.
            Resources res = App.getInstance().getActivity().getResources();
            BitmapDrawable actualImage = new BitmapDrawable(res, mBitmap);

            String imgId = "resource" + imgIdCont;
            String tempImageFileName = "IssueMaintenance" + imgIdCont + ".JPG";

            // Parts are added before the request is queued, because once queued Volley may build
            // the body on its network thread. Nothing in this loop is inside a try, so a decode
            // failure propagates to the caller and the request is never queued; an empty
            // resourcesList sends a PUT with no parts.
            multipartRequest.addPart(new MultipartRequest.FilePart(imgId, "image/jpeg", tempImageFileName,
                    Utils.getFileDataFromDrawable(App.getInstance().getContext(), actualImage)));
        }

        // 10000 ms timeout with one attempt, so a timed-out upload is not resent.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(multipartRequest);
    }

    // Returns the JSON text with credential values hidden, for use in log data.
    private static String maskCredentials(JSONObject jsonObject) {
        // A null input, as when a login fails before content is read, gives the literal text null
        // so the log entry still has a value.
        if (jsonObject == null) {
            return "null";
        }
        try {
            // Re-parsing the object's own text makes a separate copy, so masking never changes the
            // caller's object.
            JSONObject masked = new JSONObject(jsonObject.toString());
            // Only top-level password and authToken keys are replaced, and only when present;
            // nested objects are not searched. {"username":"u","password":"p"} becomes
            // {"username":"u","password":"***"}.
            if (masked.has("password")) {
                masked.put("password", "***");
            }
            if (masked.has("authToken")) {
                masked.put("authToken", "***");
            }
            return masked.toString();
        } catch (JSONException e) {
            // If the copy cannot be made, an empty string is logged instead of the unmasked text.
            return "";
        }
    }
}
