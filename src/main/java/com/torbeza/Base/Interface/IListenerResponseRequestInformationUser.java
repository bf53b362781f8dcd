/*
 * View-side callbacks for the current user's staff name and id and for staff search by name, each
 * mirroring an IListenerResponseBussinessLogicBase method with a View suffix.
 */
package com.torbeza.Base.Interface;

import com.torbeza.Models.Staff;

import java.util.HashMap;
import java.util.List;

public interface IListenerResponseRequestInformationUser {
    void responseStaffNameAndStaffIdFromCurrentUserView(HashMap<String, String> responseStaffNameAndStaffIdFromCurrentUser);
    void onApiGetStaffByNameResponseSuccessView(List<Staff> listStaffFinded);
    void onApiGetStaffByNameResponseSuccessNullView(String message);
    void onApiGetStaffByNameResponseFailureView(String message);
    void onApiGetStaffByNameResponseErrorView(String message);
}
