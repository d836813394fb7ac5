/*
 * Draws a drawable as a divider under every child currently laid out in a RecyclerView, spanning
 * the list's width inside its left and right padding. onDrawOver runs after the children are
 * drawn, so the divider paints on top of them rather than in reserved space; getItemOffsets is not
 * overridden, so no room is made for it.
 */
package com.bravarex.ipc.employeeapp.Utils.SalarySlip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    //----------------------------------------------- fields ---------------------------------------------------------------------
    private final Drawable mDivider ;

    //----------------------------------- constructor and init of receyclerview spaces ------------------------------------------------------------------
    public SimpleDividerItemDecoration(Context context) {
         mDivider = context.getResources().getDrawable(R.drawable.salary_slip_layer);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();

            // For a child whose bottom is at 200 with a bottom margin of 8 and a drawable 2 high,
            // the divider covers 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
