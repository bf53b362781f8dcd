/*
 * Gson-filled pair of type id and name with no setters; it is Serializable so it can be passed
 * between screens.
 */
package com.torbeza.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A checklist type assigned to a vehicle (ChecklistMobile/listChecklistTypeByVehicleCode).
 */
public class CheckListType implements Serializable {

    /**
     * Boxed Integer, so it is null when the key is missing.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
