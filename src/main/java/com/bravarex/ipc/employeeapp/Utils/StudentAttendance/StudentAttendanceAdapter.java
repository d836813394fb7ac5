/*
 * Shows the teacher's courses as a list and, when one is tapped, runs an attendance flow over HTTP
 * POST requests. GetCourseTimes fetches the course's dates and time slots, and setUpDialog then
 * opens a bottom dialog where a date and then a slot are picked. GetCourseAttendanceByDate loads
 * the students for that slot, and ConfirmStudentAttendanceTask sends the collected marks. The slot
 * identifiers picked in the dialog are kept in adapter fields, and the load and submit tasks read
 * them later, so both act on whatever slot was picked last. A single ProgressDialog is shown
 * before each request and dismissed in the tasks' onPostExecute; a response code found in
 * Constants.blockCodes sets a logout flag and finishes the hosting Activity.
 */
package com.bravarex.ipc.employeeapp.Utils.StudentAttendance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.Dialogsheet.DialogSheet;
import com.bravarex.ipc.employeeapp.Utils.StudentAttendance.Models.AttendanceCourse;
import com.bravarex.ipc.employeeapp.Utils.StudentAttendance.Models.AttendanceCourseDate;
import com.bravarex.ipc.employeeapp.Utils.StudentAttendance.Models.AttendanceCourseTiming;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * RecyclerView adapter over coursesList. Row n shows course n with a colour bar taken from colors
 * at the same index n.
 */
public class StudentAttendanceAdapter extends RecyclerView.Adapter<StudentAttendanceAdapter.MyViewHolder> {

    /**
     * Submit button of the most recently built dialog. setUpDialog assigns it and
     * GetCourseAttendanceByDate hides or shows it, so it always refers to the last dialog opened.
     */
    private Button attendanceConfirmB;
    private RecyclerView rv;
    SharedPreferences.Editor editor;
    private TextView resultUpdateTV;
    /**
     * Number of marks about to be sent, kept as a string because the request body stores it that
     * way.
     */
    private String noOfAttendanceStudents;
    private CourseInfoForAttendace course_info;
    private StudentAttendanceRequestBody updateAttendanceRequest;
    private List<AttendanceCourse> coursesList;
    private StudentListAdapter studentListAdapter;
    /**
     * Marks to submit, as (student id, status) pairs. Each dialog gets a new list, and the same
     * object is passed to StudentListAdapter. It is cleared when a new slot is picked, before
     * select-all fills it, and after a successful submit.
     */
    ArrayList<StudentAttendance> students_attendance;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Identifiers of the chosen slot. They are set when a time is picked and read by
     * GetCourseAttendanceByDate and ConfirmStudentAttendanceTask.
     */
    String term,course_no,day_no,date,from,course_type,course_sequence,section;
    /**
     * Students loaded for the current slot and the backing list of studentListAdapter. It is
     * changed in place, never replaced, so the adapter keeps seeing the same object.
     */
    private ArrayList<AttendanceStudent> stdList;
    int noOfTasks = 0;
    private TextView selectAll;
    private ArrayList<String> colors;
    /**
     * True until the first date pick in a dialog. On that first pick the time spinner's visibility
     * is left as the layout set it; later picks make it visible.
     */
    boolean firstTime = true;
    SharedPreferences mySharedPreferences;
    /**
     * Blocks a second submit while ConfirmStudentAttendanceTask is running; reset in its
     * onPostExecute.
     */
    private boolean submit_locked = false;
    ProgressDialog pd;
    String token , lang;
    /**
     * Static, so one running course lookup blocks row taps in every instance of this adapter. It
     * is set by a row tap and cleared when GetCourseTimes finishes or when the dialog is closed
     * through its cancel button.
     */
    private static boolean lock = false;


    /**
     * Status chosen in the select-all dialog. It stays empty until an item is tapped, and
     * AllAttendanceTask resets it to empty after each run.
     */
    String new_attendance_type = "";

    /**
     * Becomes true once a student list has loaded. It makes the cancel button ask for confirmation
     * before closing the dialog.
     */
    boolean hasStarted = false;

    /**
     * The progress dialog, token and language are prepared once here and reused by every request
     * this adapter makes.
     */
    public StudentAttendanceAdapter(Context context, List<AttendanceCourse> coursesList, ArrayList<String> colors) {
        this.inflater = LayoutInflater.from(context);
        this.coursesList = coursesList;
        this.colors = colors;
        this.context = context;

        pd = new ProgressDialog(this.context);
        pd.setCancelable(false);
        pd.setMessage(this.context.getString(R.string.progress_dialog_msg));

        this.mySharedPreferences = this.context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME , Context.MODE_PRIVATE);
        // The token defaults to "" and the language to "ar" when they are not stored. Both are
        // read only once, so a later change to the stored values is not seen by this adapter.
        token = mySharedPreferences.getString("token" , "");
        lang = mySharedPreferences.getString("language", "ar");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_std_attendance, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Binds by position. The tap listener captures this row's course, so a tap always fetches
        // times for the course shown in that row.
        final AttendanceCourse course = coursesList.get(position);
        holder.courseName.setText(course.getD_course_name());
        holder.courseSection.setText(" " + course.getD_course_class());
        // colors must have at least as many entries as coursesList. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        holder.barView.setBackgroundColor(Color.parseColor(colors.get(position)));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a lookup is running. Without this, repeated taps could open
                // several dialogs for the same course.
                if(!lock){
                    lock = true;
                    pd.setCancelable(false);
                    pd.setCanceledOnTouchOutside(false);
                    pd.show();
                    // Runs on the thread pool, not the default serial executor, so it does not
                    // wait behind the tasks started with execute().
                    new GetCourseTimes(course).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });
    }

    /**
     * The factor is the display's logical density. At a density of 2.0, 150 dp gives 300 px.
     */
    public int dpToPx(int dp) {
        float density = context.getResources()
                .getDisplayMetrics()
                .density;
        // Math.round rounds halves up: 1 dp at a density of 1.5 gives round(1.5) = 2 px.
        return Math.round(dp * density);
    }

    @Override
    public int getItemCount() {
        // One row per course; the colors list is not consulted here.
        return coursesList.size();
    }

    /**
     * Builds and shows the attendance dialog for one course whose date_time has just been filled
     * by GetCourseTimes. Every listener created here works on this course and on the dialog's own
     * views.
     */
    private void setUpDialog(AttendanceCourse course){
        // Resets the per-dialog state so that a new dialog starts like the first one.
        firstTime = true;
         // A fresh list per dialog, so marks from an earlier dialog are never sent. It must exist
         // before StudentListAdapter is built below, because that adapter receives this object.
         students_attendance = new ArrayList<>();

        final DialogSheet dialogSheet = new DialogSheet(context)
                .setTitle(context.getResources().getString(R.string.attendance_courses_student_list))
                .setView(R.layout.custom_dialog_std_attendace)
                .setCancelable(false)
                .setRoundedCorners(true);

        LinearLayout linearLayout = dialogSheet.getInflatedView().findViewById(R.id.dialog_sheet_ll);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();

        // Makes the sheet nearly full height. Example: a screen 2400 px tall at density 3.0 gives
        // 2400 − 450 = 1950 px.
        params.height = Resources.getSystem().getDisplayMetrics().heightPixels - dpToPx(150);

        linearLayout.setLayoutParams(params);
        Log.e("ratio" , dialogSheet.getBottomSheetDialog().getBehavior().getHalfExpandedRatio() + "");
        // These lookups go through the sheet's inflated view because the buttons belong to the
        // custom layout set above.
        attendanceConfirmB = dialogSheet.getInflatedView().findViewById(R.id.submit_b);
        Button cancelB = dialogSheet.getInflatedView().findViewById(R.id.cancel_b);

        attendanceConfirmB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown before the lock is checked. While a submit is
                // already running, the dialog simply stays up until that task dismisses it.
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.show();
                // Clears the previous submit result so the message that follows belongs to this
                // attempt.
                resultUpdateTV.setText("");
                if(!submit_locked){
                    submit_locked = true;
                    new ConfirmStudentAttendanceTask().execute();
                }
            }
        });
        cancelB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Once a student list has been loaded, closing needs confirmation because marks
                // not yet sent would be lost. Before that, the sheet closes at once.
                if(hasStarted){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(context.getResources().getString(R.string.attendance_dialog_dismiss_confirm));
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Releasing the row lock here lets another course be opened after this
                            // dialog closes.
                            lock = false;
                            dialogSheet.dismiss();
                            hasStarted = false;
                        }
                    });
                    // A null listener lets "no" just close the alert and keep the sheet open.
                    builder.setNegativeButton(R.string.no, null);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // AlertDialog creates its buttons only when it is shown, so they are styled
                    // after show().
                    Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    positiveButton.setTextColor(context.getResources().getColor(R.color.colorPrimaryStaff));
                    positiveButton.setBackgroundColor(Color.WHITE);
                    negativeButton.setTextColor(context.getResources().getColor(R.color.colorPrimaryStaff));
                    negativeButton.setBackgroundColor(Color.WHITE);
                }else{
                    lock = false;
                    dialogSheet.dismiss();
                }
            }
        });


        View view = dialogSheet.getInflatedView();
        selectAll = view.findViewById(R.id.selectAll);
        AutoCompleteTextView dateSpi = view.findViewById(R.id.date_spi);
        final Spinner timeSpinner = view.findViewById(R.id.time_spinner);
        // i is the index of the picked date in course.getDate_time(). The time listener below
        // captures it to find that date's slots.
        dateSpi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int i, long id) {
                Log.e("ttee" , "asd");
                if(!firstTime){
                    timeSpinner.setVisibility(View.VISIBLE);
                }else{
                    firstTime = false;
                }
                // Picking another date clears any result message from the previous slot.
                resultUpdateTV.setText("");


                // A placeholder sits at index 0 so that a real slot must be picked on purpose.
                // ArrayAdapter labels each row with the item's toString().
                ArrayList<AttendanceCourseTiming> times = new ArrayList<>();
                AttendanceCourseTiming placeholder = new AttendanceCourseTiming();
                placeholder.setTime(context.getResources().getString(R.string.pick_time));
                times.add(placeholder);
                times.addAll(course.getDate_time().get(i).getTimes());
                final ArrayAdapter timesAdapter = new ArrayAdapter<AttendanceCourseTiming>(context,android.R.layout.simple_spinner_item,
                        times) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        return super.getView(position, convertView, parent);
                    }

                    @Override
                    public View getDropDownView(int position, View convertView,
                                                ViewGroup parent) {
                        View v = super.getDropDownView(position, convertView, parent);

                        return setCentered(v);

                    }

                    // Pads the drop-down rows with dp converted to px by adding 0.5 and
                    // truncating. At density 2.0, 3 dp gives 6 px and 10 dp gives 20 px.
                    private View setCentered(View v) {
                        final float scale = context.getResources().getDisplayMetrics().density;
                        int sidePadding = (int) (3 * scale + 0.5f);
                        int verticalPadding = (int) (10 * scale + 0.5f);
                        ((TextView) v.findViewById(android.R.id.text1)).setPadding( sidePadding ,
                                verticalPadding ,  sidePadding ,  verticalPadding );
                        return v;
                    }
                };

                // Every date pick installs a new adapter and a new listener, so the spinner only
                // offers the slots of the latest date.
                timeSpinner.setAdapter(timesAdapter);

                timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 is the placeholder. A newly set adapter selects it, and that
                        // selection triggers no request.
                        if(position > 0){
                            pd.setCancelable(false);
                            pd.setCanceledOnTouchOutside(false);
                            pd.show();

                            term = course.getTerm();
                            course_sequence = course.getCourse_seq();
                            course_type = course.getClass_type();
                            day_no = course.getDate_time().get(i).getDay_no();
                            date = course.getDate_time().get(i).getDate();
                            // position − 1 undoes the placeholder offset. Spinner position 2 maps
                            // to times index 1 of the chosen date.
                            from = course.getDate_time().get(i).getTimes().get((position - 1)).getFrom_id();
                            course_no = course.getD_course_no();
                            section = course.getD_course_class();

                            // StudentListAdapter gets the same slot identifiers that the load and
                            // submit tasks will use.
                            studentListAdapter.setTerm(term);
                            studentListAdapter.setCourse_sequence(course_sequence);
                            studentListAdapter.setCourse_type(course_type);
                            studentListAdapter.setDay_no(day_no);
                            studentListAdapter.setDate(date);
                            studentListAdapter.setSection(section);
                            studentListAdapter.setFrom(from);
                            studentListAdapter.setCourse_no(course_no);
                            // Marks not submitted belong to the slot shown before, not this one.
                            students_attendance.clear();
                            // Uses execute(), so this request runs on AsyncTask's serial executor.
                            new GetCourseAttendanceByDate().execute();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // With exactly one real slot (the list is the placeholder plus one entry), it is
                // picked automatically. That fires onItemSelected with position 1 and starts the
                // student load.
                if(times.size() == 2){
                    timeSpinner.setSelection(1);
                }
            }
        });

        // This must be assigned before any listener above runs, since they all write to it. They
        // run only after the dialog is shown.
        resultUpdateTV = view.findViewById(R.id.result_tv);
        stdList = new ArrayList<>();

        // Student list for selection
        rv = view.findViewById(R.id.studentAttendanceList);
        // The list starts empty and is filled in place by GetCourseAttendanceByDate.
        studentListAdapter = new StudentListAdapter(view.getContext(), stdList,students_attendance);
        studentListAdapter.notifyDataSetChanged();
        rv.setItemAnimator(new DefaultItemAnimator());
        // setHasFixedSize tells RecyclerView that content changes do not alter its own size, so it
        // can skip re-measuring itself.
        rv.setHasFixedSize(true);
        rv.setAdapter(studentListAdapter);


        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all does nothing until a student list has loaded.
                if (stdList.size() != 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(context.getResources().getString(R.string.attendance_dialog_select_all));
                    String[] types = {context.getResources().getString(R.string.student_attendance_present),
                            context.getResources().getString(R.string.student_attendance_absent),
                            context.getResources().getString(R.string.students_attendance_absent_with_permission)};

                    // The first item is checked by default, but only a tap sets the type. Choices
                    // 0, 1 and 2 (present, absent, absent with permission) map to "Y", "N" and
                    // "NE".
                    builder.setSingleChoiceItems(types, 0, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            switch (which) {
                                case 0:
                                    StudentAttendanceAdapter.this.new_attendance_type = "Y";
                                    break;
                                case 1:
                                    StudentAttendanceAdapter.this.new_attendance_type = "N";
                                    break;
                                case 2:
                                    StudentAttendanceAdapter.this.new_attendance_type = "NE";
                                    break;
                            }

                        }
                    });
                    builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK starts the task only when a choice was tapped since the last run,
                            // because the type is reset to empty after each run.
                            if (stdList.size() != 0) {
                                if (!new_attendance_type.equals("")) {
                                    pd.setCancelable(false);
                                    pd.setCanceledOnTouchOutside(false);
                                    pd.show();
                                    // Cleared first so that, after the task, the list holds
                                    // exactly one entry per loaded student; 25 students give 25
                                    // pairs.
                                    students_attendance.clear();
                                    new AllAttendanceTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new_attendance_type);
                                }
                            }
                        }
                    });
                    builder.setNegativeButton(context.getResources().getString(R.string.cancel), null);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    positiveButton.setTextColor(context.getResources().getColor(R.color.colorPrimaryStaff));
                    positiveButton.setBackgroundColor(Color.WHITE);
                    negativeButton.setTextColor(context.getResources().getColor(R.color.colorPrimaryStaff));
                    negativeButton.setBackgroundColor(Color.WHITE);
                }
            }
        });

        // The date spinner is backed by a copy of the course's date list.
        ArrayList<AttendanceCourseDate> list = new ArrayList<>(course.getDate_time());

        ArrayAdapter<AttendanceCourseDate> datesAdapter = new ArrayAdapter<AttendanceCourseDate>(context, android.R.layout.simple_spinner_item ,
                list){

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh view is inflated on every call, so the highlight colours set below never
                // carry over to another row through a recycled view.
                View view = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, parent, false);
                TextView tv = view.findViewById(android.R.id.text1);
                // These are raw pixels, not dp.
                tv.setPadding(7, 7, 7, 7);
                // setTextSize with a bare number uses sp units.
                tv.setTextSize(22);
                String yourDate = course.getDate_time().get(position).getDate();

                // Dates are expected as day/month/year. If parsing fails, the exception is caught
                // and the row is shown without the highlight.
                SimpleDateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");

                try {
                    Date rowDate = targetFormat.parse(yourDate);

                    Calendar localCalendar = Calendar.getInstance();
                    localCalendar.setTime(rowDate);
                    int day = localCalendar.get(Calendar.DAY_OF_MONTH);
                    // Calendar.MONTH counts from 0, so 1 is added before comparing with today's
                    // month.
                    int month = localCalendar.get(Calendar.MONTH) + 1;
                    int year = localCalendar.get(Calendar.YEAR);
                    Calendar todayCalendar = Calendar.getInstance();
                    int current_day = todayCalendar.get(Calendar.DAY_OF_MONTH);
                    int current_month = todayCalendar.get(Calendar.MONTH) + 1;
                    int current_year = todayCalendar.get(Calendar.YEAR);
                    // Highlight today's date
                    if (current_year == year && current_month == month && current_day == day) {
                        tv.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryStaff));
                        tv.setTextColor(Color.WHITE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Constants.daysNames maps the day number to a string resource id. That day name
                // and the raw date string form the row label.
                tv.setText(context.getResources().getString(Constants.daysNames.get(course.getDate_time().get(position).getDay_no())) + " " + course.getDate_time().get(position).getDate());


                return tv;
            }


        };
        // Choosing an entry fires the date listener above and fills the time spinner.
        dateSpi.setAdapter(datesAdapter);

        dialogSheet.show();
    }
    /**
     * Holds the three views that onBindViewHolder fills: the colour bar, the course name and the
     * section.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView courseName, courseSection , startTime, endTime, courseDay;
        View barView;

        MyViewHolder(View itemView) {
            super(itemView);
            barView = itemView.findViewById(R.id.bar_color);
            courseName = itemView.findViewById(R.id.courseName);
            courseSection = itemView.findViewById(R.id.courseSection);


        }

    }

    /**
     * Fetches the dates and time slots for one course. On success it stores them in the course and
     * opens the dialog through setUpDialog.
     */
    class GetCourseTimes extends AsyncTask<Void, Void, CourseTimmingsResponse> {
        AttendanceCourse course;

        public GetCourseTimes(AttendanceCourse course) {
            this.course = course;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CourseTimmingsResponse doInBackground(Void... voids) {
            try {
                URL url = new URL("https://staff-portal.example/course_datetime");

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                String device_id_serial = Constants.getDeviceSerial(context);
                // The request identifies the caller by token, device serial, app version and
                // language, and the course by number and section.
                HashMap<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("device_id", device_id_serial);
                params.put("version_app", "1");
                params.put("lang", lang);
                params.put("course_no", course.getD_course_no());
                params.put("section", course.getD_course_class());

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(params));
                writer.flush();
                writer.close();
                os.close();

                // getOutputStream has already opened the connection, so this call has no further
                // effect.
                conn.connect();
                InputStream is = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);

                BufferedReader bufferedReader = new BufferedReader(isr);

                // Lines are joined without separators; JSON does not need the line breaks.
                String read, response = "";

                while ((read = bufferedReader.readLine()) != null) {
                    response += read;
                }
                Log.e("asd", response);

                // Gson returns null for an empty body. onPostExecute then treats it the same as a
                // network failure.
                return new Gson().fromJson(response, CourseTimmingsResponse.class);
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
            } catch (ProtocolException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(CourseTimmingsResponse courseTimmingsResponse) {
            super.onPostExecute(courseTimmingsResponse);
            // The lock is released before the outcome is checked, so taps work again after
            // success, error or failure.
            lock = false;
            if (courseTimmingsResponse != null) {
                if (courseTimmingsResponse.getResult().equals(Constants.RESPONSE_SUCCESS)){
                    if(courseTimmingsResponse.getMessage().size()>0){
                        // The server's date and slot list replaces the course's date_time before
                        // the dialog is built from it.
                        course.setDate_time(courseTimmingsResponse.getMessage());
                        setUpDialog(course);
                    }else{
                        Constants.showToast(context.getString(R.string.empty_attendance_list),context);
                    }
                }else {
                    Toast.makeText(context , courseTimmingsResponse.getError_message() , Toast.LENGTH_LONG).show();
                    // A blocked code stores a logout flag and finishes the Activity. context must
                    // therefore be an Activity, or the cast throws ClassCastException.
                    if(Constants.blockCodes.contains(courseTimmingsResponse.getCode())){
                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                        editor.putBoolean("logout_flag_key" , true);
                        editor.commit();
                        ((Activity)context).finish();
                    }
                }
            } else {
                Constants.showToast(context.getResources().getString(R.string.something_went_wrong_msg), context);
                if (pd != null) {
                    pd.dismiss();
                }
            }
            if (pd != null) {
                pd.dismiss();
            }
        }
    }

    /**
     * Sends the collected marks for the chosen slot and shows the server's reply under the list.
     */
    class ConfirmStudentAttendanceTask extends AsyncTask<Void , Integer , ConfirmStudentAttendanceResponse>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before the request. It captures the current slot fields and
            // the mark list into a new request body.
            updateAttendanceRequest = new StudentAttendanceRequestBody();
            course_info = new CourseInfoForAttendace(term,course_no,section,day_no,from,date);
            // The count is taken when the task starts. Three pending marks give "3".
            noOfAttendanceStudents = students_attendance.size() + "";

            updateAttendanceRequest.setCourse_info(course_info);
            updateAttendanceRequest.setLength_stud_attend(noOfAttendanceStudents);
            updateAttendanceRequest.setStudents_attendance(students_attendance);
        }

        @Override
        protected ConfirmStudentAttendanceResponse doInBackground(Void... voids) {
            try {
                URL url = new URL("https://staff-portal.example/update_course_attendance");

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                String device_id_serial = Constants.getDeviceSerial(context);
                Gson gson = new Gson();
                // The whole request body travels as JSON inside a single form field next to the
                // usual auth fields.
                String jsonRequest = gson.toJson(updateAttendanceRequest);

                HashMap<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("device_id", device_id_serial);
                params.put("version_app", "1");
                params.put("lang", lang);
                params.put("student_attendance_json", jsonRequest);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(params));
                writer.flush();
                writer.close();
                os.close();

                conn.connect();
                InputStream is = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);

                BufferedReader bufferedReader = new BufferedReader(isr);

                String read, response = "";

                while ((read = bufferedReader.readLine()) != null) {
                    response += read;
                }
                Log.e("asd", response);

                return gson.fromJson(response, ConfirmStudentAttendanceResponse.class);
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
            } catch (ProtocolException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ConfirmStudentAttendanceResponse confirmStudentAttendanceResponse) {
            super.onPostExecute(confirmStudentAttendanceResponse);
            // Unlocking first allows another submit whatever the outcome.
            submit_locked = false;
            if (confirmStudentAttendanceResponse != null) {
                if (confirmStudentAttendanceResponse.getResult().equals(Constants.RESPONSE_SUCCESS)){
                    // After a successful submit the pending marks are cleared, so the next submit
                    // sends only marks made after this one.
                    students_attendance.clear();
                    Constants.showToast(confirmStudentAttendanceResponse.getMessage(),context);
                    resultUpdateTV.setText(confirmStudentAttendanceResponse.getMessage());
                    resultUpdateTV.setTextColor(context.getResources().getColor(R.color.attendance_successfull_update_color));
                }else {
                    Toast.makeText(context , confirmStudentAttendanceResponse.getError_message() , Toast.LENGTH_LONG).show();
                    // On failure the toast shows the error message, while the text under the list
                    // shows the message field in the failure colour.
                    resultUpdateTV.setText(confirmStudentAttendanceResponse.getMessage());

                    resultUpdateTV.setTextColor(context.getResources().getColor(R.color.attendance_failed_update_color));
                    if(Constants.blockCodes.contains(confirmStudentAttendanceResponse.getCode())){
                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                        editor.putBoolean("logout_flag_key" , true);
                        editor.commit();
                        ((Activity)context).finish();
                    }
                    if (pd != null) {
                        pd.dismiss();
                    }
                }
            } else {
                Constants.showToast(context.getResources().getString(R.string.something_went_wrong_msg), context);
                if (pd != null) {
                    pd.dismiss();
                }
            }
            if (pd != null) {
                pd.dismiss();
            }
        }
    }

    /**
     * Loads the students and their current status for the chosen slot into stdList.
     */
    class GetCourseAttendanceByDate extends AsyncTask<Void , Void , CourseAttendanceOnDateResponse>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The submit and select-all controls are hidden while the list loads. They come back
            // only when a non-empty list arrives.
            attendanceConfirmB.setVisibility(View.GONE);
            selectAll.setVisibility(View.INVISIBLE);
        }

        @Override
        protected CourseAttendanceOnDateResponse doInBackground(Void... voids) {
            try {
                URL url = new URL("https://staff-portal.example/course_attendance");

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                String device_id_serial = Constants.getDeviceSerial(context);
                HashMap<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("device_id", device_id_serial);
                params.put("version_app", "1");
                params.put("lang", lang);
                params.put("term" , term);
                params.put("day_no" , day_no);
                params.put("date" , date);
                params.put("from" , from);
                params.put("course_no" , course_no);
                params.put("section" , section);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(params));
                writer.flush();
                writer.close();
                os.close();

                conn.connect();
                InputStream is = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);

                BufferedReader bufferedReader = new BufferedReader(isr);

                String read, response = "";

                while ((read = bufferedReader.readLine()) != null) {
                    response += read;
                }
                Log.e("asd", response);

                return new Gson().fromJson(response, CourseAttendanceOnDateResponse.class);
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
            } catch (ProtocolException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(CourseAttendanceOnDateResponse courseAttendanceOnDateResponse) {
            super.onPostExecute(courseAttendanceOnDateResponse);
            if (courseAttendanceOnDateResponse != null) {
                if (courseAttendanceOnDateResponse.getResult().equals(Constants.RESPONSE_SUCCESS)){
                    // An empty list only shows a toast: the controls stay hidden and stdList keeps
                    // its earlier contents.
                    if(courseAttendanceOnDateResponse.getMessage().size()>0){
                        selectAll.setVisibility(View.VISIBLE);
                        attendanceConfirmB.setVisibility(View.VISIBLE);
                        // Contents are replaced in place so that studentListAdapter, which holds
                        // this same list, sees the new students.
                        stdList.clear();
                        stdList.addAll(courseAttendanceOnDateResponse.getMessage());
                        studentListAdapter.notifyDataSetChanged();
                        // From here on, cancel asks for confirmation before closing.
                        hasStarted = true;
                    }else{
                        Constants.showToast(context.getString(R.string.empty_attendance_list),context);
                    }
                }else {
                    Toast.makeText(context , courseAttendanceOnDateResponse.getError_message() , Toast.LENGTH_LONG).show();
                    if(Constants.blockCodes.contains(courseAttendanceOnDateResponse.getCode())){
                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                        editor.putBoolean("logout_flag_key" , true);
                        editor.commit();
                        ((Activity)context).finish();
                    }
                }
            } else {
                Constants.showToast(context.getResources().getString(R.string.something_went_wrong_msg), context);
                if (pd != null) {
                    pd.dismiss();
                }
            }
            if (pd != null) {
                pd.dismiss();
            }
        }
    }

    // Applies the chosen status to every student in the list
    private class AllAttendanceTask extends AsyncTask<String , Void , Void>{

        @Override
        protected Void doInBackground(String... strings) {
            // Runs off the UI thread. Each student gets the chosen status on its row object and a
            // matching pair in the marks list.
            for (int i = 0; i < stdList.size(); i++) {
                stdList.get(i).setCurrent_attendance_status_id(new_attendance_type);
                students_attendance.add(new StudentAttendance(stdList.get(i).getStudent_id(), new_attendance_type));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Redraws the rows on the UI thread once every status has been changed.
            studentListAdapter.notifyDataSetChanged();
            pd.dismiss();
            // The type is reset so the next select-all needs a new choice.
            new_attendance_type = "";
        }
    }

}
