package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for a product's detail: the product with its current price (first of live_prices,
 * as in LiveProduct), its earlier prices newest first, and related news.
 */
public class LiveDetailResponse {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("qty")
    @Expose
    private String qty;
    @SerializedName("live_prices")
    @Expose
    private ArrayList<LivePriceHistory> livePrices = null;
    @SerializedName("live_price_histories")
    @Expose
    private ArrayList<LivePriceHistory> livePriceHistories = null;
    /**
     * The news of the product's commodity.
     */
    @SerializedName("commodities")
    @Expose
    private ArrayList<News> commodities = null;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getQty() {
        return qty;
    }

    /**
     * The current price, the first entry of live_prices; null when there is none.
     */
    public LivePriceHistory getlastpriceobject() {
        if (livePrices != null && livePrices.size() > 0)
            return livePrices.get(0);
        return null;
    }

    public ArrayList<LivePriceHistory> getLivePriceHistories() {
        return livePriceHistories;
    }

    public ArrayList<News> getCommodities() {
        return commodities;
    }
}
