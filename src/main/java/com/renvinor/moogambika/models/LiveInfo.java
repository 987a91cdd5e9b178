/*
 * Holds the response for a live screen: one ad, a list of live rates and a list of news items. The
 * news getter hides a missing list by returning an empty one.
 */
package com.renvinor.moogambika.models;

import java.util.ArrayList;

public class LiveInfo {


    public ads getAds() {
        return ads;
    }

    public void setAds(ads ads) {
        this.ads = ads;
    }

    ads ads;

    public ArrayList<LiveRate> getLive_info() {
        return live_info;
    }

    public void setLive_info(ArrayList<LiveRate> live_info) {
        this.live_info = live_info;
    }

    ArrayList<LiveRate> live_info;

    public ArrayList<News> getNews() {
        // A missing list gives a new empty list, not a stored one, so items added to it are not
        // kept in this object.
        if(news==null){
            return new ArrayList<>();
        }
        return news;
    }

    public void setNews(ArrayList<News> news) {
        this.news = news;
    }

    ArrayList<News> news;


}
