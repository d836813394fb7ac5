/*
 * Plain stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves
 * here. It holds only what the app calls, written from those calls: the pie chart draws what it is
 * given, plainly and without animation (a slice an entry, each slice's value, and the labels in a
 * legend).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.text.DecimalFormat;

/** A pie's data set, and how its values are written on the slices (sizes in dp). */
public class PieData {

    private final PieDataSet dataSet;
    private IValueFormatter valueFormatter = (value, entry, dataSetIndex, viewPortHandler) -> new DecimalFormat("#.#").format(value);
    private float valueTextSize = 12f;
    private int valueTextColor = 0xFF000000;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(IValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
