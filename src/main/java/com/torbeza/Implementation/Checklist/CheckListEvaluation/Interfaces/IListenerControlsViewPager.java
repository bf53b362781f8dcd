/*
 * Callbacks from the evaluation pager's controls: range validation messages, comment requests,
 * keyboard hiding and end of range editing.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluation.Interfaces;

public interface IListenerControlsViewPager {

    void onRangeNoveltyIsInvalid(String message);

    void onRangeNoveltyEmpty(String message);

    void onEvaluationAddComment();

    void hideInputMethodManager();

    void onRangeEditWasFinished();

    void commentToAddNoveltyEmpty(String message);
}
