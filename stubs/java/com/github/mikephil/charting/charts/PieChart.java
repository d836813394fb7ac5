/*
 * Plain stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves
 * here. It holds only what the app calls, written from those calls: the pie chart draws what it is
 * given, plainly and without animation (a slice an entry, each slice's value, and the labels in a
 * legend).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * A pie chart's view: a slice an entry from the top, clockwise, sized by its value, in the data
 * set's colours taken in turn; each slice's value through the data's formatter; and under the pie
 * a legend of the labels. The rest of the look the app sets is accepted and not drawn.
 */
public class PieChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setClipToPadding(boolean clip) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setEntryLabelColor(int color) {
    }

    public void setEntryLabelTextSize(float size) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
    }

    public void highlightValues(Object[] highlights) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float dp = getResources().getDisplayMetrics().density;
        List<PieEntry> entries = data.getDataSet().getValues();
        List<Integer> colors = data.getDataSet().getColors();
        float row = 18 * dp;
        float size = Math.min(getWidth(), getHeight() - entries.size() * row) - 8 * dp;
        RectF pie = new RectF((getWidth() - size) / 2, 4 * dp, (getWidth() + size) / 2, 4 * dp + size);
        float total = 0;
        for (PieEntry entry : entries) {
            total += entry.getValue();
        }
        float[] starts = new float[entries.size() + 1];
        starts[0] = -90;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total > 0 ? 360 * entries.get(i).getValue() / total : 0;
            starts[i + 1] = starts[i] + sweep;
            if (sweep > 0 && size > 0) {
                paint.setColor(colors.get(i % colors.size()));
                canvas.drawArc(pie, starts[i], sweep, true, paint);
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(data.getValueTextSize() * dp);
        paint.setColor(data.getValueTextColor());
        for (int i = 0; i < entries.size(); i++) {
            if (starts[i + 1] > starts[i] && size > 0) {
                PieEntry entry = entries.get(i);
                double middle = Math.toRadians((starts[i] + starts[i + 1]) / 2);
                canvas.drawText(data.getValueFormatter().getFormattedValue(entry.getValue(), entry, 0, viewPortHandler),
                        pie.centerX() + (float) Math.cos(middle) * size / 3,
                        pie.centerY() + (float) Math.sin(middle) * size / 3 + paint.getTextSize() / 3, paint);
            }
        }
        // The legend: a square of the slice's colour and its label, a row an entry.
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(12 * dp);
        float widest = 0;
        for (PieEntry entry : entries) {
            widest = Math.max(widest, paint.measureText(entry.getLabel()));
        }
        float left = (getWidth() - widest) / 2 - 8 * dp;
        for (int i = 0; i < entries.size(); i++) {
            float top = 8 * dp + Math.max(size, 0) + i * row;
            paint.setColor(colors.get(i % colors.size()));
            canvas.drawRect(left, top + 4 * dp, left + 10 * dp, top + 14 * dp, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(entries.get(i).getLabel(), left + 16 * dp, top + 13 * dp, paint);
        }
    }
}
