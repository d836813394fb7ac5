/*
 * Plain stand-in for AnyChart-Android (com.anychart), which no registry serves here. It holds
 * only what the app calls, written from those calls: the pie keeps the data it is given and
 * nothing is drawn.
 */
package com.anychart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.anychart.charts.Pie;

/** The view that shows a chart: keeps the chart it is given. */
public class AnyChartView extends View {

    private Pie chart;

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChart(Pie chart) {
        this.chart = chart;
    }

    public Pie getChart() {
        return chart;
    }
}
