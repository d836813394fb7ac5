/*
 * Lists evaluation groups, each row showing the group name, its percentage and a nested vertical
 * list of that group's questions. Each bind builds a new GroupQuestionsAdapter for the row's
 * questions and passes on the course, term and preferences given here, so taps on questions are
 * handled by that nested adapter.
 */
package com.bravarex.ipc.employeeapp.Utils.CoursesEvaluationResults;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;

import java.util.ArrayList;

public class GroupsAdapter extends RecyclerView.Adapter<GroupsAdapter.GroupViewHolder> {
    ArrayList<Group> groups;
    Context context;
    EvaluationCourse course;
    String term;
    /**
     * Never read here; only passed on to each GroupQuestionsAdapter.
     */
    SharedPreferences mySharedPreferences;

    public GroupsAdapter(ArrayList<Group> groups, Context context, SharedPreferences mySharedPreferences, EvaluationCourse course, String term) {
        this.groups = groups;
        this.context = context;
        this.mySharedPreferences = mySharedPreferences;
        this.course = course;
        this.term = term;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v =
                LayoutInflater
                        .from( context )
                        .inflate(R.layout.course_evaluation_report_details_group_item, viewGroup, false );
        return new GroupViewHolder( v );    }

    @Override
    public void onBindViewHolder(GroupViewHolder groupViewHolder, int i) {
        Group group = groups.get(i);
        groupViewHolder.groupNameTV.setText(group.getGROUP_DESC_A());

        groupViewHolder.groupPercentTV.setText(group.getGROUP_EVEL_PERC());

        // A new adapter on every bind means a recycled row never keeps the previous group's
        // questions, but each bind also creates a new ProgressDialog and reads preferences again.
        GroupQuestionsAdapter adapter =
                new GroupQuestionsAdapter(group.getQUESTIONS(), context, mySharedPreferences, course, term);
        // A vertical, non-reversed layout manager, so questions appear top to bottom in list
        // order.
        groupViewHolder.questionsRV.setLayoutManager(new LinearLayoutManager(context,  RecyclerView.VERTICAL, false));
        groupViewHolder.questionsRV.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView groupNameTV;
        TextView groupPercentTV;
        RecyclerView questionsRV;

        public GroupViewHolder(View itemView) {
            super(itemView);
            groupNameTV = itemView.findViewById(R.id.group_title_tv);
            groupPercentTV = itemView.findViewById(R.id.group_percent_tv);
            questionsRV = itemView.findViewById(R.id.group_questions_rv);
        }
    }
}
