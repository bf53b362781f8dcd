/*
 * Holds a driver id and name, filled by Gson or built through the two-argument constructor; there
 * are no setters, so values are fixed after construction.
 */
package com.torbeza.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A driver of a vehicle (VehicleMobile/listDrivers), shown in the driver spinners.
 */
public class Driver implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * No-argument form for Gson; both fields stay null until they are parsed.
     */
    public Driver() {
    }

    public Driver(Integer id, String name) {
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
