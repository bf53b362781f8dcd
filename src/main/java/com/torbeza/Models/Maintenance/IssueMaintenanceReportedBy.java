/*
 * Pairs a reporter's display name with its numeric id, both set in one step by the constructor.
 * Gson maps them to reportedByName and reportedById, the same keys the issue models use for the
 * reporting person.
 */
package com.torbeza.Models.Maintenance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IssueMaintenanceReportedBy implements Serializable {

    @SerializedName("reportedByName")
    @Expose
    private String reportedByName;
    @SerializedName("reportedById")
    @Expose
    private Integer reportedById;

    /**
     * Either argument may be null; nothing is checked here.
     */
    public IssueMaintenanceReportedBy(String reportedByName, Integer reportedById) {
        this.reportedByName = reportedByName;
        this.reportedById = reportedById;
    }

    public String getReportedByName() {
        return reportedByName;
    }

    public void setReportedByName(String reportedByName) {
        this.reportedByName = reportedByName;
    }

    public Integer getReportedById() {
        return reportedById;
    }

    public void setReportedById(Integer reportedById) {
        this.reportedById = reportedById;
    }

}
