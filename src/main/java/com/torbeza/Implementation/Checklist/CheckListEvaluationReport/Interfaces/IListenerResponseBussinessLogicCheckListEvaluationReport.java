/*
 * Callbacks the business layer fires toward its caller: report loaded, API error text, no network
 * connection, and an empty-field signal.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluationReport.Interfaces;

import com.torbeza.Models.EvaluationCheckList.CheckListEvaluationReport.EvaluationReport;

public interface IListenerResponseBussinessLogicCheckListEvaluationReport {
    void onFieldTypeEvaluationEmpty();
    void onApiGetEvaluationReportResponseSuccess(EvaluationReport evaluationReport);
    void onApiGetEvaluationReportResponseError(String message);
    void onDeviceDontHaveNetworkConecction(String message);
}
