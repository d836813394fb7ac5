/*
 * Plain stand-in for AnyChart-Android (com.anychart), which no registry serves here. It holds
 * only what the app calls, written from those calls: the pie keeps the data it is given and
 * nothing is drawn.
 */
package com.anychart;

import com.anychart.charts.Pie;

/** Makes charts. */
public final class AnyChart {

    private AnyChart() {
    }

    public static Pie pie() {
        return new Pie();
    }
}
