/*
 * Stands for MPAndroidChart's BarChart (not served by Maven Central; JitPack only). Keeps its data,
 * axes, marker and settings as the app sets them and draws them: the bars of the visible x window
 * (at most visibleXRangeMaximum of them, the window scrolled by a drag or moveViewToX) scaled to
 * the left axis, each in its colour, the x labels under them, the no-data text when there is no
 * data, and the marker over a tapped bar. animateX/animateY grow the bars with the given easing.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class BarChart extends View {
    private BarData data;
    /**
     * The description, legend and right axis are stored, but onDraw never draws them, whereas the
     * library draws all three by default.
     */
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private MarkerView marker;
    private Highlight highlighted;
    private String noDataText = "No chart data available.";
    private final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float extraBottomOffset;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private boolean scrollEnabled;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean drawGridBackground;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private boolean scaleEnabled = true;
    private boolean fitBars;
    private int maxVisibleValueCount = 100;
    /** The lowest x value shown. */
    private float lowestVisibleX;
    private float phaseX = 1f;
    private float phaseY = 1f;
    private float touchStartX;
    private float touchStartLowest;
    private boolean dragged;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        noDataPaint.setColor(Color.rgb(247, 189, 51));
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public BarData getData() { return data; }

    public void setData(BarData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    public Description getDescription() { return description; }

    public void setDescription(Description description) { this.description = description; }

    public Legend getLegend() { return legend; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public MarkerView getMarker() { return marker; }

    public void setMarker(MarkerView marker) { this.marker = marker; }

    /**
     * This setting and the others down to setDrawGridBackground, as well as setFitBars, are only
     * stored; unlike in the library, no bar shadow, value text, grid background, pinch zoom or
     * double-tap zoom ever results from them.
     */
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }

    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }

    public void setExtraBottomOffset(float offset) { extraBottomOffset = offset; }

    public void setMaxVisibleValueCount(int count) { maxVisibleValueCount = count; }

    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }

    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setNoDataTextColor(int color) { noDataPaint.setColor(color); }

    public void setNoDataTextTypeface(Typeface typeface) { noDataPaint.setTypeface(typeface); }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        clampWindow();
    }

    public void setFitBars(boolean enabled) { fitBars = enabled; }

    /** Lets a horizontal drag move the visible x window. */
    public void enableScroll() { scrollEnabled = true; }

    /** Moves the visible x window so that it ends at x. */
    public void moveViewToX(float x) {
        // Puts x at the window's right end, whereas the library's moveViewToX puts x at the left
        // edge; with a range of 7, x = 20 gives lowestVisibleX 14 before clamping to the data.
        lowestVisibleX = x - visibleRange() + 1;
        clampWindow();
        invalidate();
    }

    public float getLowestVisibleX() { return lowestVisibleX; }

    public float getHighestVisibleX() { return lowestVisibleX + visibleRange() - 1; }

    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        animate(durationMillis, easing, true);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        animate(durationMillis, easing, false);
    }

    private void animate(int durationMillis, Easing.EasingFunction easing, boolean onX) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            if (onX) phaseX = (float) a.getAnimatedValue(); else phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private List<BarEntry> entries() {
        if (data == null || data.getDataSetCount() == 0) return null;
        return data.getDataSetByIndex(0).getValues();
    }

    /** How many x values the window shows. */
    private float visibleRange() {
        List<BarEntry> entries = entries();
        float count = entries == null ? 0 : data.getXMax() - data.getXMin() + 1;
        return Math.max(1, Math.min(visibleXRangeMaximum, count));
    }

    private void clampWindow() {
        float min = data == null ? 0 : data.getXMin();
        float max = data == null ? 0 : data.getXMax() - visibleRange() + 1;
        lowestVisibleX = Math.max(min, Math.min(lowestVisibleX, Math.max(min, max)));
    }

    private float slotWidth() {
        return getWidth() / visibleRange();
    }

    private float plotBottom() {
        return getHeight() - extraBottomOffset - (xAxis.isEnabled() ? xAxis.getTextSize() * getResources().getDisplayMetrics().scaledDensity * 2 : 0);
    }

    private float valueTop(float y) {
        // Bars are scaled only to the left-axis minimum and maximum the app sets; with the
        // defaults of 0 and 0 the range is 0, so every bar has zero height, while the library
        // derives the range from the data unless one is set.
        float range = axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum();
        float share = range <= 0 ? 0 : (y - axisLeft.getAxisMinimum()) / range;
        return plotBottom() - Math.max(0, Math.min(1, share)) * plotBottom() * phaseY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<BarEntry> entries = entries();
        if (entries == null || entries.isEmpty()) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, noDataPaint);
            return;
        }
        BarDataSet set = data.getDataSetByIndex(0);
        float slot = slotWidth();
        float half = slot * data.getBarWidth() / 2;
        labelPaint.setColor(xAxis.getTextColor());
        labelPaint.setTypeface(xAxis.getTypeface());
        labelPaint.setTextSize(xAxis.getTextSize() * getResources().getDisplayMetrics().scaledDensity);
        int shown = Math.round(entries.size() * phaseX);
        for (int i = 0; i < shown; i++) {
            BarEntry entry = entries.get(i);
            float x = entry.getX() - lowestVisibleX;
            if (x < 0 || x >= visibleRange()) continue;
            float center = x * slot + slot / 2;
            barPaint.setColor(set.getColor(i));
            canvas.drawRect(center - half, valueTop(entry.getY()), center + half, plotBottom(), barPaint);
            if (xAxis.isEnabled() && xAxis.getValueFormatter() != null && Math.round(entry.getX()) % Math.max(1, Math.round(xAxis.getGranularity())) == 0) {
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(entry.getX()), center, getHeight() - extraBottomOffset, labelPaint);
            }
        }
        if (marker != null && highlighted != null) {
            float x = highlighted.getX() - lowestVisibleX;
            if (x >= 0 && x < visibleRange()) {
                marker.draw(canvas, x * slot + slot / 2, valueTop(highlighted.getY()));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<BarEntry> entries = entries();
        if (entries == null || entries.isEmpty()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                touchStartLowest = lowestVisibleX;
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrollEnabled && Math.abs(event.getX() - touchStartX) > slotWidth() / 2) {
                    dragged = true;
                    // The window moves in whole x steps: a 230 px drag with 100 px slots moves it
                    // by 2. The library scrolls smoothly by pixels.
                    lowestVisibleX = touchStartLowest + Math.round((touchStartX - event.getX()) / slotWidth());
                    clampWindow();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) highlightAt(event.getX());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Highlights the bar under x and refreshes the marker with it; a second tap clears it. */
    private void highlightAt(float touchX) {
        float x = lowestVisibleX + (float) Math.floor(touchX / slotWidth());
        BarEntry hit = null;
        for (BarEntry entry : entries()) {
            if (entry.getX() == x) hit = entry;
        }
        if (hit == null || (highlighted != null && highlighted.getX() == x)) {
            highlighted = null;
        } else {
            highlighted = new Highlight(hit.getX(), hit.getY(), 0);
            if (marker != null) marker.refreshContent(hit, highlighted);
        }
        invalidate();
    }
}
