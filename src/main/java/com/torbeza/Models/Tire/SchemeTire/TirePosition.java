/*
 * Binds one slot of a scheme row to the Tire it holds, plus an Integer pv and three Boolean flags.
 * The Tire travels under the short JSON key c, and all fields are boxed, so absent keys leave
 * null.
 */
package com.torbeza.Models.Tire.SchemeTire;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TirePosition implements Serializable {

    @Expose
    @SerializedName("pv")
    private Integer pv;
    /**
     * The field is named tire, but it is accessed through getC and setC, and Gson uses only the
     * key c. Renaming the field or the methods therefore leaves the JSON unchanged.
     */
    @Expose
    @SerializedName("c")
    private Tire tire;
    @Expose
    @SerializedName("isChassis")
    private Boolean isChassis;
    @Expose
    @SerializedName("closeTop")
    private Boolean closeTop;
    @Expose
    @SerializedName("closeBottom")
    private Boolean closeBottom;

    public TirePosition() {
    }

    /**
     * Stores the Tire reference as given and accepts null, so callers of getC must allow for a
     * null Tire.
     */
    public TirePosition(Integer pv, Tire tire, Boolean isChassis, Boolean closeTop, Boolean closeBottom) {
        this.pv = pv;
        this.tire = tire;
        this.isChassis = isChassis;
        this.closeTop = closeTop;
        this.closeBottom = closeBottom;
    }

    public Integer getPv() {
        return pv;
    }

    public void setPv(Integer pv) {
        this.pv = pv;
    }

    public Tire getC() {
        return tire;
    }

    public void setC(Tire tire) {
        this.tire = tire;
    }

    public Boolean getIsChassis() {
        return isChassis;
    }

    public void setIsChassis(Boolean isChassis) {
        this.isChassis = isChassis;
    }

    public Boolean getCloseTop() {
        return closeTop;
    }

    public void setCloseTop(Boolean closeTop) {
        this.closeTop = closeTop;
    }

    public Boolean getCloseBottom() {
        return closeBottom;
    }

    public void setCloseBottom(Boolean closeBottom) {
        this.closeBottom = closeBottom;
    }
}
