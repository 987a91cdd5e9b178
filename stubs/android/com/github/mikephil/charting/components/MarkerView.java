/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.MarkerView (the library is
 * served by no registry this project reaches). It has the members the app and its MyMarkerView
 * subclass use, doing their plain work: the marker is a layout inflated into this RelativeLayout,
 * refreshed for the tapped entry and drawn by the chart above that entry.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout {

    private Chart chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The chart the marker is drawn on; it keeps the marker inside the chart's bounds. */
    public void setChartView(Chart chart) {
        chartView = chart;
    }

    public Chart getChartView() {
        return chartView;
    }

    /**
     * Called by the chart when an entry is tapped, before the marker is drawn. Subclasses fill
     * their views from the entry and then call this, which measures and lays out the marker.
     */
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Draws the marker centred above the point (posX, posY), or below it where there is no room above. */
    public void draw(Canvas canvas, float posX, float posY) {
        float left = posX - getWidth() / 2f;
        float top = posY - getHeight();
        if (chartView != null) {
            left = Math.max(0f, Math.min(left, chartView.getWidth() - getWidth()));
            if (top < 0f) {
                top = posY;
            }
        }
        int saved = canvas.save();
        canvas.translate(left, top);
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
