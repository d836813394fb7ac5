/*
 * Pairs one Slip with a list of YearAndMonths entries as plain fields with getters and setters;
 * toString nests each part's own toString, so it prints the full slip tree with summary and lists.
 */
package com.bravarex.ipc.employeeapp.Utils.SalarySlip;

import java.util.ArrayList;

public class SalarySlipMessage {
    Slip salary_slip;
    ArrayList<YearAndMonths> salary_slip_dates;

    @Override
    public String toString() {
        return "SalarySlipMessage{" +
                "salary_slip=" + salary_slip +
                ", salary_slip_dates=" + salary_slip_dates +
                '}';
    }

    public Slip getSalary_slip() {
        return salary_slip;
    }

    public void setSalary_slip(Slip salary_slip) {
        this.salary_slip = salary_slip;
    }

    public ArrayList<YearAndMonths> getSalary_slip_dates() {
        return salary_slip_dates;
    }

    public void setSalary_slip_dates(ArrayList<YearAndMonths> salary_slip_dates) {
        this.salary_slip_dates = salary_slip_dates;
    }
}
