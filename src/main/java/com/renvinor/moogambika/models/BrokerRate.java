package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for a broker with its product rates and the user's watchlist entries for it.
 */
public class BrokerRate {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("contact_number")
    @Expose
    private String contactNumber;
    @SerializedName("imageurl")
    @Expose
    private String imageurl;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("broker_products")
    @Expose
    private ArrayList<BrokerProduct> brokerProducts = null;
    /**
     * Same key as in LiveProduct, spelling included.
     */
    @SerializedName("user_wathclists")
    @Expose
    private ArrayList<UserWatchlist> userWatchlist = null;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public ArrayList<BrokerProduct> getBrokerProducts() {
        return brokerProducts;
    }

    public ArrayList<UserWatchlist> getUserWatchlist() {
        return userWatchlist;
    }

    public void setUserWatchlist(ArrayList<UserWatchlist> userWatchlist) {
        this.userWatchlist = userWatchlist;
    }

    /**
     * Derived from the watchlist only: true when the list exists and has at least one entry.
     */
    public boolean isIsfavourite() {
        return userWatchlist != null && userWatchlist.size() > 0;
    }

    /**
     * True only when there are more than three broker products. A null list gives false.
     */
    public Boolean hasmore() {
        return brokerProducts != null && brokerProducts.size() > 3;
    }
}
