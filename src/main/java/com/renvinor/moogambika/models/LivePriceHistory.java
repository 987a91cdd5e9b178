/*
 * Holds one price record for a product, filled by Gson from the JSON keys named in the
 * annotations, and turns its raw values into display text. Price labels read priceStart, priceEnd
 * and priceDifference, and pass the numbers through getformatdouble, which keeps at most two
 * decimals and prints a dot separator. Date labels use the string fields. priceDate is parsed by
 * parseDateToddMMyyyy or parseDateTodmyyyy, which expect a 'T' between date and time. createdAt is
 * parsed by parseDateToddMMM, which expects a space there. Every formatter builds its own
 * SimpleDateFormat or DecimalFormat on each call, so calls share no formatter state.
 */
package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class LivePriceHistory {

    /**
     * The SerializedName value, not the Java field name, is the JSON key, so a field can be
     * renamed freely but changing the annotation changes what Gson maps.
     */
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
    @SerializedName("product_id")
    private Integer productId;

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    @Expose
    @SerializedName("price_start")
    private Double priceStart;

    public Double getPriceStart() {
        return priceStart;
    }

    public void setPriceStart(Double priceStart) {
        this.priceStart = priceStart;
    }

    @Expose
    @SerializedName("price_end")
    private Double priceEnd;

    public Double getPriceEnd() {
        return priceEnd;
    }

    public void setPriceEnd(Double priceEnd) {
        this.priceEnd = priceEnd;
    }

    @Expose
    @SerializedName("price_difference")
    private Double priceDifference;

    public Double getPriceDifference() {
        return priceDifference;
    }

    public void setPriceDifference(Double priceDifference) {
        this.priceDifference = priceDifference;
    }

    /**
     * Kept as raw text; the two priceDate parsers expect the form yyyy-MM-dd'T'HH:mm:ss, and only
     * parseDateToddMMyyyy treats it as UTC.
     */
    @Expose
    @SerializedName("price_date")
    private String priceDate;


    public String getPriceDate() {
        return priceDate;
    }

    public void setPriceDate(String priceDate) {
        this.priceDate = priceDate;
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


    /**
     * Unlike priceDate, this is read with a space between date and time, by parseDateToddMMM
     * through getchartxaxis.
     */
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


    /**
     * A null priceStart gives an empty value. A start of 1250.5 gives "₹1250.5", with no space and
     * no rounding.
     */
    public String getRangestart() {
        return priceStart == null ? "" : "₹" + priceStart;
    }

    /**
     * Uses Double.toString, so 1250.5 gives "1250.5" but 1.0E7 stays in exponent form; a null
     * start gives "0.0".
     */
    public String getprice() {
        return priceStart == null ? "0.0" : String.valueOf(priceStart);
    }

    /**
     * A missing start gives "No data found" even when an end is present. A start alone gives "₹
     * 1250.5". A start of 1250.5 with an end of 1300.0 gives "₹ 1250.5 - 1300".
     */
    public String getpricelabel() {
        if (priceEnd == null || priceStart == null) {
            if (priceStart == null)
                return "No data found";
            else
                return "₹ " + getformatdouble(priceStart);
        } else
            return "₹ " + getformatdouble(priceStart) + " - " + getformatdouble(priceEnd);

    }

    /**
     * Only exceptions that escape the parser land here and leave the empty string. A
     * ParseException is caught inside parseDateToddMMyyyy, which then returns null, so this label
     * can be null.
     */
    public String getpricedatelabel() {
        String priceDateString = "";
        try {

            priceDateString = parseDateToddMMyyyy(this.priceDate);


        } catch (Exception ignored) {

        }
        return priceDateString;
    }

    public String getpricehistorydatelabel() {
        String priceDateString = "";
        try {

            priceDateString = parseDateTodmyyyy(this.priceDate);


        } catch (Exception ignored) {

        }
        return priceDateString;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getchartxaxis() {
        return parseDateToddMMM(this.createdAt);
    }

    /**
     * Reads the input as UTC and writes it in the device zone, so 10:00 UTC prints as 3:30 PM
     * under a UTC+5:30 zone. The month abbreviation and AM/PM text follow the device locale.
     */
    public String parseDateToddMMyyyy(String time) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // The input carries no zone of its own, so this line decides that it is UTC; without it
        // the time would be read as device-local and no shift would happen.
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy h:mm a");
        outputFormat.setTimeZone(TimeZone.getDefault());
        Date parsed;
        String outputDateStr = null;
        try {
            // DateFormat.parse does not need to consume the whole string, so trailing text after
            // the seconds, such as fractional seconds, is ignored.
            parsed = inputFormat.parse(time);

            outputDateStr = outputFormat.format(parsed);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDateStr;
    }

    /**
     * Both formats use the device zone, so no shift happens. A null input skips parsing, and a
     * null or unparseable input yields "Date".
     */
    public String parseDateToddMMM(String time) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM");
        Date parsed;
        String outputDateStr = null;
        if (time != null) {
            try {
                parsed = inputFormat.parse(time);

                outputDateStr = outputFormat.format(parsed);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (outputDateStr == null) {
            outputDateStr = "Date";
        }
        return outputDateStr;
    }


    /**
     * No zone is set on either format, so the value is read as device-local. Near midnight, the
     * day shown can differ from the one parseDateToddMMyyyy gives for the same priceDate.
     */
    public String parseDateTodmyyyy(String time) {


        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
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

    public String getdetailpricelabel() {

        // The null test must come first, because the zero test unboxes the Double. Both null and 0
        // give an empty label.
        if (priceDifference == null || priceDifference == 0)
            return "";
        else return priceDifference > 0 ? "(" + "+" + getformatdouble(priceDifference) + ")" : "(" + getformatdouble(priceDifference) + ")";
    }

    /**
     * The pattern "0.##" keeps at least one integer digit, drops trailing zeros and uses no
     * grouping: 1300.0 gives "1300" and 1250.456 gives "1250.46". The separator is forced to '.'
     * even where the locale uses a comma. Callers in this class check for null before calling.
     */
    public String getformatdouble(Double number) {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
        otherSymbols.setDecimalSeparator('.');

        DecimalFormat df = new DecimalFormat("0.##", otherSymbols);
        return df.format(number);
    }
}
