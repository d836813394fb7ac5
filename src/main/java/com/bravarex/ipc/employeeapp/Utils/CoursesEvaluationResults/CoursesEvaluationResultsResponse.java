package com.bravarex.ipc.employeeapp.Utils.CoursesEvaluationResults;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

/**
 * The reply of list_eval_courses: the terms and the evaluated courses of the term asked for.
 */
public class CoursesEvaluationResultsResponse extends GeneralResponse {
    CoursesEvaluationResultsMessage message;

    public CoursesEvaluationResultsMessage getMessage() {
        return message;
    }
}
