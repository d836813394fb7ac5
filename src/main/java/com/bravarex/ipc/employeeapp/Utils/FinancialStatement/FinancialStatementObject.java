/*
 * Groups a full statement: three named entries for salaries, overtime and advances, an overall
 * total as a String, and a list of entries. Nothing here links the named entries to the list or
 * checks the total against them. Each getter returns the stored reference.
 */
package com.bravarex.ipc.employeeapp.Utils.FinancialStatement;

import java.util.ArrayList;

public class FinancialStatementObject {

    FinancialStatementItem salaries;
    FinancialStatementItem overtime;
    FinancialStatementItem advances;
    String total;
    ArrayList<FinancialStatementItem>financial_statement;

    public ArrayList<FinancialStatementItem> getFinancial_statement() {
        return financial_statement;
    }

    public void setFinancial_statement(ArrayList<FinancialStatementItem> financial_statement) {
        this.financial_statement = financial_statement;
    }

    @Override
    public String toString() {
        // The labels say salaries_list and so on, but they print the three FinancialStatementItem
        // fields. The financial_statement list is left out.
        return "FinancialStatementObject{" +
                "total='" + total + '\'' +
                ", salaries_list=" + salaries +
                ", overtime_list=" + overtime +
                ", advances_list=" + advances +
                '}';
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public FinancialStatementItem getSalaries() {
        return salaries;
    }

    public void setSalaries(FinancialStatementItem salaries) {
        this.salaries = salaries;
    }

    public FinancialStatementItem getOvertime() {
        return overtime;
    }

    public void setOvertime(FinancialStatementItem overtime) {
        this.overtime = overtime;
    }

    public FinancialStatementItem getAdvances() {
        return advances;
    }

    public void setAdvances(FinancialStatementItem advances) {
        this.advances = advances;
    }
}
