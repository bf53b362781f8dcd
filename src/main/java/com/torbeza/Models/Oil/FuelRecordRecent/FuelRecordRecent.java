/*
 * Holds one entry of a list of recent fuel loads as received in JSON, with the values already
 * prepared for display. The load date arrives as text, and the odometer and quantity each come
 * with their own unit string. Gson sets the fields by reflection from the @SerializedName keys and
 * skips any JSON key that has no matching field.
 */
package com.torbeza.Models.Oil.FuelRecordRecent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so changing the fields changes the derived one and breaks reading
 * instances serialized earlier.
 */
public class FuelRecordRecent implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("number")
    @Expose
    private Integer number;
    @SerializedName("dateLoadFormated")
    @Expose
    private String dateLoadFormated;
    @SerializedName("odometer")
    @Expose
    private Double odometer;
    @SerializedName("unitOdometer")
    @Expose
    private String unitOdometer;
    /**
     * qty is a Double under the key qty, with its unit in unitFuel, while FuelRecordToSave sends
     * quantity as a Float under the key quantity.
     */
    @SerializedName("qty")
    @Expose
    private Double qty;
    @SerializedName("unitFuel")
    @Expose
    private String unitFuel;
    /**
     * image holds only a Boolean, while FuelReport holds a String under imageB64, so no image
     * content reaches this class.
     */
    @SerializedName("image")
    @Expose
    private Boolean image;

    public FuelRecordRecent() {
    }

    // createdAtFormated is accepted but not stored
    public FuelRecordRecent(Integer id, Integer number, String createdAtFormated, String dateLoadFormated, Double odometer, String unitOdometer, Double qty, String unitFuel, Boolean image) {
        super();
        this.id = id;
        this.number = number;
        this.dateLoadFormated = dateLoadFormated;
        this.odometer = odometer;
        this.unitOdometer = unitOdometer;
        this.qty = qty;
        this.unitFuel = unitFuel;
        this.image = image;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getDateLoadFormated() {
        return dateLoadFormated;
    }

    public void setDateLoadFormated(String dateLoadFormated) {
        this.dateLoadFormated = dateLoadFormated;
    }

    public Double getOdometer() {
        return odometer;
    }

    public void setOdometer(Double odometer) {
        this.odometer = odometer;
    }

    public String getUnitOdometer() {
        return unitOdometer;
    }

    public void setUnitOdometer(String unitOdometer) {
        this.unitOdometer = unitOdometer;
    }

    public Double getQty() {
        return qty;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public String getUnitFuel() {
        return unitFuel;
    }

    public void setUnitFuel(String unitFuel) {
        this.unitFuel = unitFuel;
    }

    public Boolean getImage() {
        return image;
    }

    public void setImage(Boolean image) {
        this.image = image;
    }

}
