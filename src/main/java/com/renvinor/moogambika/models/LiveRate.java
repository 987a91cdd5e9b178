/*
 * Holds one live rate with its price bounds kept as strings and an optional linked Product, and
 * formats them for display. No field carries Gson annotations. Name and quantity labels read the
 * linked Product when one is set and fall back to fixed text otherwise. The plain productname and
 * qty fields are served by separate getters. Price labels print the bound strings as stored,
 * without numeric formatting. createdat is stored raw and leaves the object only through the two
 * date formatters, which read it in the device zone.
 */
package com.renvinor.moogambika.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LiveRate {

    private String productname;

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    private String qty;

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    private Product product;

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    /**
     * getProductinfo and setProductinfo are aliases of getProduct and setProduct and work on the
     * same field.
     */
    public Product getProductinfo() {
        return product;
    }

    /**
     * Reads the linked Product rather than the productname field; with no product set, it returns
     * "Test Product". The field itself is served by getProductname and getdisplayproduct.
     */
    public String getproductname() {
        return product != null ? product.getProductname() : "Test Product";
    }

    public String getdisplayproduct() {
        return productname == null ? "" : productname;
    }

    public void setProductinfo(Product product) {
        this.product = product;
    }

    /**
     * Reads the linked Product's quantity, not the qty field; with no product, it returns "1 kg".
     */
    public String getqty() {
        return product != null ? product.getQty() : "1 kg";
    }

    private Integer liverateID;

    public Integer getLiverateID() {
        return liverateID;
    }

    public void setLiverateID(Integer liverateID) {
        this.liverateID = liverateID;
    }


    private Integer productID;

    public Integer getProductID() {
        return productID;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    private String rangestart;

    /**
     * A null start gives an empty value. Unlike getpricelabel, there is no space after the symbol.
     */
    public String getRangestart() {
        return rangestart == null ? "" : "₹" + rangestart;
    }

    /**
     * String.valueOf returns the stored text unchanged, so "100" stays "100"; a null start gives
     * "0.0".
     */
    public String getprice() {
        return rangestart == null ? "0.0" : String.valueOf(rangestart);
    }

    /**
     * The bounds are printed as stored. Start "100" with end "120" gives "₹ 100 - 120", while a
     * null or empty end gives "₹ 100".
     */
    public String getpricelabel() {
        if (rangeend != null && !rangeend.isEmpty())
            return "₹ " + rangestart + " - " + rangeend;
        else
            return "₹ " + rangestart;
    }

    public void setRangestart(String rangestart) {
        this.rangestart = rangestart;
    }

    private String rangeend;

    public String getRangeend() {
        return rangeend;
    }


    public void setRangeend(String rangeend) {
        this.rangeend = rangeend;
    }

    private String createdat;

    /**
     * Returns formatted text, not the value given to setCreatedat, so a get followed by a set does
     * not round-trip.
     */
    public String getCreatedat() {
        return parseDateToddMMyyyy(this.createdat);
    }

    public String getchartxaxis() {
        return parseDateToddMMM(this.createdat);
    }

    public void setCreatedat(String createdat) {
        this.createdat = createdat;
    }


    /**
     * Read and written in the device zone, with no conversion. A null or a parse failure yields
     * "Date".
     */
    public String parseDateToddMMyyyy(String createdat) {
        if (createdat == null) return "Date";
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy h:mm a");
        Date parsed;
        String outputDateStr = null;
        try {
            parsed = inputFormat.parse(createdat);

            outputDateStr = outputFormat.format(parsed);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (outputDateStr == null) {
            outputDateStr = "Date";
        }
        return outputDateStr;
    }

    /**
     * Same input pattern as above, output as day and abbreviated month only. A null or a parse
     * failure yields "Date".
     */
    public String parseDateToddMMM(String createdat) {
        if (createdat == null) return "Date";


        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM");
        Date parsed;
        String outputDateStr = null;
        try {
            parsed = inputFormat.parse(createdat);

            outputDateStr = outputFormat.format(parsed);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (outputDateStr == null) {
            outputDateStr = "Date";
        }

        return outputDateStr;

    }


}
