/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.AxisBase (the library is
 * served by no registry this project reaches). It holds the settings the app gives an axis and
 * works out where its labels go; LineChart draws by them.
 */
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private int labelCount = 6;
    private boolean forceLabels = false;
    private boolean customAxisMinimum = false;
    private float axisMinimum = 0f;

    /** LineChart draws no grid lines. */
    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** With force, exactly count labels from the minimum to the maximum; without, about count labels at round steps. */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    /** The axis starts at min instead of at the smallest value of the data. */
    public void setAxisMinimum(float min) {
        customAxisMinimum = true;
        axisMinimum = min;
    }

    /** The axis minimum follows the data again. */
    public void resetAxisMinimum() {
        customAxisMinimum = false;
    }

    /** The lowest value the axis shows, given the smallest value of the data. */
    public float getAxisMinimum(float dataMin) {
        return customAxisMinimum ? axisMinimum : dataMin;
    }

    /** The values to label between min and max. */
    public float[] getLabelValues(float min, float max) {
        if (forceLabels || labelCount < 2) {
            int count = Math.max(labelCount, 1);
            float[] values = new float[count];
            float step = count == 1 ? 0f : (max - min) / (count - 1);
            for (int i = 0; i < count; i++) {
                values[i] = min + step * i;
            }
            return values;
        }
        // A round step (1, 2 or 5 times a power of ten) that gives at most labelCount labels.
        double rawStep = (max - min) / (labelCount - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(rawStep)));
        double step = magnitude * 10;
        for (double factor : new double[]{1, 2, 5, 10}) {
            if (magnitude * factor >= rawStep) {
                step = magnitude * factor;
                break;
            }
        }
        double first = Math.ceil(min / step) * step;
        int count = (int) Math.floor((max - first) / step) + 1;
        float[] values = new float[Math.max(count, 0)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + step * i);
        }
        return values;
    }
}
