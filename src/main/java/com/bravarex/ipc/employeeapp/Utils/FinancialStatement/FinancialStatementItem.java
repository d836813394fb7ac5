/*
 * Holds one statement entry: its description, opening date, start and current balances, debit and
 * credit totals, and transaction lists. Amounts are stored as Strings and are never computed here.
 * FinancialStatementEntriesAdapter shows the description and turns list into nested rows.
 * FinancialStatementBottomSheetAdapter shows the description, start and current balances, and the
 * two totals.
 */
package com.bravarex.ipc.employeeapp.Utils.FinancialStatement;

import java.util.ArrayList;

public class FinancialStatementItem {
    /**
     * getList() returns this list itself. FinancialStatementEntriesAdapter hands a reversed copy of
     * it to FinancialAdapter.
     */
    ArrayList<FinancialStatementEntryItem> list;
    /**
     * These three lists are read by none of the adapters shown here, and toString leaves them out.
     */
    ArrayList<FinancialStatementEntryItem> salaries_list;
    ArrayList<FinancialStatementEntryItem> overtime_list;
    ArrayList<FinancialStatementEntryItem> advances_list;

    String total_debit;
    String total_credit;
    String current_balance;
    String desc;
    String open_date;
    String start_balance;
    /**
     * Returned by FinancialStatementEntriesAdapter for every position as its only view type.
     */
    public static final int VIEW_TYPE = 1;

    @Override
    public String toString() {
        // Prints the six string fields and the main list but not salaries_list, overtime_list or
        // advances_list.
        return "FinancialStatementItem{" +
                "total_debit='" + total_debit + '\'' +
                ", total_credit='" + total_credit + '\'' +
                ", current_balance='" + current_balance + '\'' +
                ", desc='" + desc + '\'' +
                ", open_date='" + open_date + '\'' +
                ", start_balance='" + start_balance + '\'' +
                ", list=" + list +
                "}";
    }

    public ArrayList<FinancialStatementEntryItem> getList() {
        return list;
    }

    public void setList(ArrayList<FinancialStatementEntryItem> list) {
        this.list = list;
    }

    public String getTotal_debit() {
        return total_debit;
    }

    public void setTotal_debit(String total_debit) {
        this.total_debit = total_debit;
    }

    public String getTotal_credit() {
        return total_credit;
    }

    public void setTotal_credit(String total_credit) {
        this.total_credit = total_credit;
    }

    public String getCurrent_balance() {
        return current_balance;
    }

    public void setCurrent_balance(String current_balance) {
        this.current_balance = current_balance;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOpen_date() {
        return open_date;
    }

    public void setOpen_date(String open_date) {
        this.open_date = open_date;
    }

    public String getStart_balance() {
        return start_balance;
    }

    public void setStart_balance(String start_balance) {
        this.start_balance = start_balance;
    }

    public ArrayList<FinancialStatementEntryItem> getSalaries_list() {
        return salaries_list;
    }

    public void setSalaries_list(ArrayList<FinancialStatementEntryItem> salaries_list) {
        this.salaries_list = salaries_list;
    }

    public ArrayList<FinancialStatementEntryItem> getOvertime_list() {
        return overtime_list;
    }

    public void setOvertime_list(ArrayList<FinancialStatementEntryItem> overtime_list) {
        this.overtime_list = overtime_list;
    }

    public ArrayList<FinancialStatementEntryItem> getAdvances_list() {
        return advances_list;
    }

    public void setAdvances_list(ArrayList<FinancialStatementEntryItem> advances_list) {
        this.advances_list = advances_list;
    }
}
