/*
 * RecyclerView adapter that shows QRStudent rows for QRStudentAttendanceStudentListActivity. Each
 * bind records the position on the student, sets the name, chooses a status icon from the
 * attendance flag, decodes the Base64 picture into a bitmap, and passes the student back to the
 * activity through putStudent. Tapping the status icon shows a toast with the flag's display name.
 * The context given to the constructor must be that activity.
 */
package com.bravarex.ipc.employeeapp.Utils.QRStudentAttendance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.QRStudentAttendanceStudentListActivity;
import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;

import java.util.ArrayList;

/**
 * This class is responsible for displaying Students of chosen class in
 * QRStudentAttendanceStudentListActivity.
 */
public class QRCourseStudentsListAdapter extends RecyclerView.Adapter<QRCourseStudentsListAdapter.StudentViewHolder> {

    Context context;
    ArrayList<QRStudent> students;
    QRStudentAttendanceStudentListActivity activity;

    public QRCourseStudentsListAdapter(Context context, ArrayList<QRStudent> students) {

        this.context = context;
        this.students = students;
        // Throws ClassCastException when the context is anything other than
        // QRStudentAttendanceStudentListActivity, so the adapter cannot be built from an
        // application or other activity context.
        activity = (QRStudentAttendanceStudentListActivity) context;
    }

    @NonNull
    @Override
    public StudentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.qr_attendance_student_list_item, parent, false);
        return new StudentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StudentViewHolder holder, int position) {
        final QRStudent student = students.get(position);
        // Writes the current adapter position into the student object itself, so the value is
        // visible wherever that object is shared, including in the activity.
        student.setPosition(position);
        Log.e("stud", student.toString());
        holder.studentNameTV.setText(student.getStudent_name());
        // attendance_flag must not be null. "Y" gives a green tick and "NE" a yellow excused icon.
        // Any other value clears both, which a recycled row may still show.
        if (student.getAttendance_flag().equals("Y")) {
            holder.statusIV.setBackgroundColor(context.getResources().getColor(R.color.qr_attendance_green));
            holder.statusIV.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tick_white));
        } else if (student.getAttendance_flag().equals("NE")) {
            holder.statusIV.setBackgroundColor(context.getResources().getColor(R.color.qr_attendance_yellow));
            holder.statusIV.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_excused_qr));
        } else {
            holder.statusIV.setBackground(null);
            holder.statusIV.setImageDrawable(null);
        }

        // Replaced on every bind. It captures this row's student, so a recycled row shows the
        // toast for the student it now holds.
        holder.statusIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.showToast(student.getAttendance_flag_name(), context);
            }
        });

        // A string that is not valid Base64 throws IllegalArgumentException. If the decoded bytes
        // are not an image, decodeByteArray returns null and setImageBitmap(null) leaves the
        // picture blank.
        byte[] decodedString = Base64.decode(student.getStudent_picture(), Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        holder.studentImageV.setImageBitmap(decodedByte);

        // Runs on every bind, not once per student, so the activity can receive the same student
        // again whenever its row scrolls back into view.
        activity.putStudent(student);
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    /**
     * Every row reports the same view type, and onCreateViewHolder ignores viewType, so all rows
     * share one layout and one holder pool.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Holds the views of one student row.
     */
    class StudentViewHolder extends RecyclerView.ViewHolder {

        /**
         * statusIV both shows the attendance icon and receives the tap that shows the flag's name.
         */
        ImageView studentImageV, statusIV;
        TextView studentNameTV;
        ProgressBar progressBar;

        public StudentViewHolder(View itemView) {
            super(itemView);
            studentImageV = itemView.findViewById(R.id.student_image);
            studentNameTV = itemView.findViewById(R.id.student_name);
            progressBar = itemView.findViewById(R.id.progress_bar);
            statusIV = itemView.findViewById(R.id.status);
        }
    }
}
