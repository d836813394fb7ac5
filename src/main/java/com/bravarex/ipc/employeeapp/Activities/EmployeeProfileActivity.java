/*
 * Shows the employee profile: a header with picture, short name, job title and employee code,
 * above four tabs of personal, work place, qualification and contact details. The text and tab
 * data come from a profile message cached as JSON in shared preferences. The picture is fetched
 * from the server when a network is available; otherwise it comes from a Base64 image saved
 * earlier through Constants. The background request posts form parameters; on success it decodes
 * and shows the returned image and saves it, and on a code in blockCodes it sets a logout flag in
 * preferences and closes the screen. The tab pages come from a small fragment list adapter whose
 * order must match the icon and title setup.
 */
package com.bravarex.ipc.employeeapp.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bravarex.ipc.employeeapp.Fragments.ContactInfo_Fragment;
import com.bravarex.ipc.employeeapp.Fragments.PersonalInfo_Fragment;
import com.bravarex.ipc.employeeapp.Fragments.Qualifications_Fragment;
import com.bravarex.ipc.employeeapp.Fragments.WorkPlace_Fragment;
import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.EmployeeProfile.ContactInfoItem;
import com.bravarex.ipc.employeeapp.Utils.EmployeeProfile.EmployeeProfileMessage;
import com.bravarex.ipc.employeeapp.Utils.EmployeeProfile.EmployeeProfilePictureResponse;
import com.bravarex.ipc.employeeapp.Utils.EmployeeProfile.PersonalInfo;
import com.bravarex.ipc.employeeapp.Utils.EmployeeProfile.QualificationInfoItem;
import com.bravarex.ipc.employeeapp.Utils.EmployeeProfile.WorkPlacesInfoItem;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EmployeeProfileActivity extends AppCompatActivity {

    private ImageView profilePicture;
    private TextView shortNameTV, jobTitleTV, empNoTV;

    Context context;
    SharedPreferences mySharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Parsed once in onCreate; its four sections are passed to the tab fragments and the header.
     */
    EmployeeProfileMessage employeeProfileMessage;
    private PersonalInfo personal_info;
    private ArrayList<ContactInfoItem> contact_info;
    private ArrayList<QualificationInfoItem> qualification_info;
    private ArrayList<WorkPlacesInfoItem> work_places_info;

    private TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * The order matches the fragments added in setupViewPager: personal, work place,
     * qualifications, contact.
     */
    private int[] tabIcons = {
            R.drawable.ic_worker_info,
            R.drawable.ic_work_place,
            R.drawable.ic_certificate,
            R.drawable.ic_contact_info
    };

    String token;
    String lang;

    ProgressDialog pd;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so every menu selection counts as handled, not only home.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = EmployeeProfileActivity.this;

        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");
        // Runs before setContentView, so whatever it changes is in place when the layout inflates.
        Constants.setFragmentLanguage(context, lang);

        setContentView(R.layout.activity_employee_profile);

        profilePicture = findViewById(R.id.user_profile_imageV);
        shortNameTV = findViewById(R.id.staffName_userprofile);
        jobTitleTV = findViewById(R.id.staffDepartment_userprofile);
        empNoTV = findViewById(R.id.staffMajor_userprofile);
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage(getString(R.string.progress_dialog_msg));


        // When online the picture is fetched and cached; when offline the cached copy is used.
        if (Constants.isNetworkAvailable(this)) {
            new GetProfilePictureAsync().execute();
        } else {
            String imgs = Constants.getImage(mySharedPreferences);
            // An empty string is treated as no cached image, and the picture view is left
            // unchanged.
            if (!imgs.equals("")) {
                byte[] decodedString = Base64.decode(imgs, Base64.DEFAULT);
                // decodeByteArray returns null if the bytes are not a valid image, and a null
                // bitmap leaves the view blank.
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                profilePicture.setImageBitmap(decodedByte);
            }
        }


        // With the "{}" fallback, Gson sets no fields from JSON, so the sections are whatever the
        // message class starts them as.
        String jsonMessage = mySharedPreferences.getString(Constants.EMPLOYEE_PROFILE_MESSAGE_KEY, "{}");
        employeeProfileMessage = new Gson().fromJson(jsonMessage, EmployeeProfileMessage.class);
        personal_info = employeeProfileMessage.getPersonal_info();
        contact_info = employeeProfileMessage.getContact_info();
        qualification_info = employeeProfileMessage.getQualification_info();
        work_places_info = employeeProfileMessage.getWork_places_info();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        // The navigation icon and title colour are set before the toolbar becomes the action bar;
        // the visible title comes from the custom toolbar_title TextView.
        setSupportActionBar(toolbar);
        toolbar_title.setText(getResources().getString(R.string.dashboard_profile_label));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Initializing viewPager
        viewPager = findViewById(R.id.viewpager);

        // Initializing the tablayout
        tabLayout = findViewById(R.id.tabs);
        // Must run after the four sections are read, because the fragments are built from those
        // fields.
        setupViewPager(viewPager);

        shortNameTV.setText(personal_info.getEmp_short_name());
        jobTitleTV.setText(personal_info.getJob_title());
        empNoTV.setText(personal_info.getEmp_code());


        // setupWithViewPager creates one tab per adapter page, so it must follow setupViewPager
        // and come before setupTabIcons, which looks up tabs 0 to 3.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.e("time", "3");

    }


    /**
     * Expects exactly four tabs; getTabAt returns null for a missing index, and the chained call
     * would then throw.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIcons[0]).setText(R.string.profile_personal_tab);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]).setText(R.string.profile_work_places_tab);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]).setText(R.string.profile_qualifications_tab);
        tabLayout.getTabAt(3).setIcon(tabIcons[3]).setText(R.string.profile_contact_tab);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The fragments are added in order, and each position in this list becomes the tab at that
        // same position.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new PersonalInfo_Fragment(personal_info));
        adapter.addFragment(new WorkPlace_Fragment(work_places_info));
        adapter.addFragment(new Qualifications_Fragment(qualification_info));
        adapter.addFragment(new ContactInfo_Fragment(contact_info));

        viewPager.setAdapter(adapter);
    }

    /**
     * Started with execute(), so it runs on AsyncTask's default serial executor.
     */
    private class GetProfilePictureAsync extends AsyncTask<Void, String, EmployeeProfilePictureResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected EmployeeProfilePictureResponse doInBackground(Void... voids) {

            HttpURLConnection connection = null;
            try {
                URL url = new URL("https://staff-app.example/emp_pic");
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                // Uses the outer activity as the Context because this code runs inside the inner
                // task class.
                String device_id = Constants.getDeviceSerial(EmployeeProfileActivity.this);

                HashMap<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("device_id", device_id);
                params.put("version_app", "1");
                params.put("lang", lang);

                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(params));
                writer.flush();
                writer.close();
                os.close();

                Log.e("time", "11");
                connection.connect();

                InputStream responseStream = connection.getInputStream();
                InputStreamReader responseReader = new InputStreamReader(responseStream);
                BufferedReader responseBuffer = new BufferedReader(responseReader);
                String responseString = "";
                String buffer = "";

                while ((buffer = responseBuffer.readLine()) != null) {
                    responseString += buffer;
                }
                Log.e("time", "22");
                Log.e("asd", responseString);

                EmployeeProfilePictureResponse pictureResponse =
                        new Gson().fromJson(responseString, EmployeeProfilePictureResponse.class);
                // If Gson returned null for an empty reply, this call throws NullPointerException,
                // and the catch-all below turns it into a null result.
                pictureResponse.getResult().equals(Constants.RESPONSE_SUCCESS);
                return pictureResponse;


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null)
                    connection.disconnect();
            }
            // Reached after any caught exception; onPostExecute then skips both the image and the
            // error branches.
            return null;
        }


        @Override
        protected void onPostExecute(EmployeeProfilePictureResponse employeeProfilePictureResponse) {
            super.onPostExecute(employeeProfilePictureResponse);

            if (employeeProfilePictureResponse != null) {
                if (employeeProfilePictureResponse.getResult().equals(Constants.RESPONSE_SUCCESS)) {

                    Log.e("imgasd", employeeProfilePictureResponse.getMessage());
                    // On success, the message field holds the Base64 image data, which is decoded
                    // into a bitmap for the header.
                    byte[] decodedString = Base64.decode(employeeProfilePictureResponse.getMessage(), Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    profilePicture.setImageBitmap(decodedByte);
                    Log.e("time", "33");
                    // The image is saved after it is shown, so onCreate's offline branch can show
                    // it on a later visit.
                    Constants.setImage(employeeProfilePictureResponse.getMessage(), mySharedPreferences.edit());
                } else {
                    Toast.makeText(EmployeeProfileActivity.this, employeeProfilePictureResponse.getError_message(), Toast.LENGTH_LONG).show();

                    // commit writes the logout flag synchronously before finish() closes the
                    // screen.
                    if (Constants.blockCodes.contains(employeeProfilePictureResponse.getCode())) {
                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                        editor.putBoolean("logout_flag_key", true);
                        editor.commit();
                        finish();
                    }
                    if (pd != null)
                        pd.dismiss();
                }

            }
            // Runs on every path, including a null response, so the dialog is always closed.
            pd.dismiss();

        }
    }

    /**
     * Serves pages in the order they were added, and the page count equals the list size.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Holds the fragment instances for as long as the adapter exists; getItem returns the same
         * instance each time.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // A position past the end of the list throws IndexOutOfBoundsException.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }
    }
}
