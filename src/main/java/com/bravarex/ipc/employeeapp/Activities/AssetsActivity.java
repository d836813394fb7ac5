/*
 * Shows the employee's assets as a vertical list read from a JSON array cached in shared
 * preferences; nothing is fetched from the network here. onCreate applies the saved language,
 * inflates the layout, wires the collapsing toolbar and up navigation, and then starts
 * LoadAssetsAsync. That task parses the cached array off the main thread and returns an adapter to
 * onPostExecute, which attaches it to the list. When the array is empty, the user gets a lasting
 * snackbar whose action closes the screen.
 */
package com.bravarex.ipc.employeeapp.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Assets.AssetsAdapter;
import com.bravarex.ipc.employeeapp.Utils.Assets.AssetsItem;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class AssetsActivity extends AppCompatActivity {
    private RecyclerView recList;
    private SharedPreferences mySharedPreferences;
    private String token;
    Context context;
    private ProgressDialog pd;
    CoordinatorLayout mainLayout;
    CollapsingToolbarLayout collapsingToolbarLayout;
    private SharedPreferences.Editor editor;
    private String lang;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");
        // This runs before setContentView and the getString calls below, so any locale it sets is
        // in effect when they resolve resources. The stored language defaults to "ar".
        Constants.setFragmentLanguage(context, lang);
        setContentView(R.layout.activity_assets);
        mainLayout = findViewById(R.id.assets_main_ll);
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        recList = findViewById(R.id.scrollableView);
        collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        collapsingToolbarLayout.setTitle(getResources().getString(R.string.dashboard_assets_label));
        collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.START);
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage(getString(R.string.progress_dialog_msg));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before. The up arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read on the first callback, after layout, and then
                // cached; -1 marks it as not yet known.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the scroll range, so the
                // sum reaches 0 only when fully collapsed. With a range of 300, an offset of -300
                // sets isShow, and a later offset such as -120 clears it.
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                } else if (isShow) {
                    isShow = false;
                }
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.VERTICAL);
        recList.setLayoutManager(llm);
        new LoadAssetsAsync().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the menu is shown but empty.
        return true;
    }

    class LoadAssetsAsync extends AsyncTask<Void, Void, AssetsAdapter> {
        ArrayList<AssetsItem> items;
        @Override
        protected AssetsAdapter doInBackground(Void... voids) {
            Gson gson = new Gson();
            // A missing key falls back to "[]", which Gson turns into an empty list, so the
            // default case reaches onPostExecute as size 0 and shows the snackbar.
            items = gson.fromJson(mySharedPreferences.getString(Constants.ASSETS_MESSAGE_KEY, "[]"), new TypeToken<ArrayList<AssetsItem>>() {
            }.getType());
            return new AssetsAdapter(items);
        }

        @Override
        protected void onPostExecute(AssetsAdapter adapter) {
            super.onPostExecute(adapter);
            recList.setAdapter(adapter);
            // items is the field assigned in doInBackground, which completes before onPostExecute
            // runs. LENGTH_INDEFINITE keeps the message up until it is dismissed, and its action
            // closes the activity because there is nothing to list.
            if (items.size() == 0) {
                Snackbar snackbar = Snackbar.make(mainLayout, R.string.no_assets_msg, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(R.string.assets_back_btn_label, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                snackbar.show();
            }
        }
    }
}
