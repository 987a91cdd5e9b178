/*
 * Describes one broker's rate posting: rate and broker IDs, broker details as flat fields and as a
 * nested Broker, the rate lines, per-product details and timestamps. Several getters reshape the
 * stored data for display. They format dates through TimeAgo, fill in fixed fallback text when a
 * field is null, and prefix the broker image path with a fixed base address.
 */
package com.renvinor.moogambika.models;

import com.renvinor.moogambika.utils.TimeAgo;

import java.util.ArrayList;

public class Store {
    private Integer rates_id;
    private String date;
    private Integer brokersID;
    private String broker_city;
    private String broker_name;
    private String broker_number;
    private String current_date;

    public String getBroker_number() {
        return broker_number;
    }

    public void setBroker_number(String broker_number) {
        this.broker_number = broker_number;
    }

    private ArrayList<rateLine> rate_lines;
    private Broker broker;
    private String modifiedat;

    private ArrayList<Storeproduct> product_details;

    public ArrayList<Storeproduct> getProduct_details() {
        return product_details;
    }

    public void setProduct_details(ArrayList<Storeproduct> product_details) {
        this.product_details = product_details;
    }

    /**
     * The stored path is appended unchecked, so a null path ends the result with the text null.
     */
    public String getBroker_image() {return "http://203.0.113.10/market_dev"+broker_image;}

    public void setBroker_image(String broker_image) {this.broker_image = broker_image;}

    private String broker_image;

    /**
     * A null value gives fixed fallback text; otherwise the raw string goes through
     * TimeAgo.parsedate on each read.
     */
    public String getCurrent_date() {return current_date==null?"04 Mar 2021":new TimeAgo().parsedate(current_date);}

    public void setCurrent_date(String current_date) {this.current_date = current_date;}

    public String getBroker_city() {return broker_city;}

    public void setBroker_city(String broker_city) {this.broker_city = broker_city;}

    public String getBroker_name() {return broker_name;}

    public void setBroker_name(String broker_name) {this.broker_name = broker_name;}

    public Integer getRates_id() {
        return rates_id;
    }


    public void setRates_id(Integer rates_id) {
        this.rates_id = rates_id;
    }

    public Integer getBrokersID() {
        return brokersID;
    }

    public void setBrokersID(Integer brokersID) {
        this.brokersID = brokersID;
    }

    public String getDate() {
        // A null value gives the same fallback text as the other date getters, but a set value is
        // returned raw, without TimeAgo formatting.
        return date==null?"04 Mar 2021":date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getModifiedat() {
        return modifiedat==null?"04 Mar 2021":new TimeAgo().parsedate(modifiedat);
    }

    public void setModifiedat(String modifiedat) {
        this.modifiedat = modifiedat;
    }

    public Broker getBroker() {
        return broker;
    }

    public void setBroker(Broker broker) {
        this.broker = broker;
    }

    public ArrayList<rateLine> getRate_lines() {
        return rate_lines;
    }

    public void setRate_lines(ArrayList<rateLine> rate_lines) {
        this.rate_lines = rate_lines;
    }

    /**
     * Reads the nested Broker rather than the flat broker_name field, falling back to fixed text
     * when no Broker object is present. getlocation does the same with the city.
     */
    public String getStorename() {
        return broker != null?broker.getBrokers_name():"Sample Store";
    }

    public String getlocation() {
        return broker != null?broker.getCity():"Nagercoil";
    }

    /**
     * True only when there are more than three product entries: four entries give true, while
     * three entries or a null list give false.
     */
    public Boolean hasmore(){
        return product_details != null && product_details.size()>3;
    }

    public Integer getlinecount() {return product_details != null ? product_details.size() : 0;}
}
