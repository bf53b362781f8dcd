/*
 * Callback through which business logic tells a listener that the device has no network.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluationOptions.Interfaces;

public interface IListenerResponseBussinessLogicChecklistEvaluationOptions {


    void onDeviceDontHaveNetworkConneccion(String message);


}
