/*
 * Plain stand-in for AnyChart-Android (com.anychart), which no registry serves here. It holds
 * only what the app calls, written from those calls: the pie draws what it is given, plainly and
 * without animation (its title, a slice a point, and each slice's label with its value).
 */
package com.anychart.chart.common.dataentry;

import java.util.HashMap;
import java.util.Map;

/** One point of a chart's data: named values. */
public class DataEntry {

    private final Map<String, Object> values = new HashMap<>();

    protected void setValue(String key, Object value) {
        values.put(key, value);
    }

    public Object getValue(String key) {
        return values.get(key);
    }
}
