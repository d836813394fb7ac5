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
import com.bravarex.ipc.employeeapp.Utils.EmployeeInfo.Adapters.WorkPlaceAdapter;
import com.bravarex.ipc.employeeapp.Utils.EmployeeProfile.WorkPlacesInfoItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The profile's work places tab: one row per post the employee has held, the current one marked;
 * a post with notes shows them when tapped.
 */
public class WorkPlace_Fragment extends Fragment {

    private static final String ARG_ITEMS = "items";

    private ArrayList<WorkPlacesInfoItem> workPlaces;
    /**
     * Taken from the host in onAttach; it stays null if the host does not implement the interface.
     */
    private OnListFragmentInteractionListener mListener;

    public WorkPlace_Fragment() {
    }

    /** Keeps the list in the arguments too, as JSON, for when the system re-creates the fragment. */
    public WorkPlace_Fragment(ArrayList<WorkPlacesInfoItem> workPlaces) {
        this.workPlaces = workPlaces;
        Bundle arguments = new Bundle();
        arguments.putString(ARG_ITEMS, new Gson().toJson(workPlaces));
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (workPlaces == null && getArguments() != null)
            workPlaces = new Gson().fromJson(getArguments().getString(ARG_ITEMS), new TypeToken<ArrayList<WorkPlacesInfoItem>>() {}.getType());
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_work_place, container, false);
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new WorkPlaceAdapter(workPlaces, mListener));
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
     * Optional callback, taken from the host activity, for taps on a work place.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(WorkPlacesInfoItem item);
    }
}
