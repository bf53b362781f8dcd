/*
 * Lists the four depth-inspection operations (fetch the last inspection for a tire, save, modify,
 * and update odometer and date), each with the same name and arguments as a public method of
 * BussinessLogicDepthInspectionForm.
 */
package com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm.Interfaces;

import com.torbeza.Models.Tire.DepthInspection.DepthInspectionImageItem;
import com.torbeza.Models.Tire.DepthInspection.DepthInspectionToModifySend;
import com.torbeza.Models.Tire.DepthInspection.DepthInspectionToSave;
import com.torbeza.Models.Tire.DepthInspection.TempOdometerAndDateCreationRegisteredToDephtInspectionToChange;

import java.util.List;

public interface IPresenterDepthInspectionForm {
    void getDataLastInspection(Integer tireId);
    /**
     * The image list is passed apart from the inspection model.
     */
    void saveDepthInspection(DepthInspectionToSave depthInspectionToSend,List<DepthInspectionImageItem> depthInspectionImageList);
    void modifyDepthInspection(DepthInspectionToModifySend depthInspectionToModifySend, List<DepthInspectionImageItem> depthInspectionImageItemList);
    void updateOdometerAndDateToDepthInspection(TempOdometerAndDateCreationRegisteredToDephtInspectionToChange tempOdometerAndDateCreationRegisteredToDephtInspectionToChange);
}
