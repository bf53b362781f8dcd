/*
 * Carries an edited fuel load back out as JSON, using the same JSON keys as FuelRecordToModify for
 * the shared fields. It holds only the fuel type, vendor and driver ids, with no display names or
 * unit short name. Gson writes each field under its @SerializedName key, and under Gson's default
 * settings a null field is left out of the output. A field the caller never sets is therefore
 * absent from the JSON rather than sent as null.
 */
package com.torbeza.Models.Oil.FuelReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FuelRecordToModifySend implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("number")
    @Expose
    private Integer number;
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
    private Double quantity;
    @SerializedName("totalCost")
    @Expose
    private Double totalCost;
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
    /**
     * Declared as Object, unlike the String in FuelRecordToModify. Gson serializes whatever
     * runtime value is assigned: a String becomes a JSON string, and any other object is written
     * as its own JSON structure. Reading this class back from JSON gives Gson's generic types here
     * rather than a String.
     */
    @SerializedName("imageB64")
    @Expose
    private Object imageB64;

    /**
     * The no-argument constructor lets Gson or a caller create the payload empty and fill it
     * through the setters; anything never set stays null.
     */
    public FuelRecordToModifySend() {
    }

    /**
     * Arguments begin with id and number, unlike FuelRecordToModify's order. odometer, quantity
     * and totalCost sit next to each other as Doubles, so a swapped pair still compiles. Every
     * value is stored as given, without checks.
     */
    public FuelRecordToModifySend(Integer id, Integer number, String vehicleCode, Integer fuelTypeId, String dateLoad, Double odometer, Double quantity, Double totalCost, String ticket, String comment, Integer fuelVendorId, Integer driverId, Boolean isFull, Object imageB64) {
        this.id = id;
        this.number = number;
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

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(Double totalCost) {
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

    /**
     * The accessors here are getIsFull and setIsFull, while FuelRecordToModify names the same flag
     * getFull and setFull; the JSON key is "isFull" in both classes.
     */
    public Boolean getIsFull() {
        return isFull;
    }

    public void setIsFull(Boolean isFull) {
        this.isFull = isFull;
    }

    public Object getImageB64() {
        return imageB64;
    }

    public void setImageB64(Object imageB64) {
        this.imageB64 = imageB64;
    }
}
