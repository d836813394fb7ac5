package com.bravarex.ipc.employeeapp.Utils.SalarySlip;

import java.util.ArrayList;

/**
 * A year that has slips and its months that have one ("1" to "12"), newest first.
 */
public class YearAndMonths {
    private String year;
    private ArrayList<String> months;

    public String getYear() {
        return year;
    }

    public ArrayList<String> getMonths() {
        return months;
    }
}
