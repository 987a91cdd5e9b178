/*
 * One priced line within a rate posting. It links a rate, a commodity and a product, holds an
 * optional nested Product, and carries a price range with a difference value. Display getters read
 * the name and quantity from the nested Product with fixed fallbacks, and getprice builds the
 * price text from whichever of the three numbers are set.
 */
package com.renvinor.moogambika.models;

public class rateLine {
    private Integer rate_lineID;
    private Integer rateID;
    private Integer commodityID;
    /**
     * This quantity field is separate from getqty, which reads the nested Product's quantity
     * instead.
     */
    private String qty;
    private String modified_at;
    private Integer productID;
    private Product product;
    private Double rangestart;
    private Double rangeend;
    private Double price_diff;


    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public Integer getRate_lineID() {
        return rate_lineID;
    }

    public void setRate_lineID(Integer rate_lineID) {
        this.rate_lineID = rate_lineID;
    }

    public Integer getProductID() {
        return productID;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public Integer getCommodityID() {
        return commodityID;
    }

    public void setCommodityID(Integer commodityID) {
        this.commodityID = commodityID;
    }

    public Integer getRateID() {
        return rateID;
    }

    public void setRateID(Integer rateID) {
        this.rateID = rateID;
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

    public Double getPrice_diff() {
        return price_diff;
    }

    public void setPrice_diff(Double price_diff) {
        this.price_diff = price_diff;
    }

    public String getModified_at() {
        return modified_at;
    }

    public void setModified_at(String modified_at) {
        this.modified_at = modified_at;
    }

    public String getproductname(){
        return product != null?product.getProductname():"Edible Oil";
    }
    /**
     * When a Product is present, its quantity is returned even if that is null; the fixed fallback
     * applies only when the Product itself is missing.
     */
    public String getqty(){return product != null?product.getQty():"1 Kg";}

    /**
     * The cases are checked in order, so having all three values takes the first branch: start
     * 100.0, end 120.0 and diff 5.0 give "100.0 - 120.0 ( 5.0 )". Without the diff the result is
     * "100.0 - 120.0", and without the end it is "100.0 ( 5.0 )". A missing start falls to the
     * last branch, which yields the text null even when the end is set.
     */
    public String getprice(){
        if(rangestart != null && rangeend != null && price_diff != null) {
            return rangestart+" - " + rangeend +" ( "+price_diff+" )";
        }else if(rangestart != null && rangeend != null){
            return rangestart+" - " + rangeend;
        }else if(rangestart != null && price_diff != null){
            return rangestart + " ( " + price_diff + " )";
        }else return rangestart+"";
    }

}
