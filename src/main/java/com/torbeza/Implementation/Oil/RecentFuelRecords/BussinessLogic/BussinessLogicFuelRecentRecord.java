/*
 * Entry point of the recent-fuel-record flow between the presenter and the repository. Each public
 * request first checks connectivity through Utils, then packs its arguments into a JSONObject and
 * hands it to a RepositoryFuelRecentRecord, with this object as the reply listener. The repository
 * answers through the IListenerResponseRepositoryFuelRecentRecord callbacks, and each answer is
 * passed on unchanged to the listener given at construction. Both fields are set once in the
 * constructor and kept for the object's life.
 */
package com.torbeza.Implementation.Oil.RecentFuelRecords.BussinessLogic;

import com.torbeza.App.App;
import com.torbeza.Implementation.Oil.RecentFuelRecords.Interfaces.IListenerResponseBussinessLogicFuelRecentRecord;
import com.torbeza.Implementation.Oil.RecentFuelRecords.Interfaces.IListenerResponseRepositoryFuelRecentRecord;
import com.torbeza.Implementation.Oil.RecentFuelRecords.Repository.RepositoryFuelRecentRecord;
import com.torbeza.Models.Oil.FuelRecordRecent.FuelRecordRecent;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BussinessLogicFuelRecentRecord implements IListenerResponseRepositoryFuelRecentRecord {

    /**
     * Receives every outcome, including the no-network and empty-number messages raised here
     * before any repository call.
     */
    private IListenerResponseBussinessLogicFuelRecentRecord iListenerResponseBussinessLogicFuelRecentRecord;
    /**
     * Created once in the constructor; the same repository instance serves both kinds of request.
     */
    private RepositoryFuelRecentRecord repositoryFuelRecentRecord;

    public BussinessLogicFuelRecentRecord(IListenerResponseBussinessLogicFuelRecentRecord iListenerResponseBussinessLogicFuelRecentRecord) {
        this.iListenerResponseBussinessLogicFuelRecentRecord = iListenerResponseBussinessLogicFuelRecentRecord;
        repositoryFuelRecentRecord = new RepositoryFuelRecentRecord();
    }
    //metodo que obtiene los ultimos registros recientes
    public void getFuelRecentRecords(String vehicleCode){
        // With no connection the request never reaches the repository, and only
        // onDeviceDontHaveNetworkConecction fires.
        if(Utils.checkInternetConection(App.getInstance().getContext())){
            buildJsonServiceGetFuelRecordsRecent(vehicleCode);
        }else{
            iListenerResponseBussinessLogicFuelRecentRecord.onDeviceDontHaveNetworkConecction(App.getInstance().getString(R.string.message_error_connection_network));
        }
    }
    //metodo que obtiene registros recientes por parte del numero de registro
    public void getRecordRecentsByNumber(String number, String vehicleCode){
        // The connectivity check comes before the number check, so a blank number while offline
        // yields the network message, not the empty-field one.
        if(Utils.checkInternetConection(App.getInstance().getContext())){
            // Whitespace-only input counts as empty: "  " trims to "" and is reported through the
            // by-number error callback. number must not be null, since trim is called on it.
            if(!number.trim().equals("")){
                buildJsonObjetServiceGetRecordRecentByNumber(number, vehicleCode);
            }else{
                iListenerResponseBussinessLogicFuelRecentRecord.onApiGetFuelRecordRecentsByNumberResponseError(App.getInstance().getContext().getString(R.string.message_field_number_report_empty));
            }
        }else{
            iListenerResponseBussinessLogicFuelRecentRecord.onDeviceDontHaveNetworkConecction(App.getInstance().getContext().getString(R.string.message_error_connection_network));
        }
    }
    //metodo que construye el json del objeto para ejecutar el servicio de obtener registros de combustible por numero
    private void buildJsonObjetServiceGetRecordRecentByNumber(String number, String vehicleCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("number", number);
            jsonObject.put("vehicleCode", vehicleCode);
            // Runs inside the try, so an exception thrown synchronously by the repository call is
            // caught below as well, not only a failing put.
            repositoryFuelRecentRecord.callServiceGetRecordRecentsByNumber(jsonObject, this);
        } catch (Exception e) {
            // The log gets the JSON built so far plus the raw arguments; the anonymous Object's
            // enclosing method supplies this method's name for the log.
            Map<String, String> params = new HashMap<>();
            params.put("jsonObject", jsonObject.toString());
            params.put("numberFuelRecordRecent", number);
            params.put("vehicleCode", vehicleCode);
            Utils.UtilsLogService(params, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            // A build failure of the by-number request goes to the error callback, while the
            // recent-records path below reports through the failure callback.
            iListenerResponseBussinessLogicFuelRecentRecord.onApiGetFuelRecordRecentsByNumberResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }
    //metodo que construye json del objeto para ejeuctar el servicio de obtener registros de combustible recientes
    private void buildJsonServiceGetFuelRecordsRecent(String vehicleCode){
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("vehicleCode", vehicleCode);
            // The argument order here is listener first and JSON second, the reverse of the
            // by-number repository call.
            repositoryFuelRecentRecord.callServiceGetFuelRecentRecords(this, jsonObject);
        }catch(Exception e){
            Map<String, String> params = new HashMap<>();
            params.put("jsonObject", jsonObject.toString());
            params.put("vehicleCode", vehicleCode);
            Utils.UtilsLogService(params, e, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicFuelRecentRecord.onApiGetFuelRecentRecordsResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }
    /**
     * Repository callbacks: each forwards its list or message to the business-logic listener
     * without checks or changes, and the by-number group below mirrors these four.
     */
    @Override
    public void onApiGetFuelRecentRecordsResponseSuccess(List<FuelRecordRecent> listFuelRecentRecords) {
        iListenerResponseBussinessLogicFuelRecentRecord.onApiGetFuelRecentRecordsResponseSuccess(listFuelRecentRecords);
    }

    @Override
    public void onApiGetFuelRecentRecordsResponseSuccessNull(String message) {
        iListenerResponseBussinessLogicFuelRecentRecord.onApiGetFuelRecentRecordsResponseSuccessNull(message);
    }

    @Override
    public void onApiGetFuelRecentRecordsResponseError(String message) {
        iListenerResponseBussinessLogicFuelRecentRecord.onApiGetFuelRecentRecordsResponseError(message);
    }

    @Override
    public void onApiGetFuelRecentRecordsResponseFailure(String message) {
        iListenerResponseBussinessLogicFuelRecentRecord.onApiGetFuelRecentRecordsResponseFailure(message);
    }

    @Override
    public void onApiGetFuelRecordRecentsByNumberResponseSuccess(List<FuelRecordRecent> listFuelRecentRecords) {
        iListenerResponseBussinessLogicFuelRecentRecord.onApiGetFuelRecordRecentsByNumberResponseSuccess(listFuelRecentRecords);
    }

    @Override
    public void onApiGetFuelRecordRecentsByNumberResponseSuccessNull(String message) {
        iListenerResponseBussinessLogicFuelRecentRecord.onApiGetFuelRecordRecentsByNumberResponseSuccessNull(message);
    }

    @Override
    public void onApiGetFuelRecordRecentsByNumberResponseError(String message) {
        iListenerResponseBussinessLogicFuelRecentRecord.onApiGetFuelRecordRecentsByNumberResponseError(message);
    }

    @Override
    public void onApiGetFuelRecordRecentsByNumberResponseFailure(String message) {
        iListenerResponseBussinessLogicFuelRecentRecord.onApiGetFuelRecordRecentsByNumberResponseFailure(message);
    }
}
