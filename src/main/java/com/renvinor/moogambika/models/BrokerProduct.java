/*
 * Holds one broker's price row for a product, mapped by Gson from snake_case JSON keys. It also
 * builds two display strings: a rupee price or price range, and a signed price change. Both format
 * numbers through getformatdouble.
 */
package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BrokerProduct {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("broker_id")
    @Expose
    private Integer brokerId;
    @SerializedName("product_id")
    @Expose
    private Integer productId;
    @SerializedName("priority")
    @Expose
    private Integer priority;
    @SerializedName("price_start")
    @Expose
    private Double priceStart;
    @SerializedName("price_end")
    @Expose
    private Double priceEnd;
    @SerializedName("price_difference")
    @Expose
    private Double priceDifference;
    @SerializedName("price_date")
    @Expose
    private String priceDate;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("master_store_product")
    @Expose
    private MasterStoreProduct masterStoreProduct;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(Integer brokerId) {
        this.brokerId = brokerId;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Double getPriceStart() {
        return priceStart;
    }

    public void setPriceStart(Double priceStart) {
        this.priceStart = priceStart;
    }

    public Double getPriceEnd() {
        return priceEnd;
    }

    public void setPriceEnd(Double priceEnd) {
        this.priceEnd = priceEnd;
    }

    public Double getPriceDifference() {
        return priceDifference;
    }

    public void setPriceDifference(Double priceDifference) {
        this.priceDifference = priceDifference;
    }

    public String getPriceDate() {
        return priceDate;
    }

    public void setPriceDate(String priceDate) {
        this.priceDate = priceDate;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public MasterStoreProduct getMasterStoreProduct() {
        return masterStoreProduct;
    }

    public void setMasterStoreProduct(MasterStoreProduct masterStoreProduct) {
        this.masterStoreProduct = masterStoreProduct;
    }



    /**
     * If the start price is null or 0 or less, the result is "-" whatever the end price is. If the
     * end is null, one price is shown: start 1200 gives "₹ 1200". Otherwise both are shown: 1200.5
     * and 1300 give "₹ 1200.5 - 1300". An end of 0 is still printed: start 10, end 0 gives "₹ 10 -
     * 0".
     */
    public String getpricelabel() {
        if (priceEnd == null) {
            if (priceStart == null || priceStart <= 0) {
                return "-";
            } else {
                return "\u20B9 " + getformatdouble(priceStart);
            }

        } else {
            if (priceStart == null|| priceStart <= 0) {
                return "-";
            } else {

                return "\u20B9 " + getformatdouble(priceStart) + " - " + getformatdouble(priceEnd);
            }

        }
    }


    public String getdetailpricelabel() {
        if(priceDifference==null || priceDifference==0){
            return  "";
        } else {

            return  priceDifference > 0 ? "(+"+getformatdouble(priceDifference)+")" : "(" + getformatdouble(priceDifference) + ")";
        }
    }


    /**
     * The pattern "0.##" keeps at most two decimals, drops trailing zeros and has no grouping: 5.0
     * gives "5", 3.10 gives "3.1", 12345.6 gives "12345.6". The decimal separator is forced to
     * '.', while other symbols follow the default locale. Both callers here pass only non-null
     * values.
     */
    public String getformatdouble(Double number) {

        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        symbols.setDecimalSeparator('.');
        DecimalFormat decimalFormat = new DecimalFormat("0.##", symbols);


        return decimalFormat.format(number);
    }
}
