/*
 * Validates network state and input for three vehicle-scoped lookups (drivers, fuel types and fuel
 * providers), then asks the repository to run them. Each public getter checks connectivity first,
 * wraps the vehicle code in a JSON object and passes this as the repository listener. Repository
 * results come back through the repository-listener methods and are relayed to the listener given
 * at construction, with this class supplying the user-facing text for the fuel-type and
 * fuel-provider null cases. Exceptions raised while building or sending a request are logged and
 * reported as the matching error callback.
 */
package com.torbeza.Implementation.Oil.CreateFuelRegistry.BussinessLogic;

import com.torbeza.App.App;
import com.torbeza.Implementation.Oil.CreateFuelRegistry.Interfaces.IListenerResponseBussinessLogicCreateFuelRegistry;
import com.torbeza.Implementation.Oil.CreateFuelRegistry.Interfaces.IListenerResponseRepositoryCreateFuelRegistry;
import com.torbeza.Implementation.Oil.CreateFuelRegistry.Repository.RepositoryCreateFuelRegistry;
import com.torbeza.Models.Driver;
import com.torbeza.Models.Oil.AddFuelRecord.FuelProvider;
import com.torbeza.Models.Oil.AddFuelRecord.FuelType;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BussinessLogicCreateFuelRegistry implements IListenerResponseRepositoryCreateFuelRegistry {

    private RepositoryCreateFuelRegistry repositoryCreateFuelRegistry;
    private IListenerResponseBussinessLogicCreateFuelRegistry iListenerResponseBussinessLogicCreateFuelRegistry;

    public BussinessLogicCreateFuelRegistry(IListenerResponseBussinessLogicCreateFuelRegistry iListenerResponseBussinessLogicCreateFuelRegistry){
        this.iListenerResponseBussinessLogicCreateFuelRegistry = iListenerResponseBussinessLogicCreateFuelRegistry;
        // The repository is created here rather than passed in, so each instance of this class has
        // its own repository.
        this.repositoryCreateFuelRegistry = new RepositoryCreateFuelRegistry();
    }

    /**
     * prepare the call to the service to get drivers
     * @param vehicleCode
     */
    public void getDriversAssociatedToVehicle(String vehicleCode){
        // The network check runs before the empty-code check, so with no connection an empty code
        // gets the connection message, not onFieldVehicleEmpty.
        if ( !Utils.checkInternetConection(App.getInstance().getContext()) ) {
            iListenerResponseBussinessLogicCreateFuelRegistry.onDeviceDontHaveNetworkConnection(App.getInstance().getContext().getString(R.string.message_error_connection_network));
            return;
        }
        // vehicleCode must not be null, since isEmpty is called on it; an empty string is answered
        // with onFieldVehicleEmpty carrying the generic error text rather than a field-specific
        // one.
        if( !vehicleCode.isEmpty() ){
            buildJsonObjetServiceGetDriversAssociatedToVehicle(vehicleCode);
        }else{
            iListenerResponseBussinessLogicCreateFuelRegistry.onFieldVehicleEmpty(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * prepare the call to the service to get fuel types
     * @param vehicleCode
     */
    public void getFuelTypes(String vehicleCode){
        if ( !Utils.checkInternetConection(App.getInstance().getContext()) ) {
            iListenerResponseBussinessLogicCreateFuelRegistry.onDeviceDontHaveNetworkConnection(App.getInstance().getContext().getString(R.string.message_error_connection_network));
            return;
        }
        // Same two guards as the driver lookup, in the same order; only the repository call
        // differs.
        if( !vehicleCode.isEmpty() ){
            buildJsonObjetServiceGetFuelTypes(vehicleCode);
        }else{
            iListenerResponseBussinessLogicCreateFuelRegistry.onFieldVehicleEmpty(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * prepare the call to the service to get Fuel Providers
     * @param vehicleCode
     */
    public void getFuelProviders(String vehicleCode){
        if ( !Utils.checkInternetConection(App.getInstance().getContext()) ) {
            iListenerResponseBussinessLogicCreateFuelRegistry.onDeviceDontHaveNetworkConnection(App.getInstance().getContext().getString(R.string.message_error_connection_network));
            return;
        }
        // Unlike the driver and fuel-type lookups, an empty code is not rejected here, so an empty
        // string goes to the repository as is.
        buildJsonObjetServiceGetFuelProviders(vehicleCode);
    }

    /**
     * build a JSON to make the call and perform the call so the drivers
     * @param vehicleCode
     */
    private void buildJsonObjetServiceGetDriversAssociatedToVehicle(String vehicleCode){
        // The JSON object is created outside the try so the catch block can still log it; if the
        // failure came before the put, it logs as {}.
        JSONObject jsonObjetServiceGetDriversAssociatedToVehicle = new JSONObject();
        try {
            jsonObjetServiceGetDriversAssociatedToVehicle.put("vehicleCode", vehicleCode);
            // Passing this routes the repository's result to the relay methods below rather than
            // straight to the outer listener.
            repositoryCreateFuelRegistry.callServiceGetDriversAssociatedToVehicle(this, jsonObjetServiceGetDriversAssociatedToVehicle);
        }catch(Exception ex){
            Map<String, String> mapException = new HashMap<String, String>();
            mapException.put("jsonObject", jsonObjetServiceGetDriversAssociatedToVehicle.toString());
            Utils.UtilsLogService(mapException, ex, null, getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
            // A synchronous exception from put or the repository call is reported as an error, not
            // a failure, with the generic message.
            iListenerResponseBussinessLogicCreateFuelRegistry.onApiGetDriversAssociatedToVehicleResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * build a JSON to make the call and perform the call so the Fuel Providere
     * @param vehicleCode
     */
    private void buildJsonObjetServiceGetFuelProviders(String vehicleCode){
        JSONObject jsonObjetServiceGetFuelProviders = new JSONObject();
        try {
            jsonObjetServiceGetFuelProviders.put("vehicleCode", vehicleCode);
            repositoryCreateFuelRegistry.callServiceGetFuelProviders(this, jsonObjetServiceGetFuelProviders);
        }catch(Exception ex){
            Map<String, String> mapException = new HashMap<String, String>();
            mapException.put("jsonObject", jsonObjetServiceGetFuelProviders.toString());
            Utils.UtilsLogService(mapException, ex, null, getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
            // Each builder reports its exception through the error callback of its own lookup,
            // here the providers one, so the listener can tell which request broke.
            iListenerResponseBussinessLogicCreateFuelRegistry.onApiGetFuelProvidersResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /**
     * build a JSON to make the call and perform the call so the fuel types
     * @param vehicleCode
     */
    private void buildJsonObjetServiceGetFuelTypes(String vehicleCode){
        JSONObject jsonObjetServiceGetFuelRegisters = new JSONObject();
        try {
            jsonObjetServiceGetFuelRegisters.put("vehicleCode", vehicleCode);
            repositoryCreateFuelRegistry.callServiceGetFuelTypes(this, jsonObjetServiceGetFuelRegisters);
        }catch(Exception ex){
            Map<String, String> mapException = new HashMap<String, String>();
            mapException.put("jsonObject", jsonObjetServiceGetFuelRegisters.toString());
            // This builder alone also logs the raw vehicleCode next to the JSON text.
            mapException.put("vehicleCode", vehicleCode);
            Utils.UtilsLogService(mapException, ex, null, getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicCreateFuelRegistry.onApiGetFuelTypesResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }


    //-----IListenerResponseRepositoryCreateFuelRegistry-----/

    @Override
    public void onApiGetFuelTypesResponseSuccess(List<FuelType> listFuelTypes) {
        // Success lists are relayed untouched; this layer adds no filtering or sorting.
        iListenerResponseBussinessLogicCreateFuelRegistry.onApiGetFuelTypesResponseSuccess(listFuelTypes);
    }

    @Override
    public void onApiGetFuelTypesResponseNull() {
        // The repository's null callback carries no message, so the text saying no fuel types were
        // found for the vehicle is looked up here from resources.
        iListenerResponseBussinessLogicCreateFuelRegistry.onApiGetFuelTypesResponseNull(App.getInstance().getString(R.string.message_fuel_types_associated_to_vehicle_code_not_found));
    }

    /**
     * Error and failure callbacks for all three lookups pass their message through unchanged,
     * keeping the repository's wording.
     */
    @Override
    public void onApiGetFuelTypesResponseError(String message) {
        iListenerResponseBussinessLogicCreateFuelRegistry.onApiGetFuelTypesResponseError(message);
    }

    @Override
    public void onApiGetFuelTypesResponseFailure(String message) {
        iListenerResponseBussinessLogicCreateFuelRegistry.onApiGetFuelTypesResponseFailure(message);
    }

    @Override
    public void onApiGetFuelProvidersResponseSuccess(List<FuelProvider> listFuelProviders) {
        iListenerResponseBussinessLogicCreateFuelRegistry.onApiGetFuelProvidersResponseSuccess(listFuelProviders);
    }

    @Override
    public void onApiGetFuelProvidersResponseNull() {
        // Same approach as for fuel types, with the vendor-specific not-found text.
        iListenerResponseBussinessLogicCreateFuelRegistry.onApiGetFuelProvidersResponseNull(App.getInstance().getString(R.string.message_fuel_vendors_associated_to_vehicle_code_not_found));
    }

    @Override
    public void onApiGetFuelProvidersResponseError(String message) {
        iListenerResponseBussinessLogicCreateFuelRegistry.onApiGetFuelProvidersResponseError(message);
    }

    @Override
    public void onApiGetFuelProvidersResponseFailure(String message) {
        iListenerResponseBussinessLogicCreateFuelRegistry.onApiGetFuelProvidersResponseFailure(message);
    }

    @Override
    public void onApiGetDriversAssociatedToVehicleResponseSuccess(List<Driver> listDrivers) {
        iListenerResponseBussinessLogicCreateFuelRegistry.onApiGetDriversAssociatedToVehicleResponseSuccess(listDrivers);
    }

    @Override
    public void onApiGetDriversAssociatedToVehicleResponseNull(String message) {
        // For drivers the repository already supplies the message, so it is forwarded without
        // substitution.
        iListenerResponseBussinessLogicCreateFuelRegistry.onApiGetDriversAssociatedToVehicleResponseNull(message);
    }

    @Override
    public void onApiGetDriversAssociatedToVehicleResponseError(String message) {
        iListenerResponseBussinessLogicCreateFuelRegistry.onApiGetDriversAssociatedToVehicleResponseError(message);
    }

    /**
     * Like the other failure relays, this only forwards; no retry happens at this level.
     */
    @Override
    public void onApiGetDriversAssociatedToVehicleResponseFailure(String message) {
        iListenerResponseBussinessLogicCreateFuelRegistry.onApiGetDriversAssociatedToVehicleResponseFailure(message);
    }
    //-----IListenerResponseRepositoryCreateFuelRegistry-----/
}
