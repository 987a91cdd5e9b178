/*
 * Groups the data of an explore screen: top gaining and losing stocks, the user's commodities,
 * latest dashboard news and one News_bk item. The field names carry no Gson annotations, so if it
 * is used with Gson the JSON keys must match these names exactly.
 */
package com.renvinor.moogambika.models;

import java.util.ArrayList;

public class Explore {

    /**
     * The lists start empty, so their getters return non-null values unless a setter is given
     * null. news starts as null.
     */
    private ArrayList<Stock> topgainers = new ArrayList<>();
    private ArrayList<Stock> toploosers = new ArrayList<>();
    private ArrayList<MemberCommodity> usercommodities = new ArrayList<>();
    private ArrayList<DashboardNews> latestnews = new ArrayList<>();
    private News_bk news = null;

    public ArrayList<Stock> getTopgainers() {
        return topgainers;
    }

    public void setTopgainers(ArrayList<Stock> topgainers) {
        this.topgainers = topgainers;
    }

    public ArrayList<Stock> getToploosers() {
        return toploosers;
    }

    public void setToploosers(ArrayList<Stock> toploosers) {
        this.toploosers = toploosers;
    }

    public ArrayList<MemberCommodity> getUsercommodities() {
        return usercommodities;
    }

    public void setUsercommodities(ArrayList<MemberCommodity> usercommodities) {
        this.usercommodities = usercommodities;
    }

    public ArrayList<DashboardNews> getLatestnews() {
        return latestnews;
    }

    public void setLatestnews(ArrayList<DashboardNews> latestnews) {
        this.latestnews = latestnews;
    }

    public News_bk getNews() {
        return news;
    }

    public void setNews(News_bk news) {
        this.news = news;
    }
}
