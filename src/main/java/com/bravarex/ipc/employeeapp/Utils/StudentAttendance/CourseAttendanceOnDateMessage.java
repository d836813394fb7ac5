/*
 * Holds a course's dates together with its student rows, both lists set through setters and null
 * until set; toString embeds each element's own toString, so the AttendanceStudent rows print with
 * their flags.
 */
package com.bravarex.ipc.employeeapp.Utils.StudentAttendance;

import java.util.ArrayList;

public class CourseAttendanceOnDateMessage {

    ArrayList<CourseDate> course_dates;
    ArrayList<AttendanceStudent> student_list;


    public ArrayList<CourseDate> getCourse_dates() {
        return course_dates;
    }

    public void setCourse_dates(ArrayList<CourseDate> course_dates) {
        this.course_dates = course_dates;
    }

    public ArrayList<AttendanceStudent> getStudent_list() {
        return student_list;
    }

    public void setStudent_list(ArrayList<AttendanceStudent> student_list) {
        this.student_list = student_list;
    }

    @Override
    public String toString() {
        return "CourseAttendanceOnDateMessage{" +
                "course_dates=" + course_dates +
                ", student_list=" + student_list +
                '}';
    }
}
