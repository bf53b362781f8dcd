/*
 * Holds an existing depth inspection as loaded for editing: tire code and position, odometer, four
 * tread depths with a comment, pressure, and the list of attached images. The depth reading and
 * the pressure reading carry separate ids, depthId and pressureId, so one object refers to two
 * stored records. There is only the implicit no-argument constructor, and all state comes from
 * Gson or the setters.
 */
package com.torbeza.Models.Tire.DepthInspection;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DepthInspectionToModify implements Serializable {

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
    /**
     * depthId and pressureId are independent Integers, and either can be null when its key is
     * missing. DepthInspectionToModifySend carries both under the same keys.
     */
    @SerializedName("depthId")
    @Expose
    private Integer depthId;
    @SerializedName("depthInternal")
    @Expose
    private Double depthInternal;
    /**
     * setimageList stores the reference it is given and getimageList returns that same reference,
     * so adding to or removing from the returned list changes this object's contents.
     */
    @SerializedName("imageList")
    @Expose
    private List<DepthImage> imageList;
    @SerializedName("odometer")
    @Expose
    private Double odometer;
    @SerializedName("position")
    @Expose
    private Integer position;
    @SerializedName("pressure")
    @Expose
    private Double pressure;
    @SerializedName("pressureId")
    @Expose
    private Integer pressureId;
    @SerializedName("tireCode")
    @Expose
    private String tireCode;

    public Integer getDepthId() {
        return depthId;
    }

    public void setDepthId(Integer depthId) {
        this.depthId = depthId;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getTireCode() {
        return tireCode;
    }

    public void setTireCode(String tireCode) {
        this.tireCode = tireCode;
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

    public Double getOdometer() {
        return odometer;
    }

    public void setOdometer(Double odometer) {
        this.odometer = odometer;
    }

    /**
     * The accessors are spelled getimageList and setimageList with a lowercase i, so code or tools
     * that look for getImageList by JavaBeans naming will not find them. Gson is unaffected
     * because it reads the field.
     */
    public List<DepthImage> getimageList() {
        return imageList;
    }

    public void setimageList(List<DepthImage> imageList) {
        this.imageList = imageList;
    }

}
