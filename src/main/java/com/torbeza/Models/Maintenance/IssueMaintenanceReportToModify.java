/*
 * Model of an existing maintenance issue loaded for editing. Alongside the display names, it
 * carries the task, responsible and reporter ids and the sendMail flag, the same values
 * IssueMaintenanceReportToModifySend holds. issueDate is a raw date string rather than the
 * preformatted text of the read-only report, and images are ImageIssueMaintenance objects instead
 * of plain strings. Only issueDate and images have setters, so they are the only values that can
 * be rewritten after Gson fills the rest.
 */
package com.torbeza.Models.Maintenance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IssueMaintenanceReportToModify implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("number")
    @Expose
    private Integer number;
    @SerializedName("vehicleCode")
    @Expose
    private String vehicleCode;
    @SerializedName("issueDate")
    @Expose
    private String issueDate;
    @SerializedName("taskName")
    @Expose
    private String taskName;
    @SerializedName("priority")
    @Expose
    private Integer priority;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("odometer")
    @Expose
    private Double odometer;
    @SerializedName("taskId")
    @Expose
    private Integer taskId;
    @SerializedName("responsibleId")
    @Expose
    private Integer responsibleId;
    @SerializedName("reportedById")
    @Expose
    private Integer reportedById;
    /**
     * A boxed Boolean, so it is null when the key is absent; check it before unboxing.
     */
    @SerializedName("sendMail")
    @Expose
    private Boolean sendMail;
    @SerializedName("responsibleName")
    @Expose
    private String responsibleName;
    @SerializedName("reportedByName")
    @Expose
    private String reportedByName;
    @SerializedName("images")
    @Expose
    private List<ImageIssueMaintenance> images;

    public Integer getId() {
        return id;
    }
    public Integer getNumber() {
        return number;
    }
    public String getVehicleCode() {
        return vehicleCode;
    }
    public String getIssueDate() {
        return issueDate;
    }
    public String getComment() {
        return comment;
    }
    public Integer getTaskId() {
        return taskId;
    }
    public Integer getPriority() {
        return priority;
    }
    public Double getOdometer() {
        return odometer;
    }
    public Integer getResponsibleId() {
        return responsibleId;
    }
    public Integer getReportedById() {
        return reportedById;
    }
    public Boolean getSendMail() {
        return sendMail;
    }
    public String getTaskName() {
        return taskName;
    }
    public String getResponsibleName() {
        return responsibleName;
    }
    public String getReportedByName() {
        return reportedByName;
    }
    /**
     * Replaces the date string exactly as given; no format check happens here.
     */
    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }
    public List<ImageIssueMaintenance> getImages() {
        return images;
    }
    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getImages.
     */
    public void setImages(List<ImageIssueMaintenance> images) {
        this.images = images;
    }
}
