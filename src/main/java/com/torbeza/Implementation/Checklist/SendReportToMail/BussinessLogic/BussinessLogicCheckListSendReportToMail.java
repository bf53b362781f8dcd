/*
 * Checks a request to email a checklist report, builds its JSON body and hands it to the
 * repository, then passes the repository's three outcome callbacks on, unchanged, to the listener
 * given in the constructor. The checks run in a fixed order (network, report number, email), and
 * the first one that fails reports through its own listener callback and ends the request. If
 * building the body throws, the error is logged and reported as a generic error.
 */
package com.torbeza.Implementation.Checklist.SendReportToMail.BussinessLogic;

import android.content.Context;

import com.torbeza.App.App;
import com.torbeza.Implementation.Checklist.SendReportToMail.Interfaces.IListenerResponseBussinessLogicCheckListSendReportToMail;
import com.torbeza.Implementation.Checklist.SendReportToMail.Interfaces.IListenerResponseRepositoryCheckListSendReportToMail;
import com.torbeza.Implementation.Checklist.SendReportToMail.Repository.RepositoryCheckListSendReportToMail;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BussinessLogicCheckListSendReportToMail implements IListenerResponseRepositoryCheckListSendReportToMail {

    private IListenerResponseBussinessLogicCheckListSendReportToMail iListenerResponseBussinessLogicCheckListSendReportToMail;
    private RepositoryCheckListSendReportToMail repositoryCheckListSendReportToMail;

    public BussinessLogicCheckListSendReportToMail(IListenerResponseBussinessLogicCheckListSendReportToMail iListenerResponseBussinessLogicCheckListSendReportToMail) {
        this.iListenerResponseBussinessLogicCheckListSendReportToMail = iListenerResponseBussinessLogicCheckListSendReportToMail;
        this.repositoryCheckListSendReportToMail = new RepositoryCheckListSendReportToMail();
    }

    /**
     * Only when all three checks pass is the request built. For example, an email of "   " passes
     * isEmpty() but trims to "", so onFieldEmailIsEmpty fires and nothing is sent.
     */
    public void callServiceSendCheckListEvaluationReportToMail(String numberReport, String emailToSend, String comment, Context context) {
        if (Utils.checkInternetConection(context)) {
            if (numberReport != null) {
                if (!emailToSend.isEmpty() && !emailToSend.trim().equals(""))
                    buildJsonObjetServiceSendReportToMail(numberReport, emailToSend, comment);
                else
                    iListenerResponseBussinessLogicCheckListSendReportToMail.onFieldEmailIsEmpty();
            } else
                iListenerResponseBussinessLogicCheckListSendReportToMail.onCheckListEvaluationReportNumberHasNull();
        } else
            iListenerResponseBussinessLogicCheckListSendReportToMail.onDeviceDontHaveNetworkConecction(context.getString(R.string.message_error_connection_network));
    }

    /**
     * Produces a body of the form {"number": numberReport, "comment": comment, "mailRecipients":
     * [emailToSend]}, with exactly one recipient in the array.
     */
    private void buildJsonObjetServiceSendReportToMail(String numberReport, String emailToSend, String comment) {
        JSONObject jsonObject = new JSONObject();
        ArrayList<String> arrayEmails = new ArrayList<>();
        arrayEmails.add(emailToSend);
        try {
            jsonObject.put("number", numberReport);
            jsonObject.put("comment", comment);
            jsonObject.put("mailRecipients", new JSONArray(arrayEmails));
            // Passes this object as the repository's listener, so the server outcome comes back
            // through the overrides below.
            repositoryCheckListSendReportToMail.callServiceSendReportToMail(this, jsonObject);
        } catch (Exception error) {
            // The logged JSON holds only the keys that were put before the exception.
            Map<String, String> parameters = new HashMap<>();
            parameters.put("jsonObject", jsonObject.toString());
            // The anonymous Object's enclosing method yields this method's name for the log entry.
            Utils.UtilsLogService(parameters, error, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            // Resolves the message through the activity registered in App, which the send screen
            // sets in its onCreate.
            iListenerResponseBussinessLogicCheckListSendReportToMail.onApiSendEvaluationReportRecentToMailResponseError(App.getInstance().getActivity().getString(R.string.message_error_generic));
        }
    }

    /**
     * Each override forwards the repository's result as is, with no mapping or retry.
     */
    @Override
    public void onApiSendEvaluationReportRecentToMailResponseSuccess() {
        iListenerResponseBussinessLogicCheckListSendReportToMail.onApiSendEvaluationReportRecentToMailResponseSuccess();
    }

    @Override
    public void onApiSendEvaluationReportRecentToMailResponseFailure(String errorMessage) {
        iListenerResponseBussinessLogicCheckListSendReportToMail.onApiSendEvaluationReportRecentToMailResponseFailure(errorMessage);
    }

    @Override
    public void onApiSendEvaluationReportRecentToMailResponseError(String errorMessage) {
        iListenerResponseBussinessLogicCheckListSendReportToMail.onApiSendEvaluationReportRecentToMailResponseError(errorMessage);
    }
}
