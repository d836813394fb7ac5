/*
 * Holds one dated day of a course: a day number, a date string and the timings on that date, with
 * the list stored and returned as given.
 */
package com.bravarex.ipc.employeeapp.Utils.StudentAttendance.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class AttendanceCourseDate implements Serializable {
    String day_no;
    String date;
    ArrayList<AttendanceCourseTiming> times;

    public String getDay_no() {
        return day_no;
    }

    public void setDay_no(String day_no) {
        this.day_no = day_no;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<AttendanceCourseTiming> getTimes() {
        return times;
    }

    public void setTimes(ArrayList<AttendanceCourseTiming> times) {
        this.times = times;
    }

    @Override
    public String toString() {
        // Returns only the date string, so wherever this object is printed, such as inside
        // AttendanceCourse's toString, only the date appears.
        return date;
    }
}
