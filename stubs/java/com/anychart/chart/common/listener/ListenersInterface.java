/*
 * Plain stand-in for AnyChart-Android (com.anychart), which no registry serves here. It holds
 * only what the app calls, written from those calls: the pie keeps the data it is given and
 * nothing is drawn.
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
