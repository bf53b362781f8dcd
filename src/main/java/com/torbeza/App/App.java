/*
 * Keeps process-wide state in fields of the single Application object, which any class reaches
 * through the static getInstance(). onCreate stores that instance, so getInstance returns null
 * until onCreate has run. The other members are plain getters and setters that let screens and
 * sync code share this state. The register list is final and is handed out as the live list, so
 * callers change it in place. The busy flag and the two listeners are read and written by
 * whichever code runs a sync. Nothing here is persisted, so all of it is lost when the process
 * ends.
 */
package com.torbeza.App;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.torbeza.Base.Interface.IListenerResponseServiceFuelRecord;
import com.torbeza.Base.Interface.IListenerResponseServiceSyncResultsEvaluation;
import com.torbeza.Models.Tire.DepthInspection.TempOdometerAndDateCreationRegisteredToDephtInspection;
import com.torbeza.SQLITE.Models.RegisterToSync;

import java.util.ArrayList;
import java.util.List;

/**
 * Application de la app (android:name del manifest). Guarda el contexto y la actividad actuales,
 * la cola en memoria de registros por sincronizar y los escuchas de los resultados de sincronización.
 */
public class App extends Application {

    /**
     * Static, so code without a Context can still reach the Application; it is assigned only in
     * onCreate.
     */
    private static App instance;

    /**
     * Whatever the last setContext call left, possibly null; the driver search repository reads it
     * for getString and for the Volley queue.
     */
    private Context context;
    /**
     * Null until setActivity is called; this class never clears it.
     */
    private Activity activity;
    // Cola en memoria; la cabeza es el registro que se sincroniza.
    private final List<RegisterToSync> registerToSyncList = new ArrayList<>();
    /**
     * Defaults to false; only its setter changes it.
     */
    private boolean hasTaskProcessingSyncronizationResult;
    /**
     * Null until set.
     */
    private IListenerResponseServiceSyncResultsEvaluation iListenerResponseServiceSyncResultsEvaluation;
    /**
     * Null until set; it holds the fuel record listener despite the field's SyncResults name.
     */
    private IListenerResponseServiceFuelRecord iListenerResponseServiceSyncResultsFuelRecord;
    /**
     * Null until set.
     */
    private TempOdometerAndDateCreationRegisteredToDephtInspection tempOdometerAndDateCreationRegisteredToDephtInspection;
    /**
     * Null until set.
     */
    private String codeCurrentTypeCheckListEvaluationResultToSync;
    /**
     * Null until set.
     */
    private String currentVehicleCodeChecklistEvaluationResultToSync;

    public static App getInstance() {
        return instance;
    }

    /**
     * HomeActivity también lo llama a mano: solo fija la instancia, sin vaciar el estado guardado.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this assignment has run.
        instance = this;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the list itself, not a copy, so callers' additions and removals change the shared
     * queue.
     */
    public List<RegisterToSync> getRegisterToSyncList() {
        return registerToSyncList;
    }

    public boolean isHasTaskProcessingSyncronizationResult() {
        return hasTaskProcessingSyncronizationResult;
    }

    public void setHasTaskProcessingSyncronizationResult(boolean hasTaskProcessingSyncronizationResult) {
        this.hasTaskProcessingSyncronizationResult = hasTaskProcessingSyncronizationResult;
    }

    public IListenerResponseServiceSyncResultsEvaluation getiListenerResponseServiceSyncResultsEvaluation() {
        return iListenerResponseServiceSyncResultsEvaluation;
    }

    public void setiListenerResponseServiceSyncResultsEvaluation(IListenerResponseServiceSyncResultsEvaluation iListenerResponseServiceSyncResultsEvaluation) {
        this.iListenerResponseServiceSyncResultsEvaluation = iListenerResponseServiceSyncResultsEvaluation;
    }

    public IListenerResponseServiceFuelRecord getiListenerResponseServiceSyncResultsFuelRecord() {
        return iListenerResponseServiceSyncResultsFuelRecord;
    }

    public void setiListenerResponseServiceSyncResultsFuelRecord(IListenerResponseServiceFuelRecord iListenerResponseServiceSyncResultsFuelRecord) {
        this.iListenerResponseServiceSyncResultsFuelRecord = iListenerResponseServiceSyncResultsFuelRecord;
    }

    public TempOdometerAndDateCreationRegisteredToDephtInspection getTempOdometerAndDateCreationRegisteredToDephtInspection() {
        return tempOdometerAndDateCreationRegisteredToDephtInspection;
    }

    public void setTempOdometerAndDateCreationRegisteredToDephtInspection(TempOdometerAndDateCreationRegisteredToDephtInspection tempOdometerAndDateCreationRegisteredToDephtInspection) {
        this.tempOdometerAndDateCreationRegisteredToDephtInspection = tempOdometerAndDateCreationRegisteredToDephtInspection;
    }

    public void setCodeCurrentTypeCheckListEvaluationResultToSync(String codeCurrentTypeCheckListEvaluationResultToSync) {
        this.codeCurrentTypeCheckListEvaluationResultToSync = codeCurrentTypeCheckListEvaluationResultToSync;
    }

    public void setCurrentVehicleCodeChecklistEvaluationResultToSync(String currentVehicleCodeChecklistEvaluationResultToSync) {
        this.currentVehicleCodeChecklistEvaluationResultToSync = currentVehicleCodeChecklistEvaluationResultToSync;
    }
}
