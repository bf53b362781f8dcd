/*
 * A read-only view of a tire's last recorded tread depths at four points plus its pressure. Gson
 * fills it from JSON, since the class has no setters and no constructor with arguments. A key
 * absent from the JSON leaves its getter returning null.
 */
package com.torbeza.Models.Tire.DepthInspection;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike the other models shown, it does not implement Serializable.
 */
public class DataLastDepthTire {
    @Expose
    @SerializedName("depthCentral")
    private Double depthCentral;
    @Expose
    @SerializedName("depthExternal")
    private Double depthExternal;
    @Expose
    @SerializedName("depthExternalCenter")
    private Double depthExternalCenter;
    @Expose
    @SerializedName("depthInternal")
    private Double depthInternal;
    @Expose
    @SerializedName("pressure")
    private Double pressure;

    public Double getDepthInternal() {
        return depthInternal;
    }

    public Double getDepthCentral() {
        return depthCentral;
    }

    public Double getDepthExternalCenter() {
        return depthExternalCenter;
    }

    public Double getDepthExternal() {
        return depthExternal;
    }

    public Double getPressure() {
        return pressure;
    }
}
