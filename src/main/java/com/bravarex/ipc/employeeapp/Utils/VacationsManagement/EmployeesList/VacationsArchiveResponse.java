/*
 * Carries a GeneralResponse whose message field holds a list of VacationsArchiveItem entries,
 * handed back as is by getMessage.
 */
package com.bravarex.ipc.employeeapp.Utils.VacationsManagement.EmployeesList;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

import java.util.ArrayList;

/**
 * One employee's vacations.
 */
public class VacationsArchiveResponse extends GeneralResponse {
    ArrayList<VacationsArchiveItem> message;

    public ArrayList<VacationsArchiveItem> getMessage() {
        return message;
    }
}
