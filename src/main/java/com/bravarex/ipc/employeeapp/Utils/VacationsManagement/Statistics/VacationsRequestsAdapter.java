/*
 * Shows vacation requests as list rows with the employee name, a holiday type label tinted by type
 * ID, the day count with a localized days word, the date range and the status text.
 * onCreateViewHolder inflates the row, and the ViewHolder caches its five text views and makes
 * itself the row's click handler. A click goes from ViewHolder.onClick to the listener stored in a
 * static field by setOnEntryClickListener, passing the tapped view and its layout position. The
 * adapter keeps the caller's list without copying and sends no change notifications itself, so
 * after editing that list the caller has to call the adapter's notify methods.
 */
package com.bravarex.ipc.employeeapp.Utils.VacationsManagement.Statistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;

import java.util.ArrayList;

public class VacationsRequestsAdapter extends RecyclerView.Adapter<VacationsRequestsAdapter.ViewHolder> {

    /**
     * Same list object the caller passed in; edits made through that reference show up on the next
     * bind.
     */
    private final ArrayList<VacationRequest> vacationRequests;
    /**
     * Used to resolve the color and string resources during binding.
     */
    private final Context context;
    /**
     * Static, so one listener is shared by every instance of this adapter and all their holders;
     * the last call to setOnEntryClickListener decides where clicks go.
     */
    private static OnEntryClickListener mOnEntryClickListener;

    public VacationsRequestsAdapter(ArrayList<VacationRequest> vacationRequests, Context context) {
        this.vacationRequests = vacationRequests;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each field comes from the request at this position; binding only sets text and the type
        // label's background.
        holder.name.setText(vacationRequests.get(position).getEmployee_name());
        holder.type.setText(vacationRequests.get(position).getHoliday_type_description());
        // Every bound request needs a non-null holiday_type_id, or equals throws. IDs that match no
        // branch show no background color.
        if (vacationRequests.get(position).getHoliday_type_id().equals("2"))
            holder.type.setBackgroundColor(context.getResources().getColor(R.color.vacations_management_sick_leave));
        else if (vacationRequests.get(position).getHoliday_type_id().equals("1"))
            holder.type.setBackgroundColor(context.getResources().getColor(R.color.vacations_management_annual_vacation));
        else if (vacationRequests.get(position).getHoliday_type_id().equals("4") || vacationRequests.get(position).getHoliday_type_id().equals("5"))
            holder.type.setBackgroundColor(context.getResources().getColor(R.color.vacations_management_death_leave));
        else if (vacationRequests.get(position).getHoliday_type_id().equals("34"))
            holder.type.setBackgroundColor(context.getResources().getColor(R.color.vacations_management_umrah_leave));
        else if (vacationRequests.get(position).getHoliday_type_id().equals("6"))
            holder.type.setBackgroundColor(context.getResources().getColor(R.color.vacations_management_marriage_leave));
        else if (vacationRequests.get(position).getHoliday_type_id().equals("28"))
            holder.type.setBackgroundColor(context.getResources().getColor(R.color.vacations_management_attend_courses_vacation));
        else
            holder.type.setBackground(null);
        // Appends the localized days string to the raw count, so a count of 3 with a days string
        // of days gives 3 days.
        holder.duration.setText
                (
                        String.format
                                (
                                        "%s " + context.getResources().getString(R.string.days),
                                        vacationRequests.get(position).getNumber_of_days()
                                )
                );
        // Shows the range as from - to, with both values printed exactly as stored.
        holder.date.setText(String.format("%s - %s", vacationRequests.get(position).getFrom_date(), vacationRequests.get(position).getTo_date()));
        holder.state.setText(vacationRequests.get(position).getRequest_status_description());
    }

    /**
     * Because the field is static, this replaces the listener for all adapters of this class, not
     * just this one.
     */
    public void setOnEntryClickListener(OnEntryClickListener onEntryClickListener) {
        mOnEntryClickListener = onEntryClickListener;
    }

    @Override
    public int getItemCount() {
        return vacationRequests.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.manager_vacations_management_vacation_request_item, parent, false));
    }

    /**
     * Callback for row taps; position is the row's layout position at the moment of the tap.
     */
    public interface OnEntryClickListener {

        void onEntryClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView name;
        private final TextView type;
        private final TextView date;
        private final TextView duration;
        private final TextView state;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.nameTv);
            type = itemView.findViewById(R.id.typeTv);
            date = itemView.findViewById(R.id.dateTv);
            duration = itemView.findViewById(R.id.durationTv);
            state = itemView.findViewById(R.id.stateTv);
            // The whole row is clickable, not just one of its text views.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks that arrive before any listener is set are ignored.
            if (mOnEntryClickListener != null)
                mOnEntryClickListener.onEntryClick(v, getLayoutPosition());
        }
    }
}
