/*
 * Read-only report line filled by Gson with the item name, result text, comment and numeric
 * status; it is Serializable as part of EvaluationReport.
 */
package com.torbeza.Models.CheckListReport.ChecklistReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An evaluated item of a checklist report. statusId is 1, 2 or 3 (see AdapterEvaluationReportItemsEvaluated).
 */
public class Item implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * Primitive int, so a missing statusId reads as 0, which is outside the values 1 to 3 listed
     * above.
     */
    @SerializedName("statusId")
    @Expose
    private int statusId;

    public String getName() {
        return name;
    }

    public String getResult() {
        return result;
    }

    public String getComment() {
        return comment;
    }

    public int getStatusId() {
        return statusId;
    }
}
