/*
 * Connects the add-driver view to the business logic. Search requests from the view go to a
 * BussinessLogicChecklistAddDriver created with this presenter as its listener. Each result
 * callback from it is passed to the view unchanged, with the same argument.
 */
package com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesAddDriver.Presenter

import android.content.Context

import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesAddDriver.BussinessLogic.BussinessLogicChecklistAddDriver
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesAddDriver.Interfaces.IListenerResponseBussinessLogicChecklistAddDriver
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesAddDriver.Interfaces.IPresenterChecklistAddDriver
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesAddDriver.Interfaces.IViewChecklistAddDriver
import com.torbeza.Models.DriverAndOdometer.DriverToAdd

class PresenterChecklistAddDriver (private val iViewChecklistAddDriver: IViewChecklistAddDriver, context: Context) : IPresenterChecklistAddDriver,
    IListenerResponseBussinessLogicChecklistAddDriver {

    private val bussinessLogicChecklistAddDriver: BussinessLogicChecklistAddDriver

    /**
     * Passing this as the listener is what sends business-logic results back into the overrides
     * below.
     */
    init {
        bussinessLogicChecklistAddDriver = BussinessLogicChecklistAddDriver(this, context)
    }

    /**
     * Validation, the network check and the request are all handled by the business logic. The
     * view hears back only through the callbacks below.
     */
    override fun getDriverByName(name: String) {
        bussinessLogicChecklistAddDriver.getDriverByName(name)
    }

    override fun onDeviceDontHaveNetworkConnection(error: String?){
        iViewChecklistAddDriver.onDeviceDontHaveNetworkConnection(error)
    }

    override fun onFieldNameDriverEmpty(error: String){
        iViewChecklistAddDriver.onFieldNameDriverEmpty(error)
    }

    /**
     * The list may be null here, and the view receives it exactly as given.
     */
    override fun onApiGetDriverByNameResponseSuccess(drivers: List<DriverToAdd>?){
        iViewChecklistAddDriver.onApiGetDriverByNameResponseSuccess(drivers)
    }

    override fun onApiGetDriverByNameResponseError(error: String?){
        iViewChecklistAddDriver.onApiGetDriverByNameResponseError(error)
    }

    override fun onApiGetDriverByNameResponseNull(nullDriversMessage: String?){
        iViewChecklistAddDriver.onApiGetDriverByNameResponseNull(nullDriversMessage)
    }
}
