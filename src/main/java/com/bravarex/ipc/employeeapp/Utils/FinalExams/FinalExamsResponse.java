package com.bravarex.ipc.employeeapp.Utils.FinalExams;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

import java.util.ArrayList;

/**
 * The final exams reply, kept whole by the dashboard: message lists the exams the employee
 * invigilates.
 */
public class FinalExamsResponse extends GeneralResponse {
    private ArrayList<FinalScheduleCourse> message;

    public ArrayList<FinalScheduleCourse> getMessage() {
        return message;
    }
}
