package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation;

/**
 * An employee who can stand in during a vacation: employee_code is sent with the application,
 * employee_name is what the list shows.
 */
public class VacationReplacementEmployee {
    private String employee_code;
    private String employee_name;

    public String getEmployee_code() {
        return employee_code;
    }

    /**
     * Returns only the name, so a list that renders items through toString, such as the
     * replacement spinner, shows the name, not the code.
     */
    @Override
    public String toString() {
        return employee_name;
    }
}
