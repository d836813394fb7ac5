/*
 * Carries a GeneralResponse whose message field holds a list of Employee entries, handed back as
 * is by getMessage.
 */
package com.bravarex.ipc.employeeapp.Utils.VacationsManagement.EmployeesList;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

import java.util.ArrayList;

/**
 * The manager's employees with their vacation balances.
 */
public class EmployeesListResponse extends GeneralResponse {
    ArrayList<Employee> message;

    public ArrayList<Employee> getMessage() {
        return message;
    }
}
