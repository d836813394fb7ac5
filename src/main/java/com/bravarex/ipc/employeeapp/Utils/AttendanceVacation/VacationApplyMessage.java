/*
 * Holds a vacation flag and a description as two strings, both null until set. toString prints
 * both values in single quotes. Because the flag is text rather than a boolean, any check on it
 * compares strings.
 */
package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation;

public class VacationApplyMessage {
    String vacation_flag;
    String vacation_description;

    @Override
    public String toString() {
        return "VacationApplyMessage{" +
                "vacation_flag='" + vacation_flag + '\'' +
                ", vacation_description='" + vacation_description + '\'' +
                '}';
    }

    public String getVacation_flag() {
        return vacation_flag;
    }

    public void setVacation_flag(String vacation_flag) {
        this.vacation_flag = vacation_flag;
    }

    public String getVacation_description() {
        return vacation_description;
    }

    public void setVacation_description(String vacation_description) {
        this.vacation_description = vacation_description;
    }
}
