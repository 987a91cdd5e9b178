/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (the library
 * is served by no registry this project reaches). The app only disables it and never gives it a
 * text, so it only carries the enabled flag and draws nothing.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
