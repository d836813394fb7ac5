/*
 * Feeds a RecyclerView with one row per LateItem, showing a month name taken from the item's from
 * date, the deducted late value and the total late hours. getItemViewType picks one of two layouts
 * by position parity, onCreateViewHolder inflates the layout for that type, and onBindViewHolder
 * fills the holder's three text views from the list entry at the same position. The constructor
 * keeps a reference to the caller's list rather than a copy, so the caller's later changes to it
 * appear once the adapter is notified.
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
import com.bravarex.ipc.employeeapp.Utils.LeaveLate.model.LateItem;

import java.util.List;

public class LateAdapter extends RecyclerView.Adapter<LateAdapter.lateViewHolder> {

    private Context context;
    private List<LateItem> lateModelList;
    /**
     * Starts as the very same list object as lateModelList, and binding and counting read only
     * this field, so both always see the same entries.
     */
    private List<LateItem> filteredLateModelList;

    private static final int TYPE_ROW = 0;
    private static final int TYPE_ROW_COLORFUL = 1;

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // Constructor
    /////////////////////////////////////////////////////////////////////////////////////////////////
    public LateAdapter(Context context, List<LateItem> lateModelList) {
        this.context = context;
        this.lateModelList = lateModelList;
        this.filteredLateModelList = lateModelList;
    }

    // Even rows use the colorful layout, odd rows the plain one
    @Override
    public int getItemViewType(int position) {
        // The value returned here is the viewType later handed to onCreateViewHolder, so both
        // methods must test the same two constants; position 0 is even, so the first row uses the
        // colorful layout.
        if (position % 2 == 0)
            return TYPE_ROW_COLORFUL;
        else
            return TYPE_ROW;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // View Holder
    /////////////////////////////////////////////////////////////////////////////////////////////////
    public class lateViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so rebinding a recycled row does no view search.
         */
        public TextView tvMonth, tvDiscountLate, tvEndBalance;

        public lateViewHolder(View view) {
            super(view);
            tvMonth = view.findViewById(R.id.txtMonth);
            tvDiscountLate = view.findViewById(R.id.txtDiscountLate);
            tvEndBalance = view.findViewById(R.id.txtEndBalance);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // OnCreate
    /////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public lateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_ROW){
            // attachToRoot is false because RecyclerView adds the row itself, while parent still
            // supplies the layout params.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_late, parent, false);

            return new lateViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_late_colorful, parent, false);


            return new lateViewHolder(itemView);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // OnBind
    /////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onBindViewHolder(lateViewHolder holder, int position) {
        LateItem item = filteredLateModelList.get(position);
        // The from date is split on "-" and its second part, lowercased, is the key into
        // Constants.monthName, whose value is a string resource id; a date with no "-" throws
        // ArrayIndexOutOfBoundsException, and a key missing from the map yields null, which fails
        // when unboxed for getString.
        holder.tvMonth.setText(context.getResources().getString(Constants.monthName.get(item.getFrom_date().split("-")[1].toLowerCase())));
        // Both values are shown exactly as the model returns them, with no formatting here.
        holder.tvDiscountLate.setText(item.getDeducted_late());
        holder.tvEndBalance.setText(item.getTotal_hours_late());
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // Item Count
    /////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public int getItemCount() {
        // Counts the same list that onBindViewHolder reads, which keeps every bound position
        // inside its range.
        return filteredLateModelList.size();
    }
}
