package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a state, and also for a district of a state.
 */
public class IndianState {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The name, which is what an AutoCompleteTextView shows and filters on.
     */
    @Override
    public String toString() {
        return name;
    }
}
