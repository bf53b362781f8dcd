/*
 * Fetches fuel providers whose name matches a search term from the remote API and reports the
 * outcome to a repository listener. The method reads providerName from the given JSON, builds a
 * GET URL and queues a Volley StringRequest; the result arrives later on one of four listener
 * methods: success with the parsed list, null for a literal null body, error when parsing fails,
 * and failure for transport errors or problems before queuing.
 */
package com.torbeza.Implementation.Oil.AddProviderFuel.Repository;

import com.torbeza.BuildConfig;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.torbeza.App.App;
import com.torbeza.Implementation.Oil.AddProviderFuel.Interfaces.IListenerResponseRepositoryAddProviderFuel;
import com.torbeza.Models.Oil.AddFuelRecord.FuelProvider;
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

public class RepositoryAddProviderFuel {

    /**
     * generate the call to the service to get providers by name
     */
    public void callServiceGetProvidersByName(final IListenerResponseRepositoryAddProviderFuel listener, final JSONObject jsonObjet){
        try {
            // getString throws if providerName is absent, which lands in the outer catch as a
            // failure. Uri.encode turns the name into a single path segment, so "North Station"
            // becomes "North%20Station".
            String url = BuildConfig.URL_API + "/VendorMobile/listByName/" + Uri.encode(jsonObjet.getString("providerName"));
            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Only the exact body text null takes the null branch; an empty array []
                        // is parsed and reported as success with an empty list.
                        if ( !response.contentEquals("null") ) {
                            Type collectionType = new TypeToken<List<FuelProvider>>(){}.getType();
                            List<FuelProvider> listFuelProviders = new Gson().fromJson(response, collectionType);
                            listener.onApiGetFuelProvidersByNameResponseSuccess(listFuelProviders);
                        }else{
                            listener.onApiGetFuelProvidersByNameResponseNull();
                        }
                    }catch(Exception ex){
                        Map<String, String> mapException = new HashMap<String, String>();
                        mapException.put("jsonObjet", jsonObjet.toString());
                        mapException.put("response", response);
                        // Inside this anonymous listener, getClass() names the listener class and
                        // the enclosing method resolves to onResponse.
                        Utils.UtilsLogService(mapException, ex, null, getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
                        // A body that is not a valid provider array is reported as an error,
                        // distinct from the failure callback used for transport problems.
                        listener.onApiGetFuelProvidersByNameResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Map<String, String> mapError = new HashMap<String, String>();
                    mapError.put("jsonObjet", jsonObjet.toString());
                    mapError.put("error", error.toString());
                    Utils.UtilsLogService(mapError, null, App.getInstance().getContext().getString(R.string.message_error_generic), getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
                    // Any Volley error, such as a timeout after retries or a non-2xx status,
                    // reaches the listener as a failure with the generic message.
                    listener.onApiGetFuelProvidersByNameResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                }
            }){
                @Override
                public Map<String,String> getHeaders() {
                    Map<String, String> headers = Utils.getAuthorizationHeader();
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // The first timeout is 10 s, with Volley's default retry count. After each retry Volley
            // adds the current timeout times the default multiplier, so the wait stays bounded.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(request);
        }catch(Exception ex){
            Map<String, String> mapException = new HashMap<String, String>();
            mapException.put("jsonObjet", jsonObjet.toString());
            Utils.UtilsLogService(mapException, ex, null, getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
            // Problems before queuing, such as a missing providerName, share the failure callback
            // with network errors.
            listener.onApiGetFuelProvidersByNameResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }
}
