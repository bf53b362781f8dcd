/*
 * Callbacks through which the business logic reports each request outcome to the presenter.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluationRecentsReport.Interfaces;

import com.torbeza.Models.CheckListEvaluationReportRecent;

import java.util.List;

public interface IListenerResponseBussinessLogicCheckListEvaluationReportRecents {
    void onApiGetCheckListEvaluationReportRecentResponseSuccess(List<CheckListEvaluationReportRecent> listCheckListEvaluationReportRecent);
    /**
     * Raised for both a null and an empty recents list.
     */
    void onApiGetCheckListEvaluationReportRecentResponseSuccessNull();
    void onReportRecentNumberIsInvalid(String message);
    void onDeviceDontHaveNetworkConecction(String message);
    void onApiGetCheckListEvaluationReportRecentResponseFailure(String error);
    /**
     * Raised only by the search by number, for null content.
     */
    void onApiGetCheckListEvaluationReportRecentByNumberResponseNull();
}
