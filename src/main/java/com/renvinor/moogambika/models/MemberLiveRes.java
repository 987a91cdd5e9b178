/*
 * Wraps one response holding a list of member live-rate rows, filled by Gson. Alongside the rows
 * it carries ads, a blocked flag, a last-page flag and result, message and status text.
 * getLastPage and getIsLastPage, with their setters, read and write the same isLastPage field.
 */
package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MemberLiveRes {

    /**
     * Starts null and stays null when the JSON lacks the key, so readers must check before
     * iterating.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<MemberLive> info = null;

    public Boolean getIs_blocked() {
        return is_blocked;
    }

    public void setIs_blocked(Boolean is_blocked) {
        this.is_blocked = is_blocked;
    }

    /**
     * A boxed Boolean, so it is null when the key is absent, and unboxing it would throw.
     */
    @SerializedName("is_blocked")
    @Expose
    private Boolean is_blocked;

    /**
     * Ads arrive as their own list, separate from info, and start null like it.
     */
    @SerializedName("ads")
    @Expose
    private ArrayList<ads> ads = null;
    @SerializedName("isLastPage")
    @Expose
    private Boolean isLastPage;
    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getLastPage() {
        return isLastPage;
    }

    public void setLastPage(Boolean lastPage) {
        isLastPage = lastPage;
    }

    public ArrayList<ads> getAds() {
        return ads;
    }

    public void setAds(ArrayList<ads> ads) {
        this.ads = ads;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getIsLastPage() {
        return isLastPage;
    }

    public void setIsLastPage(Boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public ArrayList<MemberLive> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<MemberLive> info) {
        this.info = info;
    }


}
