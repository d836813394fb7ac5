/*
 * Plain stand-in for AnyChart-Android (com.anychart), which no registry serves here. It holds
 * only what the app calls, written from those calls: the pie draws what it is given, plainly and
 * without animation (its title, a slice a point, and each slice's label with its value).
 */
package com.anychart.chart.common.listener;

/** The listeners a chart takes. */
public final class ListenersInterface {

    private ListenersInterface() {
    }

    public interface OnClickListener {
        void onClick(Event event);
    }
}
