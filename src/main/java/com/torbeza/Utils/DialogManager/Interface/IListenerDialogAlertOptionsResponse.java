package com.torbeza.Utils.DialogManager.Interface;

/**
 * Respuesta del usuario a un diálogo de alerta con opción positiva y negativa.
 */
public interface IListenerDialogAlertOptionsResponse {

    void onPositiveOptionSelected();

    void onNegativeOptionSelected();
}
