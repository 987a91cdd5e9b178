/*
 * Plain data holder for one product of a commodity: IDs, product type, image, quantity text, the
 * product name in base, Tamil and Telugu forms, and a modification timestamp kept as raw text.
 * Only getProductname adds behaviour; the other accessors pass their fields through unchanged.
 */
package com.renvinor.moogambika.models;

public class Product {
    private Integer productID;
    private Integer commodityID;
    /**
     * Quantity is kept as a string, so values that carry a unit stay as received and no arithmetic
     * is done on them.
     */
    private String qty;
    private String image;
    private Integer prod_type;
    private String product_name_tamil;
    private String product_name_telugu;
    private String productname;
    private String modifiedat;

    public Integer getProductID() {
        return productID;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    public Integer getCommodityID() {
        return commodityID;
    }

    public void setCommodityID(Integer commodityID) {
        this.commodityID = commodityID;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getProd_type() {
        return prod_type;
    }

    public void setProd_type(Integer prod_type) {
        this.prod_type = prod_type;
    }

    public String getProduct_name_tamil() {
        return product_name_tamil;
    }

    public void setProduct_name_tamil(String product_name_tamil) {
        this.product_name_tamil = product_name_tamil;
    }

    public String getProduct_name_telugu() {
        return product_name_telugu;
    }

    public void setProduct_name_telugu(String product_name_telugu) {
        this.product_name_telugu = product_name_telugu;
    }

    /**
     * Returns a fixed default name when none was set, so callers such as rateLine.getproductname
     * never get null from here. An empty string is returned as it is.
     */
    public String getProductname() {
        return productname == null ? "Edible Oil" : productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getModifiedat() {
        return modifiedat;
    }

    public void setModifiedat(String modifiedat) {
        this.modifiedat = modifiedat;
    }
}
