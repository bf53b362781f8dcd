/*
 * Entry point the view calls to have an evaluation report mailed to an address along with a
 * comment.
 */
package com.torbeza.Implementation.Checklist.SendReportToMail.Interfaces;

import android.content.Context;

public interface IPresenterCheckListSendReportToMail {

    public void callServiceSendReportToMail(String reportNumber, String email, String comment, Context context);
}
