/*
 * Holds one record of lateness figures for the span between from_date and to_date. Every value is
 * kept as a String, with no parsing, checking or defaulting. The getters and setters only read and
 * replace fields, and toString joins all nine fields into one line for logging or debugging.
 * Nothing here ties the values to one another, so the code that fills the object must keep any
 * totals or balances consistent.
 */
package com.bravarex.ipc.employeeapp.Utils.LeaveLate.model;

public class LateItem {
/**
 * These fields have no access modifier, so any class in the same package can read and write them
 * directly without going through the setters.
 */
String from_date;
String to_date;
String opening_balance;
String actual_late;
String counted_late;
String deducted_late;
String deducted_days;
String total_hours_late;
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

    public String getActual_late() {
        return actual_late;
    }

    public void setActual_late(String actual_late) {
        this.actual_late = actual_late;
    }

    public String getCounted_late() {
        return counted_late;
    }

    public void setCounted_late(String counted_late) {
        this.counted_late = counted_late;
    }

    public String getDeducted_late() {
        return deducted_late;
    }

    public void setDeducted_late(String deducted_late) {
        this.deducted_late = deducted_late;
    }

    public String getDeducted_days() {
        return deducted_days;
    }

    public void setDeducted_days(String deducted_days) {
        this.deducted_days = deducted_days;
    }

    public String getTotal_hours_late() {
        return total_hours_late;
    }

    public void setTotal_hours_late(String total_hours_late) {
        this.total_hours_late = total_hours_late;
    }

    public String getHours_to_deduction() {
        return hours_to_deduction;
    }

    public void setHours_to_deduction(String hours_to_deduction) {
        this.hours_to_deduction = hours_to_deduction;
    }


    /**
     * Each value is wrapped in single quotes and printed in declaration order. A field that was
     * never set prints as 'null', for example from_date='null', because string concatenation turns
     * a null reference into that text.
     */
    @Override
    public String toString() {
        return "LateItem{" +
                "from_date='" + from_date + '\'' +
                ", to_date='" + to_date + '\'' +
                ", opening_balance='" + opening_balance + '\'' +
                ", actual_late='" + actual_late + '\'' +
                ", counted_late='" + counted_late + '\'' +
                ", deducted_late='" + deducted_late + '\'' +
                ", deducted_days='" + deducted_days + '\'' +
                ", total_hours_late='" + total_hours_late + '\'' +
                ", hours_to_deduction='" + hours_to_deduction + '\'' +
                '}';
    }
}
