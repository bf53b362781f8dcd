package com.torbeza.Utils.Syncronization;

import android.app.Activity;
import android.os.AsyncTask;

import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;

/**
 * Tarea que lanza BaseActivity.validateTailRegisterResult(): envía la cabeza de la cola de App por
 * el camino de sincronización de la actividad actual (BaseActivity.validateTypeRegisterToSync()).
 * El envío se hace en el hilo de la UI, ya que toca vistas y Volley. Los métodos sync* de
 * BaseActivity no hacen nada mientras haya otra sincronización en curso, así que un registro no
 * se envía dos veces.
 */
public class TaskSynchronizationEvaluations extends AsyncTask<String, Void, Void> {

    @Override
    protected Void doInBackground(String... strings) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        Activity activity = App.getInstance().getActivity();
        // validateTypeRegisterToSync() lee get(0), por eso la cola no puede estar vacía.
        if (activity instanceof BaseActivity && !App.getInstance().getRegisterToSyncList().isEmpty()) {
            ((BaseActivity) activity).validateTypeRegisterToSync();
        }
    }
}
