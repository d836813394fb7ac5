/*
 * Feeds a RecyclerView with one row per LeaveItem, showing a month name taken from the item's from
 * date, the leave deduction and the total leave hours. Rows alternate between a plain and a
 * colorful layout by position: getItemViewType chooses the type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder writes the item at that position into the holder's text
 * views. The list passed to the constructor is kept by reference, so the caller owns its contents
 * and must notify the adapter after changing them.
 */
package com.bravarex.ipc.employeeapp.Utils.LeaveLate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.LeaveLate.model.LeaveItem;

import java.util.List;

public class LeaveAdapter extends RecyclerView.Adapter<LeaveAdapter.leaveViewHolder> {

    private Context context;
    private List<LeaveItem> leaveModelList;
    /**
     * Points at the same list as leaveModelList from construction on; it is the only list read
     * when rows are bound or counted.
     */
    private List<LeaveItem> filteredLeaveModelList;

    private static final int TYPE_ROW = 0;
    private static final int TYPE_ROW_COLORFUL = 1;

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // Constructor
    /////////////////////////////////////////////////////////////////////////////////////////////////
    public LeaveAdapter(Context context, List<LeaveItem> leaveModelList) {
        this.context = context;
        this.leaveModelList = leaveModelList;
        this.filteredLeaveModelList = leaveModelList;
    }

    // Even rows use the colorful layout, odd rows the plain one
    @Override
    public int getItemViewType(int position) {
        // The type returned here comes back as viewType in onCreateViewHolder, so both must agree
        // on the two constants; positions 0, 2 and 4 get the colorful layout, and 1 and 3 the
        // plain one.
        if (position % 2 == 0)
            return TYPE_ROW_COLORFUL;
        else
            return TYPE_ROW;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // View Holder
    /////////////////////////////////////////////////////////////////////////////////////////////////
    public class leaveViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled once in the constructor so that each rebind only sets text.
         */
        public TextView tvMonth, tvLeaveDiscount, tvLeaveEndBalance;

        public leaveViewHolder(View view) {
            super(view);
            tvMonth = view.findViewById(R.id.txtMonth);
            tvLeaveDiscount = view.findViewById(R.id.txtLeaveDiscount);
            tvLeaveEndBalance = view.findViewById(R.id.txtLeaveEndBalance);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // OnCreate
    /////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public leaveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_ROW){
            // Passing false for attachToRoot leaves adding the row to RecyclerView, while parent
            // still provides layout params.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_leave, parent, false);

            return new leaveViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_leave_colorful, parent, false);


            return new leaveViewHolder(itemView);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // OnBind
    /////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onBindViewHolder(leaveViewHolder holder, int position) {
        LeaveItem item = filteredLeaveModelList.get(position);
        // The second "-"-separated part of the from date, lowercased, is looked up in
        // Constants.monthName to get a string resource id; a date without "-" throws
        // ArrayIndexOutOfBoundsException, and an unknown key gives null, which fails on unboxing.
        holder.tvMonth.setText(context.getResources().getString(Constants.monthName.get(item.getFrom_date().split("-")[1].toLowerCase())));
        // The deduction and total leave hours go to setText unchanged.
        holder.tvLeaveDiscount.setText(item.getLeave_deduction());
        holder.tvLeaveEndBalance.setText(item.getTotal_hours_leaves());
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // Item Count
    /////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public int getItemCount() {
        // Uses the list that onBindViewHolder indexes, so RecyclerView never asks for a position
        // outside it.
        return filteredLeaveModelList.size();
    }
}
