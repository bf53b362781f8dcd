/*
 * Mutable holder of one evaluation photo: the file name, the Base64 content and a comment. It is
 * built through the constructor or filled by setters before Gson writes it into the create
 * request. The no-argument constructor leaves every field null.
 */
package com.torbeza.Models.EvaluationCheckList.CheckListResultImages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An image taken during a checklist evaluation, sent in chkImagesEvaluatedRestList of ChecklistMobile/create.
 */
public class CheckListResultImage implements Serializable {

    @SerializedName("imageName")
    @Expose
    private String imageName;
    /**
     * Base64 text of the whole image, so the string is about four thirds of the image's byte size
     * and makes up most of the request.
     */
    @SerializedName("imageBase64")
    @Expose
    private String imageBase64;
    @SerializedName("comment")
    @Expose
    private String comment;

    public CheckListResultImage() {
    }

    public CheckListResultImage(String imageName, String imageBase64, String comment) {
        this.imageName = imageName;
        this.imageBase64 = imageBase64;
        this.comment = comment;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
