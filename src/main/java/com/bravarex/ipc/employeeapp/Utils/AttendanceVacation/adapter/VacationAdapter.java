/*
 * Turns a list of vacation records into RecyclerView rows. onCreateViewHolder inflates a row and
 * caches its four text views in a VacationViewHolder. onBindViewHolder fills those views from the
 * item at that position and gives the row the one shared click listener. status turns a status
 * code into a localized label and shows any other code as it is. The list is read live, so its
 * size and contents at bind time decide what appears.
 */
package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.VacationItem;

import java.util.List;

/**
 * Binds each VacationItem to an item_vacation row: type, dates, number of days and status. Each
 * row's tag is its ViewHolder, so the click listener finds the row's position.
 */
public class VacationAdapter extends RecyclerView.Adapter<VacationAdapter.VacationViewHolder> {

    private final Context context;
    /**
     * Shared with the caller, so after the caller changes this list the adapter must be notified,
     * or getItemCount and the rows on screen disagree.
     */
    private final List<VacationItem> items;
    /**
     * May stay null. It reaches a row only when that row is bound, so a listener set after binding
     * takes effect on a row only when it is bound again.
     */
    private View.OnClickListener onItemClickListener;

    /**
     * Keeps the list itself, not a copy.
     */
    public VacationAdapter(Context context, List<VacationItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public VacationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vacation, parent, false);
        return new VacationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VacationViewHolder holder, int position) {
        VacationItem item = items.get(position);
        holder.type.setText(item.getVacation_type());
        holder.dates.setText(item.getVacation_start_date() + " - " + item.getVacation_end_date());
        // Appends the localized word for days, so 3 shows as "3 " followed by that word.
        holder.days.setText(item.getVacation_days() + " " + context.getString(R.string.days));
        holder.status.setText(status(item.getVacation_status()));
        // Set again on every bind, so a recycled row always points to its current holder, whose
        // adapter position the click listener reads.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(onItemClickListener);
    }

    /** The name of a status code: "1" approved, "2" and "3" pending, "5" rejected, "6" cancelled. */
    private String status(String code) {
        // code must not be null, since a switch on a null String throws NullPointerException. "3"
        // gives the in-review label, and "4" or any other value falls to default and is shown raw.
        switch (code) {
            case "1":
                return context.getString(R.string.vacation_status_approved);
            case "2":
                return context.getString(R.string.vacation_status_pending);
            case "3":
                return context.getString(R.string.vacation_status_in_review);
            case "5":
                return context.getString(R.string.vacation_status_rejected);
            case "6":
                return context.getString(R.string.vacation_status_cancelled);
            default:
                return code;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class VacationViewHolder extends RecyclerView.ViewHolder {
        final TextView type;
        final TextView dates;
        final TextView days;
        final TextView status;

        VacationViewHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.vacation_type);
            dates = itemView.findViewById(R.id.vacation_dates);
            days = itemView.findViewById(R.id.vacation_days);
            status = itemView.findViewById(R.id.vacation_status);
        }
    }
}
