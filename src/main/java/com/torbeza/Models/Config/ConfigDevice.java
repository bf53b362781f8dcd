/*
 * Holds a device identifier and its installation moment as two strings that Gson maps to the JSON
 * keys idDevice and installedAt. The constructor sets both together, and the setters can replace
 * either one later.
 */
package com.torbeza.Models.Config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigDevice {
    @SerializedName("idDevice")
    @Expose
    private String idDevice;

    @SerializedName("installedAt")
    @Expose
    private String installedAt;


    public ConfigDevice(String idDevice, String installedAt) {
        this.idDevice = idDevice;
        this.installedAt = installedAt;
    }

    public String getIdDevice() {
        return idDevice;
    }

    public void setIdDevice(String idDevice) {
        this.idDevice = idDevice;
    }

    public String getInstalledAt() {
        return installedAt;
    }

    public void setInstalledAt(String installedAt) {
        this.installedAt = installedAt;
    }
}
