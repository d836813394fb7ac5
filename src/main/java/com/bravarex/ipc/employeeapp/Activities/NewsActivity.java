/*
 * Shows a list of news items fetched from one of three feeds, announcements, students or staff,
 * chosen with a bottom navigation bar. The chosen feed's address is kept in urlString. Each
 * selection clears the list, cancels the running GetNews task and starts a new one. The task posts
 * the language, parses the JSON reply and replaces the list contents on the main thread. The
 * announcements feed loads when the screen opens, and both the toolbar's home button and the back
 * key close the screen.
 */
package com.bravarex.ipc.employeeapp.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.News.NewsAdapter;
import com.bravarex.ipc.employeeapp.Utils.News.NewsModel;
import com.bravarex.ipc.employeeapp.Utils.News.NewsObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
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
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class NewsActivity extends AppCompatActivity {
    Context context;
    SharedPreferences mySharedPreferences;
    String lang;
    private BottomNavigationView navigation;
    private RecyclerView recyclerView;
    private NewsAdapter newsAdapter;
    /**
     * Backing list for the current adapter; every tab change replaces it with a new empty list,
     * and GetNews.onPostExecute refills it in place.
     */
    private ArrayList<NewsModel> newsModelArrayList = new ArrayList<>();
    /**
     * The most recently started fetch, kept so that a tab change can cancel it.
     */
    private GetNews task;
    private List<NewsModel> staff_news_list = new ArrayList<>();
    private List<NewsModel> student_news_list = new ArrayList<>();
    private List<NewsModel> announcement_news_list = new ArrayList<>();
    /**
     * Written on the main thread and read by GetNews on its worker thread, so volatile makes the
     * latest choice visible there. onCreate overwrites this initial value from resources before
     * the first fetch.
     */
    private volatile String urlString = "https://news.campus.example/en/announcements_news";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = this;

        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        lang = mySharedPreferences.getString("language", "ar");
        // Applied before the layout is inflated and before any strings are looked up.
        Constants.setFragmentLanguage(context,lang);

        setContentView(R.layout.activity_news);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        toolbar_title.setText(getResources().getString(R.string.news));
        if (getSupportActionBar() != null) {
            // The built-in title is hidden because the toolbar_title view shows the heading
            // instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navigation.setItemIconTintList(null);
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // New rows slide up with a slight overshoot; add, move and remove animations each last 250
        // ms.
        SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1f));
        recyclerView.setItemAnimator(animator);
        recyclerView.getItemAnimator().setAddDuration(250);
        recyclerView.getItemAnimator().setMoveDuration(250);
        recyclerView.getItemAnimator().setRemoveDuration(250);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout on updates.
        recyclerView.setHasFixedSize(true);
        newsModelArrayList = new ArrayList<>();
        newsAdapter = new NewsAdapter(this, newsModelArrayList);
        recyclerView.setAdapter(newsAdapter);
        // The first load uses the announcements feed.
        urlString = getResources().getString(R.string.rss_announcements_url);
        task = new GetNews();
        task.execute(context);
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = item -> {
        // A fresh empty list and adapter clear the screen at once, before the new feed arrives.
        newsModelArrayList = new ArrayList<>();

        newsAdapter = new NewsAdapter(this, newsModelArrayList);
        recyclerView.setAdapter(newsAdapter);
        if (task != null) {
            // cancel(true) interrupts the old fetch. A cancelled AsyncTask never reaches
            // onPostExecute, so a slow reply for the previous tab cannot fill the new one.
            task.cancel(true);
        }

        switch (item.getItemId()) {
            case R.id.navigation_announcements:
                // Each case sets urlString before RefreshNews, so the new task reads this tab's
                // address. Returning true marks the item as selected.
                urlString = getResources().getString(R.string.rss_announcements_url);
                RefreshNews();
                return true;
            case R.id.navigation_students:
                urlString = getResources().getString(R.string.rss_student);
                RefreshNews();
                return true;
            case R.id.navigation_staff:
                urlString = getResources().getString(R.string.rss_staff);
                RefreshNews();
                return true;


        }
        // Unknown items return false and stay unselected, though by then the list has been cleared
        // and the old fetch cancelled.
        return false;
    };


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen, just like
        // back.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back closes the screen; other keys do what they always do.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(keyCode, event);
        super.onKeyDown(keyCode, event);
        finish();
        return true;
    }

    public void RefreshNews() {
        loadFeed();
        // loadFeed only starts the task, so this notify runs on the list as it is now; the fetched
        // items are applied later in onPostExecute.
        newsAdapter.notifyDataSetChanged();

    }

    public void loadFeed() {
        // A new task is created each time because an AsyncTask instance can execute only once.
        task = new GetNews();
        task.execute(context);
    }

    private class GetNews extends AsyncTask<Context, Void, List<NewsModel>> {

        @Override
        protected List<NewsModel> doInBackground(Context... context) {
            HttpURLConnection urlConnection = null;
            try {
                // urlString is read when the task starts on its worker thread, so the task uses
                // whichever feed was selected last.
                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                HashMap<String, String> requestParam = new HashMap<String, String>();
                // Only the language is posted; the URL picks the feed.
                requestParam.put("lang", lang);

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(requestParam));
                writer.flush();
                writer.close();
                os.close();
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();

                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line = "";
                String buffer = "";
                while ((line = bufferedReader.readLine()) != null) {
                    buffer += line;
                }
                Log.e("asd", buffer);
                Gson gson = new Gson();
                JsonReader jsonReader = new JsonReader(new StringReader(buffer));
                jsonReader.setLenient(true);

                // A blank reply gives a null object, whose getMessage call throws and is caught,
                // so the task returns null.
                NewsObject resObj = gson.fromJson(jsonReader, NewsObject.class);
                return resObj.getMessage();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            return null;

        }

        @Override
        protected void onPostExecute(List<NewsModel> newsModelList) {
            super.onPostExecute(newsModelList);
            // On null the list is left as it is, which after a tab change means it stays empty.
            if (newsModelList != null) {
                // Clearing and refilling keeps the list object the navigation listener last
                // created; a new adapter is then set over it.
                newsModelArrayList.clear();
                newsModelArrayList.addAll(newsModelList);
                newsAdapter = new NewsAdapter(context, newsModelArrayList);
                recyclerView.setAdapter(newsAdapter);
                newsAdapter.notifyDataSetChanged();
            }
        }

    }

}
