/*
 * Checks connectivity, packs depth-inspection requests into JSON and hands them to
 * RepositoryDepthInspectionForm, then relays each repository result to the listener given at
 * construction. Each public operation follows the same path. If Utils.checkInternetConection
 * reports no network, the listener gets onDeviceDontHaveNetworkConnection and the repository is
 * not called. Otherwise a private builder fills a JSONObject and calls the repository, passing
 * this object as the callback target. A builder that throws logs the partial JSON and its own
 * method name, then reports the operation's Failure callback with the generic error text, and the
 * repository callbacks implemented here pass their arguments through unchanged.
 */
package com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm.BussinessLogic;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbeza.App.App;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm.Interfaces.IListenerResponseBussinessLogicDepthInspectionForm;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm.Interfaces.IListenerResponseRepositoryDepthInspectionForm;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm.Repository.RepositoryDepthInspectionForm;
import com.torbeza.Models.Tire.DepthInspection.DataLastDepthTire;
import com.torbeza.Models.Tire.DepthInspection.DepthInspectionImageItem;
import com.torbeza.Models.Tire.DepthInspection.DepthInspectionToModifySend;
import com.torbeza.Models.Tire.DepthInspection.DepthInspectionToSave;
import com.torbeza.Models.Tire.DepthInspection.TempOdometerAndDateCreationRegisteredToDephtInspectionToChange;
import com.torbeza.R;
import com.torbeza.Utils.Utils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps only the listener and its repository, so nothing from one request carries over to the
 * next, and results arrive through the callback named for the operation that produced them.
 */
public class BussinessLogicDepthInspectionForm implements  IListenerResponseRepositoryDepthInspectionForm
{
    //region Attributes
    private IListenerResponseBussinessLogicDepthInspectionForm iListenerResponseBussinessLogicDepthInspectionForm;
    /**
     * Created once in the constructor and shared by all four operations.
     */
    private RepositoryDepthInspectionForm repositoryDepthInspectionForm;
    //endregion

    //region Cconstructors
    public BussinessLogicDepthInspectionForm(IListenerResponseBussinessLogicDepthInspectionForm iListenerResponseBussinessLogicDepthInspectionForm) {
        this.iListenerResponseBussinessLogicDepthInspectionForm = iListenerResponseBussinessLogicDepthInspectionForm;
        repositoryDepthInspectionForm=new RepositoryDepthInspectionForm();
    }
    //endregion

    //region Methods

    //Methods Public
    public void getDataLastInspection(Integer tireId)
    {
        // The connectivity check runs before any JSON is built, so an offline call only looks up
        // the message and the caller gets the network notice instead of a Failure callback.
        if (!Utils.checkInternetConection(App.getInstance().getContext()))
            iListenerResponseBussinessLogicDepthInspectionForm.onDeviceDontHaveNetworkConnection(App.getInstance().getContext().getString(R.string.message_error_connection_network));
        else
            buildJsonObjetServiceGetDataLastInspection(tireId);
    }
    /**
     * The image list travels apart from the JSON and is handed to the repository as given.
     */
    public void saveDepthInspection(DepthInspectionToSave depthInspecctionSend,List<DepthInspectionImageItem> depthInspectionImageItemList)
    {
        if (!Utils.checkInternetConection(App.getInstance().getContext()))
            iListenerResponseBussinessLogicDepthInspectionForm.onDeviceDontHaveNetworkConnection(App.getInstance().getContext().getString(R.string.message_error_connection_network));
        else
            buildJsonObjetServiceSaveDepthInspection(depthInspecctionSend,depthInspectionImageItemList);
    }
    /**
     * Results of a modify come back through the onApiUpdateDepthInspection callbacks, not a
     * Modify-named set.
     */
    public void modifyDepthInspection(DepthInspectionToModifySend depthInspectionToModifySend, List<DepthInspectionImageItem> depthInspectionImageItemList)
    {
        if (!Utils.checkInternetConection(App.getInstance().getContext()))
            iListenerResponseBussinessLogicDepthInspectionForm.onDeviceDontHaveNetworkConnection(App.getInstance().getContext().getString(R.string.message_error_connection_network));
        else
            buildJsonObjetServiceModifyDepthInspection(depthInspectionToModifySend,depthInspectionImageItemList);
    }
    /**
     * Results of this call come back through the onApiUpdateDateAndOdometerDepthInspection
     * callbacks, and the success one carries the model object back.
     */
    public void updateOdometerAndDateToDepthInspection(TempOdometerAndDateCreationRegisteredToDephtInspectionToChange tempOdometerAndDateCreationRegisteredToDephtInspectionToChange)
    {
        if (!Utils.checkInternetConection(App.getInstance().getContext()))
            iListenerResponseBussinessLogicDepthInspectionForm.onDeviceDontHaveNetworkConnection(App.getInstance().getContext().getString(R.string.message_error_connection_network));
        else
            buildJsonObjetServiceUpdateDateAndOdometerDepthInspection(tempOdometerAndDateCreationRegisteredToDephtInspectionToChange);
    }


    //Methods Private
    private void buildJsonObjetServiceGetDataLastInspection(Integer tireId)
    {
        // Credentials come from the "User" preferences, and a missing entry is sent as an empty
        // string rather than left out of the request.
        SharedPreferences prefs = App.getInstance().getContext().getSharedPreferences("User", Context.MODE_PRIVATE);
        JSONObject jsonObject=new JSONObject();
        try
        {
            jsonObject.put("tireId", tireId);
            jsonObject.put("username", prefs.getString("username", ""));
            jsonObject.put("password", prefs.getString("password", ""));
            // Only this request carries the tireId and the stored username and password; the other
            // builders send just the serialized model.
            repositoryDepthInspectionForm.callServiceGetDataLastInspection(this,jsonObject);
        }
        catch (Exception ex)
        {
            // Mask the password so it is not written to the log service
            String loggedJson = jsonObject.toString();
            // Re-reading the preference gives the value that was put in the JSON, and
            // JSONObject.quote adds the same quotes and escaping that toString applies, so with a
            // stored password of abc the text "abc" becomes "***" in the logged copy.
            String password = prefs.getString("password", "");
            // An empty password is skipped, since replacing a quoted empty string would also blank
            // every other empty value in the log, such as an empty username.
            if (password != null && !password.isEmpty())
                loggedJson = loggedJson.replace(JSONObject.quote(password), "\"***\"");
            Map<String,String> additionalData= new HashMap<>();
            additionalData.put("jsonObject", loggedJson);
            // The anonymous class is declared inside this method, so getEnclosingMethod yields
            // this builder's name for the log entry.
            String methodName=new Object() {}.getClass().getEnclosingMethod().getName();
            // Logging comes before the listener call, so the entry is written even if the listener
            // itself throws.
            Utils.UtilsLogService(additionalData,ex, null, getClass().getName(),methodName);
            iListenerResponseBussinessLogicDepthInspectionForm.onApiGetDataLastInspectionResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }
    private void buildJsonObjetServiceUpdateDateAndOdometerDepthInspection(TempOdometerAndDateCreationRegisteredToDephtInspectionToChange tempOdometerAndDateCreationRegisteredToDephtInspectionToChange)
    {
        JSONObject jsonObject=new JSONObject();
        try
        {
            // Gson turns the model into a JSON string and put stores it as a string value, so the
            // request carries the model as escaped JSON text under this key rather than as a
            // nested object.
            jsonObject.put("tempOdometerAndDateCreationRegisteredToDephtInspectionToChange", new Gson().toJson(tempOdometerAndDateCreationRegisteredToDephtInspectionToChange));
            repositoryDepthInspectionForm.callServiceUpdateDateAndOdometerDepthInspection(this,jsonObject);
        }
        catch (Exception ex)
        {
            Map<String,String> additionalData= new HashMap<>();
            additionalData.put("jsonObject", jsonObject.toString());
            String methodName=new Object() {}.getClass().getEnclosingMethod().getName();
            Utils.UtilsLogService(additionalData,ex, null, getClass().getName(),methodName);
            // A local failure here is reported on the date-and-odometer Failure callback, the same
            // one the repository uses for this operation.
            iListenerResponseBussinessLogicDepthInspectionForm.onApiUpdateDateAndOdometerDepthInspectionResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }
    private void buildJsonObjetServiceSaveDepthInspection(DepthInspectionToSave depthInspecctionToSave,List<DepthInspectionImageItem> radioPartsCheckImageList)
    {
        //region BuilDataJsonObject
        SharedPreferences prefs = App.getInstance().getContext().getSharedPreferences("User", Context.MODE_PRIVATE);
        JSONObject jsonObject=new JSONObject();
        try
        {
            // The model is packed as a Gson string under depthInspectionToSave, and the image list
            // stays out of this object.
            jsonObject.put("depthInspectionToSave", new Gson().toJson(depthInspecctionToSave));

            //endregion

            repositoryDepthInspectionForm.callServiceSaveDepthInspections(this,jsonObject,radioPartsCheckImageList);
        }
        catch (Exception ex)
        {
            Map<String,String> additionalData= new HashMap<>();
            additionalData.put("jsonObject", jsonObject.toString());
            String methodName=new Object() {}.getClass().getEnclosingMethod().getName();
            Utils.UtilsLogService(additionalData,ex, null, getClass().getName(),methodName);
            iListenerResponseBussinessLogicDepthInspectionForm.onApiSaveDepthInspectionResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }
    private void buildJsonObjetServiceModifyDepthInspection(DepthInspectionToModifySend depthInspectionToModifySend, List<DepthInspectionImageItem> depthInspectionImageItemList)
    {
        JSONObject jsonObject=new JSONObject();
        try
        {
            // This key is capitalised, unlike the other request keys; it is the name under which
            // the edit model is sent, so keep it as written.
            jsonObject.put("InspectionToEdit", new Gson().toJson(depthInspectionToModifySend));
            repositoryDepthInspectionForm.callServiceModifyDepthInspection(this,jsonObject,depthInspectionImageItemList);
        }
        catch (Exception ex)
        {
            Map<String,String> additionalData= new HashMap<>();
            additionalData.put("jsonObject", jsonObject.toString());
            String methodName=new Object() {}.getClass().getEnclosingMethod().getName();
            Utils.UtilsLogService(additionalData,ex, null, getClass().getName(),methodName);
            // A modify that fails locally is reported through
            // onApiUpdateDepthInspectionResponseFailure, the same callback the repository uses for
            // this operation.
            iListenerResponseBussinessLogicDepthInspectionForm.onApiUpdateDepthInspectionResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }
    //endregion

    //region Implements IListenerResponseRepositoryDepthInspectionForm
    @Override
    public void onApiSaveDepthInspectionResponseSuccess() {
        // Each repository callback below forwards to the listener method of the same name with the
        // same argument and adds nothing, and Error and Failure stay separate so the caller can
        // tell them apart.
        iListenerResponseBussinessLogicDepthInspectionForm.onApiSaveDepthInspectionResponseSuccess();
    }
    @Override
    public void onApiSaveDepthInspectionResponseError(String msg) {
        iListenerResponseBussinessLogicDepthInspectionForm.onApiSaveDepthInspectionResponseError(msg);
    }
    @Override
    public void onApiSaveDepthInspectionResponseFailure(String msg) {
        iListenerResponseBussinessLogicDepthInspectionForm.onApiSaveDepthInspectionResponseFailure(msg);
    }

    @Override
    public void onApiUpdateDateAndOdometerDepthInspectionResponseSuccess(TempOdometerAndDateCreationRegisteredToDephtInspectionToChange tempOdometerAndDateCreationRegisteredToDephtInspectionToChange) {
        // The model given on success is passed on exactly as received from the repository.
        iListenerResponseBussinessLogicDepthInspectionForm.onApiUpdateDateAndOdometerDepthInspectionResponseSuccess(tempOdometerAndDateCreationRegisteredToDephtInspectionToChange);
    }
    @Override
    public void onApiUpdateDateAndOdometerDepthInspectionResponseFailure(String msg) {
        iListenerResponseBussinessLogicDepthInspectionForm.onApiUpdateDateAndOdometerDepthInspectionResponseFailure(msg);
    }
    @Override
    public void onApiUpdateDateAndOdometerDepthInspectionResponseError(String msg) {
        iListenerResponseBussinessLogicDepthInspectionForm.onApiUpdateDateAndOdometerDepthInspectionResponseError(msg);
    }

    @Override
    public void onApiUpdateDepthInspectionResponseFailure(String msg) {
        iListenerResponseBussinessLogicDepthInspectionForm.onApiUpdateDepthInspectionResponseFailure(msg);
    }
    @Override
    public void onApiUpdateDepthInspectionResponseError(String msg) {
        iListenerResponseBussinessLogicDepthInspectionForm.onApiUpdateDepthInspectionResponseError(msg);
    }
    @Override
    public void onApiUpdateDepthInspectionResponseSuccess() {
        iListenerResponseBussinessLogicDepthInspectionForm.onApiUpdateDepthInspectionResponseSuccess();
    }

    @Override
    public void onApiGetDataLastInspectionResponseSuccess(DataLastDepthTire dataLastDepthTire) {
        // The DataLastDepthTire from the repository goes to the listener unchanged, without a null
        // check.
        iListenerResponseBussinessLogicDepthInspectionForm.onApiGetDataLastInspectionResponseSuccess(dataLastDepthTire);
    }
    @Override
    public void onApiGetDataLastInspectionResponseFailure(String msg) {
        iListenerResponseBussinessLogicDepthInspectionForm.onApiGetDataLastInspectionResponseFailure(msg);
    }
    @Override
    public void onApiGetDataLastInspectionResponseError(String msg) {
        iListenerResponseBussinessLogicDepthInspectionForm.onApiGetDataLastInspectionResponseError(msg);
    }
    //endregion
    //endregion
}
