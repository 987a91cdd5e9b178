/*
 * Maps one commodity record from JSON through Gson. Every server value is kept as a string except
 * isUserCommodity, and a selection flag is added that the JSON does not set. getImageurl does not
 * return the stored value: it prepends a fixed server base to the stored path, adding no
 * separator, so the stored path must supply its own leading slash. All other getters return their
 * fields unchanged.
 */
package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberCommodity {

    @SerializedName("commodityID")
    @Expose
    private String commodityID;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("nameTamil")
    @Expose
    private String nameTamil;
    @SerializedName("nameTelugu")
    @Expose
    private String nameTelugu;
    @SerializedName("imageurl")
    @Expose
    private String imageurl;
    /**
     * isParent and active come as strings, not booleans, so callers must compare them as text.
     */
    @SerializedName("is_parent")
    @Expose
    private String isParent;
    @SerializedName("parent_commodityID")
    @Expose
    private String parentCommodityID;
    @SerializedName("active")
    @Expose
    private String active;


    /**
     * Numeric, unlike the other fields; it is null when the key is absent.
     */
    @SerializedName("is_user_commodity")
    @Expose
    private Integer isUserCommodity;
    /**
     * Has no annotation, so Gson's Expose-only mode would skip it; it starts false and is
     * reachable both directly and through getSelected and setSelected.
     */
    public Boolean isSelected = false;

    public Boolean getSelected() {
        return isSelected;
    }


    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public String getCommodityID() {
        return commodityID;
    }

    public void setCommodityID(String commodityID) {
        this.commodityID = commodityID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameTamil() {
        return nameTamil;
    }

    public void setNameTamil(String nameTamil) {
        this.nameTamil = nameTamil;
    }

    public String getNameTelugu() {
        return nameTelugu;
    }

    public void setNameTelugu(String nameTelugu) {
        this.nameTelugu = nameTelugu;
    }

    /**
     * Plain concatenation, so a null path yields the base followed by the text "null".
     */
    public String getImageurl() {
        return "http://203.0.113.10/moogambika_dev" + imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getIsParent() {
        return isParent;
    }

    public void setIsParent(String isParent) {
        this.isParent = isParent;
    }

    public String getParentCommodityID() {
        return parentCommodityID;
    }

    public void setParentCommodityID(String parentCommodityID) {
        this.parentCommodityID = parentCommodityID;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public Integer getIsUserCommodity() {
        return isUserCommodity;
    }

    public void setIsUserCommodity(Integer isUserCommodity) {
        this.isUserCommodity = isUserCommodity;
    }


}
