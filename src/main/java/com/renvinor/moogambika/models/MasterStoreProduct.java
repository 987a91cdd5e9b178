package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the product a broker rate is for.
 */
public class MasterStoreProduct {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("qty")
    @Expose
    private String qty;

    public String getName() {
        return name;
    }

    public String getQty() {
        return qty;
    }
}
