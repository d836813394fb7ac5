package com.bravarex.ipc.employeeapp.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.EmployeeInfo.Adapters.QualifactionAdapter;
import com.bravarex.ipc.employeeapp.Utils.EmployeeProfile.QualificationInfoItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The profile's qualifications tab: one row per degree or certificate, "specialty (qualification)";
 * a tap shows its details.
 */
public class Qualifications_Fragment extends Fragment {

    private static final String ARG_ITEMS = "items";

    private ArrayList<QualificationInfoItem> qualifications;
    /**
     * Taken from the host in onAttach; it stays null if the host does not implement the interface.
     */
    private OnListFragmentInteractionListener mListener;

    public Qualifications_Fragment() {
    }

    /** Keeps the list in the arguments too, as JSON, for when the system re-creates the fragment. */
    public Qualifications_Fragment(ArrayList<QualificationInfoItem> qualifications) {
        this.qualifications = qualifications;
        Bundle arguments = new Bundle();
        arguments.putString(ARG_ITEMS, new Gson().toJson(qualifications));
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (qualifications == null && getArguments() != null)
            qualifications = new Gson().fromJson(getArguments().getString(ARG_ITEMS), new TypeToken<ArrayList<QualificationInfoItem>>() {}.getType());
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_qualifications, container, false);
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new QualifactionAdapter(qualifications, mListener));
        return list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Optional callback, taken from the host activity, for taps on a qualification.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(QualificationInfoItem item);
    }
}
