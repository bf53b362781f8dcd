/*
 * Built on the client through its constructor and turned into JSON by Gson. Only the Base64 data
 * and the comment can be read back, and only the comment can be changed after construction.
 */
package com.torbeza.Models.CheckListReport.ChecklistAddImagesToReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An image added to an existing checklist report; its JSON is the body of ChecklistMobile/addImage.
 */
public class ImageToAddReport {

    /**
     * Boxed, so it can be null, unlike a primitive.
     */
    @SerializedName("number")
    @Expose
    private Integer number;
    @SerializedName("imageName")
    @Expose
    private String imageName;
    @SerializedName("imageBase64")
    @Expose
    private String imageBase64;
    @SerializedName("comment")
    @Expose
    private String comment;

    public ImageToAddReport(Integer number, String imageName, String imageBase64, String comment) {
        this.number = number;
        this.imageName = imageName;
        this.imageBase64 = imageBase64;
        this.comment = comment;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public String getComment() {
        return comment;
    }

    /**
     * The only setter: the comment can be edited after creation, while the number, name and data
     * stay fixed.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }
}
