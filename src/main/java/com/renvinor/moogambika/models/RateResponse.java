package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson envelope for a broker rate list and the ads shown between its rows. Either list stays null
 * when its key is absent.
 */
public class RateResponse {

    @SerializedName("broker_rates")
    @Expose
    private ArrayList<BrokerRate> brokerRates = null;
    @SerializedName("liveads")
    @Expose
    private ArrayList<ads> liveads = null;

    public ArrayList<BrokerRate> getBrokerRates() {
        return brokerRates;
    }

    public ArrayList<ads> getLiveads() {
        return liveads;
    }
}
