package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson envelope for a list of commodities (all top-level ones, or the sub-commodities of one
 * parent). The list stays null when the key is absent.
 */
public class MasterCommodityResponse {

    @SerializedName("commodity")
    @Expose
    private ArrayList<Commodity> commodity = null;

    public ArrayList<Commodity> getCommodity() {
        return commodity;
    }
}
