/*
 * Shows contact info items in a RecyclerView, as one column or as a grid depending on the column
 * count. Items come through the list constructor, which also stores them as JSON in the arguments,
 * so onCreate can rebuild them when the fragment is re-created through the empty constructor;
 * newInstance sets only the column count. onCreate also applies the stored language, and onAttach
 * takes an optional item listener from the host, which both view methods pass to the adapter.
 */
package com.bravarex.ipc.employeeapp.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.EmployeeInfo.Adapters.ContactInfoAdapter;
import com.bravarex.ipc.employeeapp.Utils.EmployeeInfo.dummy.ContactInfoContent;
import com.bravarex.ipc.employeeapp.Utils.EmployeeProfile.ContactInfoItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * A fragment representing a list of Items.
 */
public class ContactInfo_Fragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String ARG_ITEMS = "items";
    /**
     * Read from the arguments in onCreate; getInt gives 0 when the key is absent, which still
     * selects the single-column layout.
     */
    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;
    private SharedPreferences mySharedPreferences;
    private String lang;
    /**
     * Null until the list constructor sets it or onCreate restores it from the arguments JSON.
     */
    ArrayList<ContactInfoItem> contactInfoItems;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ContactInfo_Fragment() {
    }

    /**
     * The list is kept in this field and, as JSON, in the arguments bundle, which onCreate reads
     * when the system re-creates the fragment.
     */
    @SuppressLint("ValidFragment")
    public ContactInfo_Fragment(ArrayList<ContactInfoItem> contactInfoItems) {
        this.contactInfoItems = contactInfoItems;
        Bundle args = new Bundle();
        args.putString(ARG_ITEMS, new Gson().toJson(contactInfoItems));
        setArguments(args);
    }


    @SuppressWarnings("unused")
    public static ContactInfo_Fragment newInstance(int columnCount) {
        ContactInfo_Fragment fragment = new ContactInfo_Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySharedPreferences = getContext().getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        lang = mySharedPreferences.getString("language","ar");
        // Applied in onCreate, before onCreateView inflates the layout.
        Constants.setFragmentLanguage(getContext(), lang);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            // Restores from JSON only when the field is empty, e.g. after re-creation through the
            // empty constructor; the TypeToken keeps the element type so that Gson builds
            // ContactInfoItem objects.
            if (contactInfoItems == null && getArguments().containsKey(ARG_ITEMS))
                contactInfoItems = new Gson().fromJson(getArguments().getString(ARG_ITEMS), new TypeToken<ArrayList<ContactInfoItem>>() {}.getType());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_info, container, false);
        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            // A count of 0 or 1 gives a vertical list; e.g. 2 gives a two-column grid.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            recyclerView.setAdapter(new ContactInfoAdapter(contactInfoItems,mListener));
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = view.findViewById(R.id.list);
        // Sets an adapter on the view with id list, again built from the current items and
        // listener.
        recyclerView.setAdapter(new ContactInfoAdapter(contactInfoItems,mListener));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null, and that null is
        // what the adapter receives.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so the fragment keeps no reference to the old host.
        mListener = null;
    }

    /**
     * Optional callback, taken from the host activity, for interactions
     * with items in this list.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(ContactInfoContent.DummyItem item);
    }
}
