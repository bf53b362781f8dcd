/*
 * Read-only, Gson-filled record of one report image with its date, URL and comment; it is
 * Serializable so it can ride inside EvaluationReport.
 */
package com.torbeza.Models.CheckListReport.ChecklistReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An image of a checklist report.
 */
public class Images implements Serializable {

    /**
     * Kept as the text the server sent; nothing here parses it.
     */
    @SerializedName("imgDate")
    @Expose
    private String imgDate;
    @SerializedName("imgUrl")
    @Expose
    private String imgUrl;
    @SerializedName("comment")
    @Expose
    private String comment;

    public String getImgDate() {
        return imgDate;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getComment() {
        return comment;
    }
}
