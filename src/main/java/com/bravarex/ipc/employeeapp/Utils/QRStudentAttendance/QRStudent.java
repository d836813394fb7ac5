/*
 * Holds one student's row data: the identity and attendance fields, plus the adapter's operation
 * state and error text for that row. attendance_flag holds one of the three string codes. The
 * adapter moves operationFlag from START_TASK through PENDING to DONE or ERROR. Equality depends
 * only on student_id, which lets the adapter find a student's row with indexOf.
 */
package com.bravarex.ipc.employeeapp.Utils.QRStudentAttendance;

import java.util.Objects;

public class QRStudent {
    /**
     * Attendance codes stored in attendance_flag; ATTENDED is also the status value the adapter
     * sends to the server.
     */
    public static final String ATTENDED = "Y";
    public static final String ABSENT = "N";
    public static final String EXCUSED = "NE";

    /**
     * Operation states, compared only with == against each other; their values only need to be
     * distinct.
     */
    public static final int START_TASK = 46599;
    public static final int PENDING = 7889799;
    public static final int ERROR = 2132123;
    public static final int DONE = 1322221;

    String counter;
    String student_id;
    String student_name;
    String attendance_flag;
    String attendance_flag_name;
    String student_picture;

    /**
     * Message shown by toast when the error icon is tapped; set on failure and cleared to "" on
     * success.
     */
    String errorDesc;

    /**
     * Defaults to 0, which matches none of the four states. Such a row binds through the adapter's
     * last branch: it shows the tick if attended and otherwise is left unchanged.
     */
    int operationFlag;

    int position;

    boolean startTask = false;

    public boolean isStartTask() {
        return startTask;
    }

    public void setStartTask(boolean startTask) {
        this.startTask = startTask;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public int getOperationFlag() {
        return operationFlag;
    }

    public void setOperationFlag(int operationFlag) {
        this.operationFlag = operationFlag;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Prints only the data fields, not the error text or operation state.
     */
    @Override
    public String toString() {
        return "QRStudent{" +
                "counter='" + counter + '\'' +
                ", student_id='" + student_id + '\'' +
                ", student_name='" + student_name + '\'' +
                ", attendance_flag='" + attendance_flag + '\'' +
                ", attendance_flag_name='" + attendance_flag_name + '\'' +
                ", student_picture='" + student_picture + '\'' +
                '}';
    }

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

    public String getStudent_picture() {
        return student_picture;
    }

    public void setStudent_picture(String student_picture) {
        this.student_picture = student_picture;
    }

    /**
     * Two students with the same student_id are equal even when every other field differs. Two
     * with null ids are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QRStudent qrStudent = (QRStudent) o;
        return Objects.equals(student_id, qrStudent.student_id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(counter, student_id, student_name, attendance_flag, attendance_flag_name, student_picture, errorDesc, operationFlag, position, startTask);
    }
}
