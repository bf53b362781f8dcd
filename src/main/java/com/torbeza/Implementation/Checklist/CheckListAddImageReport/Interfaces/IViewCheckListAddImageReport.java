/*
 * Results the presenter hands to the screen: the permission outcome, and upload success once every
 * queued image is sent, or the first failure. onDeviceDontHaveNetworkConnection is never called
 * through the presenter below, whose handler is empty.
 */
package com.torbeza.Implementation.Checklist.CheckListAddImageReport.Interfaces;

public interface IViewCheckListAddImageReport {
    // -- Network connection
    void onDeviceDontHaveNetworkConnection(String message);

    // -- Get permissions to add image
    void onApiGetPermissionsAddImageToReportResponseUserHavePermissions();
    void onApiGetPermissionsAddImageToReportResponseUserDontHavePermissions(String message);
    void onApiGetPermissionsAddImageToReportResponseError(String message);

    // -- Add Image to report
    void onApiAddImageToReportReportResponseSuccess();
    void onApiAddImageToReportReportResponseError(String message);
}
