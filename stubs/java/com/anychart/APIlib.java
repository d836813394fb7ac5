/*
 * Plain stand-in for AnyChart-Android (com.anychart), which no registry serves here. It holds
 * only what the app calls, written from those calls: the pie keeps the data it is given and
 * nothing is drawn.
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
