/*
 * Read-only id and URL of an already stored image, filled by Gson; there are no setters.
 */
package com.torbeza.Models.Maintenance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An image already stored for a maintenance issue (MaintenanceIssuesMobile/getById).
 */
public class ImageIssueMaintenance implements Serializable {

    /**
     * The id is a String here, unlike the numeric ids of the other models.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("url")
    @Expose
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
