package com.bravarex.ipc.employeeapp.Utils.StudentAttendance;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;
import com.bravarex.ipc.employeeapp.Utils.StudentAttendance.Models.AttendanceCourse;

import java.util.ArrayList;

/**
 * The courses whose attendance the employee takes: on success message lists them.
 */
public class CoursesForAttendanceResponse extends GeneralResponse {
    private ArrayList<AttendanceCourse> message;

    public ArrayList<AttendanceCourse> getMessage() {
        return message;
    }
}
