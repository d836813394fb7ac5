/*
 * Feeds a RecyclerView from a list of VoIPContactModel. onCreateViewHolder inflates a row and
 * keeps its three text views in a ContactViewHolder, so later binds do no view lookups.
 * onBindViewHolder copies the contact at each position into those views. updateList swaps in a
 * whole new list and redraws, so a filtered list can replace the full one and the full one can be
 * put back later.
 */
package com.bravarex.ipc.employeeapp.Utils.VoIP;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;

import java.util.ArrayList;

/**
 * Binds each VoIPContactModel to an item_voip_contact row: name, department and extension. Rows
 * are not clickable.
 */
public class VoIPContactsAdapter extends RecyclerView.Adapter<VoIPContactsAdapter.ContactViewHolder> {

    private final LayoutInflater inflater;
    private ArrayList<VoIPContactModel> contacts;

    /**
     * Keeps the list itself, not a copy.
     */
    public VoIPContactsAdapter(Context context, ArrayList<VoIPContactModel> contacts) {
        this.inflater = LayoutInflater.from(context);
        this.contacts = contacts;
    }

    /**
     * Shows the given list in place of the current one, for example the result of a search.
     */
    public void updateList(ArrayList<VoIPContactModel> newList) {
        contacts = newList;
        // notifyDataSetChanged rebinds every visible row, because the old and new lists are never
        // compared item by item.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are applied.
        View view = inflater.inflate(R.layout.item_voip_contact, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        VoIPContactModel contact = contacts.get(position);
        holder.name.setText(contact.getName());
        holder.department.setText(contact.getDepartment());
        holder.voip.setText(contact.getVoip());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any contacts are loaded,
        // and onBindViewHolder is then never called.
        return contacts == null ? 0 : contacts.size();
    }

    static class ContactViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView department;
        final TextView voip;

        ContactViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.voip_contact_name);
            department = itemView.findViewById(R.id.voip_contact_department);
            voip = itemView.findViewById(R.id.voip_contact_number);
        }
    }
}
