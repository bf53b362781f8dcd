package com.torbeza.Implementation.Checklist.CheckListEvaluationRecentsReport.Interfaces;

import com.torbeza.Models.CheckListEvaluationReportRecent;

import java.util.List;

/**
 * Implemented by the business logic. The list callback carries either a list (null for null
 * content) with a null error, or a null list with an error. The null callback reports null content
 * from the search by number.
 */
public interface IListenerResponseRepositoryCheckListEvaluationReportRecents {
    void onApiGetCheckListEvaliationReportRecentsResponse(List<CheckListEvaluationReportRecent> listCheckListEvaluationReportRecent, Error error);
    void onApiGetCheckListEvaluationReportRecentByNumberResponseNull();
}
