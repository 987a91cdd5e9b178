package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the app version check: isupdate is true when a newer version should be
 * installed.
 */
public class Appcheck {

    @SerializedName("isupdate")
    @Expose
    private Boolean isupdate;

    public Boolean getIsupdate() {
        return isupdate;
    }
}
