/*
 * Gson model for a top story with its title, description, publish time and image URL, read through
 * getters only. A field stays null when its key is absent, and publishedAt is kept as raw text.
 */
package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one top story.
 */
public class Article {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("publishedAt")
    @Expose
    private String publishedAt;
    @SerializedName("urlToImage")
    @Expose
    private String urlToImage;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public String getUrlToImage() {
        return urlToImage;
    }
}
