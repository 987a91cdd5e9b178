package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one mobile number used on this device.
 */
public class Usermobile {

    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;

    public String getMobileNumber() {
        return mobileNumber;
    }
}
