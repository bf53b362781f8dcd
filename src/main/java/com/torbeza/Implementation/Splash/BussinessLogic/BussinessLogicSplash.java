/*
 * Decides whether the installed app needs an update by comparing a fixed current version with the
 * version the API publishes, and passes on the results of setting up the device ID. The presenter
 * calls getVersionApp or validateAppGUID, which hand work to the repository. The repository
 * answers through the IListenerResponseRepositorySplash callbacks implemented here. Each answer is
 * turned into a call on the upper listener given to the constructor.
 */
package com.torbeza.Implementation.Splash.BussinessLogic;

import android.content.Context;

import com.torbeza.App.App;
import com.torbeza.Implementation.Splash.Interfaces.IListenerResponseBussinessLogicSplash;
import com.torbeza.Implementation.Splash.Interfaces.IListenerResponseRepositorySplash;
import com.torbeza.Implementation.Splash.Repository.RepositorySplash;
import com.torbeza.Utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BussinessLogicSplash implements IListenerResponseRepositorySplash {

  //region Repository
  private RepositorySplash repositorySplash;
  //endregion

  //region Listener
  private IListenerResponseBussinessLogicSplash iListenerResponseBussinessLogicSplash;
  //endregion

  //region Constructor
  public BussinessLogicSplash(IListenerResponseBussinessLogicSplash iListenerResponseBussinessLogicSplash) {
    // The listener receives every outcome produced here, including errors, so it must be non-null
    // before any method runs.
    this.iListenerResponseBussinessLogicSplash = iListenerResponseBussinessLogicSplash;
    repositorySplash = new RepositorySplash();
  }
  //endregion

  //region Methods
  public void getVersionApp() {

      // Without a connection no request is made and the listener hears about it at once.
      if (Utils.checkInternetConection(App.getInstance().getContext())) {
          //Service to get the app version published by the API
          repositorySplash.callServiceGetVersionApp(this);
      } else {
          iListenerResponseBussinessLogicSplash.onDeviceDontHaveNetworkConection();
      }
  }

    public void validateAppGUID(Context context){
        repositorySplash.validateAppGUID(this,context);
    }

    /**
     * Returns true only when the API version is numerically greater; equal or older gives false.
     * For example, "5.0.2" against "5.1.0" compares 5000002 < 5001000, which is true. If either
     * string fails to parse, the error is logged, the error callback fires and false is returned.
     */
    private boolean shouldUpdateApp(String versionAppServices){
        boolean shouldUpdateApp = false;

        try {

            //In this point we get the current version app
            String currentVersion = "5.0.2";

            if (getEquivalentNumeric(currentVersion) < getEquivalentNumeric(versionAppServices)) {
                shouldUpdateApp = true;
            }
        } catch (Exception ex) {
            Map<String, String> dataError = new HashMap<>();
            dataError.put("currentVersion", "");
            dataError.put("versionServiceApp", "");

            // The anonymous Object's enclosing method supplies the current method's name for the
            // log entry.
            Utils.UtilsLogService(dataError, ex, null, getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            iListenerResponseBussinessLogicSplash.onApiGetVersionAppResponseError();
        }

        return shouldUpdateApp;
    }

  /**
   * Encodes "major.minor.patch" as major*1000000 + minor*1000 + patch, so "5.0.2" becomes 5000000
   * + 0 + 2 = 5000002. Each segment is expected below 1000 so it stays out of the next segment's
   * range.
   */
  private float getEquivalentNumeric(String versionApp) throws Exception {

    float resultNumerico = 0;
    String[] cadena = versionApp.split("\\.");

    if (cadena.length != 3) {
      throw new Exception("The string version shoud have 3 segments");
    }

    int x = 1000000;
    for (int i = 0; i < cadena.length; i++) {
      float numero = Float.parseFloat(cadena[i]);
      resultNumerico = resultNumerico + (numero * x);
      // The multiplier steps 1000000, then 1000, then 1 across the three segments.
      x = x / 1000;
    }

    return resultNumerico;
  }

  //endregion

  //region Methods
  private void verifyTypeUpdate(JSONObject jsonObject) {
    try {

      // "forceUpdate" must be a boolean. If it is missing or wrong, the error is logged and reported here.
      boolean forceToUpdate = jsonObject.getBoolean("forceUpdate");
      // Runs only once an update is known to be needed; the flag picks between the forced and the
      // optional update callback.
      if (forceToUpdate) {
        iListenerResponseBussinessLogicSplash.onVersionAppNotIsEqualsToCurrentVersionStoreButForceToUpdate();
      } else {
        iListenerResponseBussinessLogicSplash.onVersionAppNotIsEqualsToCurrentVersionStoreButNotRequiredForceToUpdate();
      }
    } catch (Exception ex) {
      Map<String, String> dataError = new HashMap<>();
      dataError.put("jsonObject", jsonObject.toString());

      Utils.UtilsLogService(dataError, ex, null, getClass().getName(), new Object() {
      }.getClass().getEnclosingMethod().getName());

      iListenerResponseBussinessLogicSplash.onApiGetVersionAppResponseError();
    }
  }
  //endregion

  //region IListenerResponseRepositorySplash
  @Override
  public void onApiGetVersionAppResponseSuccess(JSONObject jsonObject) {
    try {
      // "countVersion" holds the dotted version string. If it is missing or not a valid version,
      // the catch below reports an error.
      String versionAppServices = jsonObject.getString("countVersion");
      // The result is discarded: this call only checks the API version early, so a malformed value
      // is reported by the catch below before any comparison.
      getEquivalentNumeric(versionAppServices);

      if (shouldUpdateApp(versionAppServices)) {
        verifyTypeUpdate(jsonObject);
      } else {
        iListenerResponseBussinessLogicSplash.onVersionAppIsEqualsToCurrentVersionStore();
      }
    } catch (Exception ex) {
      Map<String, String> dataError = new HashMap<>();
      dataError.put("jsonObject", jsonObject.toString());

      Utils.UtilsLogService(dataError, ex, null, getClass().getName(), new Object() {
      }.getClass().getEnclosingMethod().getName());

      iListenerResponseBussinessLogicSplash.onApiGetVersionAppResponseError();
    }
  }

  @Override
  public void onApiGetVersionAppResponseFailure(String message) {
    // The failure message is dropped; every repository failure reaches the presenter as the same
    // error callback.
    iListenerResponseBussinessLogicSplash.onApiGetVersionAppResponseError();
  }

    /**
     * The three device-ID callbacks are passed up unchanged.
     */
    @Override
    public void onAppGUIDAlreadyExist() {
        iListenerResponseBussinessLogicSplash.onAppGUIDAlreadyExist();
    }

    @Override
    public void onAppGUIDCreatedSuccessfully() {
        iListenerResponseBussinessLogicSplash.onAppGUIDCreatedSuccessfully();
    }

    @Override
    public void onAppGUIDCreatedFailed() {
        iListenerResponseBussinessLogicSplash.onAppGUIDCreatedFailed();
    }
  //endregion
}
