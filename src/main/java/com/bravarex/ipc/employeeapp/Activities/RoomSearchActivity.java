/*
 * A room lookup screen. It starts from a room list cached as JSON in shared preferences, then,
 * when a network is available, replaces it with a list fetched by a background POST request. Text
 * typed in the toolbar search view is matched case-insensitively against room numbers. One of
 * three views is shown at a time: the map image when idle, a "no room" layout when nothing
 * matches, or the list of matches. Tapping a match opens a bottom dialog sheet with that room's
 * details. The shared state is roomsList, the full set; list, the current matches; and
 * roomAdapter, which is rebuilt on each query or refresh.
 */
package com.bravarex.ipc.employeeapp.Activities;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.Dialogsheet.DialogSheet;
import com.bravarex.ipc.employeeapp.Utils.RoomLookUp.Room;
import com.bravarex.ipc.employeeapp.Utils.RoomLookUp.RoomLookupResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class RoomSearchActivity extends AppCompatActivity {
    private ImageView imageView, noroomImg;
    private LinearLayout NoRoomLayout;
    private TextView noroomText;


    private ListView rooms_lv;
    private ArrayAdapter<Room> roomAdapter;
    /**
     * roomsList holds every known room and is filled in place by a refresh, while list holds only
     * the rooms matching the latest non-empty query and backs the list view while results are
     * shown.
     */
    private ArrayList<Room> roomsList, list;

    private TextView room_no, building_name, campus_name, room_type;

    private SearchView searchView;
    /**
     * Holds the lower-cased query, so the room-number comparison is case-insensitive on both
     * sides.
     */
    private String room_id;
    private boolean lock = false;

    private CoordinatorLayout coordinatorLayout;
    private ProgressBar pb;

    SharedPreferences mySharedPreferences;
    String lang;
    Context context;

    /**
     * Hides the soft keyboard for whatever window the activity shows. When no view has focus, a
     * new throwaway View is used, so there is always an object to ask for a window token.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        // Falls back to "ar" when no language has been stored, and the language is applied before
        // setContentView so the layout is inflated afterwards.
        lang = mySharedPreferences.getString("language", "ar");
        Constants.setFragmentLanguage(context, lang);
        setContentView(R.layout.activity_room_search);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        //Setting the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.room_search_title);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        setSupportActionBar(toolbar);

        BindLayouts();

        //Get the rooms json from the shared preferences
        roomsList = new Gson().fromJson(mySharedPreferences.getString("rooms_json", "[]"), new TypeToken<ArrayList<Room>>() {
        }.getType());

        //Setting the rooms adapter
        roomAdapter = new ArrayAdapter<Room>(this, R.layout.support_simple_spinner_dropdown_item, roomsList);
        // Starts in the idle state: the map image is visible and both the list and the "no room"
        // layout are gone.
        rooms_lv.setAdapter(roomAdapter);

        imageView.setVisibility(View.VISIBLE);
        NoRoomLayout.setVisibility(View.GONE);
        rooms_lv.setVisibility(View.GONE);

        rooms_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is looked up in list, not roomsList, because the list view is made
                // visible only when its adapter is backed by list and list has at least one match.
                Room room = list.get(i);
                LayoutInflater inflater = (LayoutInflater) getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                // The sheet layout is inflated with no parent, so the dialog sheet becomes its
                // only container, and the detail fields are found in this new view rather than in
                // the activity layout.
                View viewBottomSheet = inflater.inflate(R.layout.room_details_bottom_sheet_frag,
                        null);

                //Bind the layouts
                room_no = viewBottomSheet.findViewById(R.id.room_no);
                building_name = viewBottomSheet.findViewById(R.id.building_name);
                campus_name = viewBottomSheet.findViewById(R.id.campus_name);
                room_type = viewBottomSheet.findViewById(R.id.room_type);

                //Set the room details
                room_no.setText(room.getRoom_no());
                building_name.setText(room.getBuilding_name());
                campus_name.setText(room.getCampus_name());
                room_type.setText(room.getRoom_type());

                // The flag allows only one details sheet open at a time on this screen. It is
                // cleared only by the sheet's dismiss listener; a new screen starts without it.
                if (!lock) {
                    lock = true;

                    DialogSheet dialogSheet = new DialogSheet(RoomSearchActivity.this)
                            .setTitle(getResources().getString(R.string.room_details_dialog_title))
                            .setView(viewBottomSheet)
                            .setRoundedCorners(true);

                    dialogSheet.show();
                    dialogSheet.getBottomSheetDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            lock = false;
                        }
                    });
                }

            }
        });

        //Perform API call to update room lookup
        if (Constants.isNetworkAvailable(RoomSearchActivity.this))
            new RoomLookupTask().execute();
    }

    /*
        Bind the UI layouts
     */
    private void BindLayouts() {
        room_no = findViewById(R.id.room_no);
        building_name = findViewById(R.id.building_name);
        campus_name = findViewById(R.id.campus_name);
        room_type = findViewById(R.id.room_type);
        imageView = findViewById(R.id.imageMap);
        noroomImg = findViewById(R.id.noroomImg);
        NoRoomLayout = findViewById(R.id.NoRoomLayout);
        noroomText = findViewById(R.id.noroomText);

        rooms_lv = findViewById(R.id.list_of_rooms);

        pb = findViewById(R.id.search_pb);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen when the toolbar back arrow is pressed, returning true to mark
        // navigation as handled.
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.room_search, menu);

        // Associate searchable configuration with the SearchView
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }

        this.searchView = searchView;

        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        // Walks the SearchView's child views by index (child 0, then 2, then 1, then 0) to reach
        // its text field, so this depends on the child order of the appcompat SearchView layout.
        LinearLayout searchBox = (LinearLayout) this.searchView.getChildAt(0);
        LinearLayout searchEditFrame = (LinearLayout) searchBox.getChildAt(2);
        LinearLayout searchPlate = (LinearLayout) searchEditFrame.getChildAt(1);

        SearchView.SearchAutoComplete autoCompleteTextView = (SearchView.SearchAutoComplete)searchPlate.getChildAt(0);
        autoCompleteTextView.setHintTextColor(Color.WHITE);
        autoCompleteTextView.setTextColor(Color.WHITE);

        ImageView closeButton = this.searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close);

        this.searchView.setQueryHint(getString(R.string.room_search_hint));

        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView carry out its default submit action; all
                // filtering happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                room_id = newText.toLowerCase();

                // Clearing the query returns to the idle map image instead of listing every room.
                if (newText.equals("")) {
                            imageView.setVisibility(View.VISIBLE);
                            NoRoomLayout.setVisibility(View.GONE);
                            rooms_lv.setVisibility(View.GONE);
                        }
                else {
                    roomAdapter.getFilter().filter(room_id);
                    list = new ArrayList<>();
                    // A fresh list and adapter are built on every keystroke, so results never mix
                    // with an earlier query's. For example, "B1" becomes "b1" and matches room
                    // numbers "B101" and "A1B1" but not "C20".
                    roomAdapter = new ArrayAdapter<>(RoomSearchActivity.this, R.layout.support_simple_spinner_dropdown_item, list);
                    rooms_lv.setAdapter(roomAdapter);
                    for (Room room : roomsList) {
                        if (room.getRoom_no().toLowerCase().contains(room_id))
                            list.add(room);
                    }

                    // Zero matches shows the "no room" layout; one or more shows the list, which
                    // then holds exactly the rooms that list contains.
                    if (list.size() == 0) {
                        imageView.setVisibility(View.GONE);
                        NoRoomLayout.setVisibility(View.VISIBLE);
                        rooms_lv.setVisibility(View.GONE);
                    } else {
                        imageView.setVisibility(View.GONE);
                        NoRoomLayout.setVisibility(View.GONE);
                        rooms_lv.setVisibility(View.VISIBLE);
                    }
                }

                // Returning true marks the text change as handled by this listener.
                return true;
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the map image opens the search field, giving the idle image a second way
                // to start a search.
                searchItem.expandActionView();
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /*
    API call 'POST' the update and returns the list of all the rooms available
    (ArrayList<Room>)
 */
    private class RoomLookupTask extends AsyncTask<Void, Void, ArrayList<Room>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the spinner and resets to the idle state while the request is in flight.
            pb.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            NoRoomLayout.setVisibility(View.GONE);
            rooms_lv.setVisibility(View.GONE);
        }

        @Override
        protected ArrayList<Room> doInBackground(Void... voids) {
            HttpURLConnection conn = null;
            try {
                RoomLookupResponse roomLookupResponse;
                URL requestURL = new URL(" https://app-backend.example/room_location");
                conn = (HttpURLConnection) requestURL.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                // The request body is form-encoded and carries a single parameter, the current UI
                // language, as built by Constants.getQuery.
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                HashMap<String, String> roomLookupParameters = new HashMap<>();
                roomLookupParameters.put("lang", lang);

                OutputStream out = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(out, Constants.CHARSET));
                writer.write(Constants.getQuery(roomLookupParameters));
                writer.flush();
                // The writer is closed before the response is read, so the full body is sent
                // before reading begins.
                writer.close();
                out.close();

                conn.connect();

                InputStream inputStream = conn.getInputStream();
                InputStreamReader isReader = new InputStreamReader(inputStream);
                BufferedReader bufReader = new BufferedReader(isReader);
                String line;
                String result = "";

                // Response lines are joined with no separator, which does not change JSON because
                // line breaks between tokens are whitespace.
                while ((line = bufReader.readLine()) != null) {
                    result = result + line;
                }

                Log.e("asd", result);
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(result));
                // Lenient mode lets Gson accept slightly malformed JSON instead of throwing on it.
                reader.setLenient(true);

                roomLookupResponse = gson.fromJson(reader, RoomLookupResponse.class);
                // A response whose result is "failed", or a body that parses to null, yields null,
                // which the caller treats the same as an error; otherwise the room list in the
                // message field is returned.
                if (roomLookupResponse != null) {
                    if (roomLookupResponse.getResult().equals("failed"))
                        return null;
                    else
                        return roomLookupResponse.getMessage();
                } else
                    return null;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Disconnecting in finally releases the connection on both the success and failure
                // paths.
                if (conn != null)
                    conn.disconnect();
            }

            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<Room> result) {
            super.onPostExecute(result);
            // The spinner is hidden whatever the outcome.
            pb.setVisibility(View.GONE);

            if (result != null) {
                if (result.size() != 0) {
                    //Hide the keyboard
                    hideKeyboard(RoomSearchActivity.this);
                    //Remove the focus from the search view
                    searchView.clearFocus();
                    //update the array list with new values
                    roomsList.clear();
                    roomsList.addAll(result);
                    //Setting the rooms adapter
                    roomAdapter = new ArrayAdapter<Room>(RoomSearchActivity.this, R.layout.support_simple_spinner_dropdown_item, roomsList);
                    rooms_lv.setAdapter(roomAdapter);
                    imageView.setVisibility(View.VISIBLE);
                    NoRoomLayout.setVisibility(View.GONE);
                    rooms_lv.setVisibility(View.GONE);
                } else {
                    // An empty server list is shown with the "no room" layout, the same as a
                    // failed request.
                    NoRoomLayout.setVisibility(View.VISIBLE);
                    rooms_lv.setVisibility(View.GONE);
                }
            } else {
                NoRoomLayout.setVisibility(View.VISIBLE);
                rooms_lv.setVisibility(View.GONE);
            }
        }
    }
}
