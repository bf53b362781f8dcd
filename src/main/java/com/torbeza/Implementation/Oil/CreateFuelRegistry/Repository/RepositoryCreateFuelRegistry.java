/*
 * Fetches three lookup lists for a vehicle code from the backend: fuel types, recent fuel
 * providers and drivers linked to the vehicle. Each one is a Volley GET queued on
 * VolleyQueueManager. Each method reads vehicleCode from the given JSONObject, appends it to
 * BuildConfig.URL_API plus a path, and sends the authorization headers with Accept:
 * application/json. Results go to the IListenerResponseRepositoryCreateFuelRegistry handler,
 * either later from Volley's listeners or, if building the request throws, before the method
 * returns. Problems are logged through Utils.UtilsLogService, and the handler gets the generic
 * error string.
 */
package com.torbeza.Implementation.Oil.CreateFuelRegistry.Repository;

import com.torbeza.BuildConfig;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.torbeza.App.App;
import com.torbeza.Implementation.Oil.CreateFuelRegistry.Interfaces.IListenerResponseRepositoryCreateFuelRegistry;
import com.torbeza.Models.Driver;
import com.torbeza.Models.Oil.AddFuelRecord.FuelProvider;
import com.torbeza.Models.Oil.AddFuelRecord.FuelType;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class RepositoryCreateFuelRegistry {
    /**
     * Non-empty JSON array gives Success, an empty array gives Null, and an element that fails to
     * convert gives Error; a Volley error or a setup exception gives Failure.
     */
    public void callServiceGetFuelTypes(final IListenerResponseRepositoryCreateFuelRegistry handler, final JSONObject jsonObject) {
        String url = "";
        try {
            // getString throws JSONException when vehicleCode is absent, which lands in the outer
            // catch; Uri.encode escapes reserved characters, so AB 12/3 becomes AB%2012%2F3 and
            // stays one path segment.
            url = BuildConfig.URL_API + "/VehicleMobile/getFueltype/" + Uri.encode(jsonObject.getString("vehicleCode"));
            // JsonArrayRequest parses the body as a JSON array before onResponse runs; a body that
            // is not an array is sent by Volley to the error listener as a parse error, not here.
            JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(Request.Method.GET, url, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    try {
                        // Length zero means the server answered with []; that case goes to the
                        // Null callback rather than to Success with an empty list.
                        if (response.length() > 0) {

                            // The token describes a single FuelType, not a list, because each
                            // array element is parsed on its own in the loop below.
                            Type type = new TypeToken<FuelType>() {
                            }.getType();
                            List<FuelType> list = new ArrayList<>();
                            for (int i = 0; i < response.length(); i++) {
                                Gson gson = new Gson();
                                // Each element is turned back into JSON text and mapped by Gson,
                                // so an array of 3 objects gives 3 FuelType in server order; an
                                // exception on any element abandons the whole list.
                                list.add(gson.fromJson(String.valueOf(response.get(i)), type));
                            }
                            handler.onApiGetFuelTypesResponseSuccess(list);
                        } else {
                            handler.onApiGetFuelTypesResponseNull();
                        }
                    } catch (Exception ex) {
                        // Any conversion exception is logged with the request and the raw array,
                        // and is reported as Error, not Failure.
                        Map<String, String> params = new HashMap<>();
                        params.put("jsonObjet", jsonObject.toString());
                        params.put("response", response.toString());
                        // Inside the anonymous listener, this.getClass() names the listener class,
                        // and the empty anonymous Object's enclosing method resolves to
                        // onResponse, so the log names the callback rather than
                        // callServiceGetFuelTypes.
                        Utils.UtilsLogService(params, ex,
                                null,
                                this.getClass().getName(),
                                new Object() {
                                }.getClass().getEnclosingMethod().getName());
                        handler.onApiGetFuelTypesResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Reached for timeouts after retries, connection errors, non-2xx HTTP statuses
                    // and bodies that are not arrays; the error text goes only to the log.
                    Map<String, String> params = new HashMap<>();
                    params.put("jsonObjet", jsonObject.toString());
                    params.put("error", error.toString());
                    Utils.UtilsLogService(params, null,
                            App.getInstance().getContext().getString(R.string.message_error_generic),
                            this.getClass().getName(),
                            new Object() {
                            }.getClass().getEnclosingMethod().getName());
                    handler.onApiGetFuelTypesResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                }


            }) {
                @Override
                public Map<String, String> getHeaders() {
                    // Utils.getAuthorizationHeader must return a mutable map, since Accept is
                    // added to it; all three requests build this same header set.
                    Map<String, String> cabeceras = Utils.getAuthorizationHeader();
                    cabeceras.put("Accept", "application/json");
                    return cabeceras;
                }
            };
            // The first attempt times out after 10 s, with Volley's default retry count. Volley adds
            // timeout × multiplier on each retry, so the default multiplier of 1.0 doubles the
            // timeout on each retry.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Queuing returns at once; the listeners above run later, so the caller has no result
            // when this method returns.
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(jsonObjectRequest);
        } catch (Exception ex) {

            Map<String, String> params = new HashMap<>();
            params.put("jsonObjet", jsonObject.toString());

            Utils.UtilsLogService(params, ex,
                    null,
                    this.getClass().getName(),
                    new Object() {
                    }.getClass().getEnclosingMethod().getName());
            handler.onApiGetFuelTypesResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * Unlike the other two calls, this one reads the body as text, so the literal null is
     * recognised before parsing; any parse exception here is reported as Failure, not Error.
     */
    public void callServiceGetFuelProviders(final IListenerResponseRepositoryCreateFuelRegistry handler, final JSONObject jsonObject) {
        String url = "";
        try {
            // Same URL rule as for fuel types: the encoded vehicleCode is the last path segment,
            // and a missing key ends in the outer catch.
            url = BuildConfig.URL_API + "/FuelMobile/getRecentVendors/" + Uri.encode(jsonObject.getString("vehicleCode"));
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // contentEquals matches only the exact text null; a body with
                                // whitespace or a different case goes to Gson instead.
                                if (!response.contentEquals("null")) {

                                    // Here the whole body is one JSON array, so a
                                    // List<FuelProvider> token parses it in one step; an array of
                                    // 2 objects yields a list of 2.
                                    Type type = new TypeToken<List<FuelProvider>>() {
                                    }.getType();
                                    List<FuelProvider> list = null;
                                    Gson gson = new Gson();
                                    list = gson.fromJson(response, type);
                                    // Success is called even for an empty list, since only the
                                    // text null selects the Null callback.
                                    handler.onApiGetFuelProvidersResponseSuccess(list);
                                } else {
                                    handler.onApiGetFuelProvidersResponseNull();
                                }
                            } catch (Exception ex) {
                                Map<String, String> params = new HashMap<>();
                                params.put("jsonObjet", jsonObject.toString());
                                // toString on a String returns the body itself, so the log keeps
                                // the raw text that failed to parse.
                                params.put("response", response.toString());
                                Utils.UtilsLogService(params, ex,
                                        null,
                                        this.getClass().getName(),
                                        new Object() {
                                        }.getClass().getEnclosingMethod().getName());
                                handler.onApiGetFuelProvidersResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Timeouts, connection errors and non-2xx statuses land here; a StringRequest
                    // hands any 2xx body to onResponse.
                    Map<String, String> params = new HashMap<>();
                    params.put("jsonObjet", jsonObject.toString());
                    params.put("error", error.toString());
                    Utils.UtilsLogService(params, null,
                            App.getInstance().getContext().getString(R.string.message_error_generic),
                            this.getClass().getName(),
                            new Object() {
                            }.getClass().getEnclosingMethod().getName());
                    handler.onApiGetFuelProvidersResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                }


            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> cabeceras = Utils.getAuthorizationHeader();
                    cabeceras.put("Accept", "application/json");
                    return cabeceras;
                }
            };
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(jsonObjectRequest);
        } catch (Exception ex) {

            Map<String, String> params = new HashMap<>();
            params.put("jsonObjet", jsonObject.toString());

            Utils.UtilsLogService(params, ex,
                    null,
                    this.getClass().getName(),
                    new Object() {
                    }.getClass().getEnclosingMethod().getName());
            handler.onApiGetFuelProvidersResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * The server wraps its answer in an object with status, content and description. Status 200
     * with a non-empty list gives Success, and status 200 with an empty or null list gives Null.
     * Any other status gives Error, and transport or parsing problems give Failure.
     */
    public void callServiceGetDriversAssociatedToVehicle(final IListenerResponseRepositoryCreateFuelRegistry handler, final JSONObject jsonObject) {
        String url = "";
        try {

            // The code is passed through Uri.encode. get accepts any JSON type, so a
            // numeric 42 gives .../listDrivers/42.
            url = BuildConfig.URL_API + "/VehicleMobile/listDrivers/" + Uri.encode(String.valueOf(jsonObject.get("vehicleCode")));
            // JsonObjectRequest requires the body to be a JSON object; an array or plain-text body
            // reaches the error listener as a parse error.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // get returns the parsed value as an Object, and equals compares it with
                        // the boxed Integer 200; a missing status key throws JSONException and
                        // ends as Failure.
                        if (response.get("status").equals(200)) {
                            Type type = new TypeToken<List<Driver>>() {
                            }.getType();
                            List<Driver> list = null;
                            Gson gson = new Gson();
                            // content is serialized back to text and parsed by Gson. A JSON null
                            // content becomes "null" and Gson returns null; then, as for an empty
                            // list, the server's description goes to the Null callback.
                            list = gson.fromJson(String.valueOf(response.get("content")), type);
                            // The null check covers the JSON-null case before size() is called;
                            // getString then requires description, or JSONException turns the
                            // outcome into Failure.
                            if (list != null && list.size() > 0) {
                                handler.onApiGetDriversAssociatedToVehicleResponseSuccess(list);
                            } else {
                                handler.onApiGetDriversAssociatedToVehicleResponseNull(response.getString("description"));
                            }
                        } else {
                            // getInt reads the status as a number: 503 is logged and shows the
                            // generic message, while 400 or 404 pass the server's description to
                            // the user.
                            if (response.getInt("status") >= 500) {
                                Map<String, String> params = new HashMap<>();
                                params.put("jsonObjet", jsonObject.toString());
                                params.put("response", response.toString());
                                Utils.UtilsLogService(params, null,
                                        App.getInstance().getContext().getString(R.string.message_error_generic),
                                        this.getClass().getName(),
                                        new Object() {
                                        }.getClass().getEnclosingMethod().getName());

                                handler.onApiGetDriversAssociatedToVehicleResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));

                            } else {
                                handler.onApiGetDriversAssociatedToVehicleResponseError(response.getString("description"));
                            }
                        }
                    } catch (Exception ex) {
                        // Catches missing keys, content that does not fit List<Driver> and
                        // similar; these are logged with the full response and reported as
                        // Failure.
                        Map<String, String> params = new HashMap<>();
                        params.put("jsonObjet", jsonObject.toString());
                        params.put("response", response.toString());
                        Utils.UtilsLogService(params, ex,
                                null,
                                this.getClass().getName(),
                                new Object() {
                                }.getClass().getEnclosingMethod().getName());
                        handler.onApiGetDriversAssociatedToVehicleResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Transport problems, non-2xx statuses and non-object bodies arrive here as a
                    // VolleyError; only its text is logged, and the user gets the generic message.
                    Map<String, String> params = new HashMap<>();
                    params.put("jsonObjet", jsonObject.toString());
                    params.put("error", error.toString());
                    Utils.UtilsLogService(params, null,
                            App.getInstance().getContext().getString(R.string.message_error_generic),
                            this.getClass().getName(),
                            new Object() {
                            }.getClass().getEnclosingMethod().getName());
                    handler.onApiGetDriversAssociatedToVehicleResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                }


            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> cabeceras = Utils.getAuthorizationHeader();
                    cabeceras.put("Accept", "application/json");
                    return cabeceras;
                }
            };
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(jsonObjectRequest);
        } catch (Exception ex) {

            // Building the URL or the request can fail synchronously, for instance when jsonObject
            // lacks vehicleCode; the handler then gets Failure before this method returns.
            Map<String, String> params = new HashMap<>();
            params.put("jsonObjet", jsonObject.toString());

            Utils.UtilsLogService(params, ex,
                    null,
                    this.getClass().getName(),
                    new Object() {
                    }.getClass().getEnclosingMethod().getName());
            handler.onApiGetDriversAssociatedToVehicleResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }
}
