/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart (the library is
 * served by no registry this project reaches). It has only the members the app calls, doing their
 * plain work: it draws its LineData's data sets as lines (straight or cubic) scaled to the view,
 * with the axes and circles as set, and a tap selects the nearest entry, highlights it and shows
 * the marker there. It draws no grid, legend or values (the app turns them all off) and does not
 * zoom or pan.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends Chart {

    /** How far the control points of a cubic segment reach towards the neighbouring points. */
    private static final float CUBIC_INTENSITY = 0.2f;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private LineData data;

    private Highlight highlighted;
    private Entry highlightedEntry;

    // Where the last draw put the data, so that a tap can be mapped back to an entry.
    private final RectF content = new RectF();
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;
    private boolean hasDrawnData = false;

    private final float density;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat valueFormat = new DecimalFormat("0.##");

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStyle(Paint.Style.FILL);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setColor(Color.GRAY);
        axisPaint.setStrokeWidth(density);
        textPaint.setColor(Color.GRAY);
        // Axis labels here are 10 sp, so they follow the user's font scale; MPAndroidChart sizes
        // axis labels at 10 dp by default.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(LineData data) {
        this.data = data;
        hasDrawnData = false;
        highlighted = null;
        highlightedEntry = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** This chart draws no grid background. */
    public void setDrawGridBackground(boolean enabled) {
    }

    /** This chart does not zoom, so there is no pinch zoom to set. */
    public void setPinchZoom(boolean enabled) {
    }

    /** This chart does not zoom, so there is no double-tap zoom to set. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /** This chart does not zoom: it always shows all its data, so there is no zoom to reset. */
    public void resetZoom() {
    }

    /** This chart does not zoom: it always fits all its data to the view already. */
    public void fitScreen() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        hasDrawnData = false;
        // With no data or no entries the view stays blank, unlike MPAndroidChart, which writes its
        // no-data text in the view.
        if (data == null || !computeDataRange()) {
            return;
        }
        float margin = 8 * density;
        float textHeight = textPaint.getFontSpacing();

        // The y ranges get a tenth of the data range as space above and, unless an axis minimum
        // is set, below.
        float space = yMax > yMin ? (yMax - yMin) * 0.1f : 1f;
        float dataYMin = yMin;
        float dataYMax = yMax;
        yMin = axisLeft.getAxisMinimum(dataYMin - space);
        yMax = Math.max(dataYMax + space, yMin + 1f);
        float rightMin = axisRight.getAxisMinimum(dataYMin - space);
        float rightMax = Math.max(dataYMax + space, rightMin + 1f);
        if (xMax == xMin) {
            xMin -= 1f;
            xMax += 1f;
        }

        float[] leftValues = axisLeft.isEnabled() ? axisLeft.getLabelValues(yMin, yMax) : null;
        float[] rightValues = axisRight.isEnabled() ? axisRight.getLabelValues(rightMin, rightMax) : null;
        float[] xValues = xAxis.isEnabled() ? xAxis.getLabelValues(xMin, xMax) : null;

        float left = getPaddingLeft() + margin;
        if (leftValues != null && axisLeft.isDrawLabelsEnabled()) {
            left += widestLabel(leftValues) + margin / 2;
        }
        float right = getWidth() - getPaddingRight() - margin;
        if (rightValues != null && axisRight.isDrawLabelsEnabled()) {
            right -= widestLabel(rightValues) + margin / 2;
        }
        float top = getPaddingTop() + margin;
        float bottom = getHeight() - getPaddingBottom() - margin;
        boolean xAtBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (xValues != null && xAxis.isDrawLabelsEnabled()) {
            if (xAtBottom) {
                bottom -= textHeight;
            } else {
                top += textHeight;
            }
        }
        content.set(left, top, right, bottom);
        hasDrawnData = true;

        if (xValues != null) {
            drawXAxis(canvas, xValues, xAtBottom, textHeight);
        }
        if (leftValues != null) {
            drawYAxis(canvas, axisLeft, leftValues, yMin, yMax, content.left, Paint.Align.RIGHT, -margin / 2);
        }
        if (rightValues != null) {
            drawYAxis(canvas, axisRight, rightValues, rightMin, rightMax, content.right, Paint.Align.LEFT, margin / 2);
        }

        // No description text is drawn, even while the description is enabled, unlike
        // MPAndroidChart, which draws its description when it is enabled.
        List<ILineDataSet> dataSets = data.getDataSets();
        for (ILineDataSet set : dataSets) {
            drawDataSet(canvas, set);
        }

        if (highlighted != null) {
            ILineDataSet set = dataSets.get(highlighted.getDataSetIndex());
            float px = pixelX(highlightedEntry.getX());
            float py = pixelY(highlightedEntry.getY());
            linePaint.setColor(set.getHighLightColor());
            // The highlight lines are always 1 dp wide in this stub, while MPAndroidChart's line
            // data sets draw them 0.5 dp wide by default.
            linePaint.setStrokeWidth(density);
            canvas.drawLine(px, content.top, px, content.bottom, linePaint);
            canvas.drawLine(content.left, py, content.right, py, linePaint);
            MarkerView marker = getMarker();
            if (marker != null) {
                marker.draw(canvas, px, py);
            }
        }
    }

    /** Sets xMin, xMax, yMin and yMax from the entries; false when there are none. */
    private boolean computeDataRange() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        boolean any = false;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
                any = true;
            }
        }
        return any;
    }

    private float pixelX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float pixelY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    private float widestLabel(float[] values) {
        float widest = 0f;
        for (float value : values) {
            widest = Math.max(widest, textPaint.measureText(valueFormat.format(value)));
        }
        return widest;
    }

    private void drawXAxis(Canvas canvas, float[] values, boolean atBottom, float textHeight) {
        float lineY = atBottom ? content.bottom : content.top;
        if (xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, lineY, content.right, lineY, axisPaint);
        }
        if (xAxis.isDrawLabelsEnabled()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            float baseline = atBottom ? lineY + textHeight : lineY - textPaint.descent();
            for (float value : values) {
                canvas.drawText(valueFormat.format(value), pixelX(value), baseline, textPaint);
            }
        }
    }

    private void drawYAxis(Canvas canvas, AxisBase axis, float[] values, float min, float max,
                           float lineX, Paint.Align align, float labelOffset) {
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(lineX, content.top, lineX, content.bottom, axisPaint);
        }
        if (axis.isDrawLabelsEnabled()) {
            textPaint.setTextAlign(align);
            float centre = (textPaint.ascent() + textPaint.descent()) / 2;
            for (float value : values) {
                float py = content.bottom - (value - min) / (max - min) * content.height();
                canvas.drawText(valueFormat.format(value), lineX + labelOffset, py - centre, textPaint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            xs[i] = pixelX(e.getX());
            ys[i] = pixelY(e.getY());
        }

        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < count; i++) {
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // Each control point follows the slope between the neighbours of its end point.
                int before = Math.max(i - 2, 0);
                int after = Math.min(i + 1, count - 1);
                float c1x = xs[i - 1] + (xs[i] - xs[before]) * CUBIC_INTENSITY;
                float c1y = ys[i - 1] + (ys[i] - ys[before]) * CUBIC_INTENSITY;
                float c2x = xs[i] - (xs[after] - xs[i - 1]) * CUBIC_INTENSITY;
                float c2y = ys[i] - (ys[after] - ys[i - 1]) * CUBIC_INTENSITY;
                path.cubicTo(c1x, c1y, c2x, c2y, xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(path, linePaint);

        if (set.isDrawCirclesEnabled()) {
            float radius = set.getCircleRadius() * density;
            for (int i = 0; i < count; i++) {
                fillPaint.setColor(set.getCircleColor());
                canvas.drawCircle(xs[i], ys[i], radius, fillPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    fillPaint.setColor(Color.WHITE);
                    canvas.drawCircle(xs[i], ys[i], radius / 2, fillPaint);
                }
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            // Tapping the entry that is already highlighted keeps it highlighted in this stub,
            // whereas MPAndroidChart clears the highlight on such a repeated tap.
            case MotionEvent.ACTION_UP:
                highlightNearest(event.getX(), event.getY());
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the entry drawn nearest to the tapped point and refreshes the marker for it. */
    private void highlightNearest(float touchX, float touchY) {
        if (!hasDrawnData) {
            return;
        }
        List<ILineDataSet> dataSets = data.getDataSets();
        Entry nearest = null;
        int nearestSet = 0;
        double nearestDistance = Double.MAX_VALUE;
        for (int s = 0; s < dataSets.size(); s++) {
            ILineDataSet set = dataSets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                double distance = Math.hypot(pixelX(e.getX()) - touchX, pixelY(e.getY()) - touchY);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = e;
                    nearestSet = s;
                }
            }
        }
        highlighted = new Highlight(nearest.getX(), nearest.getY(), nearestSet);
        highlightedEntry = nearest;
        MarkerView marker = getMarker();
        if (marker != null) {
            marker.refreshContent(nearest, highlighted);
        }
        invalidate();
    }
}
