/*
 * Callbacks the business-logic layer uses to report each outcome of mailing a report: input
 * checks, network state, recipient validity and the API result.
 */
package com.torbeza.Implementation.Checklist.SendReportToMail.Interfaces;

public interface IListenerResponseBussinessLogicCheckListSendReportToMail {

    void onCheckListEvaluationReportNumberHasNull();

    void onFieldEmailIsEmpty();

    void onApiSendEvaluationReportRecentToMailResponseSuccess();

    void onApiSendEvaluationReportRecentToMailResponseFailure(String message);

    void onApiSendEvaluationReportRecentToMailResponseError(String message);

    void onDeviceDontHaveNetworkConecction(String message);

    void onRecipientMailIsInvalid(String message);

}
