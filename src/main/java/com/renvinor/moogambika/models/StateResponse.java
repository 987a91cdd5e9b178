/*
 * Gson target for a response carrying the language and state lists. @SerializedName ties each
 * field to its JSON key, and @Expose includes the field for Gson instances that handle only
 * exposed fields.
 */
package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StateResponse {

    @SerializedName("languages")
    @Expose
    private ArrayList<MasterLanguage> languages;
    @SerializedName("states")
    @Expose
    private List<IndianState> states;

    public ArrayList<MasterLanguage> getLanguages() {
        return languages;
    }

    public void setLanguages(ArrayList<MasterLanguage> languages) {
        this.languages = languages;
    }

    public List<IndianState> getStates() {
        return states;
    }

    public void setStates(List<IndianState> states) {
        this.states = states;
    }

}
