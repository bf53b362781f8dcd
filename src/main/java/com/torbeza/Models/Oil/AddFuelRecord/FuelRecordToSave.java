/*
 * Holds the values of one fuel load as entered, for Gson to write as a JSON object whose keys are
 * the @SerializedName strings. Callers fill it either through the full constructor or through the
 * no-argument constructor and the setters. No method checks or derives a value, so whatever is set
 * is written as is. Every field is a boxed type, so any of them can stay null, and Gson's default
 * settings leave null fields out of the JSON.
 */
package com.torbeza.Models.Oil.AddFuelRecord;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the JVM derives one from the class shape.
 * Adding, removing or retyping a field then makes instances serialized earlier unreadable.
 */
public class FuelRecordToSave implements Serializable {

    @SerializedName("vehicleCode")
    @Expose
    private String vehicleCode;
    @SerializedName("fuelTypeId")
    @Expose
    private Integer fuelTypeId;
    @SerializedName("dateLoad")
    @Expose
    private String dateLoad;
    @SerializedName("odometer")
    @Expose
    private Double odometer;
    @SerializedName("quantity")
    @Expose
    private Float quantity;
    /**
     * totalCost is a String, so Gson writes it as a quoted JSON string, whereas odometer and
     * quantity go out as JSON numbers.
     */
    @SerializedName("totalCost")
    @Expose
    private String totalCost;
    @SerializedName("ticket")
    @Expose
    private String ticket;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("fuelVendorId")
    @Expose
    private Integer fuelVendorId;
    @SerializedName("driverId")
    @Expose
    private Integer driverId;
    @SerializedName("isFull")
    @Expose
    private Boolean isFull;
    @SerializedName("imageB64")
    @Expose
    private String imageB64;

    public FuelRecordToSave() {
    }

    /**
     * Assigns the twelve arguments in parameter order. Several String and Integer parameters sit
     * next to each other, so a swapped pair still compiles and puts values under the wrong keys.
     */
    public FuelRecordToSave(String vehicleCode, Integer fuelTypeId, String dateLoad, Double odometer, Float quantity, String totalCost, String ticket, String comment, Integer fuelVendorId, Integer driverId, Boolean isFull, String imageB64) {
        super();
        this.vehicleCode = vehicleCode;
        this.fuelTypeId = fuelTypeId;
        this.dateLoad = dateLoad;
        this.odometer = odometer;
        this.quantity = quantity;
        this.totalCost = totalCost;
        this.ticket = ticket;
        this.comment = comment;
        this.fuelVendorId = fuelVendorId;
        this.driverId = driverId;
        this.isFull = isFull;
        this.imageB64 = imageB64;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public Integer getFuelTypeId() {
        return fuelTypeId;
    }

    public void setFuelTypeId(Integer fuelTypeId) {
        this.fuelTypeId = fuelTypeId;
    }

    public String getDateLoad() {
        return dateLoad;
    }

    public void setDateLoad(String dateLoad) {
        this.dateLoad = dateLoad;
    }

    public Double getOdometer() {
        return odometer;
    }

    public void setOdometer(Double odometer) {
        this.odometer = odometer;
    }

    public Float getQuantity() {
        return quantity;
    }

    public void setQuantity(Float quantity) {
        this.quantity = quantity;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Integer getFuelVendorId() {
        return fuelVendorId;
    }

    public void setFuelVendorId(Integer fuelVendorId) {
        this.fuelVendorId = fuelVendorId;
    }

    public Integer getDriverId() {
        return driverId;
    }

    public void setDriverId(Integer driverId) {
        this.driverId = driverId;
    }

    public Boolean getIsFull() {
        return isFull;
    }

    public void setIsFull(Boolean isFull) {
        this.isFull = isFull;
    }

    public String getImageB64() {
        return imageB64;
    }

    public void setImageB64(String imageB64) {
        this.imageB64 = imageB64;
    }

}
