/*
 * Plain stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves
 * here. It holds only what the app calls, written from those calls: the pie chart keeps the data
 * it is given and draws nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;

/** A pie chart's view: keeps its data; the look the app sets is accepted and not drawn. */
public class PieChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setClipToPadding(boolean clip) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setEntryLabelColor(int color) {
    }

    public void setEntryLabelTextSize(float size) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
    }

    public void highlightValues(Object[] highlights) {
    }
}
