/*
 * Plain stand-in for AnyChart-Android (com.anychart), which no registry serves here. It holds
 * only what the app calls, written from those calls: the pie keeps the data it is given and
 * nothing is drawn.
 */
package com.anychart.chart.common.listener;

/** What a chart's listener is told of. */
public class Event {
}
