package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Gson model for a news item (news, spot or futures). The whole item also travels as JSON in the
 * "newsinfo" extra. The id is kept as text, so every "newsid" extra is a String.
 */
public class News {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * One or more image URLs joined by "|".
     */
    @SerializedName("imageurl")
    @Expose
    private String imageurl;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The description as HTML markup; an empty string when there is none.
     */
    public String getdescriptionlabel() {
        return description == null ? "" : description;
    }

    /**
     * createdAt ("yyyy-MM-dd'T'HH:mm:ss", UTC) shown in the device zone as "dd-MMM-yyyy h:mm a".
     * A missing or unparsable date gives an empty string.
     */
    public String getdatelabel() {
        String dateLabel = "";
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy h:mm a");
            outputFormat.setTimeZone(TimeZone.getDefault());
            dateLabel = outputFormat.format(inputFormat.parse(createdAt));
        } catch (Exception ignored) {
        }
        return dateLabel;
    }

    /**
     * Never null: a missing value gives an empty string, so callers can split it on "|".
     */
    public String getImageurl() {
        return imageurl == null ? "" : imageurl;
    }
}
