/*
 * View-side callbacks for the issue maintenance feature: creating a record, adding its images,
 * updating, deleting, and fetching a report by number or for modification. Each operation reports
 * through Success, Failure and Error methods, which mirror IListenerResponseBussinessLogicBase
 * names with a View suffix. Success passes a message for create, image upload and update, nothing
 * for delete, and the fetched model for the two report lookups.
 */
package com.torbeza.Base.Interface;

import com.torbeza.Models.Maintenance.IssueMaintenanceReport;
import com.torbeza.Models.Maintenance.IssueMaintenanceReportToModify;

public interface IListenerResponseServiceIssueMaintenance {
    //implementations for response issue maintenance creation process
    void onApiCreateIssueMaintenanceResultResponseSuccessView(String responseMessageFromCreateMaintenanceRecord);
    void onApiCreateIssueMaintenanceResultResponseErrorView(String responseMessageVolleyErrorFromCreateMaintenanceRecord);
    void onApiCreateIssueMaintenanceResultResponseFailureView(String responseMessageFailureFromCreateMaintenanceRecord);
    //callback response add images related to Issue Maintenance created resultfrom offline and online
    void onApiAddImagesIssueMaintenanceResponseSuccessView(String messageApiSuccessAddingMaintenanceIssueImages);
    /**
     * Image upload errors arrive here as one String, while the repository-level error callback
     * receives a List<ApiCallbackResponse>.
     */
    void onApiAddImagesIssueMaintenanceResponseErrorView(String messageApiVolleyErrorAddingMaintenanceIssueImages);
    void onApiAddImagesIssueMaintenanceResponseFailureView(String messageApiFailureAddingMaintenanceIssueImages);

    //implementations for sync Maintenance Issue records
    void onApiUpdateIssueMaintenanceResultResponseFailureView(String messageFailureApiUpdateIssueMaintenance);
    void onApiUpdateIssueMaintenanceResultResponseErrorView(String messageVolleyApiUpdateIssueMaintenance);
    void onApiUpdateIssueMaintenanceResultResponseSuccessView(String message);
    
    //delete issue maintenance
    void onApiDeleteIssueMaintenanceReponseSuccessView();
    void onApiDeleteIssueMaintenanceResponseFailureView(String message);
    void onApiDeleteIssueMaintenanceResponseErrorView(String message);

    void onApiGetIssueMaintenanceReportByNumberResponseSuccessView(IssueMaintenanceReport issueMaintenanceReport);
    void onApiGetIssueMaintenanceReportByNumberResponseFailureView(String message);
    void onApiGetIssueMaintenanceReportByNumberResponseErrorView(String message);

    void onApiGetIssueMaintenanceReportToModifyResponseSuccessView(IssueMaintenanceReportToModify issueMaintenanceReport);
    void onApiGetIssueMaintenanceReportToModifyResponseFailureView(String message);
    void onApiGetIssueMaintenanceReportToModifyResponseErrorView(String message);
}
