/*
 * Maps a response about an existing user. The success flag and status code are kept as strings,
 * and "message" holds a list of Usermobile entries instead of text.
 */
package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Existuser {


    @SerializedName("issuccess")
    @Expose
    private String issuccess;
    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("message")
    @Expose
    private List<Usermobile> message = null;

    public List<Usermobile> getMessage() {
        return message;
    }

    public void setMessage(List<Usermobile> message) {
        this.message = message;
    }


    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }


    public String getIssuccess() {
        return issuccess;
    }

    public void setIssuccess(String issuccess) {
        this.issuccess = issuccess;
    }

}
