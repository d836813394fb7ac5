/*
 * Shows an employee's attendance on a month calendar, colouring each recorded day and opening a
 * sheet with arrival, late and departure times when a day is tapped. The first month comes from a
 * JSON message cached in shared preferences: onCreateView parses it, and onViewCreated indexes it
 * by date, sets the calendar bounds and wires the listeners. Moving to another month, by swiping
 * or through the month picker, writes the year and month fields and then starts
 * GetMonthAttendanceAsync. That task posts them with the stored token and language and, on
 * success, replaces the items and the index and redraws. The runTask flag and the progress dialog
 * are shared by these paths.
 */
package com.bravarex.ipc.employeeapp.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.AttendanceItem;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.AttendanceMessage;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.AttendanceResponse;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.TimeLineModel;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.TimelineRecyclerAdapter;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils.CalendarDay;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils.MaterialCalendarView;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils.OnDateSelectedListener;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils.OnMonthChangedListener;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.decorators.EventDecorator;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.decorators.HighlightWeekendsDecorator;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.decorators.MySelectorDecorator;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.decorators.OneDayDecorator;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.Dialogsheet.DialogSheet;
import com.demogorgorn.monthpicker.MonthPickerDialog;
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
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import org.threeten.bp.LocalDate;
import org.threeten.bp.Month;

public class AttendanceFragment extends Fragment implements OnDateSelectedListener, OnMonthChangedListener {

    private final OneDayDecorator oneDayDecorator = new OneDayDecorator();
    private MaterialCalendarView widget;
    /**
     * Attendance items keyed by their date string exactly as received; onDateSelected looks them
     * up with a zero-padded day-month-year key.
     */
    private HashMap<String, AttendanceItem> indexedAttendanceItems;
    private ProgressDialog pd;
    SharedPreferences mySharedPreferences;
    SharedPreferences.Editor editor;
    private Context context;
    /**
     * Calendar bounds computed in onViewCreated; the month picker also takes its year range from
     * them.
     */
    LocalDate min,max;
    String lang,token;
    private AttendanceMessage attendanceMessage;
    private ArrayList<AttendanceItem> attendanceItems;
    /**
     * True from a fetch's onPreExecute until its onPostExecute; onMonthChanged starts no new fetch
     * while it is set.
     */
    private boolean runTask = false;
    /**
     * Year and 1-based month of the month to fetch, written just before each
     * GetMonthAttendanceAsync starts; day is only used for the initial date.
     */
    private int year, month, day;
    private TextView month_name;
    private int selectedMonth_picker, selectedYear_picker;
    /**
     * Date the month picker opens on: today at first, then the first day of the last picked month.
     */
    LocalDate instance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance, container, false);
        context = view.getContext();
        mySharedPreferences = context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        token = mySharedPreferences.getString("token","");
        lang = mySharedPreferences.getString("language","ar");
        pd = new ProgressDialog(view.getContext());
        pd.setCancelable(false);
        pd.setMessage(view.getContext().getString(R.string.progress_dialog_msg));
        // With nothing stored, the "{}" default gives an AttendanceMessage in which Gson has set
        // no fields.
        String json = mySharedPreferences.getString(Constants.ATTENDANCE_MESSAGE_KEY,"{}");
        Gson gson = new Gson();
        attendanceMessage = gson.fromJson(json, AttendanceMessage.class);
        // onViewCreated builds the calendar from this list and from attendanceMessage, so both
        // must be set here, before the view is created.
        this.attendanceItems = attendanceMessage.getAttendance();
        Log.e("asd-att", attendanceItems.toString());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        widget = view.findViewById(R.id.calendarView);
        indexedAttendanceItems = new HashMap<>();
        for (AttendanceItem item : attendanceItems) {
            indexedAttendanceItems.put(item.getDate(), item);
            try {
            // Dates arrive as day-month-year, so the parts are passed in reverse order; e.g.
            // "05-03-2020" gives year 2020, month 3, day 5. The item is indexed before this block,
            // so a bad date or colour only loses its dot, not its lookup.
            String[] dateString = item.getDate().split("-");
            CalendarDay date = CalendarDay.from(Integer.parseInt(dateString[2]), Integer.parseInt(dateString[1]), Integer.parseInt(dateString[0]));
                widget.addDecorator(new EventDecorator(Color.parseColor(item.getColor_code()), Collections.singleton(date), context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any failure below skips the rest of the setup, including the listeners and the month
        // picker. With no year or no day yet, this year and today stand in for them.
        try {
            if (attendanceMessage.getYears().isEmpty())
                attendanceMessage.getYears().add(String.valueOf(LocalDate.now().getYear()));

            // The lower bound is 1 September of the year before the last listed year; with years
            // ["2021","2020"] it is 2019-09-01.
            min = LocalDate.of(Integer.parseInt(attendanceMessage.getYears().get(attendanceMessage.getYears().size()-1))-1, Month.SEPTEMBER, 1);
            int lastDay = attendanceItems.isEmpty() ? LocalDate.now().getDayOfMonth() : Integer.parseInt(attendanceItems.get(attendanceItems.size()-1).getDate().split("-")[0]);
            int lastMonth = attendanceItems.isEmpty() ? LocalDate.now().getMonthValue() : Integer.parseInt(attendanceItems.get(attendanceItems.size()-1).getDate().split("-")[1]);
            Log.e("asd",lastDay+"-"+lastMonth);
            // The upper bound uses the first listed year with the last item's month and day; e.g.
            // years[0] "2021" and a last item "15-06-2021" give 2021-06-15.
            max = LocalDate.of(Integer.parseInt(attendanceMessage.getYears().get(0)), lastMonth, lastDay);
            widget.state().edit()
                    .setMinimumDate(min)
                    .setMaximumDate(max)
                    .commit();
            Calendar now = Calendar.getInstance();
            year = now.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence the +1, so that month matches the 1-based value
            // LocalDate takes and the request sends.
            month = now.get(Calendar.MONTH) + 1;
            day = now.get(Calendar.DAY_OF_MONTH);
            instance = LocalDate.of(year, month, day);
            widget.setSelectedDate(instance);
            widget.setCurrentDate(instance);
            // oneDayDecorator marks the tapped day; onDateSelected moves it, and
            // GetMonthAttendanceAsync removes it after a fetch.
            widget.addDecorators(
                    new MySelectorDecorator(context),
                    new HighlightWeekendsDecorator(),
                    oneDayDecorator
            );
            widget.setOnMonthChangedListener(this);
            widget.setOnDateChangedListener(this);
            // show all dates outside the current month
            widget.setShowOtherDates(7);
            month_name = view.findViewById(R.id.month_name);
            month_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(context, new MonthPickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(int selectedMonth, int selectedYear) {
                            // The picker's month is treated as zero-based here, so 1 is added
                            // before building the date; setActivatedMonth below subtracts 1 for
                            // the same reason.
                            selectedMonth_picker = selectedMonth + 1;
                            selectedYear_picker = selectedYear;
                            instance = LocalDate.of(selectedYear_picker, selectedMonth_picker, 1);
                            widget.setCurrentDate(instance);
                            // These fields are what GetMonthAttendanceAsync sends, so they must be set
                            // before it starts.
                            year = selectedYear_picker;
                            month = selectedMonth_picker;
                            new GetMonthAttendanceAsync().execute();
                        }
                    }, instance.getYear(), instance.getMonthValue())
                            .setActivatedMonth(instance.getMonthValue()-1)
                            .setMinYear(min.getYear())
                            .setActivatedYear(Integer.parseInt(attendanceMessage.getYears().get(0)))
                            .setMaxYear(max.getYear())
                            .setTitle(context.getString(R.string.attendance_pick_month_year_dialog_title));
                    builder.build().show();
                }
            });
            new ApiSimulator().executeOnExecutor(Executors.newSingleThreadExecutor());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // Moves the single-day highlight to the tapped date and redraws, so that it shows at once.
        oneDayDecorator.setDate(date.getDate());
        widget.invalidateDecorators();

        String arrive_time = "";
        String late_time = "";
        String depart_time = "";
        // Builds the lookup key with a two-digit day and month, e.g. 7 March 2020 gives
        // "07-03-2020"; stored keys in any other form are not found.
        String selectedDate = (date.getDay()< 10 ?"0"+date.getDay():date.getDay())+"-"+(date.getMonth()< 10 ?"0"+date.getMonth():date.getMonth())+"-"+date.getYear();
        AttendanceItem attendanceItem= indexedAttendanceItems.get(selectedDate);
        // A day with no record still opens the sheet, with all three times empty.
        if(attendanceItem!=null){
            arrive_time = attendanceItem.getFrom_time();
            late_time = attendanceItem.getLate();
            depart_time = attendanceItem.getTo_time();
        }
        final DialogSheet dialog = new DialogSheet(context)
                .setTitle(context.getString(R.string.attendance_day_details_dialog_title))
                .setView(R.layout.custom_dialog_attendance)
                .setRoundedCorners(true);
        // The inflated custom layout holds the RecyclerView that lists the rows.
        View customView = dialog.getInflatedView();
        RecyclerView recyclerView = customView.findViewById(R.id.recycleViewContainer);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(customView.getContext()));

        // Rows appear in fixed order (arrival, late, departure), each label followed by a space
        // and then its time.
        List<TimeLineModel> data = new ArrayList<>();
        data.add(new TimeLineModel(R.drawable.ic_arrive_auto, context.getString(R.string.attendance_day_details_dialog_arrive_label)+" ", arrive_time));
        data.add(new TimeLineModel(R.drawable.ic_time_late, context.getString(R.string.attendance_day_details_dialog_late_label)+" ", late_time));
        data.add(new TimeLineModel(R.drawable.ic_time_out, context.getString(R.string.attendance_day_details_dialog_depart_label)+" ", depart_time));

        TimelineRecyclerAdapter adapter = new TimelineRecyclerAdapter(customView.getContext(), data);
        recyclerView.setAdapter(adapter);
        dialog.show();
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        Log.e("asdasd",widget.getCurrentDate().getYear()+"-"+widget.getCurrentDate().getMonth());
        // These fields are read by GetMonthAttendanceAsync when it builds its request, so they must be
        // set before execute().
        this.year= widget.getCurrentDate().getYear();
        this.month = widget.getCurrentDate().getMonth();
        // Offline, only a toast is shown; the calendar moves to the new month, but its items are
        // not refreshed.
        if (Constants.isNetworkAvailable(context)) {
            // While a fetch is running, a month change only updates year and month, and no second
            // request starts.
            if(!runTask) {
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.show();
                new GetMonthAttendanceAsync().execute();
            }
        }else{
            Constants.showToast(context.getResources().getString(R.string.no_internet_msg), context);
        }
    }


    private class ApiSimulator extends AsyncTask<Void, Void, List<CalendarDay>> {

        @Override
        protected List<CalendarDay> doInBackground(Void... voids) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            ArrayList<CalendarDay> dates = new ArrayList<>();
            for (int i = 0; i < 30; i++) {
                CalendarDay day = CalendarDay.from(2019, 1, i + 1);
                dates.add(day);
            }
            return dates;
        }

        @Override
        protected void onPostExecute(@NonNull List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);
            isRemoving();
        }
    }

    /**
     * Fetches one month's attendance for the year and month fields and redraws the calendar from
     * the reply; the network work runs in doInBackground and all widget changes happen in
     * onPostExecute.
     */
    private class GetMonthAttendanceAsync extends AsyncTask<Void, Void, AttendanceResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();
            // Set in onPreExecute, on the main thread, so onMonthChanged sees it as soon as the
            // task is started.
            runTask =true;
        }

        @Override
        protected AttendanceResponse doInBackground(Void... params) {
            try {
                URL url = new URL("https://staff-api.example/attendance");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                // The body is the map below, form-encoded by Constants.getQuery and written in
                // Constants.CHARSET.
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                String deviceSerial = Constants.getDeviceSerial(context);
                HashMap<String, String> data = new HashMap<>();
                data.put("token", token);
                data.put("device_id", deviceSerial);
                data.put("version_app", "1");
                data.put("lang", lang);
                // year and month are read from the fragment at the moment the request is built on
                // the background thread.
                data.put("year", year+"");
                data.put("month", month+"");
                Log.e("asdasd", "year=" + year + ", month=" + month);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(data));
                writer.flush();
                writer.close();
                os.close();

                conn.connect();
                InputStream is = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(isr);
                String result = "";
                String line;
                // Lines are joined without their line breaks before Gson parses the whole body.
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Log.e("asd", result);
                AttendanceResponse attendanceResponse = new Gson().fromJson(result, AttendanceResponse.class);
                // fails (and returns null) when the response has no result
                attendanceResponse.getResult().equals(Constants.RESPONSE_SUCCESS);
                return attendanceResponse;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(AttendanceResponse response) {
            super.onPostExecute(response);
            // Cleared first, so that a later month change can start a new fetch whatever this
            // reply holds.
            runTask = false;
            // analyze response
            if (response != null) {
                if (response.getResult().equals(Constants.RESPONSE_SUCCESS)) {
                    // The reply's list replaces both the list and the index, so later taps find
                    // only the days this reply contained.
                    attendanceItems = response.getMessage().getAttendance();
                    Log.e("asd-att", attendanceItems.toString());
                    indexedAttendanceItems = new HashMap<>();
                    for (AttendanceItem item : attendanceItems) {
                        indexedAttendanceItems.put(item.getDate(), item);
                        try {
                            String[] dateString = item.getDate().split("-");
                            CalendarDay date = CalendarDay.from(Integer.parseInt(dateString[2]), Integer.parseInt(dateString[1]), Integer.parseInt(dateString[0]));
                            widget.addDecorator(new EventDecorator(Color.parseColor(item.getColor_code()), Collections.singleton(date), context));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Listeners are detached while the selection and current date are reset, so
                    // those calls cannot re-enter onDateSelected or onMonthChanged; they are
                    // attached again after the redraw.
                    widget.setOnDateChangedListener(null);
                    widget.setOnMonthChangedListener(null);
                    Calendar now = Calendar.getInstance();
                    // These locals shadow the fields. Only when the fetched month is the real
                    // current month is today selected and highlighted again; any other month is
                    // left with no selection or highlight.
                    int year = now.get(Calendar.YEAR);
                    int month = now.get(Calendar.MONTH) + 1;
                    widget.clearSelection();
                    widget.removeDecorator(AttendanceFragment.this.oneDayDecorator);
                    if (year == AttendanceFragment.this.year && month == AttendanceFragment.this.month) {
                        int day = now.get(Calendar.DAY_OF_MONTH);
                        widget.setSelectedDate(LocalDate.of(AttendanceFragment.this.year, AttendanceFragment.this.month, day));
                        widget.setCurrentDate(LocalDate.of(AttendanceFragment.this.year, AttendanceFragment.this.month, day));
                        oneDayDecorator.setDate(LocalDate.of(AttendanceFragment.this.year, AttendanceFragment.this.month, day));
                    }
                    widget.invalidateDecorators();
                    widget.setOnDateChangedListener(AttendanceFragment.this::onDateSelected);
                    widget.setOnMonthChangedListener(AttendanceFragment.this::onMonthChanged);
                } else {
                    Toast.makeText(context, response.getError_message(), Toast.LENGTH_LONG).show();
                    // For a code in Constants.blockCodes, the logout flag is committed and the
                    // host is finished; context is cast to Activity, so the fragment must be
                    // hosted by one.
                    if (Constants.blockCodes.contains(response.getCode())) {
                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                        editor.putBoolean("logout_flag_key", true);
                        editor.commit();
                        ((Activity) context).finish();
                    }
                    if(pd!=null) {
                        pd.dismiss();
                    }
                }
            }
            // Dismisses the dialog on every path, including a null response.
            pd.dismiss();
        }
    }
}
