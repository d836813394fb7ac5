/*
 * Plain stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves
 * here. It holds only what the app calls, written from those calls: the pie chart keeps the data
 * it is given and draws nothing.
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
