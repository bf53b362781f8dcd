/*
 * Callbacks the business logic uses to hand profile data and close-session outcome to the
 * presenter.
 */
package com.torbeza.Implementation.Profile.Interfaces;

import com.torbeza.Models.UserInformation;

public interface IListenerResponseBussinessLogicProfile {
    void onGetUserInformationResponse(UserInformation userInformation);

    void onCloseSesionResponseSuccess();
    void onCloseSesionResponseFailure();

}
