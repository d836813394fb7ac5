/*
 * Feeds a list of ContactInfoItem values to a RecyclerView, one inflated
 * fragment_contact_info_item row per entry. Each bind writes the contact value into the row and
 * uses isEmailValid to choose the row's icon and label, so one list can mix email addresses with
 * other contacts. The list is held by reference, so the count reported to the RecyclerView follows
 * whatever the caller's list currently holds.
 */
package com.bravarex.ipc.employeeapp.Utils.EmployeeInfo.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Fragments.ContactInfo_Fragment;
import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.EmployeeProfile.ContactInfoItem;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@link RecyclerView.Adapter} that can display a {@link ContactInfoItem}.
 */
public class ContactInfoAdapter extends RecyclerView.Adapter<ContactInfoAdapter.ViewHolder> {

    private final List<ContactInfoItem> mValues;
    private final ContactInfo_Fragment.OnListFragmentInteractionListener mListener;

    public ContactInfoAdapter(List<ContactInfoItem> items, ContactInfo_Fragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_contact_info_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        holder.mContentView.setText(mValues.get(position).getContact_value());
        // Only values that pass isEmailValid switch the row to the email icon and label; any other
        // row gets the layout's, no icon and the phone label. The value text is set for every row.
        if (isEmailValid(mValues.get(position).getContact_value())) {
            // Icon
            holder.icon.setImageResource(R.drawable.ic_contact_info);
            // Label
            holder.label.setText(holder.mView.getContext().getString(R.string.contact_info_email_label));
        } else {
            // Clearing the image is needed because rows are recycled: a holder last bound to an
            // email entry would otherwise keep showing its icon.
            holder.icon.setImageDrawable(null);
            holder.label.setText(R.string.contact_info_phone_label);
        }
    }

    public static boolean isEmailValid(String email) {
        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up the content, icon and label views once per inflated row, so each bind only changes
     * their content; toString adds the shown text for debugging output.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mContentView;
        public ContactInfoItem mItem;
        public ImageView icon;
        public TextView label;
        public ViewHolder(View view) {
            super(view);
            mView = view;
            mContentView = view.findViewById(R.id.content);
            icon = view.findViewById(R.id.imageID);
            label = view.findViewById(R.id.hintText);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
