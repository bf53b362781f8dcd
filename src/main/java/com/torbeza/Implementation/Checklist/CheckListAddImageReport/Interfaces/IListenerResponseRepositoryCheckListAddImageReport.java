/*
 * Results the repository sends for one request: the permission check's JSON reply or an error
 * message, and success or failure of one image upload.
 */
package com.torbeza.Implementation.Checklist.CheckListAddImageReport.Interfaces;

import org.json.JSONObject;

public interface IListenerResponseRepositoryCheckListAddImageReport {
    // -- Get permissions to add image
    void onApiGetPermissionsAddImageToReportResponseSuccess(JSONObject result);
    void onApiGetPermissionsAddImageToReportResponseError(String message);

    // -- Add Image to report
    void onApiAddImageToReportReportResponseSuccess();
    void onApiAddImageToReportReportResponseError(String message);
}
