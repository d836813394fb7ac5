package com.bravarex.ipc.employeeapp.Utils.StudentAttendance;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;
import com.bravarex.ipc.employeeapp.Utils.StudentAttendance.Models.AttendanceCourseDate;

import java.util.ArrayList;

/**
 * A course's lecture dates: on success message lists each date with its time slots.
 */
public class CourseTimmingsResponse extends GeneralResponse {
    private ArrayList<AttendanceCourseDate> message;

    public ArrayList<AttendanceCourseDate> getMessage() {
        return message;
    }
}
