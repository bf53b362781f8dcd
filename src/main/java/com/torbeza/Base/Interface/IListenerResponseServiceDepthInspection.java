/*
 * View callbacks for deleting a depth inspection and for loading one to modify, each as Success,
 * Failure and Error, mirroring IListenerResponseBussinessLogicBase with a View suffix.
 */
package com.torbeza.Base.Interface;

import com.torbeza.Models.Tire.DepthInspection.DepthInspectionToModify;

public interface IListenerResponseServiceDepthInspection {
    //implementations for response request delete depth inspection
    void onApiDeleteDepthInspectionResponseSuccessView();
    void onApiDeleteDepthInspectionResponseFailureView(String messageFailureApiDeleteDepthInspection);
    void onApiDeleteDepthInspectionResponseErrorView(String messageVolleyApiDeleteDepthInspection);

    /**
     * Only a successful load passes data, the DepthInspectionToModify; delete success takes none.
     */
    void onApiGetDepthInspectionToModifyResponseSuccessView(DepthInspectionToModify depthInspectionToModify);
    void onApiGetDepthInspectionToModifyResponseFailureView(String message);
    void onApiGetDepthInspectionToModifyResponseErrorView(String message);
}
