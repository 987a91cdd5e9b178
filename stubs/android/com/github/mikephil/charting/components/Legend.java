/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (the library is
 * served by no registry this project reaches). When enabled, LineChart draws the data sets' colours
 * and labels under the chart.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
