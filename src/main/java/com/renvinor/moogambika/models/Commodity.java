package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a commodity row: a top-level commodity, or a sub-commodity with the id of its
 * parent.
 */
public class Commodity {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("parentcommodity")
    @Expose
    private Integer parentcommodity;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getParentcommodity() {
        return parentcommodity;
    }
}
