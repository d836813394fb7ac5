/*
 * Binds each AttendanceStudent to a row with a three-way segmented control and records the user's
 * changes. On bind, the row shows the student's current status. A later tap appends a
 * StudentAttendance to the list passed in by the caller and appends the student id to
 * students_ids_for_update, so the caller reads the collected changes from its own list. The
 * constructor also reads the token and language from shared preferences and prepares a
 * non-cancelable progress dialog.
 */
package com.bravarex.ipc.employeeapp.Utils.StudentAttendance;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;

import info.hoang8f.android.segmented.SegmentedGroup;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import java.util.ArrayList;

public class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.MyViewHolder> {

    /**
     * The rows shown, in display order; the holder position indexes this list directly.
     */
    private ArrayList<AttendanceStudent> list;
    private LayoutInflater inflater;
    Context context;
    ProgressDialog progressDialog;
    SharedPreferences mySharedPreferences;
    String term, course_sequence, course_type, day_no, date, from, course_no, section;
    String lang;
    String token;
    String students_ids_for_update = "";
    SharedPreferences.Editor editor;


    public StudentListAdapter(Context context, ArrayList<AttendanceStudent> list, ArrayList<StudentAttendance> students_attendance) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.students_attendance = students_attendance;
        this.context = context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getString(R.string.progress_dialog_msg));

        mySharedPreferences = context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        // Missing preferences fall back to an empty token and to "ar" as the language.
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getCourse_sequence() {
        return course_sequence;
    }

    public void setCourse_sequence(String course_sequence) {
        this.course_sequence = course_sequence;
    }

    public String getCourse_type() {
        return course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public String getDay_no() {
        return day_no;
    }

    public void setDay_no(String day_no) {
        this.day_no = day_no;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getCourse_no() {
        return course_no;
    }

    public void setCourse_no(String course_no) {
        this.course_no = course_no;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }


    /**
     * Shared with the caller and only ever appended to: a student changed twice gets two entries,
     * with the later one last.
     */
    ArrayList<StudentAttendance> students_attendance;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_students_attendance_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AttendanceStudent studentListModel = list.get(position);
        // Stored so the model knows its row; rebinding the same student overwrites it.
        studentListModel.setPosition(position);
        Log.e("stud", studentListModel.toString());

        holder.count.setText((position + 1) + "");

        holder.stdName.setText(studentListModel.getStudent_name());
        holder.stdID.setText(studentListModel.getStudent_id());
        // On first bind current_attendance_status_id is null and takes the loaded flag; on later
        // binds the chosen status is copied back into attendance_flag, so a rebound row shows the
        // last selection instead of the loaded value.
        if (studentListModel.getCurrent_attendance_status_id() == null) {
            studentListModel.setCurrent_attendance_status_id(studentListModel.getAttendance_flag());
        } else {
            studentListModel.setAttendance_flag(studentListModel.getCurrent_attendance_status_id());
        }
        // A null in both fields makes this String switch throw NullPointerException, and a value
        // other than Y, N or NE leaves no button checked. The child indexes assume the buttons are
        // ordered present, absent, excused.
        switch (studentListModel.getAttendance_flag()) {
            case "Y":
                ((RadioButton) holder.segmented3.getChildAt(0)).setChecked(true);
                break;
            case "N":
                ((RadioButton) holder.segmented3.getChildAt(1)).setChecked(true);
                break;
            case "NE":
                ((RadioButton) holder.segmented3.getChildAt(2)).setChecked(true);
                break;
        }

        // Attached after the programmatic check above, so on a holder's first bind that check
        // records nothing; a later bind replaces this listener.
        holder.segmented3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside the three cases leaves the flag empty, and that is recorded unless
                // it equals attendance_flag.
                String attendance_flag = "";
                switch (checkedId) {
                    case R.id.absent:
                        attendance_flag = "N";
                        break;
                    case R.id.excuse:
                        attendance_flag = "NE";
                        break;
                    case R.id.present:
                        attendance_flag = "Y";
                        break;

                }
                // ignore a selection equal to the original flag before any change was made
                if (studentListModel.getAttendance_flag().equals(attendance_flag) && studentListModel.getNo_of_changes() <= 0)
                    return;
                // Trace: the loaded flag is Y with no changes. Tapping absent gives N, so
                // no_of_changes becomes 1 and (id, N) is added. Tapping present then gives Y,
                // which equals the flag but passes because no_of_changes is 1, so (id, Y) is
                // added.
                studentListModel.setNo_of_changes(studentListModel.getNo_of_changes() + 1);
                studentListModel.setCurrent_attendance_status_id(attendance_flag);
                students_attendance.add(new StudentAttendance(studentListModel.getStudent_id(), attendance_flag));
                // Each recorded change adds another dash-wrapped id, so ids repeat; two changes
                // for student 12 give "-12--12-".
                students_ids_for_update = students_ids_for_update + "-" + studentListModel.getStudent_id() + "-";
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView count, stdID, stdName;
        CheckBox checkBox;
        TriStateToggleButton tstb_1;
        SegmentedGroup segmented3;
        CoordinatorLayout coordinatorLayout;
        ImageView tick;

        MyViewHolder(View itemView) {
            super(itemView);
            // Holders are never recycled, so a holder and its listener stay with one row position
            // instead of being reused for another student.
            this.setIsRecyclable(false);
            count = itemView.findViewById(R.id.counterID);
            stdID = itemView.findViewById(R.id.studentID);
            stdName = itemView.findViewById(R.id.studentName);
            checkBox = itemView.findViewById(R.id.checked);
            tstb_1 = itemView.findViewById(R.id.tstb_1);
            segmented3 = itemView.findViewById(R.id.segmented3);
            coordinatorLayout = itemView.findViewById(R.id.coordinator);
            tick = itemView.findViewById(R.id.tick);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {

        }

    }


}
