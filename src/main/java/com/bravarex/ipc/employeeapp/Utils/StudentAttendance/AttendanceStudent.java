/*
 * Data holder for one student's row in the attendance list, carrying the student's identity, the
 * attendance flag loaded for them and the status currently chosen. StudentListAdapter writes
 * position on each bind, keeps attendance_flag and current_attendance_status_id in step, and
 * increments no_of_changes whenever a selection is recorded.
 */
package com.bravarex.ipc.employeeapp.Utils.StudentAttendance;

public class AttendanceStudent {

    public AttendanceStudent() {
    }

    /**
     * Flag values that the adapter maps to its three buttons: Y for present, N for absent and NE
     * for excused; the adapter compares against the same string literals.
     */
    public static final String ATTENDED="Y";
    public static final String ABSENT="N";
    public static final String ABSENT_WITH_PERMISSION="NE";


    public int getNo_of_changes() {
        return no_of_changes;
    }

    public void setNo_of_changes(int no_of_changes) {
        this.no_of_changes = no_of_changes;
    }

    /**
     * Starts at 0, and once it is above 0 the adapter records a selection even when it equals
     * attendance_flag, so switching back to the original value is still recorded.
     */
    int no_of_changes=0;

    /**
     * Overwritten with the adapter position on every bind, so it reflects the latest bind.
     */
    int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Leaves out position and no_of_changes.
     */
    @Override
    public String toString() {
        return "AttendanceStudent{" +
                "counter='" + counter + '\'' +
                ", student_id='" + student_id + '\'' +
                ", student_name='" + student_name + '\'' +
                ", attendance_flag='" + attendance_flag + '\'' +
                ", attendance_flag_name='" + attendance_flag_name + '\'' +
                ", current_attendance_status_id='" + current_attendance_status_id + '\'' +
                '}';
    }

    public String getCurrent_attendance_status_id() {
        return current_attendance_status_id;
    }

    public void setCurrent_attendance_status_id(String current_attendance_status_id) {
        this.current_attendance_status_id = current_attendance_status_id;
    }

    String counter,student_id,student_name,attendance_flag,attendance_flag_name,current_attendance_status_id;

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getAttendance_flag() {
        return attendance_flag;
    }

    public void setAttendance_flag(String attendance_flag) {
        this.attendance_flag = attendance_flag;
    }

    public String getAttendance_flag_name() {
        return attendance_flag_name;
    }

    public void setAttendance_flag_name(String attendance_flag_name) {
        this.attendance_flag_name = attendance_flag_name;
    }
}
