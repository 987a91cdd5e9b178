package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the broker nested in a Store rate board.
 */
public class Broker {

    @SerializedName("brokers_name")
    @Expose
    private String brokers_name;
    @SerializedName("city")
    @Expose
    private String city;

    public String getBrokers_name() {
        return brokers_name;
    }

    public String getCity() {
        return city;
    }
}
