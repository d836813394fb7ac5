package com.bravarex.ipc.employeeapp.Utils.StudentsAttendanceReport;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

import java.util.ArrayList;

/**
 * One student's days in a course: on success message lists each day with its flag.
 */
public class StudentAttendancesResponse extends GeneralResponse {
    private ArrayList<StudentAttendance> message;

    public ArrayList<StudentAttendance> getMessage() {
        return message;
    }
}
