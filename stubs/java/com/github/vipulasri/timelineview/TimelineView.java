/*
 * Plain stand-in for TimelineView of the timelineview library (com.github.vipulasri), which no
 * registry serves here. It holds only what the academic calendar calls, written from those calls.
 */
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row's piece of a vertical timeline: a marker in the middle, a line from the top edge to the
 * marker (the start line) and one from the marker to the bottom edge (the end line). The first row
 * of a list has no start line, the last no end line, and a single row neither. The row learns its
 * place from its list: the adapter's item view type must be getTimeLineViewType(position, count),
 * and a view outside a RecyclerView draws both lines. It reads no XML attributes.
 */
public class TimelineView extends View {

    /** How a line is drawn: solid is the one style the app asks for. */
    public static class LineStyle {
        public static final int NORMAL = 0;
    }

    // The view types that getTimeLineViewType hands out: which of the two lines a row has.
    private static final int TYPE_BOTH = 0;
    private static final int TYPE_FIRST = 1;
    private static final int TYPE_LAST = 2;
    private static final int TYPE_ONLY = 3;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int markerSize;
    private Drawable marker;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerSize = dp(20);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(dp(2));
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The view type of the row at position in a list of totalSize rows; use it as the adapter's
     * item view type.
     */
    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) {
            return TYPE_ONLY;
        } else if (position == 0) {
            return TYPE_FIRST;
        } else if (position == totalSize - 1) {
            return TYPE_LAST;
        }
        return TYPE_BOTH;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    /** Takes a LineStyle constant; lines are always drawn solid. */
    public void setStartLineStyle(int lineStyle) {
        invalidate();
    }

    /** Takes a LineStyle constant; lines are always drawn solid. */
    public void setEndLineStyle(int lineStyle) {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = markerSize + getPaddingLeft() + getPaddingRight();
        int height = markerSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentWidth = getWidth() - left - getPaddingRight();
        int contentHeight = getHeight() - top - getPaddingBottom();
        float centerX = left + contentWidth / 2f;
        float centerY = top + contentHeight / 2f;
        int size = Math.min(markerSize, Math.min(contentWidth, contentHeight));

        int type = rowType();
        if (type == TYPE_BOTH || type == TYPE_LAST) {
            canvas.drawLine(centerX, 0, centerX, centerY - size / 2f, linePaint);
        }
        if (type == TYPE_BOTH || type == TYPE_FIRST) {
            canvas.drawLine(centerX, centerY + size / 2f, centerX, getHeight(), linePaint);
        }
        if (marker != null) {
            int markerLeft = Math.round(centerX - size / 2f);
            int markerTop = Math.round(centerY - size / 2f);
            marker.setBounds(markerLeft, markerTop, markerLeft + size, markerTop + size);
            marker.draw(canvas);
        }
    }

    /** The view type of the list row holding this view, or TYPE_BOTH outside a list. */
    private int rowType() {
        View child = this;
        ViewParent parent = getParent();
        while (parent instanceof View) {
            if (parent instanceof RecyclerView) {
                RecyclerView.ViewHolder holder = ((RecyclerView) parent).getChildViewHolder(child);
                int type = holder == null ? TYPE_BOTH : holder.getItemViewType();
                return type >= TYPE_BOTH && type <= TYPE_ONLY ? type : TYPE_BOTH;
            }
            child = (View) parent;
            parent = parent.getParent();
        }
        return TYPE_BOTH;
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
