/*
 * Gson mapping for one advertisement: an ID, the ad URL, an image URL, and the sub and parent
 * commodity IDs. @SerializedName binds each field to its JSON key, so snake_case keys such as
 * ads_url and sub_commodity fill the camelCase fields. The accessors do no conversion.
 */
package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ads {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("ads_url")
    @Expose
    private String adsUrl;
    @SerializedName("imageurl")
    @Expose
    private String imageurl;
    @SerializedName("sub_commodity")
    @Expose
    private Integer subCommodity;
    @SerializedName("parent_commodity")
    @Expose
    private Integer parentCommodity;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAdsUrl() {
        return adsUrl;
    }

    public void setAdsUrl(String adsUrl) {
        this.adsUrl = adsUrl;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public Integer getSubCommodity() {
        return subCommodity;
    }

    public void setSubCommodity(Integer subCommodity) {
        this.subCommodity = subCommodity;
    }

    public Integer getParentCommodity() {
        return parentCommodity;
    }

    public void setParentCommodity(Integer parentCommodity) {
        this.parentCommodity = parentCommodity;
    }
}
