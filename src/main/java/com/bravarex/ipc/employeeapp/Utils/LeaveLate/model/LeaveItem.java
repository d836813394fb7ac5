/*
 * Holds one record of leave figures for the span between from_date and to_date, with all seven
 * values kept as unparsed Strings. The accessors only read and replace fields, and toString
 * renders every field for logging. Any relation between the balances and deductions is left to the
 * code that fills the object.
 */
package com.bravarex.ipc.employeeapp.Utils.LeaveLate.model;

public class LeaveItem {

    /**
     * Like the other fields here, this one has package-private access, so classes in this package
     * can assign it without calling setFrom_date.
     */
    String from_date;
    String to_date;
    String opening_balance;
    String months_leaves ;
    String leave_deduction;
    String total_hours_leaves;
    String hours_to_deduction;

    public String getFrom_date() {
        return from_date;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    public String getOpening_balance() {
        return opening_balance;
    }

    public void setOpening_balance(String opening_balance) {
        this.opening_balance = opening_balance;
    }

    public String getMonths_leaves() {
        return months_leaves;
    }

    public void setMonths_leaves(String months_leaves) {
        this.months_leaves = months_leaves;
    }

    public String getLeave_deduction() {
        return leave_deduction;
    }

    public void setLeave_deduction(String leave_deduction) {
        this.leave_deduction = leave_deduction;
    }

    public String getTotal_hours_leaves() {
        return total_hours_leaves;
    }

    public void setTotal_hours_leaves(String total_hours_leaves) {
        this.total_hours_leaves = total_hours_leaves;
    }

    public String getHours_to_deduction() {
        return hours_to_deduction;
    }

    public void setHours_to_deduction(String hours_to_deduction) {
        this.hours_to_deduction = hours_to_deduction;
    }

    /**
     * Fields appear in declaration order. An unset field prints as 'null' because concatenating a
     * null reference yields that text.
     */
    @Override
    public String toString() {
        return "LeaveItem{" +
                "from_date='" + from_date + '\'' +
                ", to_date='" + to_date + '\'' +
                ", opening_balance='" + opening_balance + '\'' +
                ", months_leaves='" + months_leaves + '\'' +
                ", leave_deduction='" + leave_deduction + '\'' +
                ", total_hours_leaves='" + total_hours_leaves + '\'' +
                ", hours_to_deduction='" + hours_to_deduction + '\'' +
                '}';
    }
}
