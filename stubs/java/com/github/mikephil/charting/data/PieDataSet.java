/*
 * Plain stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves
 * here. It holds only what the app calls, written from those calls: the pie chart keeps the data
 * it is given and draws nothing.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/** The slices of a pie, in order. */
public class PieDataSet {

    private final List<PieEntry> values;

    public PieDataSet(List<PieEntry> values, String label) {
        this.values = values;
    }

    public List<PieEntry> getValues() {
        return values;
    }

    public void setColors(List<Integer> colors) {
    }

    public void setDrawIcons(boolean enabled) {
    }

    public void setSliceSpace(float space) {
    }

    public void setIconsOffset(MPPointF offset) {
    }

    public void setSelectionShift(float shift) {
    }
}
