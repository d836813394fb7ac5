/*
 * RecyclerView adapter that lists QRCourse items, showing each course's name, its section and a
 * coloured bar taken from a parallel colour list by position. Tapping a row starts
 * QRStudentAttendanceStudentListActivity with the whole course as a Serializable extra under
 * "course_name_qr". The constructor also prepares a progress dialog that cannot be cancelled, and
 * reads the token and language from shared preferences.
 */
package com.bravarex.ipc.employeeapp.Utils.QRStudentAttendance;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.QRStudentAttendanceStudentListActivity;
import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.StudentAttendance.AttendanceStudent;
import com.bravarex.ipc.employeeapp.Utils.StudentAttendance.CourseInfoForAttendace;
import com.bravarex.ipc.employeeapp.Utils.StudentAttendance.StudentAttendance;
import com.bravarex.ipc.employeeapp.Utils.StudentAttendance.StudentAttendanceRequestBody;
import com.bravarex.ipc.employeeapp.Utils.StudentAttendance.StudentListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for displaying each course in a RecyclerView.
 */
public class CoursesListAdapter extends RecyclerView.Adapter<CoursesListAdapter.MyViewHolder> {

    private Button attendanceConfirmB;
    private TextView selectAll;
    private TextView resultUpdateTV;
    private CourseInfoForAttendace course_info;
    private RecyclerView rv;
    private StudentListAdapter studentListAdapter;
    private StudentAttendanceRequestBody updateAttendanceRequest;

    private String noOfAttendanceStudents;
    private ArrayList<AttendanceStudent> stdList;

    SharedPreferences.Editor editor;
    SharedPreferences mySharedPreferences;

    ArrayList<StudentAttendance> students_attendance;
    String from, term, section, course_no, course_type,
            course_sequence, day_no, date;

    int noOfTasks = 0;
    String new_attendance_type = "";
    private LayoutInflater inflater;
    /**
     * courses and colors are indexed by the same position, so colors needs at least as many
     * entries as courses. Otherwise binding a later row throws IndexOutOfBoundsException.
     */
    private List<QRCourse> courses;
    private ArrayList<String> colors;

    ProgressDialog pd;
    String token;

    String lang;
    private static boolean lock;
    private Context context;

    /**
     * CLASS CONSTRUCTOR
     *
     * @param context current context
     * @param courses which contains a list of the courses a doctor has
     * @param colors  bar color of each course, by position
     */
    public CoursesListAdapter(Context context, List<QRCourse> courses, ArrayList<String> colors) {
        this.inflater = LayoutInflater.from(context);
        this.courses = courses;
        this.colors = colors;
        this.context = context;
        // Built from the passed context. With setCancelable(false), the back key does not dismiss
        // it.
        pd = new ProgressDialog(this.context);
        pd.setCancelable(false);
        pd.setMessage(this.context.getString(R.string.progress_dialog_msg));

        mySharedPreferences = this.context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Falls back to an empty token and to language "ar" when nothing is stored under these
        // keys.
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_std_attendance, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final QRCourse course = courses.get(position);
        holder.courseName.setText(course.getCRS_NAME());
        // Prepends one space to the section value, so section "2" shows as " 2" and a null section
        // shows as " null".
        holder.courseSection.setText(" " + course.getSECTION());
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" ("#FF0000" is red). Any
        // string it cannot parse throws IllegalArgumentException while binding.
        holder.barView.setBackgroundColor(Color.parseColor(colors.get(position)));

        // A fresh listener is set on each bind and captures this position's course, so a recycled
        // row never opens the course it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the activity from the constructor's context. If that context is not an
                // Activity, Android requires FLAG_ACTIVITY_NEW_TASK for this call.
                Intent i = new Intent(context, QRStudentAttendanceStudentListActivity.class);
                i.putExtra("course_name_qr",course);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView courseName, courseSection, courseTime;
        View barView;

        MyViewHolder(View itemView) {
            super(itemView);
            barView = itemView.findViewById(R.id.bar_color);
            courseName = itemView.findViewById(R.id.courseName);
            courseSection = itemView.findViewById(R.id.courseSection);
        }
    }
}
