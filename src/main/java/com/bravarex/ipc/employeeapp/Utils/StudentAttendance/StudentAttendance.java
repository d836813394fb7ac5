package com.bravarex.ipc.employeeapp.Utils.StudentAttendance;

/**
 * One change sent in StudentAttendanceRequestBody.students_attendance: a student's id and the
 * flag ("Y", "N" or "NE") chosen for them.
 */
public class StudentAttendance {
    String student_id, attendance_flag;

    public StudentAttendance(String student_id, String attendance_flag) {
        this.student_id = student_id;
        this.attendance_flag = attendance_flag;
    }
}
