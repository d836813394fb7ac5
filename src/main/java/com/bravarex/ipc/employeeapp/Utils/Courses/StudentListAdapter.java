/*
 * Shows a course's students as numbered RecyclerView rows with name and ID. The list given to the
 * constructor can be swapped through updateList, which redraws every row. The rows have no click
 * handling.
 */
package com.bravarex.ipc.employeeapp.Utils.Courses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;

import java.util.ArrayList;
import java.util.List;

public class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.StudentViewHolder> {

    private List<StudentForCourseDetails> studentListModels;
    Context context;


    public StudentListAdapter(Context context, List<StudentForCourseDetails> studentListModels) {
        this.context = context;
        this.studentListModels = studentListModels;
    }

    /**
     * Keeps the passed list itself, not a copy. Later changes made to it directly appear only
     * after another notify call.
     */
    public void updateList(ArrayList<StudentForCourseDetails> studentListModels){
        this.studentListModels=studentListModels;
        notifyDataSetChanged();
    }

    @Override
    public StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_students, parent, false);

        return new StudentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StudentViewHolder holder, int position) {

        final StudentForCourseDetails student = studentListModels.get(position);
        holder.sName.setText(student.getStudent_name());
        holder.sID.setText(student.getStudent_id());
        // The counter is the position plus one, so the first row shows 1 and the fourth shows 4.
        // It follows row order, not any field of the student.
        holder.sCounter.setText(String.valueOf(position+1));

    }


    @Override
    public int getItemCount() {
        // Needs a non-null list from the constructor or from updateList, since size is read
        // directly.
        return studentListModels.size();
    }


    public class StudentViewHolder extends RecyclerView.ViewHolder
    {
        TextView sName,sID,sCounter;

        public StudentViewHolder(View view) {
            super(view);
            sName=view.findViewById(R.id.studentName);
            sID=view.findViewById(R.id.studentID);
            sCounter=view.findViewById(R.id.counterID);
        }



    }

}
