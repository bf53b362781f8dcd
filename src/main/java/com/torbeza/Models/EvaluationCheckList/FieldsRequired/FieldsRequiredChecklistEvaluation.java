/*
 * Carries three flags, driver, odometer and images, that Gson fills from JSON keys of the same
 * names. The class is Serializable so the whole object can be passed along through Java
 * serialization.
 */
package com.torbeza.Models.EvaluationCheckList.FieldsRequired;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FieldsRequiredChecklistEvaluation implements Serializable {


    /**
     * Each flag is a boxed Boolean, so a key missing from JSON leaves null, and unboxing that null
     * in a condition throws NullPointerException.
     */
    @SerializedName("driver")
    @Expose
    private Boolean driver;
    @SerializedName("odometer")
    @Expose
    private Boolean odometer;
    @SerializedName("images")
    @Expose
    private Boolean images;


    public Boolean getDriver() {
        return driver;
    }

    public void setDriver(Boolean driver) {
        this.driver = driver;
    }

    public Boolean getOdometer() {
        return odometer;
    }

    public void setOdometer(Boolean odometer) {
        this.odometer = odometer;
    }

    public Boolean getImages() {
        return images;
    }

    public void setImages(Boolean images) {
        this.images = images;
    }
}
