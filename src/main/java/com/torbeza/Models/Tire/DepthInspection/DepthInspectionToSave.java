/*
 * Builds the JSON payload for a new depth inspection: tire code, odometer, date, four tread depths
 * with a comment, pressure, and a map of image comments. The class has setters only. Gson reads
 * the private fields directly, so the values are still written to JSON even though no Java code
 * can read them back from the object. Unlike the modify payload, it carries no depthId,
 * pressureId, position or image id list.
 */
package com.torbeza.Models.Tire.DepthInspection;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class DepthInspectionToSave implements Serializable {

    /**
     * Any field never set stays null and is left out of the JSON under Gson's default settings. A
     * payload built without calling setTireCode, for example, has no "tireCode" key at all.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("depthCentral")
    @Expose
    private Double depthCentral;
    @SerializedName("depthComment")
    @Expose
    private String depthComment;
    @SerializedName("depthExternal")
    @Expose
    private Double depthExternal;
    @SerializedName("depthExternalCenter")
    @Expose
    private Double depthExternalCenter;
    @SerializedName("depthInternal")
    @Expose
    private Double depthInternal;
    /**
     * The map is kept by reference, so entries the caller adds after calling setImageComments are
     * still included when the object is serialized.
     */
    @SerializedName("imageComments")
    @Expose
    private HashMap<String, String> imageComments;
    @SerializedName("odometer")
    @Expose
    private Double odometer;
    @SerializedName("pressure")
    @Expose
    private Double pressure;
    @SerializedName("tireCode")
    @Expose
    private String tireCode;

    public void setTireCode(String tireCode) {
        this.tireCode = tireCode;
    }

    public void setOdometer(Double odometer) {
        this.odometer = odometer;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDepthInternal(Double depthInternal) {
        this.depthInternal = depthInternal;
    }

    public void setDepthCentral(Double depthCentral) {
        this.depthCentral = depthCentral;
    }

    public void setDepthExternalCenter(Double depthExternalCenter) {
        this.depthExternalCenter = depthExternalCenter;
    }

    public void setDepthExternal(Double depthExternal) {
        this.depthExternal = depthExternal;
    }

    public void setDepthComment(String depthComment) {
        this.depthComment = depthComment;
    }

    public void setPressure(Double pressure) {
        this.pressure = pressure;
    }

    public void setImageComments(HashMap<String, String> imageComments) {
        this.imageComments = imageComments;
    }
}
