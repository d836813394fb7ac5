/*
 * Shows each QualificationInfoItem as a tappable row and, on tap, opens a DialogSheet with the
 * item's full details. Binding only sets a one-line summary and installs a click listener; the
 * detail views are built fresh inside that listener on each tap, so nothing about the sheet is
 * kept between taps. A tap first notifies the listener if one was given, then builds the sheet,
 * fills seven text fields from the item and shows it.
 */
package com.bravarex.ipc.employeeapp.Utils.EmployeeInfo.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Fragments.Qualifications_Fragment;
import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Dialogsheet.DialogSheet;
import com.bravarex.ipc.employeeapp.Utils.EmployeeProfile.QualificationInfoItem;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link QualificationInfoItem} and makes a call to the
 * specified {@link Qualifications_Fragment.OnListFragmentInteractionListener}.
 */
public class QualifactionAdapter extends RecyclerView.Adapter<QualifactionAdapter.ViewHolder> {

    private final List<QualificationInfoItem> mValues;
    private final Qualifications_Fragment.OnListFragmentInteractionListener mListener;

    public QualifactionAdapter(List<QualificationInfoItem> items, Qualifications_Fragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_qualifications_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        // The summary is the specialty followed by the qualification in brackets, e.g. specialty
        // "Civil Engineering" and qualification "BSc" give "Civil Engineering (BSc)"; a null field
        // prints as the text "null" through string concatenation.
        holder.mContentView.setText(mValues.get(position).getSpecialty() + " (" + mValues.get(position).getQualification() + ")");

        // A new listener replaces the old one on every bind, and it reads holder.mItem when
        // clicked rather than the position, so a recycled row always acts on the item it currently
        // shows.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onListFragmentInteraction(holder.mItem);
                }
                // Show The Dialog Sheet
                DialogSheet dialogSheet = new DialogSheet(view.getContext())
                        .setTitle(holder.mView.getContext().getString(R.string.qualifications_details_label))
                        .setView(R.layout.custom_dialog_qualifications)
                        .setRoundedCorners(true);
                // Each id below is looked up in the view the sheet returns after setView; an id
                // missing from that view gives null, and the matching setText call then fails.
                View inflatedView = dialogSheet.getInflatedView();
                TextView desc = inflatedView.findViewById(R.id.description);
                TextView spec = inflatedView.findViewById(R.id.specialist);
                TextView univ = inflatedView.findViewById(R.id.university_school);
                TextView country = inflatedView.findViewById(R.id.country);
                TextView join_year = inflatedView.findViewById(R.id.joining_year);
                TextView graduate_year = inflatedView.findViewById(R.id.graduate_year);
                TextView language = inflatedView.findViewById(R.id.language);

                // The qualification fills the description field, and the institude value goes to
                // the university_school field; the years and the language are set as plain text.
                desc.setText(holder.mItem.getQualification());
                spec.setText(holder.mItem.getSpecialty());
                univ.setText(holder.mItem.getInstitude());
                country.setText(holder.mItem.getCountry());
                join_year.setText(holder.mItem.getJoin_year());
                graduate_year.setText(holder.mItem.getGraduate_year());
                language.setText(holder.mItem.getLanguage());
                // Show
                dialogSheet.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Holds the row view and its content TextView, found once per inflated row, along with the
     * item last bound to the row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mContentView;
        public QualificationInfoItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mContentView = view.findViewById(R.id.content);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
