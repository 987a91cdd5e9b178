package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the sign-in replies (OTP request and verify). isverified is true when the phone
 * is already verified on this device; appuserprofile and token come with a signed-in user. The
 * bookmark count reply uses the same shape, with the count in message.
 */
public class LoginResponse {

    @SerializedName("isverified")
    @Expose
    private Boolean isverified;
    @SerializedName("appuserprofile")
    @Expose
    private Appuserprofile appuserprofile;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getIsverified() {
        return isverified;
    }

    public Appuserprofile getAppuserprofile() {
        return appuserprofile;
    }

    public String getToken() {
        return token;
    }

    public String getMessage() {
        return message;
    }
}
