/*
 * Plain stand-in for AnyChart-Android (com.anychart), which no registry serves here. It holds
 * only what the app calls, written from those calls: the pie keeps the data it is given and
 * nothing is drawn.
 */
package com.anychart.charts;

import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.chart.common.listener.ListenersInterface;

import java.util.List;

/** A pie chart: keeps its data; the look the app sets is accepted and not drawn. */
public class Pie {

    private final Labels labels = new Labels();
    private final Legend legend = new Legend();
    private List<DataEntry> data;

    public void data(List<DataEntry> data) {
        this.data = data;
    }

    public List<DataEntry> getData() {
        return data;
    }

    public void title(String title) {
    }

    public void animation(boolean enabled, int duration) {
    }

    public void autoRedraw(boolean enabled) {
    }

    public Labels labels() {
        return labels;
    }

    public Legend legend() {
        return legend;
    }

    public void tooltip(boolean enabled) {
    }

    public void palette(String[] colors) {
    }

    public void setOnClickListener(ListenersInterface.OnClickListener listener) {
    }

    /** The slices' labels. */
    public static class Labels {
        public Labels position(String position) {
            return this;
        }

        public Labels fontSize(int size) {
            return this;
        }

        public Labels fontColor(String color) {
            return this;
        }
    }

    /** The legend. */
    public static class Legend {
        public Legend positionMode(String mode) {
            return this;
        }

        public Legend itemsLayout(String layout) {
            return this;
        }

        public Legend position(String position) {
            return this;
        }

        public Legend align(String align) {
            return this;
        }
    }
}
