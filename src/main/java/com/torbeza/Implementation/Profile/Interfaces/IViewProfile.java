/*
 * What the presenter calls on the view: show user data, and report the close-session outcome.
 */
package com.torbeza.Implementation.Profile.Interfaces;

import com.torbeza.Models.UserInformation;

public interface IViewProfile {

    void fillInformationUser(UserInformation userInformation);

    void onCloseSesionResponseSuccess();
    void onCloseSesionResponseFailure();
}
