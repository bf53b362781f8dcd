/*
 * Connects a view to the void checklist flow. voidChecklist passes the number and comment to
 * BussinessLogicVoidChecklist, and that object's callbacks come back here and go on to the view
 * with the message untouched. The constructor registers the presenter as the business logic's
 * listener, so no separate wiring step is needed before calling voidChecklist.
 */
package com.torbeza.Implementation.Checklist.VoidCheckList.Presenter;

import com.torbeza.Implementation.Checklist.VoidCheckList.BussinessLogic.BussinessLogicVoidChecklist;
import com.torbeza.Implementation.Checklist.VoidCheckList.Interfaces.IListenerResponseBussinessLogicVoidChecklist;
import com.torbeza.Implementation.Checklist.VoidCheckList.Interfaces.IPresenterVoidCheckList;
import com.torbeza.Implementation.Checklist.VoidCheckList.Interfaces.IViewVoidCheckList;

public class PresenterVoidCheckList implements IPresenterVoidCheckList,IListenerResponseBussinessLogicVoidChecklist {

    // Atributes
    private IViewVoidCheckList iViewVoidCheckList;
    private BussinessLogicVoidChecklist bussinessLogicVoidChecklist;

    // Constructor
    public PresenterVoidCheckList(IViewVoidCheckList iViewVoidCheckList){
        this.iViewVoidCheckList = iViewVoidCheckList;
        this.bussinessLogicVoidChecklist = new BussinessLogicVoidChecklist(this);
    }

    @Override
    public void voidChecklist(String number,String comment) {
        this.bussinessLogicVoidChecklist.voidChecklist(number,comment);
    }

    /**
     * This is the only callback whose name changes on the way to the view:
     * onDeviceDontHaveNetworkConnection arrives there as deviceDontHaveNetworkConnection.
     */
    @Override
    public void onDeviceDontHaveNetworkConnection(String message) {
        this.iViewVoidCheckList.deviceDontHaveNetworkConnection(message);
    }

    @Override
    public void onApiVoidChecklistResponseSuccess(String message) {
        this.iViewVoidCheckList.onApiVoidChecklistResponseSuccess(message);
    }

    @Override
    public void onApiVoidChecklistResponseFailure(String message) {
        this.iViewVoidCheckList.onApiVoidChecklistResponseFailure(message);
    }

    @Override
    public void onApiVoidChecklistResponseError(String message) {
        this.iViewVoidCheckList.onApiVoidChecklistResponseError(message);
    }
}
