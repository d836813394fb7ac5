/*
 * Request payload for submitting attendance: course_info names the session, students_attendance
 * lists the per-student flags, and length_stud_attend carries a count as a string.
 */
package com.bravarex.ipc.employeeapp.Utils.StudentAttendance;

import java.util.ArrayList;

public class StudentAttendanceRequestBody {

    public StudentAttendanceRequestBody() {
    }

    /**
     * length_stud_attend is stored as given; nothing here derives it from
     * students_attendance.size(), so the caller has to set both.
     */
    public StudentAttendanceRequestBody(CourseInfoForAttendace course_info, String length_stud_attend, ArrayList<StudentAttendance> students_attendance) {
        this.course_info = course_info;
        this.length_stud_attend = length_stud_attend;
        this.students_attendance = students_attendance;
    }

    CourseInfoForAttendace course_info;
    String length_stud_attend;
    /**
     * The list is stored by reference, so if the same list object is handed to StudentListAdapter,
     * entries that the adapter appends later also appear in this body.
     */
    ArrayList<StudentAttendance> students_attendance;

    public CourseInfoForAttendace getCourse_info() {
        return course_info;
    }

    public void setCourse_info(CourseInfoForAttendace course_info) {
        this.course_info = course_info;
    }

    public String getLength_stud_attend() {
        return length_stud_attend;
    }

    public void setLength_stud_attend(String length_stud_attend) {
        this.length_stud_attend = length_stud_attend;
    }

    public ArrayList<StudentAttendance> getStudents_attendance() {
        return students_attendance;
    }

    public void setStudents_attendance(ArrayList<StudentAttendance> students_attendance) {
        this.students_attendance = students_attendance;
    }

    @Override
    public String toString() {
        return "StudentAttendanceRequestBody{" +
                "course_info=" + course_info +
                ", length_stud_attend='" + length_stud_attend + '\'' +
                ", students_attendance=" + students_attendance +
                '}';
    }
}
