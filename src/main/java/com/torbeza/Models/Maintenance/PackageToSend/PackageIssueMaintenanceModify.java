/*
 * Wraps an edit of a maintenance issue for sending. The edit body goes into the base class's
 * issueMaintenanceToModify slot, and this class adds a list of image strings and a list of image
 * ids to delete. The constructor fills all three at once and leaves the base issueMaintenance slot
 * unset.
 */
package com.torbeza.Models.Maintenance.PackageToSend;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PackageIssueMaintenanceModify extends PackageIssueMaintenanceToSend implements Serializable {
    /**
     * The constructor overwrites these null initialisers, so both lists hold whatever the caller
     * passes, including null.
     */
    @SerializedName("imageList")
    @Expose
    private List<String> imageList = null;
    @SerializedName("imageListIdToDelete")
    @Expose
    private List<String> imageListIdToDelete = null;

    public PackageIssueMaintenanceModify(IssueMaintenanceReportToModifySend issueMaintenanceModify, List<String> imageList, List<String> imageListIdToDelete) {
        super.setIssueMaintenanceReportToModifySend(issueMaintenanceModify);
        this.imageList = imageList;
        this.imageListIdToDelete = imageListIdToDelete;
    }

    /**
     * An alias for the base getter, named after the JSON key issueMaintenanceToModify.
     */
    public IssueMaintenanceReportToModifySend getIssueMaintenanceToModify() {
        return super.getIssueMaintenanceReportToModifySend();
    }

    public void setIssueMaintenanceToModify(IssueMaintenanceReportToModifySend issueMaintenance) {
        super.setIssueMaintenanceReportToModifySend(issueMaintenance);
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public List<String> getImageListIdToDelete() {
        return imageListIdToDelete;
    }

    public void setImageListIdToDelete(List<String> imageListIdToDelete) {
        this.imageListIdToDelete = imageListIdToDelete;
    }
}
