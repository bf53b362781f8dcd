/*
 * Mutable image entry of the inspection form, built by the constructor or by setters. Its Base64
 * content and observation stay together with the name under which the file is uploaded. Unlike
 * DepthImage it is not Serializable.
 */
package com.torbeza.Models.Tire.DepthInspection;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An image of the depth inspection form, uploaded as a multipart file named imageName.
 */
public class DepthInspectionImageItem {

    @SerializedName("imageName")
    @Expose
    private String imageName;
    @SerializedName("imageBase64")
    @Expose
    private String imageBase64;
    /**
     * The key here is observation, while the other image models use comment.
     */
    @SerializedName("observation")
    @Expose
    private String observation;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public DepthInspectionImageItem() {
    }

    public DepthInspectionImageItem(String imageName, String imageBase64, String observation) {
        this.imageName = imageName;
        this.imageBase64 = imageBase64;
        this.observation = observation;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }
}
