/*
 * Holds a whole report as parsed by Gson: header strings plus three lists of items, images and
 * signatures. It is Serializable, and so is each element type, which Java serialization needs for
 * this object to be written as an extra. A non-Serializable element class would make writing fail
 * at runtime. The getters return the lists as held, so a caller that changes them changes the
 * report.
 */
package com.torbeza.Models.EvaluationCheckList.CheckListEvaluationReport;

import com.torbeza.Models.CheckListReport.ChecklistReport.Images;
import com.torbeza.Models.CheckListReport.ChecklistReport.Item;
import com.torbeza.Models.CheckListReport.ChecklistReport.Signature;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A checklist report (ChecklistMobile/getReport), passed between screens as the extra "evaluationReport".
 */
public class EvaluationReport implements Serializable {

    @SerializedName("number")
    @Expose
    private String number;
    @SerializedName("vehicleCode")
    @Expose
    private String vehicleCode;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("inspectionDate")
    @Expose
    private String inspectionDate;
    @SerializedName("inspectionBy")
    @Expose
    private String inspectionBy;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Each list is null, not empty, when its key is absent from the JSON.
     */
    @SerializedName("items")
    @Expose
    private List<Item> items;
    @SerializedName("images")
    @Expose
    private List<Images> images;
    @SerializedName("signatures")
    @Expose
    private List<Signature> signatures;

    public String getNumber() {
        return number;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public String getType() {
        return type;
    }

    public String getInspectionDate() {
        return inspectionDate;
    }

    public String getInspectionBy() {
        return inspectionBy;
    }

    public String getStatus() {
        return status;
    }

    public List<Item> getItems() {
        return items;
    }

    public List<Images> getImages() {
        return images;
    }

    public List<Signature> getSignatures() {
        return signatures;
    }
}
