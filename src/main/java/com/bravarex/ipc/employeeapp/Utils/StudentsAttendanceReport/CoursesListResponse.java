package com.bravarex.ipc.employeeapp.Utils.StudentsAttendanceReport;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

import java.util.ArrayList;

/**
 * The attendance report's courses: on success message lists them.
 */
public class CoursesListResponse extends GeneralResponse {
    private ArrayList<Course> message;

    public ArrayList<Course> getMessage() {
        return message;
    }
}
