/*
 * Gson and Serializable model of one completed vehicle checklist. It holds header data (vehicle,
 * checklist type, odometer, driver, dates, comment) plus nested lists of rated novelties and
 * images. Gson fills fields directly by their serialized names, so the getters and setters matter
 * only to app code. id and vehicleCode are also public and can be read or written without them.
 */
package com.torbeza.Models;

import com.torbeza.Models.EvaluationCheckList.CheckListResultImages.CheckListResultImage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CheckListResultEvaluation implements Serializable {

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("vehicleCode")
    @Expose
    public String vehicleCode;

    @SerializedName("checklistTypeId")
    @Expose
    private Integer checklistTypeId;

    @SerializedName("odometer")
    @Expose
    private Double odometer;

    /**
     * Dates are kept as plain strings and copied to and from JSON unchanged; no format is parsed
     * or checked here. startDate has a setter but no getter, so app code can only write it, while
     * Gson still reads and writes it through reflection.
     */
    @SerializedName("startDate")
    @Expose
    private String startDate;

    @SerializedName("driverId")
    @Expose
    private Integer driverId;

    @SerializedName("dateNextCheck")
    @Expose
    private String dateNextCheck;

    @SerializedName("comment")
    @Expose
    private String comment;

    /**
     * Declared as Object, so on deserialization Gson builds its natural shape: a JSON array
     * becomes a List and an object becomes a map, with no element types. Callers must cast it and
     * inspect what they get.
     */
    @SerializedName("chkVehicleDocsEvaluatedRestList")
    @Expose
    private Object chkVehicleDocsEvaluatedRestList;

    /**
     * The explicit null matches the default. An absent key leaves the list null rather than empty,
     * so callers should check for null before iterating.
     */
    @SerializedName("chkNoveltyEvaluatedRestList")
    @Expose
    private List<CheckListItemNovelyResult> chkNoveltyEvaluatedRestList = null;

    @SerializedName("chkImagesEvaluatedRestList")
    @Expose
    private List<CheckListResultImage> chkImagesEvaluatedRestList = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public Integer getChecklistTypeId() {
        return checklistTypeId;
    }

    public void setChecklistTypeId(Integer checklistTypeId) {
        this.checklistTypeId = checklistTypeId;
    }

    public Double getOdometer() {
        return odometer;
    }

    public void setOdometer(Double odometer) {
        this.odometer = odometer;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public Integer getDriverId() {
        return driverId;
    }

    public void setDriverId(Integer driverId) {
        this.driverId = driverId;
    }

    public String getDateNextCheck() {
        return dateNextCheck;
    }

    public void setDateNextCheck(String dateNextCheck) {
        this.dateNextCheck = dateNextCheck;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Object getChkVehicleDocsEvaluatedRestList() {
        return chkVehicleDocsEvaluatedRestList;
    }

    public void setChkVehicleDocsEvaluatedRestList(Object chkVehicleDocsEvaluatedRestList) {
        this.chkVehicleDocsEvaluatedRestList = chkVehicleDocsEvaluatedRestList;
    }

    public List<CheckListItemNovelyResult> getChkNoveltyEvaluatedRestList() {
        return chkNoveltyEvaluatedRestList;
    }

    public void setChkNoveltyEvaluatedRestList(List<CheckListItemNovelyResult> chkNoveltyEvaluatedRestList) {
        this.chkNoveltyEvaluatedRestList = chkNoveltyEvaluatedRestList;
    }

    public List<CheckListResultImage> getChkImagesEvaluatedRestList() {
        return chkImagesEvaluatedRestList;
    }

    public void setChkImagesEvaluatedRestList(List<CheckListResultImage> chkImagesEvaluatedRestList) {
        this.chkImagesEvaluatedRestList = chkImagesEvaluatedRestList;
    }

}
