/*
 * Callback contract through which the repository reports either a parsed evaluation report or an
 * error message text.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluationReport.Interfaces;

import com.torbeza.Models.EvaluationCheckList.CheckListEvaluationReport.EvaluationReport;

public interface ILIstenerResponseRepositoryCheckListEvaluationReport {
    void onApiGetEvaluationReportResponseSuccess(EvaluationReport evaluationReport);
    void onApiGetEvaluationReportResponseError(String message);
}
