package com.bravarex.ipc.employeeapp.Utils.FinancialStatement;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;

/**
 * A horizontal list that shows one item at a time, with an arrow at each side where more items
 * are; a tap on an arrow moves to the next item on that side.
 */
public class RecyclerViewWithNavigationArrows extends RecyclerView {

    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float arrowSize;
    private final GestureDetector taps;

    public RecyclerViewWithNavigationArrows(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
        arrowSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        arrowPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimaryStaff));
        arrowPaint.setStyle(Paint.Style.STROKE);
        arrowPaint.setStrokeWidth(arrowSize / 3);
        taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The arrows sit in a band of three arrow sizes at each side.
                int side = e.getX() < 3 * arrowSize ? -1 : e.getX() > getWidth() - 3 * arrowSize ? 1 : 0;
                if (side != 0 && canScrollHorizontally(side)) {
                    smoothScrollBy(side * getWidth(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The list's own handling of a lift sets its scroll state to idle, which would stop a
        // scroll that the tap started; so the tap is read after it.
        boolean handled = super.onTouchEvent(e);
        taps.onTouchEvent(e);
        return handled;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float middle = getHeight() / 2f;
        if (canScrollHorizontally(-1)) {
            drawArrow(canvas, arrowSize, middle, 1);
        }
        if (canScrollHorizontally(1)) {
            drawArrow(canvas, getWidth() - arrowSize, middle, -1);
        }
    }

    /** A chevron with its tip at (tipX, y), opening towards open (1 right, -1 left). */
    private void drawArrow(Canvas canvas, float tipX, float y, int open) {
        Path arrow = new Path();
        arrow.moveTo(tipX + open * arrowSize, y - arrowSize);
        arrow.lineTo(tipX, y);
        arrow.lineTo(tipX + open * arrowSize, y + arrowSize);
        canvas.drawPath(arrow, arrowPaint);
    }
}
