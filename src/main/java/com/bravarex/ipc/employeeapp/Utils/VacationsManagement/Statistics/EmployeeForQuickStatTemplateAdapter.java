/*
 * Fills a RecyclerView with one row per EmployeeForQuickStatTemplate, showing a 1-based index, the
 * employee name and number, and the in and out times only for adapters built with state 1.
 * onCreateViewHolder inflates each row, and its ViewHolder looks up the text views once, so
 * onBindViewHolder only writes list values into them. updateList swaps in a new list and redraws
 * every row.
 */
package com.bravarex.ipc.employeeapp.Utils.VacationsManagement.Statistics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;

public class EmployeeForQuickStatTemplateAdapter extends RecyclerView.Adapter<EmployeeForQuickStatTemplateAdapter.ViewHolder> {

    /**
     * Not final because updateList replaces it; the adapter keeps the caller's list object itself
     * rather than a copy.
     */
    private ArrayList<EmployeeForQuickStatTemplate> staffArrayList;
    /**
     * Fixed at construction; the value 1 turns on the time columns in every row this adapter
     * binds.
     */
    private final int state;

    public EmployeeForQuickStatTemplateAdapter(ArrayList<EmployeeForQuickStatTemplate> staffArrayList, int state) {
        this.staffArrayList = staffArrayList;
        this.state = state;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final MaterialTextView
                position, nameTv, numberTv, inTimeTv, outTimeTv;
        private final LinearLayout timeLayout;

        public ViewHolder(View view) {
            super(view);
            position = view.findViewById(R.id.position);
            nameTv = view.findViewById(R.id.nameTv);
            numberTv = view.findViewById(R.id.numberTv);
            timeLayout = view.findViewById(R.id.timeLayout);
            inTimeTv = view.findViewById(R.id.inTimeTv);
            outTimeTv = view.findViewById(R.id.outTimeTv);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manager_vacations_management_arc_names_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions are 0-based, so the first row reads "1.".
        holder.position.setText(position + 1 + ".");
        holder.nameTv.setText(staffArrayList.get(position).getEmployee_name());
        // The number is shown after a literal f prefix, so 123 becomes f123.
        holder.numberTv.setText("f" + staffArrayList.get(position).getEmployee_number());
        // Only state 1 touches timeLayout and the time views; since state never changes, rows of
        // any other adapter keep them as inflated.
        if (state == 1) {
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.inTimeTv.setText(" " + staffArrayList.get(position).getIn_time());
            holder.outTimeTv.setText(" " + staffArrayList.get(position).getOut_time());
        }
    }

    @Override
    public int getItemCount() {
        return staffArrayList.size();
    }

    public void updateList(ArrayList<EmployeeForQuickStatTemplate> staffArrayList) {
        this.staffArrayList = staffArrayList;
        // Redraws all rows, since the new list may differ at any position or in length.
        notifyDataSetChanged();
    }

}
