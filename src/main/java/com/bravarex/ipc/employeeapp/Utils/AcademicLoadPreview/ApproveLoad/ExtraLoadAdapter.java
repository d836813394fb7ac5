/*
 * Feeds a RecyclerView with one row per extra-load entry, inflating
 * approve_academic_load_extra_load_item and showing the type, notes and hours of each
 * ExtraLoadDetailsItem. CourseViewHolder looks up the three text views once per row, and
 * onBindViewHolder refills them for whichever position a recycled row now shows; SEQ is not
 * displayed.
 */
package com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.ApproveLoad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;

import java.util.ArrayList;

public class ExtraLoadAdapter extends RecyclerView.Adapter<ExtraLoadAdapter.CourseViewHolder> {
    Context context;
    ArrayList<ExtraLoadDetailsItem> items;

    /**
     * The list is kept by reference, so the row count follows whatever the caller's list holds
     * when getItemCount is called.
     */
    public ExtraLoadAdapter(Context context, ArrayList<ExtraLoadDetailsItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.approve_academic_load_extra_load_item, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CourseViewHolder holder, final int position) {
        final ExtraLoadDetailsItem item = items.get(position);
        // All three fields are rewritten on every bind, so no text carries over from the item a
        // row showed before.
        holder.extraLoadTV.setText(item.getEXTRA_TYPE());
        holder.acadAffrsNotesTV.setText(item.getEXTRA_LOAD_NOTES());
        holder.hrsTV.setText(item.getTCHR_EXTRA_LOAD_HRS());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class CourseViewHolder extends RecyclerView.ViewHolder {
        TextView extraLoadTV, acadAffrsNotesTV, hrsTV;

        public CourseViewHolder(@NonNull View itemView) {
            super(itemView);
            extraLoadTV = itemView.findViewById(R.id.extra_load_tv);
            acadAffrsNotesTV = itemView.findViewById(R.id.academic_affairs_notes_tv);
            hrsTV = itemView.findViewById(R.id.hrs_tv);
        }
    }
}
