package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson envelope for the commodities shown on the dashboard, each flagged when it is one of the
 * user's. The list stays null when the key is absent.
 */
public class CommodityResponse {

    @SerializedName("commodity")
    @Expose
    private ArrayList<MemberCommodity> commodity = null;

    public ArrayList<MemberCommodity> getCommodity() {
        return commodity;
    }
}
