/*
 * Handles the splash screen's data work. On first run it stores a device ID in the local SQLite
 * database, and it fetches the published app version from the API with Volley. Both methods report
 * only through the IListenerResponseRepositorySplash passed in. The device-ID check finishes
 * before it returns, while the version request is queued and its result arrives later through
 * Volley's listeners.
 */
package com.torbeza.Implementation.Splash.Repository;

import com.torbeza.BuildConfig;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torbeza.App.App;
import com.torbeza.Implementation.Splash.Interfaces.IListenerResponseRepositorySplash;
import com.torbeza.Models.Config.ConfigDevice;
import com.torbeza.R;
import com.torbeza.SQLITE.SQLiteHelperAppDB;
import com.torbeza.Utils.Utils;
import com.torbeza.Volley.VolleyQueueManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class RepositorySplash {

  //region Methods
    public void validateAppGUID(IListenerResponseRepositorySplash iListenerResponseRepositorySplash,Context context){
        try {

            // The database is opened with the application context from App; the context parameter
            // is used only to build a new ConfigDevice.
            SQLiteHelperAppDB sqLiteHelperAppDB = new SQLiteHelperAppDB(App.getInstance().getContext());
            List<ConfigDevice> configDevices = sqLiteHelperAppDB.getAllConfigDevice();

            // Any stored row counts as an existing ID; a new one is created only when the table is
            // empty.
            if(configDevices.size()>0){
                //ya existe
                iListenerResponseRepositorySplash.onAppGUIDAlreadyExist();

            }else {
                //No existe creamos un GUID
                ConfigDevice configDeviceNow = getConfigDeviceNow(context);
                // Null means building the ID or the installation date threw, and that was already
                // logged in getConfigDeviceNow.
                if(configDeviceNow !=null){
                    sqLiteHelperAppDB.AddCofigDevice(configDeviceNow);
                    iListenerResponseRepositorySplash.onAppGUIDCreatedSuccessfully();
                }else{
                    iListenerResponseRepositorySplash.onAppGUIDCreatedFailed();
                }
            }

            sqLiteHelperAppDB.close();

        }catch (Exception ex){
            // Any exception, even while only reading existing rows, is reported as a failed
            // creation.
            iListenerResponseRepositorySplash.onAppGUIDCreatedFailed();
        }

    }

    /**
     * Returns null instead of throwing, so the caller decides how to report a failure.
     */
    private ConfigDevice getConfigDeviceNow(Context context){
        ConfigDevice configDevice = null;

        try
        {
           configDevice = new ConfigDevice(Utils.createGUID(),Utils.getInstallationDate(context));

        }catch (Exception ex){
            Map<String, String> dataError = new HashMap<>();
            dataError.put("context", context.toString());

            Utils.UtilsLogService(dataError, ex, null, getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
        return configDevice;
    }

    public void callServiceGetVersionApp(final IListenerResponseRepositorySplash iListenerResponseRepositorySplash) {

    try
    {

      // A GET to the API base URL from BuildConfig plus "/VersionMobile"; the body of the reply is
      // the JSON object that onResponse receives.
      JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
          BuildConfig.URL_API + "/VersionMobile",
          new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
              try {

                // Integer.equals matches only when the parsed "status" is the Integer 200; any
                // other value or type falls into the else branch.
                if (response.get("status").equals(200)) {

                  // "content" is parsed again from its string form, which works whether it arrives
                  // as a nested object or as a string holding JSON.
                  JSONObject jsonObject = new JSONObject(String.valueOf(response.get("content")));
                  iListenerResponseRepositorySplash.onApiGetVersionAppResponseSuccess(jsonObject);
                } else {

                  int status = response.getInt("status");

                  // Statuses of 500 and above are logged and get the generic message; lower
                  // non-200 statuses pass the server's "description" to the listener.
                  if (status >= 500) {
                    Map<String, String> dataError = new HashMap<>();
                    dataError.put("response", response.toString());

                    // Inside the anonymous listener, getClass() and the enclosing method name
                    // identify the listener class and onResponse in the log.
                    Utils.UtilsLogService(dataError, null, App.getInstance().getContext().getString(R.string.message_error_generic),
                        getClass().getName(), new Object() {
                        }.getClass().getEnclosingMethod().getName());

                    iListenerResponseRepositorySplash.onApiGetVersionAppResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
                  } else {
                    // If "description" is missing, getString throws and the catch below sends the
                    // generic message instead.
                    iListenerResponseRepositorySplash.onApiGetVersionAppResponseFailure(response.getString("description"));
                  }
                }
              } catch (Exception ex) {
                // This also handles a missing "status" or "content" and content that is not valid
                // JSON.
                Map<String, String> dataError = new HashMap<>();
                dataError.put("response", response.toString());

                Utils.UtilsLogService(dataError, ex, null, getClass().getName(), new Object() {
                }.getClass().getEnclosingMethod().getName());
                iListenerResponseRepositorySplash.onApiGetVersionAppResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
              }
            }
          },
          new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
              // Volley calls this for connection failures, timeouts and HTTP error responses; the
              // error text is logged and the listener gets the generic message.
              Map<String, String> dataError = new HashMap<>();
              dataError.put("error", error.toString());

              Utils.UtilsLogService(dataError, null, App.getInstance().getContext().getString(R.string.message_error_generic),
                  getClass().getName(), new Object() {
                  }.getClass().getEnclosingMethod().getName());

              iListenerResponseRepositorySplash.onApiGetVersionAppResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
            }
          }) {
        // Each request sends a JSON content type header.
        @Override
        public Map<String, String> getHeaders() {
          Map<String, String> map = new HashMap<>();
          map.put("Content-Type", "application/json; charset=utf-8");
          return map;
        }
      };

      // A 9-second timeout with 0 retries means one attempt only, so a timeout goes straight to
      // onErrorResponse.
      jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
          (int) TimeUnit.SECONDS.toMillis(9),
          0,
          DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
      ));

      VolleyQueueManager.getInstance(App.getInstance().getContext()).addToRequestQueue(jsonObjectRequest);
    }catch (Exception ex){
      // An empty map is logged because no request data exists yet when building or queuing the
      // request fails.
      Utils.UtilsLogService(new HashMap<String, String>(), ex, null, getClass().getName(), new Object() {
      }.getClass().getEnclosingMethod().getName());
      iListenerResponseRepositorySplash.onApiGetVersionAppResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
    }
  }
    //endregion
}
