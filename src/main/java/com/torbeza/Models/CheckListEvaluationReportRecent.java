/*
 * Read-only holder that Gson fills from the keys in @SerializedName. It has no setters and no
 * explicit constructor, so its values come only from deserialization or Java serialization. It is
 * Serializable so it can travel in an Intent or Bundle.
 */
package com.torbeza.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One recent checklist report of a vehicle (ChecklistMobile/listRecent and listByVehicleNumber).
 */
public class CheckListEvaluationReportRecent implements Serializable {

    @SerializedName("number")
    @Expose
    private String number;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("dateTimeChk")
    @Expose
    private String dateTimeChk;
    /**
     * Both flags are primitive booleans, so a missing key leaves them false.
     */
    @SerializedName("hasImages")
    @Expose
    private boolean hasImages;
    @SerializedName("hasSignatures")
    @Expose
    private boolean hasSignatures;

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getDateTimeChk() {
        return dateTimeChk;
    }

    public boolean isHasImages() {
        return hasImages;
    }

    public boolean isHasSignatures() {
        return hasSignatures;
    }
}
