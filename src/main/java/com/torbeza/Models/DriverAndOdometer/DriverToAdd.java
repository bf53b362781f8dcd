/*
 * Read-only result of a name search, parsed as a list by RespositoryChecklistAddDriver through a
 * Gson TypeToken; it is Serializable so it can be put into an Intent extra.
 */
package com.torbeza.Models.DriverAndOdometer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A driver found by name (DriverMobile/listByName), returned by AddDriverActivity as the extra "driverToAdd".
 */
public class DriverToAdd implements Serializable {

    /**
     * The key is personId, not id, matching what the listByName answer sends.
     */
    @SerializedName("personId")
    @Expose
    private Integer personId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("position")
    @Expose
    private String position;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    public Integer getPersonId() {
        return personId;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
