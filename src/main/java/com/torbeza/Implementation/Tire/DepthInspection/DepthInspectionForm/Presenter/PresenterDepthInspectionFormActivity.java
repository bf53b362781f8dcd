/*
 * Connects the depth-inspection form view to its business logic by passing calls straight through
 * in both directions. Each request from the view (save, modify, update odometer and date, fetch
 * the last inspection) goes unchanged to the business-logic object. Each outcome callback from the
 * business logic goes unchanged to the view. The presenter holds only these two references and
 * changes no data, so results reach the view only through the listener callbacks, never as return
 * values.
 */
package com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm.Presenter;

import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm.BussinessLogic.BussinessLogicDepthInspectionForm;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm.Interfaces.IListenerResponseBussinessLogicDepthInspectionForm;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm.Interfaces.IPresenterDepthInspectionForm;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm.Interfaces.IViewDepthInspectionForm;
import com.torbeza.Models.Tire.DepthInspection.DataLastDepthTire;
import com.torbeza.Models.Tire.DepthInspection.DepthInspectionImageItem;
import com.torbeza.Models.Tire.DepthInspection.DepthInspectionToModifySend;
import com.torbeza.Models.Tire.DepthInspection.DepthInspectionToSave;
import com.torbeza.Models.Tire.DepthInspection.TempOdometerAndDateCreationRegisteredToDephtInspectionToChange;

import java.util.List;

/**
 * Serves as the view's presenter and also as the listener the business logic reports back to, so
 * one object closes the loop.
 */
public class PresenterDepthInspectionFormActivity implements IPresenterDepthInspectionForm, IListenerResponseBussinessLogicDepthInspectionForm {

    /**
     * Set once in the constructor and never reassigned; every callback below goes to this object
     * without a null check.
     */
    private IViewDepthInspectionForm iViewDepthInspectionForm;
    /**
     * Created and owned by this presenter, with the presenter itself as its listener, so its
     * responses come back through the onApi methods below.
     */
    private BussinessLogicDepthInspectionForm bussinessLogicDepthInspectionForm;

    public PresenterDepthInspectionFormActivity(IViewDepthInspectionForm iViewDepthInspectionForm)  {
        this.iViewDepthInspectionForm = iViewDepthInspectionForm;
        // The view is assigned on the previous line, so any callback the business logic makes
        // during its own construction already finds a view to forward to.
        bussinessLogicDepthInspectionForm = new BussinessLogicDepthInspectionForm(this);
    }

    @Override
    public void saveDepthInspection(DepthInspectionToSave depthInspectionToSave, List<DepthInspectionImageItem> imageList) {
        // Returns nothing; the outcome reaches the view only through the
        // onApiSaveDepthInspectionResponse callbacks below.
        bussinessLogicDepthInspectionForm.saveDepthInspection(depthInspectionToSave, imageList);
    }

    @Override
    public void modifyDepthInspection(DepthInspectionToModifySend depthInspectionToModifySend, List<DepthInspectionImageItem> imageList) {
        // The result comes back through the onApiUpdateDepthInspectionResponse callbacks, not
        // through the save callbacks.
        bussinessLogicDepthInspectionForm.modifyDepthInspection(depthInspectionToModifySend, imageList);
    }

    @Override
    public void updateOdometerAndDateToDepthInspection(TempOdometerAndDateCreationRegisteredToDephtInspectionToChange tempOdometerAndDateCreationRegisteredToDephtInspectionToChange) {
        // The success callback for this request carries a change object back to the view, unlike
        // the save and modify callbacks, which carry no data.
        bussinessLogicDepthInspectionForm.updateOdometerAndDateToDepthInspection(tempOdometerAndDateCreationRegisteredToDephtInspectionToChange);
    }

    @Override
    public void getDataLastInspection(Integer tireId) {
        // The boxed tireId is passed on as is, so a null id reaches the business logic unchecked.
        bussinessLogicDepthInspectionForm.getDataLastInspection(tireId);
    }

    @Override
    public void onDeviceDontHaveNetworkConnection(String s) { iViewDepthInspectionForm.onDeviceDontHaveNetworkConnection(s); }

    @Override
    public void onApiSaveDepthInspectionResponseSuccess() {
        iViewDepthInspectionForm.onApiSaveDepthInspectionResponseSuccess();
    }

    @Override
    public void onApiSaveDepthInspectionResponseError(String s) {
        iViewDepthInspectionForm.onApiSaveDepthInspectionResponseError(s);
    }

    @Override
    public void onApiSaveDepthInspectionResponseFailure(String s) {
        iViewDepthInspectionForm.onApiSaveDepthInspectionResponseFailure(s);
    }

    @Override
    public void onApiUpdateDateAndOdometerDepthInspectionResponseSuccess(TempOdometerAndDateCreationRegisteredToDephtInspectionToChange tempOdometerAndDateCreationRegisteredToDephtInspectionToChange) {
        // Passes the same payload instance the business logic delivered, so the view sees exactly
        // the values it reported.
        iViewDepthInspectionForm.onApiUpdateDateAndOdometerDepthInspectionResponseSuccess(tempOdometerAndDateCreationRegisteredToDephtInspectionToChange);
    }

    @Override
    public void onApiUpdateDateAndOdometerDepthInspectionResponseFailure(String s) {
        iViewDepthInspectionForm.onApiUpdateDateAndOdometerDepthInspectionResponseFailure(s);
    }

    @Override
    public void onApiUpdateDateAndOdometerDepthInspectionResponseError(String s) { iViewDepthInspectionForm.onApiUpdateDateAndOdometerDepthInspectionResponseError(s);}

    @Override
    public void onApiUpdateDepthInspectionResponseFailure(String s) {
        iViewDepthInspectionForm.onApiUpdateDepthInspectionResponseFailure(s);
    }

    @Override
    public void onApiUpdateDepthInspectionResponseSuccess() {
        iViewDepthInspectionForm.onApiUpdateDepthInspectionResponseSuccess();
    }

    @Override
    public void onApiUpdateDepthInspectionResponseError(String s) {
        iViewDepthInspectionForm.onApiUpdateDepthInspectionResponseError(s);
    }

    @Override
    public void onApiGetDataLastInspectionResponseSuccess(DataLastDepthTire lastDepthTire) {
        // Passes the DataLastDepthTire through with no null check, so the view must accept
        // whatever the business logic built.
        iViewDepthInspectionForm.onApiGetDataLastInspectionResponseSuccess(lastDepthTire);
    }

    @Override
    public void onApiGetDataLastInspectionResponseFailure(String s) {
        iViewDepthInspectionForm.onApiGetDataLastInspectionResponseFailure(s);
    }

    @Override
    public void onApiGetDataLastInspectionResponseError(String s) {
        iViewDepthInspectionForm.onApiGetDataLastInspectionResponseError(s);
    }
}
