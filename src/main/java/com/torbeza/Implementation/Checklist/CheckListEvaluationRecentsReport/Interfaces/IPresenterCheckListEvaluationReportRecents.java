/*
 * Requests a view makes: recent reports up to a given count, or one report by number.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluationRecentsReport.Interfaces;

import android.content.Context;

public interface IPresenterCheckListEvaluationReportRecents {
    void getCheckListEvaluationReportRecents(String vehicleCode, int listTopSize);
    void getCheckListEvaluationReportRecentsByNumber(String vehicleCode, String number, Context context);
}
