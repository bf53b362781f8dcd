/*
 * Read-only vehicle record filled by Gson, with no setters and no constructor arguments. All
 * fields except the id are strings.
 */
package com.torbeza.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A vehicle of the fleet, as the backend's VehicleMobile endpoints return it (listTop, listLikeCode,
 * getById). Travels between screens as the Serializable extra "vehicle" / "itemVehicle".
 */
public class Vehicle implements Serializable {

    /**
     * Primitive int, so a missing id reads as 0.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("brand")
    @Expose
    private String brand;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * The reading, its unit and its date are all strings as the server sent them. Any arithmetic
     * on the reading needs parsing first, and a null or non-numeric value has to be handled there.
     */
    @SerializedName("odometer")
    @Expose
    private String odometer;
    @SerializedName("odometerUnit")
    @Expose
    private String odometerUnit;
    @SerializedName("odometerDate")
    @Expose
    private String odometerDate;
    /**
     * Only the URL is held, not the image data.
     */
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getBrand() {
        return brand;
    }

    public String getType() {
        return type;
    }

    public String getOdometer() {
        return odometer;
    }

    public String getOdometerUnit() {
        return odometerUnit;
    }

    public String getOdometerDate() {
        return odometerDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
