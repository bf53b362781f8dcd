/*
 * Outgoing body for editing a maintenance issue, filled field by field through setters and written
 * by Gson under the key on each field. It keeps only values to send: the ids for the issue, task,
 * responsible person and reporter, plus the vehicle code, date, priority, comment, odometer and
 * sendMail flag. It leaves out the display names and the number held by
 * IssueMaintenanceReportToModify. Its shared keys match that class, so each value can be copied
 * across from one getter to the matching setter.
 */
package com.torbeza.Models.Maintenance.PackageToSend;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IssueMaintenanceReportToModifySend implements Serializable {

    /**
     * Every field is boxed, so any setter left uncalled stays null; whether Gson writes that null
     * to JSON depends on how the Gson instance is configured.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("vehicleCode")
    @Expose
    private String vehicleCode;
    @SerializedName("issueDate")
    @Expose
    private String issueDate;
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
    @SerializedName("sendMail")
    @Expose
    private Boolean sendMail;

    public void setId(Integer id) {
        this.id = id;
    }
    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }
    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }
    public void setComment(String comment) {
        this.comment = comment;
    }
    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }
    public void setPriority(Integer priority) {
        this.priority = priority;
    }
    public void setOdometer(Double odometer) {
        this.odometer = odometer;
    }
    public void setResponsibleId(Integer responsibleId) {
        this.responsibleId = responsibleId;
    }
    public void setReportedById(Integer reportedById) {
        this.reportedById = reportedById;
    }
    public void setSendMail(Boolean sendMail) {
        this.sendMail = sendMail;
    }
    public Integer getId() {
        return id;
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
}
