/*
 * Lets tire scheme code ask for positions or request an action on one Tire.
 */
package com.torbeza.Base.Interface;

import com.torbeza.Models.Tire.SchemeTire.Tire;

public interface IListenerRequestSchemeTireInteraction {
    void requestGetPositions();
    void onRequestActionTire(int actionToPerform, Tire tire, boolean messageVoidPermissions);
}
