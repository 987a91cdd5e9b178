/*
 * Holds broker contact details and the list of that broker's store products, mapped by Gson from
 * snake_case keys. The image getter turns the stored relative path into a full URL, while every
 * other getter returns its field unchanged.
 */
package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Brokerinfo {

    @SerializedName("broker_name")
    @Expose
    private String brokerName;
    @SerializedName("broker_city")
    @Expose
    private String brokerCity;
    @SerializedName("broker_image")
    @Expose
    private String brokerImage;
    @SerializedName("broker_number")
    @Expose
    private String brokerNumber;
    @SerializedName("current_date")
    @Expose
    private String currentDate;
    @SerializedName("rates_id")
    @Expose
    private String ratesId;
    @SerializedName("product_details")
    @Expose
    private ArrayList<Storeproduct> productDetails = null;

    public String getRatesId() {
        return ratesId;
    }

    public void setRatesId(String ratesId) {
        this.ratesId = ratesId;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getBrokerCity() {
        return brokerCity;
    }

    public void setBrokerCity(String brokerCity) {
        this.brokerCity = brokerCity;
    }

    public String getBrokerImage() {
        // Adds a fixed server base to the stored relative path. If brokerImage is null, the result
        // ends in the text "null" instead of being null.
        return "http://203.0.113.10/moogambika_dev"+brokerImage;
    }

    public void setBrokerImage(String brokerImage) {
        this.brokerImage = brokerImage;
    }

    public String getBrokerNumber() {
        return brokerNumber;
    }

    public void setBrokerNumber(String brokerNumber) {
        this.brokerNumber = brokerNumber;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public ArrayList<Storeproduct> getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(ArrayList<Storeproduct> productDetails) {
        this.productDetails = productDetails;
    }

}
