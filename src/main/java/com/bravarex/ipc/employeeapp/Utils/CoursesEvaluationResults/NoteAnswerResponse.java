package com.bravarex.ipc.employeeapp.Utils.CoursesEvaluationResults;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

import java.util.ArrayList;

/**
 * The reply of eval_course_note: the notes the students wrote for the question.
 */
public class NoteAnswerResponse extends GeneralResponse {
    ArrayList<NoteAnswer> message;

    public ArrayList<NoteAnswer> getMessage() {
        return message;
    }
}
