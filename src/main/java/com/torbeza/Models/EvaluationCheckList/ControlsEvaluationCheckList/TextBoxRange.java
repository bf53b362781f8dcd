/*
 * Holds a numeric lower and upper bound that Gson reads from JSON as doubles under minValue and
 * maxValue. It is Serializable so it can pass through Java serialization.
 */
package com.torbeza.Models.EvaluationCheckList.ControlsEvaluationCheckList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TextBoxRange implements Serializable {
    @SerializedName("minValue")
    @Expose
    private double minValue;
    @SerializedName("maxValue")
    @Expose
    private double maxValue;

    public double getMinValue() {
        return minValue;
    }

    /**
     * Takes an int, which is widened on assignment, so 5 is stored as 5.0; fractional bounds
     * arrive only through Gson.
     */
    public void setMinValue(int min) {
        this.minValue = min;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }
}
