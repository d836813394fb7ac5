/*
 * Plain stand-in for AnyChart-Android (com.anychart), which no registry serves here. It holds
 * only what the app calls, written from those calls: the pie draws what it is given, plainly and
 * without animation (its title, a slice a point, and each slice's label with its value).
 */
package com.anychart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.anychart.charts.Pie;

/** The view that shows a chart: draws the chart it is given. */
public class AnyChartView extends View {

    private Pie chart;

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChart(Pie chart) {
        this.chart = chart;
        invalidate();
    }

    public Pie getChart() {
        return chart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (chart != null) {
            chart.draw(canvas, getWidth(), getHeight(), getResources().getDisplayMetrics().density);
        }
    }
}
