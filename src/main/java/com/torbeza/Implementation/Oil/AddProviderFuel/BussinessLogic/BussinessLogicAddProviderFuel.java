/*
 * Sits between the presenter and the repository for the provider-by-name search. It first checks
 * for a network connection using App's current context, then builds a JSON body such as
 * {"providerName":"Shell"} and passes it to the repository with itself as the callback. The
 * repository's four outcomes are passed on to the listener, and only the empty result gets a
 * message added. App's context must be set before any search, because every message string is read
 * from it.
 */
package com.torbeza.Implementation.Oil.AddProviderFuel.BussinessLogic;

import com.torbeza.App.App;
import com.torbeza.Implementation.Oil.AddProviderFuel.Interfaces.IListenerResponseBussinessLogicAddProviderFuel;
import com.torbeza.Implementation.Oil.AddProviderFuel.Interfaces.IListenerResponseRepositoryAddProviderFuel;
import com.torbeza.Implementation.Oil.AddProviderFuel.Repository.RepositoryAddProviderFuel;
import com.torbeza.Models.Oil.AddFuelRecord.FuelProvider;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BussinessLogicAddProviderFuel implements IListenerResponseRepositoryAddProviderFuel {

    private IListenerResponseBussinessLogicAddProviderFuel iListenerResponseBussinessLogicAddProviderFuel;
    private RepositoryAddProviderFuel repositoryAddProviderFuel;

    public BussinessLogicAddProviderFuel(IListenerResponseBussinessLogicAddProviderFuel listener) {
        this.iListenerResponseBussinessLogicAddProviderFuel = listener;
        // Each instance creates its own repository, and this object is the only callback it is
        // given.
        repositoryAddProviderFuel = new RepositoryAddProviderFuel();
    }

    public void getProviderByName(String providerToSearch) {
        // With no connection, the repository is never called and the listener gets a localized
        // network error.
        if (!Utils.checkInternetConection(App.getInstance().getContext())) {
            iListenerResponseBussinessLogicAddProviderFuel.onDeviceDontHaveNetworkConnection(
                    App.getInstance().getContext().getString(R.string.message_error_connection_network));
        } else {
            buildJsonServiceGetProvidersByName(providerToSearch);
        }
    }

    private void buildJsonServiceGetProvidersByName(String providerToSearch) {
        JSONObject jsonResquest = new JSONObject();
        try {
            jsonResquest.put("providerName", providerToSearch);
            // Returns without a result; the answer comes back later through one of the four
            // overrides below.
            repositoryAddProviderFuel.callServiceGetProvidersByName(BussinessLogicAddProviderFuel.this, jsonResquest);
        } catch (Exception exception) {
            // Any exception, from building the JSON or from starting the call, is logged with the
            // request, the name, the class name and this method's name, and the listener then gets
            // a generic error message.
            Map<String, String> mapDetails = new HashMap<>();
            mapDetails.put("jsonObjet", jsonResquest.toString());
            mapDetails.put("providerName", providerToSearch);
            Utils.UtilsLogService(mapDetails,
                    exception,
                    null,
                    BussinessLogicAddProviderFuel.this.getClass().getName(),
                    new Object() {
                    }.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicAddProviderFuel.onApiGetFuelProvidersByNameResponseError(
                    App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    @Override
    public void onApiGetFuelProvidersByNameResponseSuccess(List<FuelProvider> listFuelProviders) {
        iListenerResponseBussinessLogicAddProviderFuel.onApiGetFuelProvidersByNameResponseSuccess(listFuelProviders);
    }

    @Override
    public void onApiGetFuelProvidersByNameResponseNull() {
        // The repository reports an empty result without a message, so a localized "not found"
        // text is added here before it goes up.
        iListenerResponseBussinessLogicAddProviderFuel.onApiGetFuelProvidersByNameResponseNull(
                App.getInstance().getContext().getString(R.string.message_fuel_vendors_not_found_by_name));
    }

    @Override
    public void onApiGetFuelProvidersByNameResponseError(String message) {
        // Error and failure messages from the repository are passed up unchanged.
        iListenerResponseBussinessLogicAddProviderFuel.onApiGetFuelProvidersByNameResponseError(message);
    }

    @Override
    public void onApiGetFuelProvidersByNameResponseFailure(String message) {
        iListenerResponseBussinessLogicAddProviderFuel.onApiGetFuelProvidersByNameResponseFailure(message);
    }
}
