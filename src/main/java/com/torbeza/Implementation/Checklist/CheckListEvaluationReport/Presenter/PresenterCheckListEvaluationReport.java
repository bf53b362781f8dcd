/*
 * Sits between the screen and the business layer. Requests from the view are passed down by id,
 * and every business-layer callback is forwarded one to one to the view. It builds its own
 * business-logic object with itself as the listener. The chain from view to presenter to business
 * logic to repository is thus wired at construction, and each layer talks only to its neighbours.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluationReport.Presenter;

import android.content.Context;

import com.torbeza.Implementation.Checklist.CheckListEvaluationReport.BussinessLogic.BussinessLogicCheckListEvaluationReport;
import com.torbeza.Implementation.Checklist.CheckListEvaluationReport.Interfaces.IListenerResponseBussinessLogicCheckListEvaluationReport;
import com.torbeza.Implementation.Checklist.CheckListEvaluationReport.Interfaces.IPresenterCheckListEvaluationReport;
import com.torbeza.Implementation.Checklist.CheckListEvaluationReport.Interfaces.IViewCheckListEvaluationReport;
import com.torbeza.Models.EvaluationCheckList.CheckListEvaluationReport.EvaluationReport;

public class PresenterCheckListEvaluationReport implements IPresenterCheckListEvaluationReport, IListenerResponseBussinessLogicCheckListEvaluationReport {

    private IViewCheckListEvaluationReport iViewCheckListEvaluationReport;
    private BussinessLogicCheckListEvaluationReport bussinessLogicCheckListEvaluationReport;


    public PresenterCheckListEvaluationReport(IViewCheckListEvaluationReport iViewCheckListEvaluationReport) {
        this.iViewCheckListEvaluationReport = iViewCheckListEvaluationReport;
        // Registering the presenter as the business layer's listener is how results find their way
        // back to iViewCheckListEvaluationReport.
        bussinessLogicCheckListEvaluationReport = new BussinessLogicCheckListEvaluationReport(this);
    }

    @Override
    public void getEvaluationReport(String idEvaluationReport, Context context) {
        // Returns at once; the outcome arrives through one of the callbacks below, immediately for
        // a missing network or a local failure, otherwise after the request completes.
        bussinessLogicCheckListEvaluationReport.getCheckListEvaluationReport(idEvaluationReport, context);
    }

    @Override
    public void onFieldTypeEvaluationEmpty() {
        iViewCheckListEvaluationReport.onFieldTypeEvaluationEmpty();
    }

    @Override
    public void onApiGetEvaluationReportResponseSuccess(EvaluationReport evaluationReport) {
        iViewCheckListEvaluationReport.onApiGetEvaluationReportResponseSuccess(evaluationReport);
    }

    @Override
    public void onApiGetEvaluationReportResponseError(String message) {
        iViewCheckListEvaluationReport.onApiGetEvaluationReportResponseError(message);
    }

    @Override
    public void onDeviceDontHaveNetworkConecction(String message) {
        iViewCheckListEvaluationReport.onDeviceDontHaveNetworkConecction(message);
    }

}
