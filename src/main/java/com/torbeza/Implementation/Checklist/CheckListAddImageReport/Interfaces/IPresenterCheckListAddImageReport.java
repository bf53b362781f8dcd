package com.torbeza.Implementation.Checklist.CheckListAddImageReport.Interfaces;

import com.torbeza.Models.CheckListReport.ChecklistAddImagesToReport.ImageToAddReport;

import java.util.List;

/**
 * Requests from the view. Their results come back through IViewCheckListAddImageReport.
 */
public interface IPresenterCheckListAddImageReport {
    // -- Get permissions to add image
    void getPermissionsToAddImageReport();

    // -- Add Image to report
    void addImageToReport(List<ImageToAddReport> listImageToReports);
}
