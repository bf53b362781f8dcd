/*
 * Two callbacks carrying the novelty result list: one when the evaluation finishes, one when its
 * data changes.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluation.Interfaces;

import com.torbeza.Models.CheckListItemNovelyResult;

import java.util.List;

public interface IListenerStatusEvaluationResult {
    void onEvaluationFinished(List<CheckListItemNovelyResult> checkListItemNovelyResultList);

    void onDataSetEvaluationResultChanged(List<CheckListItemNovelyResult> checkListItemNovelyResultList);


}
