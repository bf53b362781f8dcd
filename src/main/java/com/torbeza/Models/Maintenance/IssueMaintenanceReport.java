/*
 * Read-only view of one maintenance issue as it arrives in JSON, with every value supplied by Gson
 * through the SerializedName keys and exposed only through getters. Dates arrive preformatted as
 * strings, people appear by name rather than by id, and the odometer reading comes with a separate
 * unit abbreviation for display. Unlike IssueMaintenanceReportToModify, it holds no ids for the
 * task, the responsible person or the reporter, and its images are plain strings.
 */
package com.torbeza.Models.Maintenance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IssueMaintenanceReport implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("number")
    @Expose
    private Integer number;
    @SerializedName("vehicleCode")
    @Expose
    private String vehicleCode;
    @SerializedName("issueDateFormated")
    @Expose
    private String issueDateFormated;
    @SerializedName("createdAtFormated")
    @Expose
    private String createdAtFormated;
    @SerializedName("createdByName")
    @Expose
    private String createdByName;
    @SerializedName("taskName")
    @Expose
    private String taskName;
    @SerializedName("priority")
    @Expose
    private Integer priority;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * A boxed Double, so it is null when the key is missing; show it together with unitShortName,
     * since the number alone carries no unit.
     */
    @SerializedName("odometer")
    @Expose
    private Double odometer;
    @SerializedName("unitShortName")
    @Expose
    private String unitShortName;
    @SerializedName("responsibleName")
    @Expose
    private String responsibleName;
    @SerializedName("reportedByName")
    @Expose
    private String reportedByName;
    /**
     * This is null if the key is absent and empty if the JSON array is empty, so check for both
     * before iterating.
     */
    @SerializedName("images")
    @Expose
    private List<String> images;

    public Integer getId() {
        return id;
    }
    public Integer getNumber() {
        return number;
    }
    public String getVehicleCode() {
        return vehicleCode;
    }
    public String getIssueDateFormated() {
        return issueDateFormated;
    }
    public String getCreatedByName() {
        return createdByName;
    }
    public String getCreatedAtFormated() {
        return createdAtFormated;
    }
    public String getComment() {
        return comment;
    }
    public String getTaskName() {
        return taskName;
    }
    public Integer getPriority() {
        return priority;
    }
    public Double getOdometer() {
        return odometer;
    }
    public String getUnitShortName() {
        return unitShortName;
    }
    public String getResponsibleName() {
        return responsibleName;
    }
    public String getReportedByName() {
        return reportedByName;
    }
    public List<String> getImages() {
        return images;
    }
}
