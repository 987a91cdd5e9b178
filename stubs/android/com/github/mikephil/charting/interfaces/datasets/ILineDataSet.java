/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.interfaces.datasets.ILineDataSet (the
 * library is served by no registry this project reaches). It has what LineChart reads to draw a
 * data set.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    float getLineWidth();

    LineDataSet.Mode getMode();

    boolean isDrawCirclesEnabled();

    float getCircleRadius();

    int getCircleColor();

    boolean isDrawCircleHoleEnabled();

    int getHighLightColor();
}
