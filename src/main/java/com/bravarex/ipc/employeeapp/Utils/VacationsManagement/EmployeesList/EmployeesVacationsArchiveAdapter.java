/*
 * Lists VacationsArchiveItem entries as numbered RecyclerView rows. Each row shows the holiday
 * type description, the day count followed by the R.string.dayse text, and the date range. The
 * adapter keeps the caller's list and has no click handling.
 */
package com.bravarex.ipc.employeeapp.Utils.VacationsManagement.EmployeesList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;

public class EmployeesVacationsArchiveAdapter extends RecyclerView.Adapter<EmployeesVacationsArchiveAdapter.ViewHolder> {
    private final ArrayList<VacationsArchiveItem> vacationArchiveList;

    public EmployeesVacationsArchiveAdapter(ArrayList<VacationsArchiveItem> data) {
        this.vacationArchiveList = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vacations_management_employees_vacations_archive_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String description = vacationArchiveList.get(position).getHoliday_type_description();
        holder.typeTv.setText(description);
        // The count and the resource text are joined by one space, so "5" becomes "5 " followed by
        // that text.
        holder.durationTv.setText(vacationArchiveList.get(position).getNumber_of_days() + " " + holder.itemView.getContext().getString(R.string.dayse));
        // Joined with " - ", and a null date prints as "null".
        holder.dateTV.setText(vacationArchiveList.get(position).getFrom_date() + " - " + vacationArchiveList.get(position).getTo_date());
        // Positions are zero-based, so the first row shows "1." and the tenth "10.".
        holder.positionTv.setText((position + 1) + ".");
    }

    @Override
    public int getItemCount() {
        return vacationArchiveList.size();
    }

    /**
     * Static because binding happens in the adapter, and the holder only caches its four views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final MaterialTextView typeTv;
        private final MaterialTextView durationTv;
        private final MaterialTextView positionTv;
        private final MaterialTextView dateTV;

        public ViewHolder(View view) {
            super(view);
            typeTv = view.findViewById(R.id.typeTv);
            durationTv = view.findViewById(R.id.durationTv);
            positionTv = view.findViewById(R.id.position);
            dateTV = view.findViewById(R.id.dateTv);
        }
    }
}
