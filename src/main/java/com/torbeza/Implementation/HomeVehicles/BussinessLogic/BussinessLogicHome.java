/*
 * Middle layer between the home presenter and RepositoryHome. It packs the requested list size
 * into a JSON object and hands it to the repository with itself as listener. It then relays each
 * repository callback unchanged to the listener given at construction. Close-session requests pass
 * straight through. A failure while building or dispatching the request is logged and reported as
 * the generic error message rather than thrown to the caller.
 */
package com.torbeza.Implementation.HomeVehicles.BussinessLogic;

import com.torbeza.App.App;
import com.torbeza.Implementation.HomeVehicles.Interfaces.IListenerResponseBussinessLogicHome;
import com.torbeza.Implementation.HomeVehicles.Interfaces.IListenerResponseRepositoryHome;
import com.torbeza.Implementation.HomeVehicles.Repository.RepositoryHome;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BussinessLogicHome implements IListenerResponseRepositoryHome {

    /**
     * Each instance gets its own repository; RepositoryHome keeps no fields, so every call builds
     * its request afresh.
     */
    private RepositoryHome repositoryHome= new RepositoryHome();
    /**
     * Receives every outcome and is set only in the constructor; if it were null, each relayed
     * callback would throw NullPointerException.
     */
    private IListenerResponseBussinessLogicHome iListenerResponseBussinessLogicHome;


    public BussinessLogicHome(IListenerResponseBussinessLogicHome iListenerResponseBussinessLogicHome) {
        this.iListenerResponseBussinessLogicHome=iListenerResponseBussinessLogicHome;
    }

    public void closeSesion(){
        repositoryHome.closeSesion(this);
    }

    public void getInformationVehicles(int listTopSize){
        buildJsonObjetServiceGetVehicles(listTopSize);
    }

    private void buildJsonObjetServiceGetVehicles(int listTopSize){

        JSONObject jsonObject= new JSONObject();
        try {
            // The repository reads this key back to build the URL path, so a size of 10 requests
            // .../VehicleMobile/listTop/10.
            jsonObject.put("listTopSize",listTopSize);
            repositoryHome.callServiceGetVehicles(jsonObject,this);
        } catch (Exception e) {
            Map<String,String> headers= new HashMap<>();
            headers.put("jsonObject",jsonObject.toString());
            headers.put("listTopSize",String.valueOf(listTopSize));
            // The log gets the JSON built so far and the raw size, plus this class name and the
            // method name found through an anonymous object's enclosing method.
            Utils.UtilsLogService(headers,e,null,getClass().getName(),new Object(){}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicHome.onApiGetVehiclesResponseError(App.getInstance().getString(R.string.message_error_generic));

        }
    }


    @Override
    public void onApiGetVehiclesResponseSuccess(List<Vehicle> listVehicles) {
        iListenerResponseBussinessLogicHome.onApiGetVehiclesResponseSuccess(listVehicles);
    }

    @Override
    public void onCloseSesionResponseSuccess() {
        iListenerResponseBussinessLogicHome.onCloseSesionResponseSuccess();
    }

    @Override
    public void onCloseSesionResponseFailure() {
        iListenerResponseBussinessLogicHome.onCloseSessionResponseFailure();
    }

    @Override
    public void onSearchGetVehiclesResponseNull(String message) {
        // The repository raises its null callback for missing or empty content, and it reaches the
        // caller under the onApiGetVehiclesResponseNull name.
        iListenerResponseBussinessLogicHome.onApiGetVehiclesResponseNull(message);
    }

    @Override
    public void onApiGetVehiclesResponseError(String message) {
        iListenerResponseBussinessLogicHome.onApiGetVehiclesResponseError(message);
    }
}
