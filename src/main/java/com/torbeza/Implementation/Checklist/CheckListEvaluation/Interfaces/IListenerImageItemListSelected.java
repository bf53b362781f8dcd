/*
 * One callback reporting which result image was chosen in a list, with its position.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluation.Interfaces;

import com.torbeza.Models.EvaluationCheckList.CheckListResultImages.CheckListResultImage;

public interface IListenerImageItemListSelected {

    void onImageItemListSelected(CheckListResultImage checkListResultImage, int positionImage);
}
