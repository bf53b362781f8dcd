/*
 * Results the business logic sends to its caller: no network, the three outcomes of the permission
 * check, and success or failure of the whole upload chain.
 */
package com.torbeza.Implementation.Checklist.CheckListAddImageReport.Interfaces;

public interface IListenerResponseBussinessLogicCheckListAddImageReport {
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
