/*
 * Actions the home view asks of its presenter; PresenterHome implements them.
 */
package com.torbeza.Implementation.HomeVehicles.Interfaces;

public interface IPresenterHome {

    void closeSesion();
    void getInformationVehicles(int top);
    void validateUserHasOptionRememberUser();
}
