/*
 * Pairs a vacation code with its type text. toString returns only the type text, so printing the
 * object, or a list of them, shows just that text. It returns null when no type is set.
 */
package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation;

public class VacationType {
    String vacation_code, vacation_type;

    public String getVacation_code() {
        return vacation_code;
    }

    public void setVacation_code(String vacation_code) {
        this.vacation_code = vacation_code;
    }

    public String getVacation_type() {
        return vacation_type;
    }

    public void setVacation_type(String vacation_type) {
        this.vacation_type = vacation_type;
    }

    @Override
    public String toString() {
        return vacation_type;
    }
}
