/*
 * Groups a list of AttendanceItem records with a list of year strings. Both are stored and
 * returned by reference and are null until set. toString prints each item through AttendanceItem's
 * own toString.
 */
package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation;

import java.util.ArrayList;

public class AttendanceMessage {
    ArrayList<AttendanceItem> attendance;
    ArrayList<String> years;

    public ArrayList<AttendanceItem> getAttendance() {
        return attendance;
    }

    public void setAttendance(ArrayList<AttendanceItem> attendance) {
        this.attendance = attendance;
    }

    public ArrayList<String> getYears() {
        return years;
    }

    public void setYears(ArrayList<String> years) {
        this.years = years;
    }

    @Override
    public String toString() {
        return "AttendanceMessage{" +
                "attendance=" + attendance +
                ", years=" + years +
                '}';
    }
}
