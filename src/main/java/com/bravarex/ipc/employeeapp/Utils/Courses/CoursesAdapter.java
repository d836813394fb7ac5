/*
 * Shows semester courses as RecyclerView rows, each with name and section, type, day, registration
 * count, room, start and end times and a colored side bar. The adapter keeps two lists:
 * coursesList is the full set passed in, and filteredCoursesList holds the rows actually shown.
 * Both start as the same list object, and the Filter from getFilter replaces the shown list with
 * the courses whose day matches the typed text. A row click looks up the course in the shown list
 * and hands it to the CourseAdapterListener given at construction.
 */
package com.bravarex.ipc.employeeapp.Utils.Courses;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;

import java.util.ArrayList;
import java.util.List;

public class CoursesAdapter extends RecyclerView.Adapter<CoursesAdapter.CourseViewHolder> implements Filterable {

    private List<MyCourseForSemester> coursesList;
    /**
     * Rows currently shown. Positions in onBindViewHolder, getItemCount and the click handler all
     * index this list, never coursesList.
     */
    private List<MyCourseForSemester> filteredCoursesList;
    private CourseAdapterListener listener;
    Context context;
    /**
     * Color strings, one per row position, read with Color.parseColor. A string it cannot read, or
     * a position past the end of this list, throws inside the try in onBindViewHolder.
     */
    private ArrayList<String>colors;


    public CoursesAdapter(Context context, List<MyCourseForSemester> coursesList,
                          CourseAdapterListener listener ,ArrayList<String>colors) {
        this.context = context;
        this.listener = listener;
        this.coursesList = coursesList;
        // Both fields point at the same list until a filter is published, so before any filtering
        // every course is shown.
        this.filteredCoursesList = coursesList;
        this.colors=colors;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_course, parent, false);

        return new CourseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {

        try {
            // An exception from any step in this block is caught and dropped. The steps after the
            // throwing one are skipped, so the row keeps only what the earlier steps set.
            final MyCourseForSemester course = filteredCoursesList.get(position);
            holder.cName.setText(course.getCourse_name()+" - "+course.getCourse_section());
            holder.cType.setText(course.getCourse_type());
            holder.cDay.setText(course.getCourses_day());
            holder.cStudentCount.setText(course.getClass_reg());
            holder.cRoom.setText(course.getRoom_no());
            holder.cStarTime.setText(course.getStart_time());
            holder.cEndTime.setText(course.getEnd_time());
            // The color comes from the row's position in the shown list, not from the course
            // itself. After a filter, the same course can get a different color. setColor stores
            // on the course the value drawn for it this time.
            holder.barView.setBackgroundColor(Color.parseColor(colors.get(position)));
            course.setColor(Color.parseColor(colors.get(position)));
        }catch (Exception e){}
    }


    @Override
    public int getItemCount() {
        return filteredCoursesList.size();
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Empty text restores the full list. Otherwise the match is a case-insensitive
                // substring on courses_day, so "mon" matches "Monday". Every course needs a
                // non-null courses_day here.
                // This runs on a worker thread, so the shown list is only replaced in
                // publishResults, on the main thread.
                String charString = charSequence.toString();
                List<MyCourseForSemester> result;
                // Hands back the coursesList object itself, not a copy.
                if (charString.isEmpty()) {
                    result = coursesList;
                } else {
                    List<MyCourseForSemester> filteredList = new ArrayList<>();
                    for (MyCourseForSemester row : coursesList) {

                        // match courses by their day
                        if (row.getCourses_day().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list and redraws every row, so row positions, bar colors and
                // click targets all follow the new list.
                filteredCoursesList = (ArrayList<MyCourseForSemester>) filterResults.values;
                notifyDataSetChanged();
            }
        };

    }


    public class CourseViewHolder extends RecyclerView.ViewHolder
    {
        TextView cName,cType,cDay,cStudentCount,cRoom,cSection,cStarTime,cEndTime;
        ImageView arrow;
        View barView;

        public CourseViewHolder(View view) {
            super(view);
            cName=view.findViewById(R.id.courseName);
            cType=view.findViewById(R.id.courseDesc);
            cDay=view.findViewById(R.id.day);
            cStudentCount=view.findViewById(R.id.stdCount);
            cRoom=view.findViewById(R.id.courseRoom);
            cSection=view.findViewById(R.id.section);
            barView=view.findViewById(R.id.bar_color);
            arrow=view.findViewById(R.id.arrow);
            cStarTime=view.findViewById(R.id.startTime);
            cEndTime=view.findViewById(R.id.endTime);

            // getAdapterPosition is read when the click happens, so the course passed is the one
            // at the row's current position in filteredCoursesList.
            view.setOnClickListener(view1 ->listener.onCourseSelected(filteredCoursesList.get(getAdapterPosition())));
        }



    }

    public interface CourseAdapterListener {
         void onCourseSelected(MyCourseForSemester course);
    }
}
