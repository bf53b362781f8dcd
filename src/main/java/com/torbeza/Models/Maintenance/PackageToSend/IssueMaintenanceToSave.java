package com.torbeza.Models.Maintenance.PackageToSend;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A new maintenance issue; its JSON is the body of MaintenanceIssuesMobile/add. Same keys as
 * IssueMaintenanceReportToModifySend without the id.
 */
public class IssueMaintenanceToSave {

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

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setOdometer(Double odometer) {
        this.odometer = odometer;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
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
}
