/*
 * Plain stand-in for AnyChart-Android (com.anychart), which no registry serves here. It holds
 * only what the app calls, written from those calls: the pie draws what it is given, plainly and
 * without animation (its title, a slice a point, and each slice's label with its value).
 */
package com.anychart.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.chart.common.listener.ListenersInterface;

import java.util.List;

/**
 * A pie chart: its title, a slice a point from the top, clockwise, sized by its value, in the
 * palette's colours taken in turn, and under the pie each slice's label with its value. The rest
 * of the look the app sets is accepted and not drawn.
 */
public class Pie {

    private final Labels labels = new Labels();
    private final Legend legend = new Legend();
    private List<DataEntry> data;
    private String title = "";
    private String[] palette;

    public void data(List<DataEntry> data) {
        this.data = data;
    }

    public List<DataEntry> getData() {
        return data;
    }

    public void title(String title) {
        this.title = title;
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
        palette = colors;
    }

    public void setOnClickListener(ListenersInterface.OnClickListener listener) {
    }

    /** Draws the chart in a view of this size; dp is the screen's density. */
    public void draw(Canvas canvas, int width, int height, float dp) {
        if (data == null) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(labels.fontSize * dp);
        paint.setColor(labels.fontColor);
        paint.setTextAlign(Paint.Align.CENTER);
        float row = paint.getTextSize() * 1.5f;
        canvas.drawText(title, width / 2f, row * 0.8f, paint);
        float size = Math.min(width, height - (data.size() + 1) * row) - 4 * dp;
        RectF pie = new RectF((width - size) / 2, row, (width + size) / 2, row + size);
        double total = 0;
        for (DataEntry point : data) {
            total += ((Number) point.getValue("value")).doubleValue();
        }
        float start = -90;
        for (int i = 0; i < data.size(); i++) {
            float sweep = total > 0 ? (float) (360 * ((Number) data.get(i).getValue("value")).doubleValue() / total) : 0;
            if (sweep > 0 && size > 0) {
                paint.setColor(Color.parseColor(palette[i % palette.length]));
                canvas.drawArc(pie, start, sweep, true, paint);
            }
            start += sweep;
        }
        paint.setTextAlign(Paint.Align.LEFT);
        String[] texts = new String[data.size()];
        float widest = 0;
        for (int i = 0; i < data.size(); i++) {
            texts[i] = data.get(i).getValue("x") + ": " + data.get(i).getValue("value");
            widest = Math.max(widest, paint.measureText(texts[i]));
        }
        float left = (width - widest + row) / 2;
        for (int i = 0; i < data.size(); i++) {
            float baseline = row + Math.max(size, 0) + (i + 0.9f) * row;
            paint.setColor(Color.parseColor(palette[i % palette.length]));
            canvas.drawRect(left - row, baseline - row * 0.6f, left - row * 0.4f, baseline, paint);
            paint.setColor(labels.fontColor);
            canvas.drawText(texts[i], left, baseline, paint);
        }
    }

    /** The slices' labels. */
    public static class Labels {
        private int fontSize = 12;
        private int fontColor = Color.BLACK;

        public Labels position(String position) {
            return this;
        }

        public Labels fontSize(int size) {
            fontSize = size;
            return this;
        }

        public Labels fontColor(String color) {
            fontColor = Color.parseColor(color);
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
