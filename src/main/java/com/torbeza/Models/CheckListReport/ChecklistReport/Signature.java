/*
 * Read-only signature entry filled by Gson with the signer's name, position, date, comment and
 * image URL. It is Serializable so it travels inside EvaluationReport. No field is checked, so any
 * of them may be null.
 */
package com.torbeza.Models.CheckListReport.ChecklistReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A signature of a checklist report.
 */
public class Signature implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("position")
    @Expose
    private String position;
    @SerializedName("signatureDate")
    @Expose
    private String signatureDate;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * Only a URL is held here; the image data itself is not stored in this object.
     */
    @SerializedName("imgUrl")
    @Expose
    private String imgUrl;

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getSignatureDate() {
        return signatureDate;
    }

    public String getComment() {
        return comment;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
