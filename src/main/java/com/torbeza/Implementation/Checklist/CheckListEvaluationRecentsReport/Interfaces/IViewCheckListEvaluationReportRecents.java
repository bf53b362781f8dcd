/*
 * Outcomes the presenter hands to the screen, one for each case the business logic tells apart.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluationRecentsReport.Interfaces;

import com.torbeza.Models.CheckListEvaluationReportRecent;

import java.util.List;

public interface IViewCheckListEvaluationReportRecents {
    void onApiGetCheckListEvaluationReportRecentsResponseSuccess(List<CheckListEvaluationReportRecent> listCheckListEvaluationReportRecent);
    /**
     * Raised for a null or empty recents list.
     */
    void onApiGetCheckListEvaluationReportRecentsResponseNull();
    /**
     * Raised when a search by number returns null content.
     */
    void onApiGetCheckListEvaluationReportRecentByNumberResponseNull();
    void onApiGetCheckListEvaluationReportRecentsResposeFailure(String error);
    void onReportRecentNumberIsInvalid(String message);
    void onDeviceDontHaveNetworkConecction(String message);
}
