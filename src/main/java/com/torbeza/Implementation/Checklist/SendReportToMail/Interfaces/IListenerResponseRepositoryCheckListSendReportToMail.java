/*
 * Callbacks through which the repository reports the send-mail HTTP call's outcome: success, a
 * server-reported failure, or an error.
 */
package com.torbeza.Implementation.Checklist.SendReportToMail.Interfaces;

public interface IListenerResponseRepositoryCheckListSendReportToMail {

    void onApiSendEvaluationReportRecentToMailResponseSuccess();

    void onApiSendEvaluationReportRecentToMailResponseFailure(String message);

    void onApiSendEvaluationReportRecentToMailResponseError(String message);

}
