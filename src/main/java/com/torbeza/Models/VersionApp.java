/*
 * Gson model pairing an app name with a numeric version count.
 */
package com.torbeza.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionApp {

    @SerializedName("appName")
    @Expose
    private String appName;

    @SerializedName("countVersion")
    @Expose
    private double countVersion;


    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public double getCountVersion() {
        return countVersion;
    }

    /**
     * The Integer argument is unboxed and widened to double, so passing null throws
     * NullPointerException. Gson bypasses this setter and can store fractional values.
     */
    public void setCountVersion(Integer countVersion) {
        this.countVersion = countVersion;
    }

}
