/*
 * Wraps a new maintenance issue and its image list for sending. The issue is stored in the base
 * class's issueMaintenance slot, and issueMaintenanceToModify is left unset.
 */
package com.torbeza.Models.Maintenance.PackageToSend;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PackageIssueMaintenanceSave extends PackageIssueMaintenanceToSend implements Serializable {
    @SerializedName("imageList")
    @Expose
    private List<String> imageList;

    public PackageIssueMaintenanceSave(IssueMaintenanceToSave issueMaintenance, List<String> imageList) {
        super.setIssueMaintenance(issueMaintenance);
        this.imageList = imageList;
    }

    /**
     * Both overrides only forward to the base class, so the issue is still held in the base field
     * and written from it.
     */
    @Override
    public IssueMaintenanceToSave getIssueMaintenance() {
        return super.getIssueMaintenance();
    }

    @Override
    public void setIssueMaintenance(IssueMaintenanceToSave issueMaintenance) {
        super.setIssueMaintenance(issueMaintenance);
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
