/*
 * Adds the same spacing on all four sides of every item in a RecyclerView. With an offset of 8 px,
 * two neighbouring items end up 16 px apart and 8 px from the list edges.
 */
package com.bravarex.ipc.employeeapp.Utils.FinancialStatement;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int mItemOffset;

    public ItemOffsetDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }
    public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
        // Converts the dimension resource to whole pixels through getDimensionPixelSize before
        // storing it.
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces whatever the base call set, so only mItemOffset decides the spacing.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
