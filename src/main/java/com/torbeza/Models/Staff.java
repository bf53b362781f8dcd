/*
 * Person picked from a name search. Gson fills all five fields, while the two-argument constructor
 * sets only personId and name and leaves email, position and imageUrl null.
 */
package com.torbeza.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A staff member (StaffMobile/listByName), picked as responsible or reporter of a maintenance issue.
 */
public class Staff implements Serializable {

    /**
     * Identifies the person under the same key that DriverToAdd uses.
     */
    @SerializedName("personId")
    @Expose
    private Integer personId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("position")
    @Expose
    private String position;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    /**
     * No-argument form for Gson; every field stays null until it is parsed.
     */
    public Staff() {
    }

    public Staff(Integer personId, String name) {
        this.personId = personId;
        this.name = name;
    }

    public Integer getPersonId() {
        return personId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPosition() {
        return position;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
