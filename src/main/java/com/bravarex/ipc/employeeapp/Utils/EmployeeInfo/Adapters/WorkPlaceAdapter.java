/*
 * Lists WorkPlacesInfoItem entries as bordered cards and lets a tap reveal the entry's notes. Each
 * bind picks a golden or grey style from the status id, fills four text fields straight from the
 * item's strings, and installs a click listener. A tap notifies the listener when one is given and
 * then, only when the notes are non-empty, opens a DialogSheet with them as its message.
 */
package com.bravarex.ipc.employeeapp.Utils.EmployeeInfo.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Fragments.WorkPlace_Fragment;
import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Dialogsheet.DialogSheet;
import com.bravarex.ipc.employeeapp.Utils.EmployeeProfile.WorkPlacesInfoItem;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link WorkPlacesInfoItem} and makes a call to the
 * specified {@link WorkPlace_Fragment.OnListFragmentInteractionListener}.
 */
public class WorkPlaceAdapter extends RecyclerView.Adapter<WorkPlaceAdapter.ViewHolder> {

    private final List<WorkPlacesInfoItem> mValues;
    private final WorkPlace_Fragment.OnListFragmentInteractionListener mListener;

    public WorkPlaceAdapter(List<WorkPlacesInfoItem> items, WorkPlace_Fragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_work_place_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        // In case of first status ==> Changing the border and Make it Golden Color
        if (holder.mItem.getStatus_id().equals("1")) {
            holder.mView.setBackground(holder.mView.getContext().getDrawable(R.drawable.golden_border));
            holder.sep1.setBackgroundColor(ContextCompat.getColor(holder.mView.getContext(), R.color.colorAccentStaff));
            holder.sep2.setBackgroundColor(ContextCompat.getColor(holder.mView.getContext(), R.color.colorAccentStaff));
        } else {
            holder.mView.setBackground(holder.mView.getContext().getDrawable(R.drawable.grey_border));
            holder.sep1.setBackgroundColor(ContextCompat.getColor(holder.mView.getContext(), R.color.grey));
            holder.sep2.setBackgroundColor(ContextCompat.getColor(holder.mView.getContext(), R.color.grey));
        }
        // Content
        holder.jobTitleTV.setText(holder.mItem.getJob_desc());
        // Location and dates are shown as received, with no parsing or formatting.
        holder.jobPlaceTV.setText(holder.mItem.getJob_location());
        holder.startDateTV.setText(holder.mItem.getJob_start_date());
        holder.endDateTV.setText(holder.mItem.getJob_end_date());


        // Listener
        holder.mView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onListFragmentInteraction(holder.mItem);
            }
            // Show Notes in case of existing
            String notes = holder.mItem.getNotes();

            // Only an empty string skips the sheet; the listener above has already been notified
            // whatever the notes hold.
            if (!notes.equals("")) {
                // Show Dialog
                new DialogSheet(view.getContext())
                        .setTitle(holder.mView.getContext().getString(R.string.work_places_dialog_sheet_notes_label))
                        .setMessage(notes)
                        .setRoundedCorners(true)
                        .show();
            }

        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Fields are package-private and filled once per inflated card; onBindViewHolder changes only
     * their content and colours.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        WorkPlacesInfoItem mItem;
        TextView jobTitleTV;
        TextView jobPlaceTV;
        TextView startDateTV;
        TextView endDateTV;
        View sep1;
        View sep2;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            sep1 = view.findViewById(R.id.sep1);
            sep2 = view.findViewById(R.id.sep2);
            jobTitleTV = view.findViewById(R.id.work_places_job_title_tv);
            jobPlaceTV = view.findViewById(R.id.work_places_job_place_tv);
            startDateTV = view.findViewById(R.id.work_places_start_date_tv);
            endDateTV = view.findViewById(R.id.work_places_end_date_tv);
        }
    }
}
