/*
 * Describes one axis row: a list of TirePosition entries, two Integer counts for the space before
 * and after the row, and an alignment flag. The list arrives under the JSON key listPos, and every
 * field is boxed, so a missing key leaves null.
 */
package com.torbeza.Models.Tire.SchemeTire;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Axis implements Serializable {

    /**
     * The field name differs from its JSON key, listPos. Gson reads and writes by the key, so
     * renaming the field keeps the wire format, while changing the annotation breaks it.
     */
    @Expose
    @SerializedName("listPos")
    private List<TirePosition> tirePosition;
    @Expose
    @SerializedName("voidsSpacesBefore")
    private Integer voidsSpacesBefore;
    @Expose
    @SerializedName("voidsSpacesAfter")
    private Integer voidsSpacesAfter;
    @Expose
    @SerializedName("isAligned")
    private Boolean isAligned;

    public Axis() {
    }

    /**
     * Leaves the position list null, so it must be set through setTirePosition before anyone
     * iterates over it.
     */
    public Axis(Integer voidsSpacesBefore, Integer voidsSpacesAfter, Boolean isAligned) {
        this.voidsSpacesBefore = voidsSpacesBefore;
        this.voidsSpacesAfter = voidsSpacesAfter;
        this.isAligned = isAligned;
    }

    public Integer getVoidsSpacesBefore() {
        return voidsSpacesBefore;
    }

    public void setVoidsSpacesBefore(Integer voidsSpacesBefore) {
        this.voidsSpacesBefore = voidsSpacesBefore;
    }

    public Integer getVoidsSpacesAfter() {
        return voidsSpacesAfter;
    }

    public void setVoidsSpacesAfter(Integer voidsSpacesAfter) {
        this.voidsSpacesAfter = voidsSpacesAfter;
    }

    public Boolean getIsAligned() {
        return isAligned;
    }

    public void setIsAligned(Boolean isAligned) {
        this.isAligned = isAligned;
    }

    /**
     * A second accessor pair over the same isAligned field as getIsAligned/setIsAligned, so both
     * pairs always see the same value. Gson binds fields rather than methods, so neither pair
     * affects the JSON.
     */
    public Boolean getAligned() {
        return isAligned;
    }

    public void setAligned(Boolean aligned) {
        isAligned = aligned;
    }

    public List<TirePosition> getTirePosition() {
        return tirePosition;
    }

    public void setTirePosition(List<TirePosition> tirePosition) {
        this.tirePosition = tirePosition;
    }
}
