package com.torbeza.Models.Api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the JSON array answered by the maintenance images upload.
 */
public class ApiCallbackResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("description")
    @Expose
    private String description;

    public Integer getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }
}
