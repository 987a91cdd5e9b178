/*
 * Holds a product and its list of live price records, filled by Gson, plus flags that carry no
 * Gson annotations. Every price and date label reads only the first entry of livePrices. When that
 * list is null or empty, each label falls back to empty or zero text. The class keeps its own
 * copies of the date and number formatters that LivePriceHistory uses: UTC input shown in the
 * device zone, and at most two decimals. Favourite status is derived from the watchlist list
 * rather than read from the isfavourite field.
 */
package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class LiveProduct {

    /**
     * Stays null when the JSON lacks the key; each reader below checks for null and size before
     * get(0).
     */
    @Expose
    @SerializedName("live_prices")
    private ArrayList<LivePriceHistory> livePrices = null;

    public boolean isfavourite;
    /**
     * The key must match the server's spelling exactly as written here. Inside this class, the
     * field name shadows the UserWatchlist type name in expressions.
     */
    @Expose
    @SerializedName("user_wathclists")
    private ArrayList<UserWatchlist> UserWatchlist = null;

    public ArrayList<UserWatchlist> getUserWatchlist() {
        return UserWatchlist;
    }

    public void setUserWatchlist(ArrayList<UserWatchlist> userWatchlist) {
        UserWatchlist = userWatchlist;
    }


    /**
     * Not mapped from JSON. isIsad and getIsad both return this same field.
     */
    public boolean isad;

    public boolean isIsad() {
        return isad;
    }

    /**
     * Ignores the isfavourite field, so setIsfavourite has no effect here. The result is true only
     * when the watchlist list is non-null and holds at least one entry.
     */
    public boolean isIsfavourite() {
        return UserWatchlist != null && UserWatchlist.size() > 0;
    }

    public void setIsfavourite(boolean isfavourite) {
        this.isfavourite = isfavourite;
    }

    public void setLivePrices(ArrayList<LivePriceHistory> livePrices) {
        this.livePrices = livePrices;
    }

    @Expose
    @SerializedName("id")
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Expose
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Expose
    @SerializedName("commodity_id")
    private Integer commodityId;

    public Integer getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(Integer commodityId) {
        this.commodityId = commodityId;
    }

    @Expose
    @SerializedName("sub_commodity_id")
    private Integer subCommodityId;

    public Integer getSubCommodityId() {
        return subCommodityId;
    }

    public void setSubCommodityId(Integer subCommodityId) {
        this.subCommodityId = subCommodityId;
    }

    @Expose
    @SerializedName("qty")
    private String qty;

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    @Expose
    @SerializedName("imageurl")
    private String imageurl;

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    @Expose
    @SerializedName("sub_commodity")
    private List<String> subCommodity;

    public List<String> getSubCommodity() {
        return subCommodity;
    }

    public void setSubCommodity(List<String> subCommodity) {
        this.subCommodity = subCommodity;
    }

    @Expose
    @SerializedName("commodities")
    private List<String> commodities;

    public List<String> getCommodities() {
        return commodities;
    }

    public void setCommodities(List<String> commodities) {
        this.commodities = commodities;
    }

    @Expose
    @SerializedName("languages")
    private List<String> languages;

    public List<String> getLanguages() {
        return languages;
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }

    @Expose
    @SerializedName("status")
    private Boolean status;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    @Expose
    @SerializedName("createdAt")
    private String createdAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Expose
    @SerializedName("updatedAt")
    private String updatedAt;

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }


    public ArrayList<LivePriceHistory> getLivePrices() {

        return livePrices;
    }

    public void setIsad(boolean isad) {
        this.isad = isad;
    }


    public boolean getIsad() {
        return isad;
    }

    /**
     * Formats the first record's priceDate. Other exceptions are swallowed and give "", but a
     * ParseException makes parseDateToddMMyyyy return null, and that null is returned.
     */
    public String getpricedate() {
        if (livePrices != null && livePrices.size() > 0)
            try {
                return parseDateToddMMyyyy(livePrices.get(0).getPriceDate());
            } catch (Exception ignored) {
            }
        return "";
    }

    /**
     * Treats the input as UTC and prints it in the device zone, with month and AM/PM text from the
     * device locale.
     */
    public String parseDateToddMMyyyy(String time) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy h:mm a");
        outputFormat.setTimeZone(TimeZone.getDefault());
        Date parsed;
        String outputDateStr = null;
        try {
            parsed = inputFormat.parse(time);

            outputDateStr = outputFormat.format(parsed);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDateStr;
    }

    /**
     * Returns the first record's boxed difference as is, so it may be null when that record has
     * none. It is 0.0 only when the list is null or empty.
     */
    public Double getpricedifference() {


        if (livePrices != null && livePrices.size() > 0)
            return livePrices.get(0).getPriceDifference();
        else return 0.0;
    }

    /**
     * An empty list formats 0.0 and gives "0". Otherwise the first record's difference goes
     * straight to the formatter.
     */
    public String getpricedifferencelabel() {


        if (livePrices != null && livePrices.size() > 0)
            return getformatdouble(livePrices.get(0).getPriceDifference());
        else return getformatdouble(0.0);
    }


    /**
     * Unlike the LivePriceHistory version, zero is not blanked. An empty list gives "(0)", 2.5
     * gives "(+2.5)" and -1.25 gives "(-1.25)".
     */
    public String getdetailpricelabel() {
        Double priceDifference = 0.0;
        if (livePrices != null && livePrices.size() > 0)
            priceDifference = livePrices.get(0).getPriceDifference();
        return priceDifference > 0 ? "(" + "+" + getformatdouble(priceDifference) + ")" : "(" + getformatdouble(priceDifference) + ")";
    }

    /**
     * The start price is always shown and the end is appended only when non-null. A start of
     * 1250.0 with an end of 1300.5 gives "₹ 1250 - 1300.5", and an empty list gives "".
     */
    public String getprice() {
        if (livePrices != null && livePrices.size() > 0) {
            LivePriceHistory livePrice = livePrices.get(0);
            String priceString = "₹ " + getformatdouble(livePrice.getPriceStart());
            if (livePrice.getPriceEnd() != null)
                priceString = "₹ " + getformatdouble(livePrice.getPriceStart()) + " - " + getformatdouble(livePrice.getPriceEnd());
            return priceString;
        } else return "";
    }

    /**
     * Pattern "0.##" with a forced '.' separator: at most two decimals, trailing zeros dropped, no
     * digit grouping.
     */
    public String getformatdouble(Double number) {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
        otherSymbols.setDecimalSeparator('.');

        DecimalFormat df = new DecimalFormat("0.##", otherSymbols);
        return df.format(number);
    }

}
