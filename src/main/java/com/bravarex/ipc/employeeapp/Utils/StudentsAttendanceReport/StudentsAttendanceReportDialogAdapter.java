/*
 * Binds a student's per-day attendance records into the rows of the report dialog. Each row shows
 * the formatted date, the weekday name and the status text, and the status is coloured by
 * comparing the record's flag with Student's flag values.
 */
package com.bravarex.ipc.employeeapp.Utils.StudentsAttendanceReport;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class StudentsAttendanceReportDialogAdapter extends RecyclerView.Adapter<StudentsAttendanceReportDialogAdapter.AttendanceViewHolder> {

    ArrayList<StudentAttendance> studentAttendances;
    Context context;

    public StudentsAttendanceReportDialogAdapter(Context context, ArrayList<StudentAttendance> studentAttendances) {
        this.context = context;
        this.studentAttendances = studentAttendances;
    }

    @NonNull
    @Override
    public AttendanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.student_attendance_report_dialog_item, parent, false);
        return new StudentsAttendanceReportDialogAdapter.AttendanceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AttendanceViewHolder holder, int position) {
        StudentAttendance studentAttendance = studentAttendances.get(position);
        Date date;
        String dayDate = "";
        String dayName = "";
        try {
            // Parses the stored date with pattern yyyy-M-dd and reformats it as MMM dd, yyyy in
            // the default locale. If parsing throws, the catch leaves both the date label and the
            // day label as empty strings.
            date = new SimpleDateFormat("yyyy-M-dd").parse(studentAttendance.getDAY_DATE());
            dayDate = new SimpleDateFormat("MMM dd, yyyy").format(date);
            Log.e("date", date.toString());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. The modulo folds Saturday to
            // 0, so Sunday gives key "1" and Saturday gives key "0" for the lookup in
            // Constants.daysNames.
            int dayNo = calendar.get(Calendar.DAY_OF_WEEK) % 7;
            String day = "" + dayNo;
            // If only this lookup fails, the caught exception leaves the formatted date set but
            // the day name empty.
            dayName = context.getResources().getString(Constants.daysNames.get(day));
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.dateTV.setText(dayDate);
        holder.dayTV.setText(dayName);
        holder.stateTV.setText(studentAttendance.getATT_STATUS());

        // "Y" uses the attended colour, "N" the absent colour, and every other flag, such as "NE",
        // the absent-with-permission colour. Each branch sets a colour, so a recycled row never
        // keeps an old one.
        switch (studentAttendance.getATT_FLAG()) {
            case Student.ATTENDED:
                holder.stateTV.setTextColor(context.getResources().getColor(R.color.students_attendance_report_attended));
                break;
            case Student.ABSENT:
                holder.stateTV.setTextColor(context.getResources().getColor(R.color.students_attendance_report_absent));
                break;
            default:
                holder.stateTV.setTextColor(context.getResources().getColor(R.color.students_attendance_report_absent_with_permission));
                break;
        }

    }

    @Override
    public int getItemCount() {
        return studentAttendances.size();
    }

    class AttendanceViewHolder extends RecyclerView.ViewHolder {

        TextView dayTV, dateTV, stateTV;

        public AttendanceViewHolder(@NonNull View itemView) {
            super(itemView);
            dayTV = itemView.findViewById(R.id.day_name_tv);
            dateTV = itemView.findViewById(R.id.date_tv);
            stateTV = itemView.findViewById(R.id.state_tv);
        }

    }
}
