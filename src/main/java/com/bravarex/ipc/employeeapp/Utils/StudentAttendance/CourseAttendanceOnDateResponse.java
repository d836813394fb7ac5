package com.bravarex.ipc.employeeapp.Utils.StudentAttendance;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

import java.util.ArrayList;

/**
 * One lecture's students: on success message lists each student with the stored flag.
 */
public class CourseAttendanceOnDateResponse extends GeneralResponse {
    private ArrayList<AttendanceStudent> message;

    public ArrayList<AttendanceStudent> getMessage() {
        return message;
    }
}
