/*
 * Plain stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves
 * here. It holds only what the app calls, written from those calls: the pie chart keeps the data
 * it is given and draws nothing.
 */
package com.github.mikephil.charting.utils;

/** The chart's drawing area, handed to value formatters. */
public class ViewPortHandler {
}
