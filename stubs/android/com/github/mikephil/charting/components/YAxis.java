/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis (the library is
 * served by no registry this project reaches): a vertical axis, on the left or the right of the
 * chart.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** true starts the axis at zero; false lets its minimum follow the data again. */
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        } else {
            resetAxisMinimum();
        }
    }
}
