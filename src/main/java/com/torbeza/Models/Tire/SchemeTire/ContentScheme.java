/*
 * Top-level layout for one vehicle: an id, the vehicle code, a list of Axis rows and a separate
 * list of TirePosition entries. A parsed payload therefore nests ContentScheme, then Axis, then
 * TirePosition, then Tire.
 */
package com.torbeza.Models.Tire.SchemeTire;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ContentScheme implements Serializable {

    @Expose
    @SerializedName("schemeId")
    private Integer schemeId;
    @Expose
    @SerializedName("vehicleCode")
    private String vehicleCode;
    @Expose
    @SerializedName("listAxes")
    private List<Axis> listAxes;
    /**
     * Kept outside listAxes, so code that walks only the axes never reaches these positions. Its
     * JSON key, listRepu, differs from the field name.
     */
    @Expose
    @SerializedName("listRepu")
    private List<TirePosition> reaplacementTireList;

    public ContentScheme() {
    }

    /**
     * Stores the list references as passed rather than copies, so later changes to those lists
     * show through the getters.
     */
    public ContentScheme(Integer schemeId, String vehicleCode, List<Axis> listAxes, List<TirePosition> reaplacementTireList) {
        this.schemeId = schemeId;
        this.vehicleCode = vehicleCode;
        this.listAxes = listAxes;
        this.reaplacementTireList = reaplacementTireList;
    }

    public Integer getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(Integer schemeId) {
        this.schemeId = schemeId;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public List<Axis> getListAxes() {
        return listAxes;
    }

    public void setListAxes(List<Axis> listAxes) {
        this.listAxes = listAxes;
    }

    public List<TirePosition> getReaplacementTireList() {
        return reaplacementTireList;
    }

    public void setReaplacementTireList(List<TirePosition> reaplacementTireList) {
        this.reaplacementTireList = reaplacementTireList;
    }
}
