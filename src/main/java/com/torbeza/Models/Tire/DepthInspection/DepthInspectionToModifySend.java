/*
 * Carries an edited depth inspection back out as JSON: the depth and pressure ids, tire code,
 * odometer, date, four tread depths with a comment, pressure, image comments, and the ids of
 * images kept from the original record. Compared with DepthInspectionToModify, it drops position
 * and the image list and adds the date, a string-to-string comment map and an int array of image
 * ids. Gson writes each field under its @SerializedName key. Under default settings, null fields
 * are left out of the output.
 */
package com.torbeza.Models.Tire.DepthInspection;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class DepthInspectionToModifySend implements Serializable {

    @SerializedName("depthId")
    @Expose
    private Integer depthId;
    @SerializedName("tireCode")
    @Expose
    private String tireCode;
    @SerializedName("odometer")
    @Expose
    private Double odometer;
    /**
     * date is a plain string sent exactly as the caller sets it; this class does no formatting or
     * validation.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("depthInternal")
    @Expose
    private Double depthInternal;
    @SerializedName("depthCentral")
    @Expose
    private Double depthCentral;
    @SerializedName("depthExternalCenter")
    @Expose
    private Double depthExternalCenter;
    @SerializedName("depthExternal")
    @Expose
    private Double depthExternal;
    @SerializedName("depthComment")
    @Expose
    private String depthComment;
    @SerializedName("pressureId")
    @Expose
    private Integer pressureId;
    @SerializedName("pressure")
    @Expose
    private Double pressure;
    /**
     * imageComments maps string keys to string comments and is stored by reference. Changes the
     * caller makes to the same map after setting it show up when the object is serialized.
     */
    @SerializedName("imageComments")
    @Expose
    private HashMap<String, String> imageComments;
    /**
     * A primitive int array that Gson writes as a JSON array of numbers; for example, {4, 9}
     * becomes [4,9]. An empty array is written as [], while a null array is omitted under default
     * settings.
     */
    @SerializedName("originalImagesId")
    @Expose
    private int[] originalImagesId;

    /**
     * The no-argument constructor allows building the payload empty and filling it with setters;
     * any field left unset stays null and is left out of default Gson output.
     */
    public DepthInspectionToModifySend() {
    }

    /**
     * Takes thirteen arguments in field order, and the four depth Doubles are adjacent, so mixing
     * up their positions still compiles. All values, including the map and the array, are stored
     * as given, with no copying or checks.
     */
    public DepthInspectionToModifySend(Integer depthId, String tireCode, Double odometer, String date, Double depthInternal, Double depthCentral, Double depthExternalCenter, Double depthExternal, String depthComment, Integer pressureId, Double pressure, HashMap<String, String> imageComments, int[] originalImagesId) {
        this.depthId = depthId;
        this.tireCode = tireCode;
        this.odometer = odometer;
        this.date = date;
        this.depthInternal = depthInternal;
        this.depthCentral = depthCentral;
        this.depthExternalCenter = depthExternalCenter;
        this.depthExternal = depthExternal;
        this.depthComment = depthComment;
        this.pressureId = pressureId;
        this.pressure = pressure;
        this.imageComments = imageComments;
        this.originalImagesId = originalImagesId;
    }

    public Integer getDepthId() {
        return depthId;
    }

    public void setDepthId(Integer depthId) {
        this.depthId = depthId;
    }

    public String getTireCode() {
        return tireCode;
    }

    public void setTireCode(String tireCode) {
        this.tireCode = tireCode;
    }

    public Double getOdometer() {
        return odometer;
    }

    public void setOdometer(Double odometer) {
        this.odometer = odometer;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Double getDepthInternal() {
        return depthInternal;
    }

    public void setDepthInternal(Double depthInternal) {
        this.depthInternal = depthInternal;
    }

    public Double getDepthCentral() {
        return depthCentral;
    }

    public void setDepthCentral(Double depthCentral) {
        this.depthCentral = depthCentral;
    }

    public Double getDepthExternalCenter() {
        return depthExternalCenter;
    }

    public void setDepthExternalCenter(Double depthExternalCenter) {
        this.depthExternalCenter = depthExternalCenter;
    }

    public Double getDepthExternal() {
        return depthExternal;
    }

    public void setDepthExternal(Double depthExternal) {
        this.depthExternal = depthExternal;
    }

    public String getDepthComment() {
        return depthComment;
    }

    public void setDepthComment(String depthComment) {
        this.depthComment = depthComment;
    }

    public Integer getPressureId() {
        return pressureId;
    }

    public void setPressureId(Integer pressureId) {
        this.pressureId = pressureId;
    }

    public Double getPressure() {
        return pressure;
    }

    public void setPressure(Double pressure) {
        this.pressure = pressure;
    }

    public HashMap<String, String> getImageComments() {
        return imageComments;
    }

    public void setImageComments(HashMap<String, String> imageComments) {
        this.imageComments = imageComments;
    }

    public int[] getOriginalImagesId() {
        return originalImagesId;
    }

    public void setOriginalImagesId(int[] originalImagesId) {
        this.originalImagesId = originalImagesId;
    }
}
