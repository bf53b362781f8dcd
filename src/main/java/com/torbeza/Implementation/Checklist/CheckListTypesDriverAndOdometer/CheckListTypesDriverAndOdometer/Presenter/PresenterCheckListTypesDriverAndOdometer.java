/*
 * Connects a view to a business-logic object for the checklist step that handles drivers and the
 * odometer. Requests from the view are passed straight to the business-logic object: load
 * evaluations for a checklist type, load the drivers for a vehicle code, load the required-field
 * configuration, and check an odometer value. The business-logic object reports back through the
 * listener methods this class implements. Each of those methods hands its arguments to the
 * same-named view method unchanged. The presenter therefore keeps no state beyond its two
 * collaborators and adds no logic of its own.
 */
package com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesDriverAndOdometer.Presenter;

import android.content.Context;

import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesDriverAndOdometer.BussinessLogic.BussinessLogicCheckListTypeDriverAndOdometer;
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesDriverAndOdometer.Interfaces.IListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter;
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesDriverAndOdometer.Interfaces.IPresenterCheckListTypesDriverAndOdometer;
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesDriverAndOdometer.Interfaces.IViewCheckListTypesDriverAndOdometer;
import com.torbeza.Models.CheckListEvaluation;
import com.torbeza.Models.Driver;
import com.torbeza.Models.EvaluationCheckList.FieldsRequired.FieldsRequiredChecklistEvaluation;

import java.util.List;

public class PresenterCheckListTypesDriverAndOdometer implements IPresenterCheckListTypesDriverAndOdometer
        ,IListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter{

    /**
     * Receives every result. It is set once in the constructor, and the listener methods call it
     * without a null check, so it must be non-null.
     */
    private IViewCheckListTypesDriverAndOdometer iViewCheckListTypesDriverAndOdometer;
    /**
     * Created and owned by this presenter in the constructor and never replaced.
     */
    private BussinessLogicCheckListTypeDriverAndOdometer bussinessLogicCheckListTypeDriverAndOdometer;

    public PresenterCheckListTypesDriverAndOdometer(IViewCheckListTypesDriverAndOdometer iViewCheckListTypesDriverAndOdometer) {
        this.iViewCheckListTypesDriverAndOdometer = iViewCheckListTypesDriverAndOdometer;
        // Passing this makes the presenter the business logic's listener, so its results come back
        // through the on... methods below. The view is assigned first, so a callback fired during
        // that construction would still find it.
        bussinessLogicCheckListTypeDriverAndOdometer = new BussinessLogicCheckListTypeDriverAndOdometer(this);
    }

    @Override
    public void getCheckListEvaluation(String idCheckListEvaluationType) {
        // No checks happen here; the type id reaches the business logic exactly as given, null
        // included.
        bussinessLogicCheckListTypeDriverAndOdometer.getCheckListEvaluation(idCheckListEvaluationType);
    }

    @Override
    public void getListDriversAsociatedVehicle(String vehicleCode) {
        // The view-facing name and the business-logic name differ (AsociatedVehicle versus
        // AsociatedToVehicle), so searches for one will not find the other.
        bussinessLogicCheckListTypeDriverAndOdometer.getListDriversAsociatedToVehicle(vehicleCode);
    }

    @Override
    public void getConfigurationFieldsRequiredChecklistEvaluation(Context context) {
        // The Context is only passed through; the presenter keeps no reference to it.
        bussinessLogicCheckListTypeDriverAndOdometer.getConfigurationFieldsRequiredChecklistEvaluation(context);
    }

    @Override
    public void validateOdometerChainType(Double odometer) {
        // The boxed Double is forwarded without unboxing, so a null value does not throw in this
        // method.
        bussinessLogicCheckListTypeDriverAndOdometer.validateOdometerChainType(odometer);
    }

    /**
     * Listener Bussines Logic Response
     */

    @Override
    public void onFieldIdCheckListIsNull() {
        // Like every listener method below, this calls the view directly on the caller's thread,
        // with no conversion or filtering.
        iViewCheckListTypesDriverAndOdometer.onFieldIdCheckListIsNull();
    }

    @Override
    public void onApiGetCheckListEvaluationResponseSuccess(List<CheckListEvaluation> listCheckListEvaluation) {
        iViewCheckListTypesDriverAndOdometer.onApiGetCheckListEvaluationResponseSuccess(listCheckListEvaluation);
    }

    @Override
    public void onApiGetCheckListEvaluationResponseNull() {
        iViewCheckListTypesDriverAndOdometer.onApiGetCheckListEvaluationResponseNull();
    }

    @Override
    public void onApiGetCheckListEvaluationResponseError(String message) {
        iViewCheckListTypesDriverAndOdometer.onApiGetCheckListEvaluationResponseError(message);
    }

    @Override
    public void onFieldCodeVehicleEmpty() {
        iViewCheckListTypesDriverAndOdometer.onFieldCodeVehicleEmpty();
    }

    @Override
    public void onFiledOdometerIsDouble(String odometerRequired) {
        // The odometerRequired text reaches the view untouched, the same way as in
        // onFieldOdometerIsInt.
        iViewCheckListTypesDriverAndOdometer.onFiledOdometerIsDouble(odometerRequired);
    }

    @Override
    public void onFieldOdometerIsInt(String odometerRequired) {
        iViewCheckListTypesDriverAndOdometer.onFieldOdometerIsInt(odometerRequired);
    }

    @Override
    public void onFieldOdometerIsEmpty() {
        iViewCheckListTypesDriverAndOdometer.onFieldOdometerIsEmpty();
    }

    @Override
    public void onApiGetDriversAsociatedToVehicleResponseSuccess(List<Driver> listDriverAsociatedToVehicle) {
        iViewCheckListTypesDriverAndOdometer.onApiGetDriversAsociatedToVehicleResponseSuccess(listDriverAsociatedToVehicle);
    }

    @Override
    public void onApiGetDriversAsociatedToVehicleResponseFailure(String message) {
        iViewCheckListTypesDriverAndOdometer.onApiGetDriversAsociatedToVehicleResponseFailure(message);
    }

    @Override
    public void onApiGetDriversAsociatedToVehicleResponseNull() {
        iViewCheckListTypesDriverAndOdometer.onApiGetDriversAsociatedToVehicleResponseNull();
    }

    @Override
    public void onDeviceDontHaveNetworkConnection() {
        // Only reported to the view; the presenter does not retry the request.
        iViewCheckListTypesDriverAndOdometer.onDeviceDontHaveNetworkConnection();
    }

    @Override
    public void onApiGetConfigurationFieldsRequiredChecklistEvaluationResponseSuccess(FieldsRequiredChecklistEvaluation fieldsRequiredChecklistEvaluation) {
        iViewCheckListTypesDriverAndOdometer.onApiGetConfigurationFieldsRequiredChecklistEvaluationResponseSuccess(fieldsRequiredChecklistEvaluation);
    }

    @Override
    public void onApiGetConfigurationFieldsRequiredChecklistEvaluationResponseFailure(String message) {
        iViewCheckListTypesDriverAndOdometer.onApiGetConfigurationFieldsRequiredChecklistEvaluationResponseFailure(message);
    }
}
