package com.bravarex.ipc.employeeapp.Utils.CoursesEvaluationResults;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

import java.util.ArrayList;

/**
 * The reply of eval_course_details: the course's question groups, each with its questions.
 */
public class CourseEvaluationDetailsResponse extends GeneralResponse {
    ArrayList<Group> message;

    public ArrayList<Group> getMessage() {
        return message;
    }
}
