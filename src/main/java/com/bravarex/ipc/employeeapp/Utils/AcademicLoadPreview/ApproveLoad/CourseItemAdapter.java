/*
 * Feeds a RecyclerView with one row per course in a teacher's academic-load preview, inflating
 * preview_academic_load_course_item and copying eleven display fields of each CourseItem into the
 * row's text views. The constructor builds a non-cancelable progress dialog and reads the stored
 * token and language from the app's private shared preferences. The term value is only stored and
 * returned through its getter and setter. onCreateViewHolder wires the views once per row in
 * CourseViewHolder, and onBindViewHolder refills them each time a position comes into view.
 */
package com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.ApproveLoad;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.CourseItem;
import com.bravarex.ipc.employeeapp.Utils.Constants;

import java.util.ArrayList;

public class CourseItemAdapter extends RecyclerView.Adapter<CourseItemAdapter.CourseViewHolder> {
    SharedPreferences mySharedPreferences;
    Context context;
    ArrayList<CourseItem> courses;
    private ProgressDialog pd;
    private String token;
    private String lang;
    SharedPreferences.Editor editor;

    String term;

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    /**
     * The adapter keeps the caller's list itself rather than a copy, so later changes to it show
     * once the adapter is notified; a null list makes getItemCount throw a NullPointerException.
     */
    public CourseItemAdapter(Context context, ArrayList<CourseItem> items) {
        this.context = context;
        courses = items;
        mySharedPreferences = mySharedPreferences;
        pd = new ProgressDialog(context);
        pd.setCancelable(false);
        pd.setMessage(context.getString(R.string.progress_dialog_msg));
        // Preferences are read only once, here, so a token or language saved later is not seen by
        // this instance; missing keys give an empty token and the language ar.
        mySharedPreferences = context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row layout params from the
        // RecyclerView but leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.preview_academic_load_course_item, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CourseViewHolder holder, final int position) {
        // Each bind overwrites every text view, so a recycled holder never keeps text from the
        // course it showed before.
        final CourseItem courseItem = courses.get(position);
        holder.courseNoTV.setText(courseItem.getCRS_NO());
        holder.courseNameTV.setText(courseItem.getCRS_A_NAME());
        holder.sectionTV.setText(courseItem.getCLASS_NO());
        holder.noOfStudentsTV.setText(courseItem.getCLASS_REG());
        holder.timingTV.setText(courseItem.getCLASS_DAY_TIMES());
        holder.roomTV.setText(courseItem.getROOM_NO());
        holder.typeTV.setText(courseItem.getCLASS_TYPE());
        holder.creditHrsTV.setText(courseItem.getCRS_CR_HOURS());
        holder.consideredHrsTV.setText(courseItem.getAC_L_CRS_CR_HRS());
        holder.thesisTV.setText(courseItem.getSUPERVISION_THESIS());
        holder.otherTV.setText(courseItem.getSUPERVISION_OTHERS());
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    class CourseViewHolder extends RecyclerView.ViewHolder {
        TextView courseNoTV, courseNameTV, sectionTV, noOfStudentsTV, timingTV, roomTV, typeTV,
                creditHrsTV, consideredHrsTV, thesisTV, otherTV;

        public CourseViewHolder(@NonNull View itemView) {
            super(itemView);
            courseNoTV = itemView.findViewById(R.id.course_no_tv);
            courseNameTV = itemView.findViewById(R.id.course_name_tv);
            sectionTV = itemView.findViewById(R.id.section_tv);
            noOfStudentsTV = itemView.findViewById(R.id.students_no_tv);
            timingTV = itemView.findViewById(R.id.time_tv);
            roomTV = itemView.findViewById(R.id.location_tv);
            typeTV = itemView.findViewById(R.id.course_type_tv);
            creditHrsTV = itemView.findViewById(R.id.credit_hrs_tv);
            consideredHrsTV = itemView.findViewById(R.id.considered_hrs_tv);
            thesisTV = itemView.findViewById(R.id.thesis_tv);
            otherTV = itemView.findViewById(R.id.other_tv);

            // The timing view is hidden once, when the holder is built; onBindViewHolder still
            // fills its text, so the text is there whenever the view is shown.
            timingTV.setVisibility(View.GONE);
        }
    }
}
