/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.ComponentBase (the library
 * is served by no registry this project reaches): whether a part of the chart is drawn.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
