/*
 * Holds a stock's name, opening value and percent change as text, read from JSON by Gson. The
 * current value and the gain direction are derived from these on every call.
 */
package com.renvinor.moogambika.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stock {

    @SerializedName("stockName")
    @Expose
    private String stockName;
    @SerializedName("stockOpeningValue")
    @Expose
    private String stockOpeningValue;
    @SerializedName("valueChanged")
    @Expose
    private String valueChanged;

    private String currentvalue;
    private Boolean isGain;

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockOpeningValue() {
        return stockOpeningValue;
    }

    public void setStockOpeningValue(String stockOpeningValue) {
        this.stockOpeningValue = stockOpeningValue;
    }

    public String getValueChanged() {
        return valueChanged;
    }

    public String getCurrentvalue() {
        // Both strings are parsed on each call, so a null or non-numeric value throws.
        // valueChanged is a percentage: an opening value of 200 with a change of 5 gives 200 + 200
        // × 0.05 = 210.0, returned as "210.0 ( 5 )".
        Double change = Double.parseDouble(valueChanged);
        Double stock = Double.parseDouble(stockOpeningValue);
        change = change / 100;
        Double current = stock + (stock * change);
        return current.toString() + " " + "( " + valueChanged + " )";
    }

    public Boolean getIsGain() {

        // Only a strictly positive change counts as a gain; zero and negative values both give
        // false.
        if (Double.parseDouble(valueChanged) > 0.00)
            return true;
        else return false;
    }

    public void setValueChanged(String valueChanged) {
        this.valueChanged = valueChanged;
    }
}
