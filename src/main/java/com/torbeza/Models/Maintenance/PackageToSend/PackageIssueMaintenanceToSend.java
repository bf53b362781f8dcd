/*
 * Base for the outgoing issue packages, with one slot for a new issue under issueMaintenance and
 * one for an edit under issueMaintenanceToModify. The save and modify package constructors each
 * fill only their own slot, so the other slot stays null unless a setter fills it.
 */
package com.torbeza.Models.Maintenance.PackageToSend;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public abstract class PackageIssueMaintenanceToSend {

    @SerializedName("issueMaintenance")
    @Expose
    private IssueMaintenanceToSave issueMaintenance;

    /**
     * The Java field name differs from the JSON key; Gson writes this field as
     * issueMaintenanceToModify.
     */
    @SerializedName("issueMaintenanceToModify")
    @Expose
    private IssueMaintenanceReportToModifySend issueMaintenanceReportToModifySend;

    public IssueMaintenanceToSave getIssueMaintenance() {
        return issueMaintenance;
    }

    public void setIssueMaintenance(IssueMaintenanceToSave issueMaintenance) {
        this.issueMaintenance = issueMaintenance;
    }

    public IssueMaintenanceReportToModifySend getIssueMaintenanceReportToModifySend() {
        return issueMaintenanceReportToModifySend;
    }

    public void setIssueMaintenanceReportToModifySend(IssueMaintenanceReportToModifySend issueMaintenanceReportToModifySend) {
        this.issueMaintenanceReportToModifySend = issueMaintenanceReportToModifySend;
    }

}
