/*
 * Callbacks for syncing a checklist evaluation result: no network, success with a message and
 * report number, or failure with a message.
 */
package com.torbeza.Base.Interface;

public interface IListenerResponseServiceSyncResultsEvaluation {

    void onCheckListEvaluationSyncFailureNetworkView();

    void onApiCheckListEvaluationResultResponseSuccessView(String message, String reportNum);

    void onApiCheckListEvaluationResultResponseFailureView(String message);

}
