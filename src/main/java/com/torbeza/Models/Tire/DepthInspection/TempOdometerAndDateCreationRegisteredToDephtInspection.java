/*
 * Holds a vehicle code, an inspection timestamp and an odometer reading, all as strings and mapped
 * one-to-one by Gson to JSON keys with the same names. The values are stored and returned exactly
 * as given, with no parsing, format check or range check.
 */
package com.torbeza.Models.Tire.DepthInspection;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TempOdometerAndDateCreationRegisteredToDephtInspection implements Serializable {

    @Expose
    @SerializedName("vehicleCode")
    private String vehicleCode;
    @Expose
    @SerializedName("inspectionAt")
    private String inspectionAt;
    @Expose
    @SerializedName("odometer")
    private String odometer;

    /**
     * Leaves all three fields null so Gson or the setters can fill them in afterwards.
     */
    public TempOdometerAndDateCreationRegisteredToDephtInspection() {
    }

    /**
     * Stores the three values unchanged and accepts null or empty strings. A null field is left
     * out of Gson output unless the Gson instance is set to serialize nulls.
     */
    public TempOdometerAndDateCreationRegisteredToDephtInspection(String vehicleCode, String inspectionAt, String odometer) {
        this.vehicleCode = vehicleCode;
        this.inspectionAt = inspectionAt;
        this.odometer = odometer;
    }

    public void setInspectionAt(String inspectionAt) {
        this.inspectionAt = inspectionAt;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getInspectionAt() {
        return inspectionAt;
    }

    public String getOdometer() {
        return odometer;
    }

    public void setOdometer(String odometer) {
        this.odometer = odometer;
    }
}
