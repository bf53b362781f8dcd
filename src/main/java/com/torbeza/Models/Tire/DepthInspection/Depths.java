/*
 * Groups the four tread depth values of one tire under the JSON keys internalDepth, central,
 * externalCenter and external, and is nested inside DepthInspectionRecent. Values come from Gson
 * or from the four-argument constructor. With no setters, this class offers no way to change them
 * afterwards.
 */
package com.torbeza.Models.Tire.DepthInspection;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Depths implements Serializable {

    @SerializedName("internalDepth")
    @Expose
    private Double internalDepth;
    @SerializedName("central")
    @Expose
    private Double central;
    @SerializedName("externalCenter")
    @Expose
    private Double externalCenter;
    @SerializedName("external")
    @Expose
    private Double external;

    public Depths() {
    }

    /**
     * Arguments go in the order internal, central, external center, external. All four are
     * Doubles, so swapping two still compiles.
     */
    public Depths(Double internalDepth, Double central, Double externalCenter, Double external) {
        this.internalDepth = internalDepth;
        this.central = central;
        this.externalCenter = externalCenter;
        this.external = external;
    }

    public Double getInternalDepth() {
        return internalDepth;
    }

    public Double getCentral() {
        return central;
    }

    public Double getExternalCenter() {
        return externalCenter;
    }

    public Double getExternal() {
        return external;
    }
}
