package com.bravarex.ipc.employeeapp.Utils.StudentsAttendanceReport;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

import java.util.ArrayList;

/**
 * A course's students in the attendance report: on success message lists them with their days.
 */
public class StudentsListResponse extends GeneralResponse {
    private ArrayList<Student> message;

    public ArrayList<Student> getMessage() {
        return message;
    }
}
