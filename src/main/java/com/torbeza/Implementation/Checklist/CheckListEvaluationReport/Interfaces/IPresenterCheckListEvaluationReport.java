/*
 * Entry point the view uses to request an evaluation report by its id.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluationReport.Interfaces;

import android.content.Context;

public interface IPresenterCheckListEvaluationReport {
    void getEvaluationReport(String idEvaluationReport, Context context);
}
