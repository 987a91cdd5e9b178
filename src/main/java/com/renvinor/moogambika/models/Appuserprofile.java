package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the signed-in user's profile. It is also saved whole in the preferences as JSON.
 * status: 1 and 5 profile to complete, 2 commodities to choose, 3 done, 4 deactivated.
 */
public class Appuserprofile {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobilenumber")
    @Expose
    private String mobilenumber;
    @SerializedName("companyname")
    @Expose
    private String companyname;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("preferredlang")
    @Expose
    private String preferredlang;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public String getCompanyname() {
        return companyname;
    }

    public Integer getStatus() {
        return status;
    }

    public String getPreferredlang() {
        return preferredlang;
    }
}
