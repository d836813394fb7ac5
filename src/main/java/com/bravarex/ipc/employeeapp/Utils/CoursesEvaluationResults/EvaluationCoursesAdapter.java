/*
 * Shows evaluation results per course as RecyclerView rows. Each row has text fields for the
 * course and two progress bars: one for evaluated students against registered students, and one
 * for collected points against total points. Tapping a row opens CourseEvaluationDetailsActivity
 * with the course and the term if the network is reachable; otherwise it shows a toast. The click
 * handler casts the stored Context to CoursesEvaluationResultsActivity, so the adapter must be
 * built with that activity as its context.
 */
package com.bravarex.ipc.employeeapp.Utils.CoursesEvaluationResults;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.CourseEvaluationDetailsActivity;
import com.bravarex.ipc.employeeapp.Activities.CoursesEvaluationResultsActivity;
import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import java.util.ArrayList;

public class EvaluationCoursesAdapter extends RecyclerView.Adapter<EvaluationCoursesAdapter.CourseViewHolder> {

    ArrayList<EvaluationCourse> courseList;
    Context context;

    public EvaluationCoursesAdapter(ArrayList<EvaluationCourse> courseList, Context context) {
        this.courseList = courseList;
        this.context = context;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context instead of the parent's, so that context's theme styles
        // the rows.
        View view = LayoutInflater.from(context).inflate(R.layout.courses_evaluation_results_courses_item, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {

        EvaluationCourse course = courseList.get(position);
        holder.courseNameTV.setText(course.getCRS_NAME());
        holder.courseNoTV.setText(course.getCRS_NO());
        holder.courseTypeTV.setText(course.getCLASS_TYPE());
        holder.courseSectionTV.setText(course.getCLASS_NO());
        holder.evalStudentsTV.setText(course.getNUM_EVAL_STUDS());
        holder.collectedPointsTV.setText(course.getTOT_EVAL_POINTS());
        holder.evalResultTV.setText(course.getEVAL_PERC());


        // Math.round on an int widens it to float and rounds back, leaving normal counts
        // unchanged. A string that is not a whole number throws NumberFormatException here, before
        // the try block below.
        int evaluatedStudents = Math.round(Integer.parseInt(course.getNUM_EVAL_STUDS()));
        int registeredStudents = Math.round(Integer.parseInt(course.getCLASS_REG()));


        // Counts at or above the registration count are capped at 100. With none evaluated, this
        // branch also catches a registration count of 0, keeping it out of the division.
        if (evaluatedStudents >= registeredStudents){
            holder.evalStudentsPbar.animateProgress(500, 0, 100);
        }else{
            // The float division keeps the fraction: 12 of 30 gives 0.4, times 100 is 40. The int
            // cast truncates, so 2 of 3 gives 66.66 and shows 66, not 67.
            holder.evalStudentsPbar.animateProgress(500, 0, (int) (((float) evaluatedStudents / registeredStudents) * 100));
        }


        // If either point value is missing or not a whole number, the points bar is drawn at 0 and
        // the row still binds.
        try{

            int collectedPoints = Math.round(Integer.parseInt(course.getTOT_EVAL_POINTS()));
            int totalPoints = Math.round(Integer.parseInt(course.getTOT_POINTS()));

            // Uses the same cap and scaling as the student bar: 45 of 60 points gives 75, and 70
            // of 60 gives 100.
            if (collectedPoints >= totalPoints){
                holder.collectedPointsPbar.animateProgress(500, 0, 100);
            }else{
                holder.collectedPointsPbar.animateProgress(500, 0, (int) (((float) collectedPoints / totalPoints) * 100));
            }

        }catch (Exception e){
            holder.collectedPointsPbar.animateProgress(500, 0, 0);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Constants.isNetworkAvailable(context)){

                    // The term is taken from the hosting activity. The result returns to that
                    // activity's onActivityResult under request code 968.
                    Intent intent = new Intent(context, CourseEvaluationDetailsActivity.class);
                    // The course goes into the Intent as a Serializable extra under the key
                    // "eval_course".
                    intent.putExtra("eval_course",course);
                    intent.putExtra("term", ((CoursesEvaluationResultsActivity)context).getTerm());
                    ((CoursesEvaluationResultsActivity)context).startActivityForResult(intent, 968);

                }else {
                    Constants.showToast(context.getResources().getString(R.string.no_internet_msg), context);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }


    class CourseViewHolder extends RecyclerView.ViewHolder{

        TextView courseNameTV, courseNoTV, courseTypeTV, courseSectionTV, evalStudentsTV, collectedPointsTV,
                evalResultTV;

        RoundedHorizontalProgressBar evalStudentsPbar,collectedPointsPbar;


        public CourseViewHolder(View itemView) {
            super(itemView);

            courseNameTV = itemView.findViewById(R.id.course_name_tv);
            courseNoTV = itemView.findViewById(R.id.course_no_tv);
            courseTypeTV = itemView.findViewById(R.id.course_type_tv);
            courseSectionTV = itemView.findViewById(R.id.course_section_tv);
            evalStudentsTV = itemView.findViewById(R.id.eval_students_tv);
            collectedPointsTV = itemView.findViewById(R.id.collected_points_tv);
            evalResultTV = itemView.findViewById(R.id.eval_result_tv);

            evalStudentsPbar = itemView.findViewById(R.id.students_progress_bar);
            collectedPointsPbar = itemView.findViewById(R.id.collected_points_progress_bar);

        }
    }

}
