/*
 * Plain stand-in for AnyChart-Android (com.anychart), which no registry serves here. It holds
 * only what the app calls, written from those calls: the pie keeps the data it is given and
 * nothing is drawn.
 */
package com.anychart.chart.common.dataentry;

/** A point with a name (x) and a value. */
public class ValueDataEntry extends DataEntry {

    public ValueDataEntry(String x, Number value) {
        setValue("x", x);
        setValue("value", value);
    }
}
