/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.Chart (the library is served
 * by no registry this project reaches): the base of the charts, holding the parts every chart has,
 * its description, legend and marker.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;

public abstract class Chart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private MarkerView marker;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** The view drawn at a tapped entry. */
    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public MarkerView getMarker() {
        return marker;
    }
}
