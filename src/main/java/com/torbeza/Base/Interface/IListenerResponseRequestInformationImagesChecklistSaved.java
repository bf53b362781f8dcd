/*
 * Receives the saved checklist images as a list, mirroring getAllChecklistImagesResultDBResponse
 * with a View suffix.
 */
package com.torbeza.Base.Interface;

import com.torbeza.Models.EvaluationCheckList.CheckListResultImages.CheckListResultImage;

import java.util.List;

public interface IListenerResponseRequestInformationImagesChecklistSaved {
    void getAllChecklistImagesResultDBResponseView(List<CheckListResultImage> listCheckListImagesFromDB);
}
