/*
 * Screen-side callbacks that show the user each outcome of mailing a report; the presenter relays
 * each business-logic callback to its matching method here.
 */
package com.torbeza.Implementation.Checklist.SendReportToMail.Interfaces;

public interface IViewCheckListSendReportToMail {

    void onCheckListEvaluationReportNumberHasNull();

    void onFiledEmailIsEmpty();

    void onApiSendEvaluationReportRecentToMailResponseSuccess();

    void onApiSendEvaluationReportRecentToMailResponseFailure(String message);

    void onApiSendEvaluationReportRecentToMailResponseError(String message);

    void onDeviceDontHaveNetworkConecction(String message);

    void onRecipientMailIsInvalid(String message);

}
