/*
 * Connects the view to the business logic for mailing a checklist evaluation report. The
 * constructor builds the business-logic object with this presenter as its listener, so every
 * outcome it reports comes back through the callback methods here. callServiceSendReportToMail
 * passes its arguments through unchanged. Each callback forwards to the matching view method with
 * the same message and adds no logic of its own.
 */
package com.torbeza.Implementation.Checklist.SendReportToMail.Presenter;

import android.content.Context;

import com.torbeza.Implementation.Checklist.SendReportToMail.BussinessLogic.BussinessLogicCheckListSendReportToMail;
import com.torbeza.Implementation.Checklist.SendReportToMail.Interfaces.IListenerResponseBussinessLogicCheckListSendReportToMail;
import com.torbeza.Implementation.Checklist.SendReportToMail.Interfaces.IPresenterCheckListSendReportToMail;
import com.torbeza.Implementation.Checklist.SendReportToMail.Interfaces.IViewCheckListSendReportToMail;

public class PresenterCheckListSendReportToMail implements IPresenterCheckListSendReportToMail, IListenerResponseBussinessLogicCheckListSendReportToMail {

    /**
     * Created in the constructor and owned by this presenter, which it receives as its listener.
     */
    private BussinessLogicCheckListSendReportToMail bussinessLogicCheckListSendReportToMail;
    /**
     * Must be non-null, since every callback below calls it directly without a check.
     */
    private IViewCheckListSendReportToMail iViewCheckListSendReportToMail;

    public PresenterCheckListSendReportToMail(IViewCheckListSendReportToMail iViewCheckListSendReportToMail) {
        this.iViewCheckListSendReportToMail = iViewCheckListSendReportToMail;
        // Handing this presenter over as the listener is how results from the business logic reach
        // the callbacks below.
        this.bussinessLogicCheckListSendReportToMail = new BussinessLogicCheckListSendReportToMail(this);
    }

    @Override
    public void callServiceSendReportToMail(String evaluationReportNumber, String email, String comment, Context context) {

        // Arguments go through as given, and any outcome comes back later through one of the
        // callbacks below rather than as a return value.
        bussinessLogicCheckListSendReportToMail.callServiceSendCheckListEvaluationReportToMail(
                evaluationReportNumber,
                email,
                comment,
                context
        );
    }

    @Override
    public void onCheckListEvaluationReportNumberHasNull() {
        iViewCheckListSendReportToMail.onCheckListEvaluationReportNumberHasNull();
    }

    @Override
    public void onFieldEmailIsEmpty() {
        // The view method is spelled onFiledEmailIsEmpty, so renaming either side means updating
        // this call.
        iViewCheckListSendReportToMail.onFiledEmailIsEmpty();
    }

    @Override
    public void onApiSendEvaluationReportRecentToMailResponseSuccess() {
        iViewCheckListSendReportToMail.onApiSendEvaluationReportRecentToMailResponseSuccess();
    }

    @Override
    public void onApiSendEvaluationReportRecentToMailResponseFailure(String message) {
        iViewCheckListSendReportToMail.onApiSendEvaluationReportRecentToMailResponseFailure(message);
    }

    @Override
    public void onApiSendEvaluationReportRecentToMailResponseError(String message) {
        iViewCheckListSendReportToMail.onApiSendEvaluationReportRecentToMailResponseError(message);
    }

    @Override
    public void onDeviceDontHaveNetworkConecction(String message) {
        iViewCheckListSendReportToMail.onDeviceDontHaveNetworkConecction(message);
    }

    @Override
    public void onRecipientMailIsInvalid(String message) {
        iViewCheckListSendReportToMail.onRecipientMailIsInvalid(message);
    }
}
