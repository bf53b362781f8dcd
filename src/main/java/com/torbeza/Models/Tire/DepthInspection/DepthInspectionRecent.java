/*
 * Describes one recent depth inspection of a tire: its code and position, the date in two string
 * forms, four tread depths grouped in a Depths object, the pressure, and flags for minimum depth,
 * maximum and minimum pressure and attached images. Gson fills it from the JSON keys named in
 * @SerializedName. The class defines no no-argument constructor, so Gson creates instances without
 * running any constructor, and only keys present in the JSON set fields.
 */
package com.torbeza.Models.Tire.DepthInspection;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DepthInspectionRecent implements Serializable {

    @SerializedName("tireCode")
    @Expose
    private String tireCode;
    @SerializedName("position")
    @Expose
    private Integer position;
    /**
     * Both date fields are plain strings taken as received; nothing here parses them or keeps them
     * consistent with each other.
     */
    @SerializedName("dateFormated")
    @Expose
    private String dateFormated;
    @SerializedName("dateIso8601")
    @Expose
    private String dateIso8601;
    /**
     * The depths are nested under "depths" and use the Depths class's own keys, unlike the flat
     * depthInternal and depthCentral keys used by the other inspection models.
     */
    @SerializedName("depths")
    @Expose
    private Depths depths;
    @SerializedName("pressure")
    @Expose
    private Double pressure;
    /**
     * These Boolean flags are boxed and may be null. Their accessors drop the "is" prefix
     * (getMinDepth, setMaxPressure and so on) while the JSON keys keep it.
     */
    @SerializedName("isMinDepth")
    @Expose
    private Boolean isMinDepth;
    @SerializedName("isMaxPressure")
    @Expose
    private Boolean isMaxPressure;
    @SerializedName("isMinPressure")
    @Expose
    private Boolean isMinPressure;
    @SerializedName("hasImages")
    @Expose
    private Boolean hasImages;


    /**
     * Each argument is stored as given. isMinDepth, isMaxPressure, isMinPressure and hasImages are
     * four adjacent Boolean parameters, so passing them in the wrong order still compiles.
     */
    public DepthInspectionRecent(String tireCode, Integer position, String dateFormated, String dateIso8601, Depths depths, Double pressure, Boolean isMinDepth, Boolean isMaxPressure, Boolean isMinPressure, Boolean hasImages) {
        this.tireCode = tireCode;
        this.position = position;
        this.dateFormated = dateFormated;
        this.dateIso8601 = dateIso8601;
        this.depths = depths;
        this.pressure = pressure;
        this.isMinDepth = isMinDepth;
        this.isMaxPressure = isMaxPressure;
        this.isMinPressure = isMinPressure;
        this.hasImages = hasImages;
    }

    public String getTireCode() {
        return tireCode;
    }

    public void setTireCode(String tireCode) {
        this.tireCode = tireCode;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getDateFormated() {
        return dateFormated;
    }

    public void setDateFormated(String dateFormated) {
        this.dateFormated = dateFormated;
    }

    public String getDateIso8601() {
        return dateIso8601;
    }

    public void setDateIso8601(String dateIso8601) {
        this.dateIso8601 = dateIso8601;
    }

    public Depths getDepths() {
        return depths;
    }

    public void setDepths(Depths depths) {
        this.depths = depths;
    }

    public Double getPressure() {
        return pressure;
    }

    public void setPressure(Double pressure) {
        this.pressure = pressure;
    }

    public Boolean getMinDepth() {
        return isMinDepth;
    }

    public void setMinDepth(Boolean minDepth) {
        isMinDepth = minDepth;
    }

    public Boolean getMaxPressure() {
        return isMaxPressure;
    }

    public void setMaxPressure(Boolean maxPressure) {
        isMaxPressure = maxPressure;
    }

    public Boolean getMinPressure() {
        return isMinPressure;
    }

    public void setMinPressure(Boolean minPressure) {
        isMinPressure = minPressure;
    }

    public Boolean getHasImages() {
        return hasImages;
    }

    public void setHasImages(Boolean hasImages) {
        this.hasImages = hasImages;
    }
}
