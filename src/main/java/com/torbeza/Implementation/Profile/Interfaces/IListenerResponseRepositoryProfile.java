/*
 * Callbacks the repository uses to report loaded user data and whether closing the session
 * succeeded.
 */
package com.torbeza.Implementation.Profile.Interfaces;

import com.torbeza.Models.UserInformation;

public interface IListenerResponseRepositoryProfile {
    void onGetInformationUserResponse(UserInformation userInformation);

    void onCloseSesionResponseSuccess();
    void onCloseSesionResponseFailure();

}
