/*
 * Holds a vehicle code, a "before" date, an "after" date and an "after" odometer value, each as a
 * string bound to a JSON key equal to its field name. Nothing checks that the date strings really
 * are ISO 8601 or that the odometer is numeric, so any text, including null, passes through
 * unchanged.
 */
package com.torbeza.Models.Tire.DepthInspection;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TempOdometerAndDateCreationRegisteredToDephtInspectionToChange implements Serializable {

    @Expose
    @SerializedName("vehicleCode")
    private String vehicleCode;
    @Expose
    @SerializedName("dateBeforeIso8601")
    private String dateBeforeIso8601;
    @Expose
    @SerializedName("dateAfterIso8601")
    private String dateAfterIso8601;
    @Expose
    @SerializedName("odometerAfter")
    private String odometerAfter;

    /**
     * This is the only constructor declared, so Java callers must supply all four values at
     * creation. The setters can change any of them afterwards, and a null argument is stored as
     * null.
     */
    public TempOdometerAndDateCreationRegisteredToDephtInspectionToChange(String vehicleCode, String dateBeforeIso8601, String dateAfterIso8601, String odometerAfter) {
        this.vehicleCode = vehicleCode;
        this.dateBeforeIso8601 = dateBeforeIso8601;
        this.dateAfterIso8601 = dateAfterIso8601;
        this.odometerAfter = odometerAfter;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getDateBeforeIso8601() {
        return dateBeforeIso8601;
    }

    public void setDateBeforeIso8601(String dateBeforeIso8601) {
        this.dateBeforeIso8601 = dateBeforeIso8601;
    }

    public String getDateAfterIso8601() {
        return dateAfterIso8601;
    }

    public void setDateAfterIso8601(String dateAfterIso8601) {
        this.dateAfterIso8601 = dateAfterIso8601;
    }

    public String getOdometerAfter() {
        return odometerAfter;
    }

    public void setOdometerAfter(String odometerAfter) {
        this.odometerAfter = odometerAfter;
    }
}
