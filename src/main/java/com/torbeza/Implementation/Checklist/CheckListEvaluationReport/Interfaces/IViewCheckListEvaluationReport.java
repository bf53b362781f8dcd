/*
 * Callbacks the screen implements to show a loaded evaluation report, an error message, a
 * missing-network message or an empty-field state.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluationReport.Interfaces;

import com.torbeza.Models.EvaluationCheckList.CheckListEvaluationReport.EvaluationReport;

public interface IViewCheckListEvaluationReport {
    void onFieldTypeEvaluationEmpty();
    void onApiGetEvaluationReportResponseSuccess(EvaluationReport evaluationReport);
    void onApiGetEvaluationReportResponseError(String message);
    void onDeviceDontHaveNetworkConecction(String message);
}
