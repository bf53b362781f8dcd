/*
 * Turns requests for a vehicle's drivers, a checklist type's evaluations and the required-field
 * configuration into repository calls, then turns the repository's replies into calls on the
 * listener given to the constructor. Each public request method first checks its input or, for the
 * configuration, the network connection. A failed check is reported straight to the listener and
 * the repository is not called. The repository is handed this object and answers through the
 * overridden callbacks below, which choose between success, empty and error outcomes before
 * forwarding. The odometer check never reaches the repository and answers the listener directly.
 */
package com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesDriverAndOdometer.BussinessLogic;

import android.content.Context;

import com.torbeza.App.App;
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesDriverAndOdometer.Interfaces.IListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter;
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesDriverAndOdometer.Interfaces.IListenerResponseRepositoryCheckListTypesDriverAndOdometer;
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesDriverAndOdometer.Repository.RepositoryCheckListTypesDriverAndOdometer;
import com.torbeza.Models.CheckListEvaluation;
import com.torbeza.Models.Driver;
import com.torbeza.Models.EvaluationCheckList.FieldsRequired.FieldsRequiredChecklistEvaluation;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BussinessLogicCheckListTypeDriverAndOdometer implements IListenerResponseRepositoryCheckListTypesDriverAndOdometer
{
    //Variables
    private RepositoryCheckListTypesDriverAndOdometer repositoryCheckListTypesDriverAndOdometer;
    private IListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter iListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter;

    //Constructor
    public BussinessLogicCheckListTypeDriverAndOdometer(IListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter iListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter)
    {
        this.iListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter = iListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter;
        // Each instance creates its own repository here and passes itself to it as the reply
        // target.
        repositoryCheckListTypesDriverAndOdometer = new RepositoryCheckListTypesDriverAndOdometer();
    }

    public void getListDriversAsociatedToVehicle(String idVehicle)
    {
        // Only null is rejected: an empty string still goes to the repository as the "id" value.
        if(idVehicle != null){
            buildObjetServiceGetDriversAsociatedToVehicle(idVehicle);
        } else {
            iListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter.onFieldCodeVehicleEmpty();
        }
    }

    public void validateOdometerChainType(Double odometer) {
        // intValue truncates toward zero, so 1234.9 is reported as "1234" and -3.7 as "-3". Values
        // beyond the int range saturate to Integer.MAX_VALUE or MIN_VALUE, and a null odometer
        // throws a NullPointerException on unboxing.
        iListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter.onFieldOdometerIsInt(String.valueOf(odometer.intValue()));
    }

    private void buildObjetServiceGetDriversAsociatedToVehicle(String idVehicle) {
        final JSONObject jsonObject = new JSONObject();

        try{
            // The request body is a single-key object, e.g. {"id":"42"}. A JSONException from put
            // lands in the catch below, as does any exception the repository call throws.
            jsonObject.put("id", idVehicle);
            repositoryCheckListTypesDriverAndOdometer.callServiceGetDriversAsociatedToVehicle(jsonObject,this);
        }
        catch (Exception e){
            Map<String, String> thymeLeafData = new HashMap<>();
            thymeLeafData.put("jsonObject",jsonObject.toString());

            // Logs the request body, the exception, this class name and the enclosing method's
            // name, read through the anonymous class's getEnclosingMethod, so the method name is
            // not hard-coded.
            Utils.UtilsLogService(thymeLeafData,e,null,getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
            // The listener gets the app's generic error text, not the exception message.
            iListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter.onApiGetDriversAsociatedToVehicleResponseFailure(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    public void getConfigurationFieldsRequiredChecklistEvaluation(Context context) {
        // This is the only request checked against network connectivity; without a connection the
        // repository is not called.
        if(Utils.checkInternetConection(context)){
            buildObjetServiceGetConfigurationFieldsRequiredChecklistEvaluation();
        } else {
            iListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter.onDeviceDontHaveNetworkConnection();
        }
    }

    private void buildObjetServiceGetConfigurationFieldsRequiredChecklistEvaluation() {
        // No request body is built; the repository only receives this object as the reply target.
        repositoryCheckListTypesDriverAndOdometer.callServiceGetConfigutartionFieldsRequierdChecklistEvaluation(this);
    }

    public void getCheckListEvaluation(String idCheckListType)
    {
        if(idCheckListType != null){
            buildObjetServiceCheckListEvaluation(idCheckListType);
        } else {
            iListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter.onFieldIdCheckListIsNull();
        }
    }

    private void buildObjetServiceCheckListEvaluation(String idCheckListType) {
        final JSONObject jsonObject = new JSONObject();

        try{
            // Same pattern as the drivers request, with the key "idCheckListType". A failure here
            // is reported through onApiGetCheckListEvaluationResponseError rather than a failure
            // callback.
            jsonObject.put("idCheckListType", idCheckListType);
            repositoryCheckListTypesDriverAndOdometer.callServiceGetCheckListEvaluation(jsonObject,this);
        }
        catch (Exception e){
            Map<String, String> thymeLeafData = new HashMap<>();
            thymeLeafData.put("jsonObject",jsonObject.toString());

            Utils.UtilsLogService(thymeLeafData,e,null,getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
            iListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter.onApiGetCheckListEvaluationResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
        }
    }

    /****************************************************CALL BACK'S************************************************/

    @Override
    public void onApiGetCheckListEvaluationResponseSuccess(List<CheckListEvaluation> checkListEvaluations, String errorStatus) {
        // A non-null errorStatus wins even when a list also arrived, and it is passed on as the
        // message.
        if (errorStatus == null) {
            // A null list with no error becomes a generic error, while an empty list below becomes
            // the separate null outcome.
            if(checkListEvaluations == null) {
                iListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter.onApiGetCheckListEvaluationResponseError(App.getInstance().getContext().getString(R.string.message_error_generic));
                return;
            }

            if (checkListEvaluations.size() > 0) {
                iListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter.onApiGetCheckListEvaluationResponseSuccess(checkListEvaluations);
            } else {
                iListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter.onApiGetCheckListEvaluationResponseNull();
            }
        } else {
            iListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter.onApiGetCheckListEvaluationResponseError(errorStatus);
        }
    }

    @Override
    public void onApiGetCheckListEvaluationResponseFailure(String errorStatus) {
        // Transport failures and error replies end in the same listener method, so the listener
        // cannot tell them apart.
        iListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter.onApiGetCheckListEvaluationResponseError(errorStatus);
    }

    @Override
    public void onApiGetDriversAsociatedToVehicleResponseSuccess(List<Driver> listDrivers, String errorMessage) {
        if (errorMessage == null) {
            // Unlike the checklist reply, the drivers reply has no size check: an empty list is
            // reported as success, and only a null list becomes the null outcome.
            if (listDrivers != null) {
                iListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter.onApiGetDriversAsociatedToVehicleResponseSuccess(listDrivers);
            } else {
                iListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter.onApiGetDriversAsociatedToVehicleResponseNull();
            }
        } else {
            iListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter.onApiGetDriversAsociatedToVehicleResponseFailure(errorMessage);
        }
    }

    @Override
    public void onApiGetDriversAsociatedToVehicleResponseFailure(String errorMessage) {
        iListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter.onApiGetDriversAsociatedToVehicleResponseFailure(errorMessage);
    }

    @Override
    public void onApiGetConfigurationFieldsRequiredChecklistEvaluationResponseSuccess(FieldsRequiredChecklistEvaluation fieldsRequiredChecklistEvaluation) {
        // Configuration replies are forwarded unchanged, with no null or error-string check.
        iListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter.onApiGetConfigurationFieldsRequiredChecklistEvaluationResponseSuccess(fieldsRequiredChecklistEvaluation);
    }

    @Override
    public void onApiGetConfigurationFieldsRequiredChecklistEvaluationResponseFailure(String errorMessage) {
        iListenerResponseBussinessLogicCheckListTypesDriverAndOdomenter.onApiGetConfigurationFieldsRequiredChecklistEvaluationResponseFailure(errorMessage);
    }
}
