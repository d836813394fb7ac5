/*
 * Carries one month's leave summary as five Strings, given together to the constructor and
 * editable later through setters. No value is computed from another, so leaveEndBalance is stored
 * exactly as passed.
 */
package com.bravarex.ipc.employeeapp.Utils.LeaveLate.model;

public class LeaveModel
{

    private String month;
    private String beginBalance;
    private String monthlyLeave;
    private String leaveDiscount;
    private String leaveEndBalance;


    /**
     * Every parameter is a String, so a swapped argument compiles without complaint. Callers must
     * keep the order month, beginBalance, monthlyLeave, leaveDiscount, leaveEndBalance.
     */
    public LeaveModel(String month, String beginBalance, String monthlyLeave, String leaveDiscount,
                      String leaveEndBalance){
        this.month = month;
        this.beginBalance = beginBalance;
        this.monthlyLeave = monthlyLeave;
        this.leaveDiscount = leaveDiscount;
        this.leaveEndBalance = leaveEndBalance;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getBeginBalance() {
        return beginBalance;
    }

    public void setBeginBalance(String beginBalance) {
        this.beginBalance = beginBalance;
    }

    public String getMonthlyLeave() {
        return monthlyLeave;
    }

    public void setMonthlyLeave(String monthlyLeave) {
        this.monthlyLeave = monthlyLeave;
    }

    public String getLeaveDiscount() {
        return leaveDiscount;
    }

    public void setLeaveDiscount(String leaveDiscount) {
        this.leaveDiscount = leaveDiscount;
    }

    /**
     * There is no toString here, unlike the item classes, so printing an instance shows only
     * Object's default form.
     */
    public String getLeaveEndBalance() {
        return leaveEndBalance;
    }

    public void setLeaveEndBalance(String leaveEndBalance) {
        this.leaveEndBalance = leaveEndBalance;
    }
}
