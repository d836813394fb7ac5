/*
 * Lists courses in a RecyclerView for the attendance report and opens the students list for the
 * tapped course. Each bound row shows the course name and a section label, and its click handler
 * passes the class number, course number and course name as Intent extras. The launch goes through
 * startActivityForResult on the hosting activity, so the adapter must be built with a
 * StudentAttendanceReportActivity as its context.
 */
package com.bravarex.ipc.employeeapp.Utils.StudentsAttendanceReport;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.StudentAttendanceReportActivity;
import com.bravarex.ipc.employeeapp.Activities.StudentsAttendanceReportStudentsListActivity;
import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;

import java.util.ArrayList;

public class CoursesListAdapter extends RecyclerView.Adapter<CoursesListAdapter.CoursesViewHolder> {


    Context context;
    ArrayList<Course> coursesList;

    public CoursesListAdapter(Context context, ArrayList<Course> coursesList) {
        this.context = context;
        this.coursesList = coursesList;
    }

    @NonNull
    @Override
    public CoursesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.students_attendance_report_courses_list_item, parent, false);
        return new CoursesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CoursesViewHolder holder, int position) {
        Course course = coursesList.get(position);
        holder.courseNameTV.setText(course.getCRS_NAME());
        // The section label is the section string resource, a space, then the class number, so
        // class "3" gives "<section> 3".
        holder.sectionTV.setText(context.getResources().getString(R.string.section) + " " + course.getCLASS_NO());
        // Set on every bind, replacing the previous listener, so a recycled row always opens the
        // course that is now at its position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast of context below throws ClassCastException unless the adapter was
                // created with a StudentAttendanceReportActivity. 968 is the request code that
                // activity receives back with the result.
                Intent intent = new Intent(context, StudentsAttendanceReportStudentsListActivity.class);
                intent.putExtra(Constants.STUDENTS_ATTENDANCE_REPORT_CLASS_NO_KEY, course.getCLASS_NO());
                intent.putExtra(Constants.STUDENTS_ATTENDANCE_REPORT_COURSE_NO_KEY, course.getCRS_NO());
                intent.putExtra(Constants.STUDENTS_ATTENDANCE_REPORT_CLASS_NAME_KEY, course.getCRS_NAME());
                ((StudentAttendanceReportActivity) context).startActivityForResult(intent, 968);
            }
        });
    }

    @Override
    public int getItemCount() {
        return coursesList.size();
    }

    class CoursesViewHolder extends RecyclerView.ViewHolder {

        TextView courseNameTV, sectionTV;

        public CoursesViewHolder(@NonNull View itemView) {
            super(itemView);
            this.courseNameTV = itemView.findViewById(R.id.course_name_tv);
            this.sectionTV = itemView.findViewById(R.id.course_section_tv);
        }

    }

}
