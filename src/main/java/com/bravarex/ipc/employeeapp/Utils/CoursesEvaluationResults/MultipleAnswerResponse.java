package com.bravarex.ipc.employeeapp.Utils.CoursesEvaluationResults;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

import java.util.ArrayList;

/**
 * The reply of eval_questions_details: each answer of the question with the number of students
 * who gave it.
 */
public class MultipleAnswerResponse extends GeneralResponse {
    ArrayList<MultipleAnswer> message;

    public ArrayList<MultipleAnswer> getMessage() {
        return message;
    }
}
