/*
 * Plain stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves
 * here. It holds only what the app calls, written from those calls: the pie chart draws what it is
 * given, plainly and without animation (a slice an entry, each slice's value, and the labels in a
 * legend).
 */
package com.github.mikephil.charting.data;

/** A value of a chart. */
public class Entry {

    private final float y;

    public Entry(float y, Object data) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
