package com.renvinor.moogambika.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Turns the server's UTC timestamps ("yyyy-MM-dd'T'HH:mm:ss", any ".SSS'Z'" tail is ignored) into
 * display text.
 */
public class TimeAgo {

    /**
     * A date in the device zone, such as "04 Mar 2021". Text that does not parse (or null) is returned as is.
     */
    public String parsedate(String time) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(date);
    }

    /**
     * The time since the given moment, such as "5 minutes ago" or "2 days ago". Text that does not
     * parse (or null) gives an empty string.
     */
    public String covertTimeToText(String dataDate) {
        Date date = parse(dataDate);
        if (date == null) {
            return "";
        }
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;

        if (seconds < 60) {
            return seconds + " seconds ago";
        } else if (minutes < 60) {
            return minutes + " minutes ago";
        } else if (hours < 24) {
            return hours + " hours ago";
        } else {
            return days + " days ago";
        }
    }

    private Date parse(String time) {
        if (time == null) {
            return null;
        }
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return inputFormat.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
