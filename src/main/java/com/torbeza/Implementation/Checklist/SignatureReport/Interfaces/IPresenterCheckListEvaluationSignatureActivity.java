package com.torbeza.Implementation.Checklist.SignatureReport.Interfaces;

import android.content.Context;

/**
 * Requests the view makes to the presenter. Only getAccountUserId answers directly; the other
 * methods report back through the view's callbacks.
 */
public interface IPresenterCheckListEvaluationSignatureActivity {
    /**
     * Method that gets the name of the current user logged from the sharePreference.
     */
    void getCurrentUserLoggedName();

    /**
     * Method that validates to call the service to have the permission to make the signature.
     */
    void validateSignatureChecklistPermission();

    /**
     * Method that validates if, there is a number in the checklist  or in the checklist reporte and if the device has internet connection.
     * @param numberReportItem Number of checklist  or checklist report.
     * @param comment Comment of the signature.
     * @param context Context used to check the internet connection and to get the error message.
     */
    void callServiceSignatureAction(String numberReportItem, String comment, Context context);

    /**
     * Method that gets the account user id.
     * @return account user id.
     */
    String getAccountUserId();
}
