/*
 * Holds the full detail of one fuel load as received in JSON, covering vehicle, load, cost,
 * creator, driver, provider and efficiency values, plus an image string. Gson fills the fields
 * from the @SerializedName keys. The class computes nothing, so every value, the efficiency ones
 * included, is exactly what the JSON or a setter supplied. Dates arrive as preformatted text
 * rather than date types, so no parsing or time-zone handling happens here.
 */
package com.torbeza.Models.Oil.FuelRecordRecent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * There is no no-argument constructor, so building one in code takes all twenty-five arguments.
 * Gson still assigns the fields directly and leaves any key missing from the JSON as null. With no
 * serialVersionUID, changing the fields also breaks reading instances serialized earlier.
 */
public class FuelReport implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("number")
    @Expose
    private Integer number;
    @SerializedName("codeVehicle")
    @Expose
    private String codeVehicle;
    /**
     * fuelType is a plain String, not a FuelType object, so no id arrives with it. The unit comes
     * separately in unitFuel.
     */
    @SerializedName("fuelType")
    @Expose
    private String fuelType;
    @SerializedName("typeVehicle")
    @Expose
    private String typeVehicle;
    @SerializedName("createdBy")
    @Expose
    private String createdBy;
    @SerializedName("createdAtFormated")
    @Expose
    private String createdAtFormated;
    @SerializedName("dateLoadFormated")
    @Expose
    private String dateLoadFormated;

    /**
     * odometer is a Float here but a Double in FuelRecordToSave and FuelRecordRecent. A float
     * keeps about seven significant digits, so a reading of 12345678.9 is stored as 12345679.0.
     */
    @SerializedName("odometer")
    @Expose
    private Float odometer;
    @SerializedName("unitOdometer")
    @Expose
    private String unitOdometer;
    /**
     * quantity, unitCost and totalCost are Doubles kept as given. totalCost is not recomputed from
     * quantity times unitCost, so the three hold whatever the JSON sent even when they do not
     * match.
     */
    @SerializedName("quantity")
    @Expose
    private Double quantity;
    @SerializedName("unitFuel")
    @Expose
    private String unitFuel;
    @SerializedName("unitCost")
    @Expose
    private Double unitCost;
    /**
     * totalCost is a Double here but a String in FuelRecordToSave, so the same figure is read as a
     * JSON number but saved as a JSON string.
     */
    @SerializedName("totalCost")
    @Expose
    private Double totalCost;
    @SerializedName("ticket")
    @Expose
    private String ticket;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("fuelProvider")
    @Expose
    private String fuelProvider;
    @SerializedName("driver")
    @Expose
    private String driver;
    /**
     * fuelTankFull is read from its own key, while FuelRecordToSave uses the key isFull for its
     * Boolean, so the two classes cannot share JSON for this value.
     */
    @SerializedName("fuelTankFull")
    @Expose
    private Boolean fuelTankFull;
    /**
     * efficiency, efficiencyIdeal, odometerTraveled and lastEfficiency are read as given, with
     * efficiencyUnit as a separate string. No method here derives any of them from another or from
     * odometer and quantity.
     */
    @SerializedName("efficiency")
    @Expose
    private Double efficiency;
    @SerializedName("efficiencyIdeal")
    @Expose
    private Double efficiencyIdeal;
    @SerializedName("odometerTraveled")
    @Expose
    private Double odometerTraveled;
    @SerializedName("efficiencyUnit")
    @Expose
    private String efficiencyUnit;
    @SerializedName("lastEfficiency")
    @Expose
    private Double lastEfficiency;
    /**
     * imageB64 is kept as one String in memory and in Java serialization, so a large image makes
     * each instance large.
     */
    @SerializedName("imageB64")
    @Expose
    private String imageB64;

    /**
     * Assigns all twenty-five arguments in declaration order. Many String and Double parameters
     * sit next to each other, so a swapped pair compiles without error.
     */
    public FuelReport(Integer id, Integer number, String codeVehicle, String fuelType, String typeVehicle, String createdBy, String createdAtFormated, String dateLoadFormated, Float odometer, String unitOdometer, Double quantity, String unitFuel, Double unitCost, Double totalCost, String ticket, String comment, String fuelProvider, String driver, Boolean fuelTankFull, Double efficiency, Double efficiencyIdeal, Double odometerTraveled, String efficiencyUnit, Double lastEfficiency, String imageB64) {
        super();
        this.id = id;
        this.number = number;
        this.codeVehicle = codeVehicle;
        this.fuelType = fuelType;
        this.typeVehicle = typeVehicle;
        this.createdBy = createdBy;
        this.createdAtFormated = createdAtFormated;
        this.dateLoadFormated = dateLoadFormated;
        this.odometer = odometer;
        this.unitOdometer = unitOdometer;
        this.quantity = quantity;
        this.unitFuel = unitFuel;
        this.unitCost = unitCost;
        this.totalCost = totalCost;
        this.ticket = ticket;
        this.comment = comment;
        this.fuelProvider = fuelProvider;
        this.driver = driver;
        this.fuelTankFull = fuelTankFull;
        this.efficiency = efficiency;
        this.efficiencyIdeal = efficiencyIdeal;
        this.odometerTraveled = odometerTraveled;
        this.efficiencyUnit = efficiencyUnit;
        this.lastEfficiency = lastEfficiency;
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

    public String getCodeVehicle() {
        return codeVehicle;
    }

    public void setCodeVehicle(String codeVehicle) {
        this.codeVehicle = codeVehicle;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getTypeVehicle() {
        return typeVehicle;
    }

    public void setTypeVehicle(String typeVehicle) {
        this.typeVehicle = typeVehicle;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Float getOdometer() {
        return odometer;
    }

    public void setOdometer(Float odometer) {
        this.odometer = odometer;
    }

    public String getUnitOdometer() {
        return unitOdometer;
    }

    public void setUnitOdometer(String unitOdometer) {
        this.unitOdometer = unitOdometer;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public String getUnitFuel() {
        return unitFuel;
    }

    public void setUnitFuel(String unitFuel) {
        this.unitFuel = unitFuel;
    }

    public Double getUnitCost() {
        return unitCost;
    }

    public void setUnitCost(Double unitCost) {
        this.unitCost = unitCost;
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

    public String getFuelProvider() {
        return fuelProvider;
    }

    public void setFuelProvider(String fuelProvider) {
        this.fuelProvider = fuelProvider;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public Boolean getFuelTankFull() {
        return fuelTankFull;
    }

    public void setFuelTankFull(Boolean fuelTankFull) {
        this.fuelTankFull = fuelTankFull;
    }

    public Double getEfficiency() {
        return efficiency;
    }

    public void setEfficiency(Double efficiency) {
        this.efficiency = efficiency;
    }

    public Double getEfficiencyIdeal() {
        return efficiencyIdeal;
    }

    public void setEfficiencyIdeal(Double efficiencyIdeal) {
        this.efficiencyIdeal = efficiencyIdeal;
    }

    public Double getOdometerTraveled() {
        return odometerTraveled;
    }

    public void setOdometerTraveled(Double odometerTraveled) {
        this.odometerTraveled = odometerTraveled;
    }

    public String getEfficiencyUnit() {
        return efficiencyUnit;
    }

    public void setEfficiencyUnit(String efficiencyUnit) {
        this.efficiencyUnit = efficiencyUnit;
    }

    public Double getLastEfficiency() {
        return lastEfficiency;
    }

    public void setLastEfficiency(Double lastEfficiency) {
        this.lastEfficiency = lastEfficiency;
    }

    public String getImageB64() {
        return imageB64;
    }

    public void setImageB64(String imageB64) {
        this.imageB64 = imageB64;
    }

    /**
     * The createdAtFormated and dateLoadFormated accessors sit after the others but behave the
     * same way, returning or replacing the stored text without formatting it.
     */
    public String getCreatedAtFormated() {
        return createdAtFormated;
    }

    public void setCreatedAtFormated(String createdAtFormated) {
        this.createdAtFormated = createdAtFormated;
    }

    public String getDateLoadFormated() {
        return dateLoadFormated;
    }

    public void setDateLoadFormated(String dateLoadFormated) {
        this.dateLoadFormated = dateLoadFormated;
    }

}
