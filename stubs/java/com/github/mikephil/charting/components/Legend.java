/*
 * Plain stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves
 * here. It holds only what the app calls, written from those calls: the pie chart draws what it is
 * given, plainly and without animation (a slice an entry, each slice's value, and the labels in a
 * legend).
 */
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendVerticalAlignment { TOP, BOTTOM }

    public enum LegendHorizontalAlignment { RIGHT, CENTER }

    public enum LegendDirection { RIGHT_TO_LEFT }

    public enum LegendOrientation { VERTICAL, HORIZONTAL }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setDirection(LegendDirection direction) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }

    public void setYOffset(float offset) {
    }
}
