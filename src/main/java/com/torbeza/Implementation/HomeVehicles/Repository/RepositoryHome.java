/*
 * Talks to the server for the home screen. It ends the session through RepositoryBase and fetches
 * the top vehicles with an authorized GET placed on the shared Volley queue. Results always come
 * back through the listener, not as return values: the session call answers before returning, and
 * the vehicle call answers later from Volley's callbacks. The body's status, content and
 * description fields decide which callback fires. Any unexpected shape or transport failure is
 * logged and turned into the generic error message.
 */
package com.torbeza.Implementation.HomeVehicles.Repository;

import com.torbeza.BuildConfig;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torbeza.App.App;
import com.torbeza.Base.RepositoryBase.RepositoryBase;
import com.torbeza.Implementation.HomeVehicles.Interfaces.IListenerResponseRepositoryHome;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.Utils.Utils;
import com.torbeza.Volley.VolleyQueueManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RepositoryHome {

    public void closeSesion(IListenerResponseRepositoryHome iListenerResponseRepositoryHome) {

        // closeSession reports its outcome as a boolean; true goes to the success callback and
        // false to the failure one.
        boolean isClosedSession= new RepositoryBase().closeSession();
        if(isClosedSession){
            iListenerResponseRepositoryHome.onCloseSesionResponseSuccess();
        } else{
            iListenerResponseRepositoryHome.onCloseSesionResponseFailure();
        }
    }



    public void callServiceGetVehicles( JSONObject object, IListenerResponseRepositoryHome iListenerResponseRepositoryHome){
        try {
            // The size comes from the listTopSize key; if the key is missing, get throws and the
            // outer catch reports a generic error.
            String urlService= BuildConfig.URL_API + "/VehicleMobile/listTop/"+object.get("listTopSize");

            JsonObjectRequest jsonObjectRequest= new JsonObjectRequest(Request.Method.GET, urlService, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The status field of the body, not the HTTP status, picks the branch;
                        // only a body status equal to 200 counts as success.
                        if(response.get("status").equals(HttpURLConnection.HTTP_OK)) {
                            // A JSON null prints as "null", so null content goes to the no-data
                            // callback with the server's description.
                            if(!response.get("content").toString().equals("null")) {
                                // Content must be an array; any other type fails the cast and ends
                                // in the catch as a generic error.
                                if(((JSONArray)response.get("content")).length()>0) {

                                    // The TypeToken keeps the List<Vehicle> element type so Gson
                                    // builds Vehicle objects instead of plain maps.
                                    Type listVehicles = new TypeToken<List<Vehicle>>() {
                                    }.getType();
                                    List<Vehicle> lista = new Gson().fromJson(String.valueOf(response.get("content")), listVehicles);
                                    iListenerResponseRepositoryHome.onApiGetVehiclesResponseSuccess(lista);
                                }else{
                                    iListenerResponseRepositoryHome.onSearchGetVehiclesResponseNull(response.getString("description"));
                                }
                            }else{
                                iListenerResponseRepositoryHome.onSearchGetVehiclesResponseNull(response.getString("description"));
                            }
                        }else{
                            // A body status of 500 or above hides the server text behind the
                            // generic message, while a lower status such as 404 passes the
                            // server's description to the caller.
                            if(response.getInt("status" )>= HttpURLConnection.HTTP_INTERNAL_ERROR){
                                Map<String,String> headers= new HashMap<>();
                                headers.put("jsonObjet",object.toString());
                                headers.put("response",response.toString());
                                // Inside the listener, getClass and the enclosing method refer to
                                // the anonymous listener and onResponse.
                                Utils.UtilsLogService(headers,null,App.getInstance().getContext().getString(R.string.message_error_generic),getClass().getName(),new Object(){}.getClass().getEnclosingMethod().getName());
                                iListenerResponseRepositoryHome.onApiGetVehiclesResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
                            }else{
                                iListenerResponseRepositoryHome.onApiGetVehiclesResponseError(response.getString("description"));
                            }
                        }
                    }catch (Exception e){
                        // Reached when content is not an array, when description or status is
                        // missing, or when Gson fails to parse; the raw response is logged with
                        // the request.
                        Map<String,String> headers= new HashMap<>();
                        headers.put("jsonObjet",object.toString());
                        headers.put("response",response.toString());
                        Utils.UtilsLogService(headers,e,null,getClass().getName(),new Object(){}.getClass().getEnclosingMethod().getName());
                        iListenerResponseRepositoryHome.onApiGetVehiclesResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley calls this for transport failures, such as a timeout after the 90
                    // seconds set below, and for HTTP error statuses; in this path the caller
                    // receives only the generic message.
                    Map<String,String> headers= new HashMap<>();
                    headers.put("jsonObjet",object.toString());
                    headers.put("error",error.toString());
                    Utils.UtilsLogService(headers,null,App.getInstance().getContext().getString(R.string.message_error_generic),getClass().getName(),new Object(){}.getClass().getEnclosingMethod().getName());
                    iListenerResponseRepositoryHome.onApiGetVehiclesResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
                }
            }){
                @Override
                public Map<String, String> getHeaders() {
                    // Volley asks for headers when it sends the request, so each request carries
                    // the current authorization header.
                    return Utils.getAuthorizationHeader();
                }
            };

            //Esta linea coloca el tiempo máximo de espera. En este caso queda dejo por un limite de 90 segundos. Si se quiere se puede quitar esta linea.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, 1)


            );

            Context context= App.getInstance().getContext();

            VolleyQueueManager.getInstance(context).addToRequestQueue(jsonObjectRequest);

        } catch (Exception e) {
            // Catches failures that happen before the request is queued, such as the missing key
            // above.
            Map<String,String> headers= new HashMap<>();
            headers.put("jsonObjet",object.toString());
            Utils.UtilsLogService(headers,e,null,getClass().getName(),new Object(){}.getClass().getEnclosingMethod().getName());
            iListenerResponseRepositoryHome.onApiGetVehiclesResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));

        }
    }

}
