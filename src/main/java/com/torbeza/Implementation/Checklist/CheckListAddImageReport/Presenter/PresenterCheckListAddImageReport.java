/*
 * Connects a screen to the image-upload business logic. Calls from the view go straight to the
 * logic, and the logic's results come back here and pass to the view unchanged. The no-network
 * result is the one exception. Its handler is empty, so an offline permission request gives the
 * view no callback at all.
 */
package com.torbeza.Implementation.Checklist.CheckListAddImageReport.Presenter;

import com.torbeza.Implementation.Checklist.CheckListAddImageReport.BussinessLogic.BussinessLogicCheckListAddImageResport;
import com.torbeza.Implementation.Checklist.CheckListAddImageReport.Interfaces.IListenerResponseBussinessLogicCheckListAddImageReport;
import com.torbeza.Implementation.Checklist.CheckListAddImageReport.Interfaces.IPresenterCheckListAddImageReport;
import com.torbeza.Implementation.Checklist.CheckListAddImageReport.Interfaces.IViewCheckListAddImageReport;
import com.torbeza.Models.CheckListReport.ChecklistAddImagesToReport.ImageToAddReport;

import java.util.List;

public class PresenterCheckListAddImageReport implements IPresenterCheckListAddImageReport, IListenerResponseBussinessLogicCheckListAddImageReport {
    private IViewCheckListAddImageReport iViewCheckListAddImageReport;
    private BussinessLogicCheckListAddImageResport bussinessLogicCheckListAddImageResport;

    public PresenterCheckListAddImageReport(IViewCheckListAddImageReport iViewCheckListAddImageReport) {
        this.iViewCheckListAddImageReport = iViewCheckListAddImageReport;
        // The logic gets this presenter as its listener, so each of its results comes back through
        // the methods below.
        this.bussinessLogicCheckListAddImageResport = new BussinessLogicCheckListAddImageResport(this);
    }

    // region Interfaz IPresenterCheckListAddImageReport
    @Override
    public void getPermissionsToAddImageReport() {
        bussinessLogicCheckListAddImageResport.getPermissionsToAddImageReport();
    }

    @Override
    public void addImageToReport(List<ImageToAddReport> listImageToReports) {
        // The logic removes each image from this same list as it is sent. After full success the
        // caller's list is empty, and after a failure it holds the images not yet sent.
        bussinessLogicCheckListAddImageResport.addImageToReport(listImageToReports);
    }
    // endregion

    // region Interfaz IListenerResponseBussinessLogicCheckListAddImageReport
    @Override
    public void onDeviceDontHaveNetworkConnection(String message) {
        // Not forwarded to the view
    }

    @Override
    public void onApiGetPermissionsAddImageToReportResponseUserHavePermissions() {
        // Sent when the server's allowAddImage value is true.
        iViewCheckListAddImageReport.onApiGetPermissionsAddImageToReportResponseUserHavePermissions();

    }

    @Override
    public void onApiGetPermissionsAddImageToReportResponseUserDontHavePermissions(String message) {
        // The message is a fixed resource string from the logic, not text from the server.
        iViewCheckListAddImageReport.onApiGetPermissionsAddImageToReportResponseUserDontHavePermissions(message);
    }

    @Override
    public void onApiGetPermissionsAddImageToReportResponseError(String message) {
        // Carries the generic error text, whether the repository failed or the reply lacked
        // allowAddImage.
        iViewCheckListAddImageReport.onApiGetPermissionsAddImageToReportResponseError(message);
    }

    @Override
    public void onApiAddImageToReportReportResponseSuccess() {
        // Sent only once, after the last queued image has been uploaded.
        iViewCheckListAddImageReport.onApiAddImageToReportReportResponseSuccess();
    }

    @Override
    public void onApiAddImageToReportReportResponseError(String message) {
        // The message may come straight from the repository or be the generic error for a local
        // failure.
        iViewCheckListAddImageReport.onApiAddImageToReportReportResponseError(message);
    }
    // endregion
}
