/*
 * Plain mutable holder of the logged-in user's account name, e-mail, user name and image URL, each
 * with a getter and a setter. It is not Serializable, so it cannot be passed as a Serializable
 * extra.
 */
package com.torbeza.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The logged-in user's profile, filled from the saved "User" preferences.
 */
public class UserInformation {

    @SerializedName("accountName")
    @Expose
    private String accountName;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Kept separate from email; both are free text here, and nothing checks their format.
     */
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
