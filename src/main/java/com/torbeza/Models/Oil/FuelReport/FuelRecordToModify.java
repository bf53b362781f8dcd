/*
 * Holds one fuel load record as received for editing. It carries display names (fuel type, vendor,
 * driver, unit short name) alongside their numeric ids, plus the odometer, quantity, cost, ticket,
 * comment, full-tank flag, image string and a number. Gson maps each field to the JSON key in its
 * @SerializedName, and @Expose keeps the field when Gson is built to require that annotation.
 * Every field is a boxed type, so a key missing from the JSON leaves the field null, and a caller
 * that unboxes it, for example into a double, gets a NullPointerException.
 */
package com.torbeza.Models.Oil.FuelReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets the object go through Java serialization as well as Gson; every
 * field is a String, Integer, Double or Boolean, and each of those is serializable itself.
 */
public class FuelRecordToModify implements Serializable {

    /**
     * The name fields fuelTypeName, fuelVendorName, driverName and fuelUnitShortName have no
     * counterpart in FuelRecordToModifySend, which carries only the matching ids, so these names
     * are for display and are not sent back.
     */
    @SerializedName("fuelTypeName")
    @Expose
    private String fuelTypeName;
    @SerializedName("fuelVendorName")
    @Expose
    private String fuelVendorName;
    @SerializedName("driverName")
    @Expose
    private String driverName;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("vehicleCode")
    @Expose
    private String vehicleCode;
    @SerializedName("fuelTypeId")
    @Expose
    private Integer fuelTypeId;
    @SerializedName("fuelUnitShortName")
    @Expose
    private String fuelUnitShortName;
    /**
     * dateLoad is kept as the string the JSON supplies; nothing in this class parses it or checks
     * its format.
     */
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
    /**
     * The JSON key is "isFull" while the accessors below are getFull and setFull; Gson reads and
     * writes the field itself, so renaming the accessors never changes the key.
     */
    @SerializedName("isFull")
    @Expose
    private Boolean isFull;
    /**
     * imageB64 is a String here but an Object in FuelRecordToModifySend, so moving the value
     * across needs no conversion in this direction.
     */
    @SerializedName("imageB64")
    @Expose
    private String imageB64;
    @SerializedName("number")
    @Expose
    private Integer number;

    //constructor vacio
    public FuelRecordToModify() {
    }

    //constructor con parametros
    public FuelRecordToModify(String fuelTypeName, String fuelVendorName, String driverName, Integer id, String vehicleCode, Integer fuelTypeId, String fuelUnitShortName, String dateLoad, Double odometer, Double quantity, Double totalCost, String ticket, String comment, Integer fuelVendorId, Integer driverId, Boolean isFull, String imageB64, Integer number) {
        // Each argument is assigned exactly as given, with no null or range check. The order
        // differs from FuelRecordToModifySend's constructor, and odometer, quantity and totalCost
        // are adjacent Double parameters, so swapping two of them still compiles but silently
        // stores wrong values.
        this.fuelTypeName = fuelTypeName;
        this.fuelVendorName = fuelVendorName;
        this.driverName = driverName;
        this.id = id;
        this.vehicleCode = vehicleCode;
        this.fuelTypeId = fuelTypeId;
        this.fuelUnitShortName = fuelUnitShortName;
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
        this.number = number;
    }

    public String getFuelTypeName() {
        return fuelTypeName;
    }

    public void setFuelTypeName(String fuelTypeName) {
        this.fuelTypeName = fuelTypeName;
    }

    public String getFuelVendorName() {
        return fuelVendorName;
    }

    public void setFuelVendorName(String fuelVendorName) {
        this.fuelVendorName = fuelVendorName;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public String getFuelUnitShortName() {
        return fuelUnitShortName;
    }

    public void setFuelUnitShortName(String fuelUnitShortName) {
        this.fuelUnitShortName = fuelUnitShortName;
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
     * Returns the boxed Boolean unchanged, so it can be null when the JSON had no "isFull" key;
     * using it directly in an if statement then throws a NullPointerException.
     */
    public Boolean getFull() {
        return isFull;
    }

    public void setFull(Boolean full) {
        isFull = full;
    }

    public String getImageB64() {
        return imageB64;
    }

    public void setImageB64(String imageB64) {
        this.imageB64 = imageB64;
    }

    /**
     * number is a field separate from id, and both are kept under their own JSON keys;
     * FuelRecordToModifySend carries both as well.
     */
    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }
}
