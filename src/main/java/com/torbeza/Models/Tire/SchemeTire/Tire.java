/*
 * Holds the state of a single tire as sent in JSON. That state covers identifiers and descriptive
 * text, the last pressure and last lowest depth readings with their dates as text, suggested
 * limits as text, and four Boolean flags. With no constructor declared, a new instance starts with
 * every field null until Gson or the setters fill it. Every field is a boxed type, so a missing
 * JSON key leaves null, and callers that unbox a value must handle that case. The class only
 * stores values and computes no flag from the readings or the limits.
 */
package com.torbeza.Models.Tire.SchemeTire;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tire implements Serializable {

    @Expose
    @SerializedName("category")
    private String category;
    /**
     * The Boolean flags are null, not false, when their key is absent from the JSON.
     */
    @Expose
    @SerializedName("isMaximumPressure")
    private Boolean isMaximumPressure;
    @Expose
    @SerializedName("isMinimumDepthNear")
    private Boolean isMinimumDepthNear;
    @Expose
    @SerializedName("isMinimumPressure")
    private Boolean isMinimumPressure;
    @Expose
    @SerializedName("lastDateLowestDepth")
    private String lastDateLowestDepth;
    @Expose
    @SerializedName("lastDatePressure")
    private String lastDatePressure;
    /**
     * The readings are Double, but the suggested limits below are String. Comparing a reading with
     * its limit therefore needs the limit parsed first.
     */
    @Expose
    @SerializedName("lastLowestDepth")
    private Double lastLowestDepth;
    @Expose
    @SerializedName("lastPressure")
    private Double lastPressure;
    /**
     * The three suggested limits are kept as text exactly as received, and nothing here checks
     * that they are numeric.
     */
    @Expose
    @SerializedName("maximumPressureSuggested")
    private String maximumPressureSuggested;
    @Expose
    @SerializedName("minimumDepthSuggested")
    private String minimumDepthSuggested;
    @Expose
    @SerializedName("minimumPressureSuggested")
    private String minimumPressureSuggested;
    @Expose
    @SerializedName("position")
    private Integer position;
    /**
     * This is a String named tire inside class Tire, bound to the JSON key tire. It is separate
     * from the Tire object that TirePosition holds.
     */
    @Expose
    @SerializedName("tire")
    private String tire;
    @Expose
    @SerializedName("tireCode")
    private String tireCode;
    @Expose
    @SerializedName("tireId")
    private Integer tireId;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("wasMinimumDepthOvercome")
    private Boolean wasMinimumDepthOvercome;

    public Integer getTireId() {
        return tireId;
    }

    public void setTireId(Integer tireId) {
        this.tireId = tireId;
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

    public String getTire() {
        return tire;
    }

    public void setTire(String tire) {
        this.tire = tire;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLastDatePressure() {
        return lastDatePressure;
    }

    public void setLastDatePressure(String lastDatePressure) {
        this.lastDatePressure = lastDatePressure;
    }

    public Double getLastPressure() {
        return lastPressure;
    }

    public void setLastPressure(Double lastPressure) {
        this.lastPressure = lastPressure;
    }

    public String getLastDateLowestDepth() {
        return lastDateLowestDepth;
    }

    public void setLastDateLowestDepth(String lastDateLowestDepth) {
        this.lastDateLowestDepth = lastDateLowestDepth;
    }

    public String getMinimumDepthSuggested() {
        return minimumDepthSuggested;
    }

    public void setMinimumDepthSuggested(String minimumDepthSuggested) {
        this.minimumDepthSuggested = minimumDepthSuggested;
    }

    public String getMinimumPressureSuggested() {
        return minimumPressureSuggested;
    }

    public void setMinimumPressureSuggested(String minimumPressureSuggested) {
        this.minimumPressureSuggested = minimumPressureSuggested;
    }

    public String getMaximumPressureSuggested() {
        return maximumPressureSuggested;
    }

    public void setMaximumPressureSuggested(String maximumPressureSuggested) {
        this.maximumPressureSuggested = maximumPressureSuggested;
    }

    /**
     * getMaximumPressure/setMaximumPressure and getIsMaximumPressure/setIsMaximumPressure read and
     * write the same field, so a value set through one pair is returned by the other. The same
     * holds for the minimum pressure and minimum depth flags.
     */
    public Boolean getMaximumPressure() {
        return isMaximumPressure;
    }

    public void setMaximumPressure(Boolean maximumPressure) {
        isMaximumPressure = maximumPressure;
    }

    public Boolean getMinimumPressure() {
        return isMinimumPressure;
    }

    public void setMinimumPressure(Boolean minimumPressure) {
        isMinimumPressure = minimumPressure;
    }

    public Boolean getMinimumDepthNear() {
        return isMinimumDepthNear;
    }

    public void setMinimumDepthNear(Boolean minimumDepthNear) {
        isMinimumDepthNear = minimumDepthNear;
    }

    public Double getLastLowestDepth() {
        return lastLowestDepth;
    }

    public void setLastLowestDepth(Double lastLowestDepth) {
        this.lastLowestDepth = lastLowestDepth;
    }

    /**
     * These duplicate the accessors above over the same three fields. Gson binds the fields
     * directly, so which pair a caller uses has no effect on the JSON.
     */
    public Boolean getIsMaximumPressure() {
        return isMaximumPressure;
    }

    public void setIsMaximumPressure(Boolean isMaximumPressure) {
        this.isMaximumPressure = isMaximumPressure;
    }

    public Boolean getIsMinimumPressure() {
        return isMinimumPressure;
    }

    public void setIsMinimumPressure(Boolean isMinimumPressure) {
        this.isMinimumPressure = isMinimumPressure;
    }

    public Boolean getIsMinimumDepthNear() {
        return isMinimumDepthNear;
    }

    public void setIsMinimumDepthNear(Boolean isMinimumDepthNear) {
        this.isMinimumDepthNear = isMinimumDepthNear;
    }

    /**
     * Unlike the other three flags, this one has only a single accessor pair.
     */
    public Boolean getWasMinimumDepthOvercome() {
        return wasMinimumDepthOvercome;
    }

    public void setWasMinimumDepthOvercome(Boolean wasMinimumDepthOvercome) {
        this.wasMinimumDepthOvercome = wasMinimumDepthOvercome;
    }

}
