/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (the library is
 * served by no registry this project reaches). The app only turns it off; LineChart draws no
 * legend.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
