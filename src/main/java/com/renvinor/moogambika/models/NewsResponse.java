package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson envelope for a news list and the ads shown between its rows. Either list stays null when
 * its key is absent.
 */
public class NewsResponse {

    @SerializedName("news")
    @Expose
    private ArrayList<News> news = null;
    @SerializedName("liveads")
    @Expose
    private ArrayList<ads> liveads = null;

    public ArrayList<News> getNews() {
        return news;
    }

    public ArrayList<ads> getLiveads() {
        return liveads;
    }
}
