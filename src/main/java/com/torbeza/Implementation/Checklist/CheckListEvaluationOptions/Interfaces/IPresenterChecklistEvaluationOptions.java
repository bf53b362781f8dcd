/*
 * Presenter contract whose single method checks whether checklists may be created.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluationOptions.Interfaces;

public interface IPresenterChecklistEvaluationOptions {



    void validateChecklistCreationPermissions();
}
