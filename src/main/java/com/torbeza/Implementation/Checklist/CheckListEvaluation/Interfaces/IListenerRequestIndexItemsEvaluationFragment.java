/*
 * Single callback signalling a request for the last evaluation step.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluation.Interfaces;

public interface IListenerRequestIndexItemsEvaluationFragment {

    void onLastStepEvaluationRequest();
}
