/*
 * Fetches the recent depth inspections for one vehicle and passes every outcome back to the
 * listener given at construction. getDepthInspectionRecents is the entry point. If the device has
 * no connection, the listener gets a network-error message and the repository is never called.
 * Otherwise the vehicle code is wrapped in a JSON body and sent to the repository, with this
 * object registered as its callback. The four response methods below are therefore the only way
 * results travel back up.
 */
package com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionRecents.BussinessLogic;

import com.torbeza.App.App;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionRecents.Interfaces.IListenerResponseBussinessLogicDepthInspectionRecents;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionRecents.Interfaces.IListenerResponseRepositoryDepthInspectionRecents;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionRecents.Repository.RepositoryDepthInspectionRecents;
import com.torbeza.Models.Tire.DepthInspection.DepthInspectionRecent;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BussinessLogicDepthInspectionRecents implements
        IListenerResponseRepositoryDepthInspectionRecents {

    //Declaración de clases grandes
    private IListenerResponseBussinessLogicDepthInspectionRecents iListenerResponseBussinessLogicDepthInspectionRecents;
    private RepositoryDepthInspectionRecents repositoryDepthInspectionRecents;

    public BussinessLogicDepthInspectionRecents(IListenerResponseBussinessLogicDepthInspectionRecents iListenerResponseBussinessLogicDepthInspectionRecents) {
        this.iListenerResponseBussinessLogicDepthInspectionRecents = iListenerResponseBussinessLogicDepthInspectionRecents;
        // One repository is created per instance and reused for every request this object makes.
        repositoryDepthInspectionRecents = new RepositoryDepthInspectionRecents();
    }

    //Métodos
    public void getDepthInspectionRecents(String vehicleCode){

        // Connectivity and the error string both come from the context held by the App singleton,
        // so the screen must have registered itself there before calling.
        if (Utils.checkInternetConection(App.getInstance().getContext())) {
            buildJsonServiceGetDepthInspectionRecents(vehicleCode);
        } else {
            iListenerResponseBussinessLogicDepthInspectionRecents.onDeviceDontHaveNetworkConecction(App.getInstance().getString(R.string.message_error_connection_network));
        }
    }

    private void buildJsonServiceGetDepthInspectionRecents(String vehicleCode) {
        JSONObject jsonObject = new JSONObject();

        try {
            // put throws JSONException, so a failure here also lands in the catch below, where
            // jsonObject may still be empty when logged.
            jsonObject.put("vehicleCode", vehicleCode);

            //Send repository
            repositoryDepthInspectionRecents.callServiceGetDepthInspectionRecents(this, jsonObject);
        } catch (Exception e) {
            Map<String, String> params = new HashMap<>();
            params.put("jsonObject", jsonObject.toString());
            params.put("vehicleCode", vehicleCode);

            // The empty anonymous class exposes its enclosing method, which gives the current
            // method's name for the log without writing it as a literal.
            Utils.UtilsLogService(params, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            // A request that could not be built or sent is reported through the same failure
            // callback the repository uses, with a generic message instead of the exception text.
            iListenerResponseBussinessLogicDepthInspectionRecents.onApiGetRecentDepthInspectionsResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    //Sesión de interfaz IListenerResponseRepositoryDepthInspectionRecents
    @Override
    public void onApiGetRecentDepthInspectionsResponseNull(String message) {
        // Each repository outcome (null body, success list, failure, error) is forwarded unchanged
        // to the same-named listener method; nothing is filtered or transformed here.
        iListenerResponseBussinessLogicDepthInspectionRecents.onApiGetRecentDepthInspectionsResponseNull(message);
    }

    @Override
    public void onApiGetRecentDepthInspectionsResponseSuccess(List<DepthInspectionRecent> depthInspectionRecentList) {
        iListenerResponseBussinessLogicDepthInspectionRecents.onApiGetRecentDepthInspectionsResponseSuccess(depthInspectionRecentList);
    }

    @Override
    public void onApiGetRecentDepthInspectionsResponseFailure(String message) {
        iListenerResponseBussinessLogicDepthInspectionRecents.onApiGetRecentDepthInspectionsResponseFailure(message);
    }

    @Override
    public void onApiGetRecentDepthInspectionsResponseError(String message) {
        iListenerResponseBussinessLogicDepthInspectionRecents.onApiGetRecentDepthInspectionsResponseError(message);
    }
}
