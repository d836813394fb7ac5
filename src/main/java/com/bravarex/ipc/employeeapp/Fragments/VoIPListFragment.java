/*
 * Lists VoIP contacts loaded from the local database through DBHelper.getVoipList, with an
 * expanded SearchView that runs a new query on every text change and hands the result to the
 * adapter. onCreateView sets up the search view and applies the stored language. onViewCreated
 * opens the helper, loads the list with an empty keyword, attaches the divider and adapter, and
 * only then registers the search listener. The listener is registered last because filter needs
 * helper and adapter.
 */
package com.bravarex.ipc.employeeapp.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.DBHelper;
import com.bravarex.ipc.employeeapp.Utils.VoIP.VoIPContactModel;
import com.bravarex.ipc.employeeapp.Utils.VoIP.VoIPContactsAdapter;

import java.util.ArrayList;

public class VoIPListFragment extends Fragment {

    private ArrayList<VoIPContactModel> contactModels;

    private SearchView voipListSearchView;

    private Context context;
    private RecyclerView voipListRecyclerView;

    String[] number = {"1001","1002","1003","1004","1005","1006","1007","1008","1009","1010"};
    String[] name   = {"Alex","Brook","Casey","Drew","Emery","Finley","Gray","Harper","Indigo","Jordan"};
    String[] places = {"IPCEICT","SKITCE","IPCEICT","SKITCE","IPCEICT","SKITCE","IPCEICT","SKITCE","IPCEICT","SKITCE"};
    private VoIPContactsAdapter adapter;

    // Database Helper Object
    private DBHelper helper;

    // Preferences
    private SharedPreferences mySharedPreferences;
    private SharedPreferences.Editor spEditor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_voip_list, container, false);

        // Setup The Search View
        voipListSearchView = v.findViewById(R.id.voipList_sv);
        // Integer.MAX_VALUE removes the width cap so the search view can fill its row.
        voipListSearchView.setMaxWidth(Integer.MAX_VALUE);
        // setIconified(false) keeps the field expanded, and clearFocus() stops it from taking
        // focus when the screen opens.
        voipListSearchView.setIconified(false);
        voipListSearchView.clearFocus();

        // Preferences
        mySharedPreferences = v.getContext().getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        String currentLang = mySharedPreferences.getString("language", "ar");
        // The stored language (default "ar") is applied to the fragment's context before the view
        // is returned.
        Constants.setFragmentLanguage(v.getContext(), currentLang);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = view.getContext();
        voipListRecyclerView = view.findViewById(R.id.voipList_rv);

        helper = new DBHelper(context, DBHelper.DB_NAME, null, DBHelper.DB_VERSION);
        // Getting data from db
        contactModels = helper.getVoipList("");

        adapter = new VoIPContactsAdapter(context, contactModels);
        // adding item decoration
        DividerItemDecoration itemDecoration = new DividerItemDecoration(voipListRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        voipListRecyclerView.addItemDecoration(itemDecoration);

        loadVoIPList();

        // Handling the search view TextChange Listener
        voipListSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // happens only on text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke runs a fresh database query through filter.
                filter(newText);
                return false;
            }
        });
    }

    /**
     * Filtering is done by querying the database with the keyword rather than by filtering
     * contactModels in memory; the new list goes to the adapter through updateList.
     */
    private void filter(String keyWord) {
        ArrayList<VoIPContactModel> results = helper.getVoipList(keyWord);

        adapter.updateList(results);
    }

    /**
     * The adapter is attached last, after the item animator and fixed-size flag are set on the
     * RecyclerView.
     */
    private void loadVoIPList() {
        adapter.notifyDataSetChanged();
        voipListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        voipListRecyclerView.setHasFixedSize(true);
        voipListRecyclerView.setAdapter(adapter);
    }

}
