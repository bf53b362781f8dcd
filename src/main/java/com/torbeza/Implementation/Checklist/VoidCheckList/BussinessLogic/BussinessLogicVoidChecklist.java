/*
 * Checks for a network connection, builds the body of a void checklist request and hands it to
 * RepositoryVoidChecklist, then passes the repository's three outcome callbacks unchanged to the
 * listener given at construction. A call goes through voidChecklist. That method either reports no
 * network at once, or builds the JSON and passes this object to the repository as its listener, so
 * the replies come back through the three overridden methods. Every path calls the listener
 * without a null check, so it must not be null.
 */
package com.torbeza.Implementation.Checklist.VoidCheckList.BussinessLogic;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbeza.App.App;
import com.torbeza.Implementation.Checklist.VoidCheckList.Interfaces.IListenerResponseBussinessLogicVoidChecklist;
import com.torbeza.Implementation.Checklist.VoidCheckList.Interfaces.IListenerResponseRepositoryVoidChecklist;
import com.torbeza.Implementation.Checklist.VoidCheckList.Repository.RepositoryVoidChecklist;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BussinessLogicVoidChecklist implements IListenerResponseRepositoryVoidChecklist {

    // Atributes
    private IListenerResponseBussinessLogicVoidChecklist iListenerResponseBussinessLogicVoidChecklist;
    /**
     * Created in the constructor, one per instance, and never replaced.
     */
    private RepositoryVoidChecklist repositoryVoidChecklist;

    // Constructor
    public BussinessLogicVoidChecklist(IListenerResponseBussinessLogicVoidChecklist iListenerResponseBussinessLogicVoidChecklist){
        this.iListenerResponseBussinessLogicVoidChecklist = iListenerResponseBussinessLogicVoidChecklist;
        this.repositoryVoidChecklist = new RepositoryVoidChecklist();
    }

    // Method in charge of executing the consumption of the void checklist service.
    public void voidChecklist(String checkListId, String comment){
        // Without a connection no request is built, and the listener gets only
        // onDeviceDontHaveNetworkConnection with the network error text.
        if (Utils.checkInternetConection(App.getInstance().getContext())) {
            buildJsonServiceVoidChecklist(checkListId, comment);
        } else {
            this.iListenerResponseBussinessLogicVoidChecklist.onDeviceDontHaveNetworkConnection(App.getInstance().getString(R.string.message_error_connection_network));
        }
    }

    //Method in charge of constructing the json required for the void checklist call.
    private void buildJsonServiceVoidChecklist(String checkListId, String comment){
        // The username comes from the private "User" preferences; if it is absent, the empty
        // default is used and the request still goes out.
        SharedPreferences sharedPref = App.getInstance().getContext().getSharedPreferences("User",Context.MODE_PRIVATE);
        JSONObject credentialsJsonObject = new JSONObject();
        JSONObject dataJsonObject = new JSONObject();
        try{
            // Only used for error logging, so the password is left out
            credentialsJsonObject.put("username",sharedPref.getString("username",""));
            // The body sent to the service holds only number and comment; credentialsJsonObject
            // travels alongside only so the repository can log it.
            dataJsonObject.put("number",checkListId);
            dataJsonObject.put("comment",comment);
            this.repositoryVoidChecklist.callServiceVoidChecklist(this,credentialsJsonObject,dataJsonObject);
        } catch(Exception exception){
            // Any exception while building the JSON or handing it off is logged with the username
            // JSON and the checklist number, and the listener gets the generic failure message
            // instead of an exception.
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("jsonObjet",credentialsJsonObject.toString());
            parameters.put("number",checkListId);
            Utils.UtilsLogService(parameters,exception,null,this.getClass().getName(),new Object() {}.getClass().getEnclosingMethod().getName());
            this.iListenerResponseBussinessLogicVoidChecklist.onApiVoidChecklistResponseFailure(App.getInstance().getString(R.string.message_error_generic));
        }
    }

    /**
     * The three repository callbacks are forwarded with their message unchanged; this class adds
     * nothing to them.
     */
    @Override
    public void onApiVoidChecklistResponseSuccess(String message) {
        this.iListenerResponseBussinessLogicVoidChecklist.onApiVoidChecklistResponseSuccess(message);
    }

    @Override
    public void onApiVoidChecklistResponseFailure(String message) {
        this.iListenerResponseBussinessLogicVoidChecklist.onApiVoidChecklistResponseFailure(message);
    }

    @Override
    public void onApiVoidChecklistResponseError(String message) {
        this.iListenerResponseBussinessLogicVoidChecklist.onApiVoidChecklistResponseError(message);
    }
}
