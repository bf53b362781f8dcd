/*
 * Read-only stored image of an inspection, holding a numeric id, the Base64 content and a comment;
 * it is Serializable so it can sit inside DepthInspectionToModify.
 */
package com.torbeza.Models.Tire.DepthInspection;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A stored image of a depth inspection, inside DepthInspectionToModify.imageList.
 */
public class DepthImage implements Serializable {

    /**
     * Primitive int, so a missing id reads as 0.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("base64")
    @Expose
    private String base64;
    @SerializedName("comment")
    @Expose
    private String comment;

    public int getId() {
        return id;
    }

    public String getBase64() {
        return base64;
    }

    public String getComment() {
        return comment;
    }
}
