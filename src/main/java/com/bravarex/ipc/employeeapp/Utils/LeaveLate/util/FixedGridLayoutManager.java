package com.bravarex.ipc.employeeapp.Utils.LeaveLate.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lays the items out in a grid of setTotalColumnCount equal columns (one by default), every row as
 * high as the first item, and scrolls it vertically. Only the rows in sight have views.
 */
public class FixedGridLayoutManager extends RecyclerView.LayoutManager {

    private int totalColumnCount = 1;
    private int rowHeight;
    private int scrollY;

    public void setTotalColumnCount(int count) {
        totalColumnCount = count;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            scrollY = 0;
            return;
        }
        View first = recycler.getViewForPosition(0);
        addView(first);
        measureChildWithMargins(first, widthUsed(), 0);
        rowHeight = Math.max(1, getDecoratedMeasuredHeight(first));
        detachAndScrapView(first, recycler);
        scrollY = Math.min(scrollY, maxScroll());
        fill(recycler);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (rowHeight == 0) {
            return 0;
        }
        int scrolled = Math.max(0, Math.min(maxScroll(), scrollY + dy)) - scrollY;
        scrollY += scrolled;
        fill(recycler);
        return scrolled;
    }

    private int columnWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / totalColumnCount;
    }

    /** The width beside one column, which a child may not take. */
    private int widthUsed() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - columnWidth();
    }

    private int maxScroll() {
        int rows = (getItemCount() + totalColumnCount - 1) / totalColumnCount;
        return Math.max(0, rows * rowHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    /** Gives a view to every item whose row is in sight, and recycles the others. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int columnWidth = columnWidth();
        for (int position = scrollY / rowHeight * totalColumnCount; position < getItemCount(); position++) {
            int top = getPaddingTop() + position / totalColumnCount * rowHeight - scrollY;
            if (top >= getHeight() - getPaddingBottom()) {
                break;
            }
            int left = getPaddingLeft() + position % totalColumnCount * columnWidth;
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, widthUsed(), 0);
            layoutDecorated(view, left, top, left + columnWidth, top + rowHeight);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }
}
