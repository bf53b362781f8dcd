/*
 * Four no-argument callbacks for moving between evaluation steps and for novelty-required checks.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluation.Interfaces;

public interface IListenerStepsEvaluation {
    void onAllNoveltyAreRequired();

    void onNoveltyIsRequired();


    void onNextStepPressed();

    void onPreviusStepPressed();
}
