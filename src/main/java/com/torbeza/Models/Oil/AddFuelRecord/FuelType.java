/*
 * Carries one fuel type as an id, a type name and a unit short name, read from or written to JSON
 * by Gson under the @SerializedName keys.
 */
package com.torbeza.Models.Oil.AddFuelRecord;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FuelType implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("typeName")
    @Expose
    private String typeName;
    @SerializedName("unitShortName")
    @Expose
    private String unitShortName;

    public FuelType() {
    }

    public FuelType(Integer id, String typeName, String unitShortName) {
        super();
        this.id = id;
        this.typeName = typeName;
        this.unitShortName = unitShortName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Each with method sets the field on this same object and returns it, so calls chain, as in
     * new FuelType().withId(1).withTypeName(name). No copy is made, so chaining on a shared
     * instance changes it for every holder.
     */
    public FuelType withId(Integer id) {
        this.id = id;
        return this;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public FuelType withTypeName(String typeName) {
        this.typeName = typeName;
        return this;
    }

    public String getUnitShortName() {
        return unitShortName;
    }

    public void setUnitShortName(String unitShortName) {
        this.unitShortName = unitShortName;
    }

    public FuelType withUnitShortName(String unitShortName) {
        this.unitShortName = unitShortName;
        return this;
    }

}
