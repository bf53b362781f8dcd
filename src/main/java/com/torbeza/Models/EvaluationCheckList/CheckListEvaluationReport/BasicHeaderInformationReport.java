/*
 * Gson-filled header of one report; every field is a string and there are no setters. Unlike
 * EvaluationReport it is not Serializable, so it cannot be put in an Intent as a Serializable
 * extra.
 */
package com.torbeza.Models.EvaluationCheckList.CheckListEvaluationReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The header of a checklist report (ChecklistMobile/getInformationHeader).
 */
public class BasicHeaderInformationReport {

    @SerializedName("number")
    @Expose
    private String number;
    @SerializedName("vehicleCode")
    @Expose
    private String vehicleCode;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Date and time as the server's text; no parsing or time zone handling happens here.
     */
    @SerializedName("dateTimeChk")
    @Expose
    private String dateTimeChk;
    @SerializedName("createdByName")
    @Expose
    private String createdByName;
    @SerializedName("status")
    @Expose
    private String status;

    public String getNumber() {
        return number;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public String getType() {
        return type;
    }

    public String getDateTimeChk() {
        return dateTimeChk;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public String getStatus() {
        return status;
    }
}
