package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope for one news item fetched by its id.
 */
public class NewsDetailResponse {

    @SerializedName("news")
    @Expose
    private News news;

    public News getNews() {
        return news;
    }
}
