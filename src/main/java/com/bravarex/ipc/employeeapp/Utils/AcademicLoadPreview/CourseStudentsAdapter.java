/*
 * Binds a list of students to RecyclerView rows, one row per item. Each row shows the ID, the name
 * and the REG_ADVISE text in three views. CourseItemAdapter builds this adapter inside the student
 * sheet after a successful request, handing it the list taken from the reply.
 */
package com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;

import java.util.ArrayList;

public class CourseStudentsAdapter extends RecyclerView.Adapter<CourseStudentsAdapter.StudentViewHolder> {
    Context context;
    ArrayList<CourseStudentItem> studentItems;

    public CourseStudentsAdapter(Context context, ArrayList<CourseStudentItem> studentItems) {
        this.context = context;
        // The list is kept by reference, so items the caller adds later appear only after a notify
        // call on this adapter.
        this.studentItems = studentItems;
    }

    @NonNull
    @Override
    public StudentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.academic_load_prev_student_item, parent, false);
        return new StudentViewHolder(view);
    }

    /**
     * A null field shows as empty text in its view.
     */
    @Override
    public void onBindViewHolder(@NonNull StudentViewHolder holder, int position) {
        CourseStudentItem studentItem = studentItems.get(position);
        holder.studentNoTV.setText(studentItem.getSTUD_ID());
        holder.studentNameTV.setText(studentItem.getSI_A_NAME());
        holder.statusTV.setText(studentItem.getREG_ADVISE());

    }

    /**
     * The list must be non-null. An empty list gives a sheet with no rows.
     */
    @Override
    public int getItemCount() {
        return studentItems.size();
    }


    /**
     * Caches the three views once per inflated row, so binding skips findViewById.
     */
    class StudentViewHolder extends RecyclerView.ViewHolder {
        TextView studentNoTV, studentNameTV, statusTV;

        public StudentViewHolder(@NonNull View itemView) {
            super(itemView);

            studentNoTV = itemView.findViewById(R.id.student_id_tv);
            studentNameTV = itemView.findViewById(R.id.student_name_tv);
            statusTV = itemView.findViewById(R.id.student_status_tv);
        }
    }
}
