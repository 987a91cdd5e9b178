/*
 * Maps one member live-rate row from JSON through Gson. Ids, price bounds and names are kept as
 * strings, and priceDate as an integer. Three getters transform their field instead of returning
 * it: getCreatedat formats the stored timestamp, getProducturl prefixes a fixed server base, and
 * getIsad turns a missing flag into false. getprice builds a range label from the raw bound
 * strings, in the same way as LiveRate.getpricelabel.
 */
package com.renvinor.moogambika.models;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MemberLive {

    /**
     * Not annotated, so it is not read from JSON in Expose-only mode; it stays null until setIsad
     * is called.
     */
    private Boolean isad;

    public Boolean getIsad() {
        return isad == null ? false : isad;
    }

    public void setIsad(Boolean isad) {
        this.isad = isad;
    }

    @Expose
    @SerializedName("liverateID")
    private String liverateID;

    public String getLiverateID() {
        return liverateID;
    }

    public void setLiverateID(String liverateID) {
        this.liverateID = liverateID;
    }

    @Expose
    @SerializedName("productID")
    private String productID;


    public String getProductID() {
        return productID;
    }


    public void setProductID(String productID) {
        this.productID = productID;
    }

    @Expose
    @SerializedName("commodityID")
    private String commodityID;


    public String getCommodityID() {
        return commodityID;
    }

    public void setCommodityID(String commodityID) {
        this.commodityID = commodityID;
    }

    @Expose
    @SerializedName("parent_commodityID")
    private String parentCommodityID;


    public String getParentCommodityID() {
        return parentCommodityID;
    }


    public void setParentCommodityID(String parentCommodityID) {
        this.parentCommodityID = parentCommodityID;
    }

    @Expose
    @SerializedName("rangestart")
    private String rangestart;


    public String getRangestart() {
        return rangestart;
    }

    public void setRangestart(String rangestart) {
        this.rangestart = rangestart;
    }

    @Expose
    @SerializedName("rangeend")
    private String rangeend;


    public String getRangeend() {
        return rangeend;
    }

    public void setRangeend(String rangeend) {
        this.rangeend = rangeend;
    }

    /**
     * An integer here, while LivePriceHistory keeps its price_date as a string; it is returned as
     * stored.
     */
    @Expose
    @SerializedName("price_date")
    private Integer priceDate;

    public Integer getPriceDate() {
        return priceDate;
    }

    public void setPriceDate(Integer priceDate) {
        this.priceDate = priceDate;
    }

    @Expose
    @SerializedName("isactive")
    private String isactive;


    public String getIsactive() {
        return isactive;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }

    @Expose
    @SerializedName("createdat")
    private String createdat;


    /**
     * Returns the formatted timestamp, or null when the stored value is null or unparseable, never
     * the raw text.
     */
    public String getCreatedat() {
        return parseDateToddMMyyyy(this.createdat);
    }


    public void setCreatedat(String createdat) {
        this.createdat = createdat;
    }

    @Expose
    @SerializedName("modifiedat")
    private String modifiedat;


    public String getModifiedat() {
        return modifiedat;
    }


    public void setModifiedat(String modifiedat) {
        this.modifiedat = modifiedat;
    }

    @Expose
    @SerializedName("productname")
    private String productname;


    public String getProductname() {
        return productname;
    }


    public void setProductname(String productname) {
        this.productname = productname;
    }

    @Expose
    @SerializedName("producturl")
    private String producturl;


    /**
     * The stored path is appended with no separator, and a null path yields the base followed by
     * "null".
     */
    public String getProducturl() {
        return "http://203.0.113.10/moogambika_dev" + producturl;
    }


    public void setProducturl(String producturl) {
        this.producturl = producturl;
    }

    @Expose
    @SerializedName("commodityname")
    private String commodityname;


    public String getCommodityname() {
        return commodityname;
    }


    public void setCommodityname(String commodityname) {
        this.commodityname = commodityname;
    }

    @Expose
    @SerializedName("qty")
    private String qty;


    public String getQty() {
        return qty;
    }

    /**
     * Bounds are printed as stored. Start "100" with end "" gives "₹ 100", and with end "120"
     * gives "₹ 100 - 120".
     */
    public String getprice() {
        if (rangeend != null && !rangeend.isEmpty())
            return "₹ " + rangestart + " - " + rangeend;
        else
            return "₹ " + rangestart;
    }


    public void setQty(String qty) {
        this.qty = qty;
    }

    @Expose
    @SerializedName("type")
    private String type;


    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }

    /**
     * A null input yields null; any other is logged at error level. Input is read in the device
     * zone, with no conversion. Unlike LiveRate, a parse failure yields null rather than "Date".
     */
    public String parseDateToddMMyyyy(String createdat) {
        if (createdat == null) return null;
        Log.e("currentdatevalue", createdat);
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Month abbreviation and AM/PM text follow the device locale; both formats use the device
        // zone.
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy h:mm a");
        Date parsed;
        String outputDateStr = null;
        try {
            parsed = inputFormat.parse(createdat);

            outputDateStr = outputFormat.format(parsed);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return outputDateStr;

    }
}
