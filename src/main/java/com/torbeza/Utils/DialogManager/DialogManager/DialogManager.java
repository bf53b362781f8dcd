package com.torbeza.Utils.DialogManager.DialogManager;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Diálogos comunes de la app.
 */
public class DialogManager {

    /**
     * Crea (sin mostrar) un diálogo de progreso indeterminado con título y mensaje.
     */
    public static ProgressDialog createSimpleProgressDialog(String title, String message, Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        return progressDialog;
    }
}
