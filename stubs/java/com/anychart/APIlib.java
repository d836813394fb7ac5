/*
 * Plain stand-in for AnyChart-Android (com.anychart), which no registry serves here. It holds
 * only what the app calls, written from those calls: the pie draws what it is given, plainly and
 * without animation (its title, a slice a point, and each slice's label with its value).
 */
package com.anychart;

/** Remembers the chart view that the charts built next belong to. */
public final class APIlib {

    private static final APIlib instance = new APIlib();
    private AnyChartView activeAnyChartView;

    private APIlib() {
    }

    public static APIlib getInstance() {
        return instance;
    }

    public void setActiveAnyChartView(AnyChartView view) {
        activeAnyChartView = view;
    }
}
