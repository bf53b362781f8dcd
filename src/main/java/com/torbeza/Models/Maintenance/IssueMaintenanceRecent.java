/*
 * Read-side summary of one maintenance issue, filled by Gson from the key named on each field.
 * Apart from hasImage there are no setters, so the other values come only from deserialization.
 * Dates arrive already formatted as text, so no date parsing happens here.
 */
package com.torbeza.Models.Maintenance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IssueMaintenanceRecent implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("number")
    @Expose
    private Integer number;
    @SerializedName("issueDateFormated")
    @Expose
    private String issueDateFormated;
    @SerializedName("taskName")
    @Expose
    private String taskName;
    @SerializedName("priority")
    @Expose
    private Integer priority;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * This field is primitive, so it is false rather than null when the key is absent.
     */
    @SerializedName("hasImage")
    @Expose
    private boolean hasImage;

    public Integer getId() {
        return id;
    }
    public Integer getNumber() {
        return number;
    }
    public String getIssueDateFormated() {
        return issueDateFormated;
    }
    public String getComment() {
        return comment;
    }
    public String getTaskName() {
        return taskName;
    }
    public Integer getPriority() {
        return priority;
    }
    public boolean isHasImage() {
        return hasImage;
    }
    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

}
