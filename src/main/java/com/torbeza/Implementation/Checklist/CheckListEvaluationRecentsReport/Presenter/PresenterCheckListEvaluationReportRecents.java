/*
 * Connects a view to the business logic for recent checklist evaluation reports. View requests are
 * forwarded unchanged to a business logic object that the presenter creates with itself as the
 * listener. Every business logic callback is relayed to the view method of matching meaning. The
 * presenter keeps no state beyond these two references, so the view passed to the constructor
 * receives every result.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluationRecentsReport.Presenter;

import android.content.Context;

import com.torbeza.Implementation.Checklist.CheckListEvaluationRecentsReport.BussinessLogic.BussinessLogicCheckListEvaluationReportRecents;
import com.torbeza.Implementation.Checklist.CheckListEvaluationRecentsReport.Interfaces.IListenerResponseBussinessLogicCheckListEvaluationReportRecents;
import com.torbeza.Implementation.Checklist.CheckListEvaluationRecentsReport.Interfaces.IPresenterCheckListEvaluationReportRecents;
import com.torbeza.Implementation.Checklist.CheckListEvaluationRecentsReport.Interfaces.IViewCheckListEvaluationReportRecents;
import com.torbeza.Models.CheckListEvaluationReportRecent;

import java.util.List;

public class PresenterCheckListEvaluationReportRecents implements IPresenterCheckListEvaluationReportRecents, IListenerResponseBussinessLogicCheckListEvaluationReportRecents {

    /**
     * Must be non-null, since every relayed callback calls it directly.
     */
    private IViewCheckListEvaluationReportRecents iViewCheckListEvaluationReportRecents;
    private BussinessLogicCheckListEvaluationReportRecents bussinessLogicCheckListEvaluationReportRecents;

    public PresenterCheckListEvaluationReportRecents(IViewCheckListEvaluationReportRecents iViewCheckListEvaluationReportRecents) {
        this.iViewCheckListEvaluationReportRecents = iViewCheckListEvaluationReportRecents;
        // The business logic holds this presenter as its only listener, so all of its results
        // return through the overrides below.
        bussinessLogicCheckListEvaluationReportRecents = new BussinessLogicCheckListEvaluationReportRecents(this);
    }

    @Override
    public void getCheckListEvaluationReportRecents(String vehicleCode, int listTopSize) {
        bussinessLogicCheckListEvaluationReportRecents.getCheckListEvaluationReportRecents(vehicleCode, listTopSize);
    }

    @Override
    public void getCheckListEvaluationReportRecentsByNumber(String vehicleCode, String number, Context context) {
        // The business logic uses the context for its connectivity check and for resolving message
        // strings.
        bussinessLogicCheckListEvaluationReportRecents.getCheckListEvaluationReportRecentsByNumber(vehicleCode, number, context);
    }

    @Override
    public void onApiGetCheckListEvaluationReportRecentResponseSuccess(List<CheckListEvaluationReportRecent> listCheckListEvaluationReportRecent) {
        iViewCheckListEvaluationReportRecents.onApiGetCheckListEvaluationReportRecentsResponseSuccess(listCheckListEvaluationReportRecent);
    }

    @Override
    public void onApiGetCheckListEvaluationReportRecentResponseSuccessNull() {
        // A null or empty recents list reaches the view as
        // onApiGetCheckListEvaluationReportRecentsResponseNull.
        iViewCheckListEvaluationReportRecents.onApiGetCheckListEvaluationReportRecentsResponseNull();
    }

    @Override
    public void onApiGetCheckListEvaluationReportRecentResponseFailure(String error) {
        // The text may be a server description, a Volley error message that can be null, or the
        // generic message.
        iViewCheckListEvaluationReportRecents.onApiGetCheckListEvaluationReportRecentsResposeFailure(error);
    }

    @Override
    public void onApiGetCheckListEvaluationReportRecentByNumberResponseNull() {
        // Kept separate from the empty-list case, so the view can tell a search with no match from
        // an empty recents list.
        iViewCheckListEvaluationReportRecents.onApiGetCheckListEvaluationReportRecentByNumberResponseNull();
    }

    @Override
    public void onReportRecentNumberIsInvalid(String message) {
        iViewCheckListEvaluationReportRecents.onReportRecentNumberIsInvalid(message);
    }

    @Override
    public void onDeviceDontHaveNetworkConecction(String message) {
        iViewCheckListEvaluationReportRecents.onDeviceDontHaveNetworkConecction(message);
    }
}
