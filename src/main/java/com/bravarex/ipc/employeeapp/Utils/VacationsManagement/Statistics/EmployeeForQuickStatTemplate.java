package com.bravarex.ipc.employeeapp.Utils.VacationsManagement.Statistics;

/**
 * One employee in a quick statistic (attended, absent or on vacation today); the in and out times
 * are today's, and empty for an employee who did not come.
 */
public class EmployeeForQuickStatTemplate {
    String employee_name;
    String employee_number;
    String in_time;
    String out_time;

    public String getEmployee_name() {
        return employee_name;
    }

    public String getEmployee_number() {
        return employee_number;
    }

    public String getIn_time() {
        return in_time;
    }

    public String getOut_time() {
        return out_time;
    }
}
