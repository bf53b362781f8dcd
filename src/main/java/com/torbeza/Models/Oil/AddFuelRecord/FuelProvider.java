/*
 * Vendor id and name, filled by Gson or built directly; there are no setters, so values are fixed
 * once set.
 */
package com.torbeza.Models.Oil.AddFuelRecord;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A fuel vendor (VendorMobile/listByName, FuelMobile/getRecentVendors).
 */
public class FuelProvider implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * No-argument form for Gson; both fields stay null until they are parsed.
     */
    public FuelProvider() {
    }

    /**
     * Builds a vendor from known values without parsing JSON.
     */
    public FuelProvider(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
