/*
 * Holds one news entry as mapped from the server: base, Tamil and Telugu versions of title and
 * description, a comma-separated image list, a video link, linked commodity and rate IDs, and an
 * ad flag. The display getters pick text for the preferred language in the user profile from
 * AppDataSource. The timestamp getters run the stored raw string through parseDateToddMMyyyy on
 * every read, so the setters keep the server format untouched.
 */
package com.renvinor.moogambika.models;

import android.text.format.DateFormat;

import com.renvinor.moogambika.data.AppDataSource;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class News_bk {

    private String createdat;
    private String description;
    private String titleTamil;
    private String titleTelugu;
    public String getRateID() {
        return rateID;
    }

    public void setRateID(String rateID) {
        this.rateID = rateID;
    }
    private String descriptionTamil;
    private String descriptionTelugu;
    private String imageurl;
    private String videourl;
    private String commodityID;
    private String newID;
    private String modifiedat;
    private String title;
    private String rateID;
    /**
     * Defaults to false, and setIsad turns a null argument into false, so the flag keeps a
     * definite value when it is set through the setter.
     */
    private Boolean isad=false;

    public Boolean getIsad() {
        return isad;
    }

    public void setIsad(Boolean isad) {
        this.isad = isad == null ? false:isad;
    }

    public String getModifiedat() {
        // A null field gives an empty string; otherwise the result can still be null when the text
        // does not match the input pattern of parseDateToddMMyyyy.
        return modifiedat == null ? "" : parseDateToddMMyyyy(modifiedat);
    }

    public void setModifiedat(String modifiedat) {
        this.modifiedat = modifiedat;
    }

    public String getNewID() {
        return newID;
    }

    public void setNewID(String newID) {
        this.newID = newID;
    }

    public String getCommodityID() {
        return commodityID;
    }

    public void setCommodityID(String commodityID) {
        this.commodityID = commodityID;
    }

    public String getImageurl() {
        return imageurl == null ? "" : imageurl;
    }

    public String getfirstimage() {
        // Takes the entry before the first comma, so "a.jpg,b.jpg" gives "a.jpg". A value without
        // a comma is returned whole, and an empty string gives an empty string.
        return imageurl == null ? "" : imageurl.split(",")[0];
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The preferred language is compared case-insensitively, so "Tamil" and "TAMIL" both match. A
     * null or empty localized title falls back to the base title, and any other language gets the
     * base title.
     */
    public String getdisplayTitle(AppDataSource dataSource){
        if(dataSource.getuserprofile().getPreferredlang().equalsIgnoreCase("tamil"))
        {
            return  (titleTamil==null || titleTamil.isEmpty() ? title : titleTamil);
        }else if(dataSource.getuserprofile().getPreferredlang().equalsIgnoreCase("telugu")) {
            return  (titleTelugu==null || titleTelugu.isEmpty() ? title : titleTelugu);
        }else {
            return title;
        }
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleTamil() {
        return titleTamil;
    }

    public void setTitleTamil(String titleTamil) {
        this.titleTamil = titleTamil;
    }

    public String getTitleTelugu() {
        return titleTelugu;
    }

    public void setTitleTelugu(String titleTelugu) {
        this.titleTelugu = titleTelugu;
    }

    public String getDescriptionTamil() {
        return descriptionTamil;
    }

    public void setDescriptionTamil(String descriptionTamil) {
        this.descriptionTamil = descriptionTamil;
    }
    /**
     * Unlike getdisplayTitle, there is no fallback here: a Tamil or Telugu reader gets null if
     * that translation was never set.
     */
    public String getdisplayDescription(AppDataSource dataSource){
        if(dataSource.getuserprofile().getPreferredlang().equalsIgnoreCase("tamil"))
        {
            return  descriptionTamil;
        }else if(dataSource.getuserprofile().getPreferredlang().equalsIgnoreCase("telugu")){
            return  descriptionTelugu;
        }else return description;
    }
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionTelugu() {
        return descriptionTelugu;
    }

    public void setDescriptionTelugu(String descriptionTelugu) {
        this.descriptionTelugu = descriptionTelugu;
    }
    public String getCreatedat() {
        return createdat == null ? "" : parseDateToddMMyyyy(createdat);
    }

    public void setCreatedat(String createdat) {
        this.createdat = createdat;
    }
    /**
     * Builds two new SimpleDateFormat objects on each call, using the default locale for month
     * names and AM/PM. For example, a time part of 14:05:00 comes out as 2:05 PM, after the day,
     * abbreviated month and year. On a ParseException the stack trace is printed and null is
     * returned, because str is assigned only after a successful parse.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "dd-MMM-yyyy h:mm a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Expects epoch milliseconds as text, so a non-numeric string makes Long.parseLong throw
     * NumberFormatException. The pattern follows android.text.format.DateFormat syntax.
     */
    public static String convertDate(String dateInMilliseconds,String dateFormat) {
        return DateFormat.format(dateFormat, Long.parseLong(dateInMilliseconds)).toString();
    }
}
