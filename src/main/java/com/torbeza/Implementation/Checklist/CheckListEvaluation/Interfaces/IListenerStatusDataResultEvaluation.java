package com.torbeza.Implementation.Checklist.CheckListEvaluation.Interfaces;

import com.torbeza.Models.CheckListItemNovelyResult;

import java.util.List;

/**
 * Notified when the list of evaluation results changes.
 */
public interface IListenerStatusDataResultEvaluation {
    //tarea para saber que acción finalizo y asi presentar la sigueinte opción
    void onDataSetEvaluationResultChanged(List<CheckListItemNovelyResult> checkListItemNovelyResultListRequest);
}
