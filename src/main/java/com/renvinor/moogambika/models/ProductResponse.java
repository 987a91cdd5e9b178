package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson envelope for a live price list and the ads shown between its rows. Either list stays null
 * when its key is absent, as in a blank instance.
 */
public class ProductResponse {

    @SerializedName("liveproducts")
    @Expose
    private ArrayList<LiveProduct> liveproducts = null;
    @SerializedName("liveads")
    @Expose
    private ArrayList<ads> liveads = null;

    public ArrayList<LiveProduct> getLiveproducts() {
        return liveproducts;
    }

    public ArrayList<ads> getLiveads() {
        return liveads;
    }
}
