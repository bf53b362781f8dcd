/*
 * Searches for drivers by name for the checklist add-driver flow. It first checks the network and
 * the name, then builds a JSON request from the stored user credentials and passes it to the
 * repository. The repository answers through this class's overrides, which pass each outcome on to
 * the listener.
 */
package com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesAddDriver.BussinessLogic

import android.content.Context
import android.content.SharedPreferences

import com.torbeza.App.App
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesAddDriver.Interfaces.IListenerResponseBussinessLogicChecklistAddDriver
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesAddDriver.Interfaces.IListenerResponseRepositoryCheckListAddDriver
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesAddDriver.Repository.RespositoryChecklistAddDriver
import com.torbeza.Models.DriverAndOdometer.DriverToAdd
import com.torbeza.R
import com.torbeza.Utils.Utils

import org.json.JSONObject

class BussinessLogicChecklistAddDriver (private val iListenerResponseBussinessLogicChecklistAddDriver: IListenerResponseBussinessLogicChecklistAddDriver, private val context: Context) : IListenerResponseRepositoryCheckListAddDriver {

    private val repositoryChecklistAddDriver = RespositoryChecklistAddDriver()

    /**
     * The network check runs first, so an offline device gets the no-connection message even when
     * the name is blank. A whitespace-only name such as "   " counts as empty. Otherwise the
     * search request is started.
     */
    fun getDriverByName(name: String){

        if(!Utils.checkInternetConection(context)){
            iListenerResponseBussinessLogicChecklistAddDriver.onDeviceDontHaveNetworkConnection(context.getString(R.string.message_error_connection_network))
            return
        }

        if(name.trim().isEmpty())
            iListenerResponseBussinessLogicChecklistAddDriver.onFieldNameDriverEmpty(context.getString(R.string.message_name_driver_to_search_empty))
        else
            buildObjetServiceGetDriverByName(name)
    }

    /**
     * Reads the credentials from the "User" preferences and adds the trimmed name. If building the
     * request or calling the repository throws, the error is logged and the listener gets the
     * generic error message.
     */
    private fun buildObjetServiceGetDriverByName(name: String){

        val app: Context = App.getInstance().context

        // Mode 0 is Context.MODE_PRIVATE.
        val sharedPreferences: SharedPreferences = app.getSharedPreferences("User", 0)

        val jsonObject = JSONObject()

        try {
            jsonObject.put("username", sharedPreferences.getString("username", ""))
            jsonObject.put("password", sharedPreferences.getString("password", ""))
            jsonObject.put("accountUserID", sharedPreferences.getString("accountUserID", ""))
            // The name is sent trimmed, so "  Ana " is sent as "Ana".
            jsonObject.put("name", name.trim())
            // The repository reports back through this object's
            // IListenerResponseRepositoryCheckListAddDriver overrides below.
            repositoryChecklistAddDriver.callServiceGetDriversByName(jsonObject, this)
        }catch (e: Exception){
            // Logs the JSON built so far, the class name and the method name. The name comes from
            // the enclosing method of an anonymous object declared here.
            Utils.UtilsLogService(mapOf("jsonObject" to jsonObject.toString()), e, null, this.javaClass.name, object : Any(){}.javaClass.enclosingMethod!!.name)
            iListenerResponseBussinessLogicChecklistAddDriver.onApiGetDriverByNameResponseError(App.getInstance().context.getString(R.string.message_error_generic))
        }
    }

    override fun onApiGetDriversByNameResponseSuccess(drivers: List<DriverToAdd>){
        iListenerResponseBussinessLogicChecklistAddDriver.onApiGetDriverByNameResponseSuccess(drivers)
    }

    /**
     * Error and failure are both sent to the same listener error callback. Only the message is
     * passed on, and it is null when the error is null.
     */
    override fun onApiGetDriversByNameResponseError(error: Error?){
        iListenerResponseBussinessLogicChecklistAddDriver.onApiGetDriverByNameResponseError(error?.message)
    }

    override fun onApiGetDriversByNameResponseFailure(error: Error?){
        iListenerResponseBussinessLogicChecklistAddDriver.onApiGetDriverByNameResponseError(error?.message)
    }

    override fun onApiGetDriversByNameResponseNull(message: String){
        iListenerResponseBussinessLogicChecklistAddDriver.onApiGetDriverByNameResponseNull(message)
    }
}
