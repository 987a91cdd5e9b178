package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one latest-news card of the dashboard. createdat is returned raw, and imageurl is
 * a full image URL.
 */
public class DashboardNews {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("createdat")
    @Expose
    private String createdat;
    @SerializedName("imageurl")
    @Expose
    private String imageurl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedat() {
        return createdat;
    }

    public String getImageurl() {
        return imageurl;
    }
}
