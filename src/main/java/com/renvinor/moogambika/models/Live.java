/*
 * Holds one live-rate row for a product, mapped by Gson from JSON keys. It adds two display
 * helpers: a rupee price label rounded to whole units, and a reformatted creation time. Only
 * createdat is reformatted; modifiedat is returned raw.
 */
package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Live{


    @SerializedName("liverateID")
    @Expose
    private String liverateID;
    @SerializedName("commodityID")
    @Expose
    private String commodityID;
    @SerializedName("parent_commodityID")
    @Expose
    private String parentCommodityID;
    /**
     * Unlike the other ids and times here, price_date maps to an Integer, so the JSON value must
     * be numeric.
     */
    @SerializedName("price_date")
    @Expose
    private Integer priceDate;
    @SerializedName("isactive")
    @Expose
    private String isactive;
    @SerializedName("productID")
    @Expose
    private String productID;
    @SerializedName("rangestart")
    @Expose
    private Double rangestart;
    @SerializedName("rangeend")
    @Expose
    private Double rangeend;
    @SerializedName("createdat")
    @Expose
    private String createdat;
    @SerializedName("modifiedat")
    @Expose
    private String modifiedat;
    @SerializedName("productname")
    @Expose
    private String productname;
    @SerializedName("qty")
    @Expose
    private String qty;
    @SerializedName("commodityname")
    @Expose
    private String commodityname;
    @SerializedName("producturl")
    @Expose
    private String producturl;

    public String getLiverateID() {
        return liverateID;
    }

    public void setLiverateID(String liverateID) {
        this.liverateID = liverateID;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getCommodityID() {
        return commodityID;
    }

    public void setCommodityID(String commodityID) {
        this.commodityID = commodityID;
    }

    public String getParentCommodityID() {
        return parentCommodityID;
    }

    public void setParentCommodityID(String parentCommodityID) {
        this.parentCommodityID = parentCommodityID;
    }

    public Double getRangestart() {
        return rangestart;
    }

    public void setRangestart(Double rangestart) {
        this.rangestart = rangestart;
    }

    public Double getRangeend() {
        return rangeend;
    }

    public void setRangeend(Double rangeend) {
        this.rangeend = rangeend;
    }

    public Integer getPriceDate() {
        return priceDate;
    }

    public void setPriceDate(Integer priceDate) {
        this.priceDate = priceDate;
    }


    public String getIsactive() {
        return isactive;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }

    /**
     * Returns the display form, not the stored text. The result is null if the stored value is
     * null or cannot be parsed.
     */
    public String getCreatedat() {
        return parseDateToddMMyyyy(createdat);
    }

    public void setCreatedat(String createdat) {
        this.createdat = createdat;
    }

    public String getModifiedat() {
        return modifiedat;
    }

    public void setModifiedat(String modifiedat) {
        this.modifiedat = modifiedat;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getProducturl() {
        return producturl;
    }

    public void setProducturl(String producturl) {
        this.producturl = producturl;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getCommodityname() {
        return commodityname;
    }

    public void setCommodityname(String commodityname) {
        this.commodityname = commodityname;
    }

    public String getpricelabel() {
        // A missing start shows "No data found", as LivePriceHistory does. A missing or zero end
        // shows a single price. Prices are rounded half up to whole rupees: start 1200.4, end
        // 1300.6 gives "₹ 1200 - 1301".
        if (rangestart == null) {
            return "No data found";
        } else if (rangeend == null || rangeend == 0) {
            return "\u20B9 "+ (int)Math.round(rangestart);

        } else {
            return "\u20B9 " + (int)Math.round(rangestart) + " - " + (int)Math.round(rangeend);
        }
    }


    /**
     * Converts "yyyy-MM-dd HH:mm:ss" to "dd-MMM-yyyy h:mm a": a 24-hour clock becomes a 12-hour
     * clock with an AM/PM marker. Month names and the marker come from the default locale. Both
     * formats use the default time zone, so no shift is applied. Parsing is lenient, so
     * out-of-range fields roll over, and trailing text after the matched pattern is ignored. A
     * null input yields null.
     */
    public String parseDateToddMMyyyy(String time) {
        if (time == null) return null;
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "dd-MMM-yyyy h:mm a";
        // Both formatters are created on each call with the default locale, so no SimpleDateFormat
        // instance is shared between calls.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        String str = null;

        try {
            Date date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }
}
