/*
 * Carries one month's lateness summary as seven Strings, all set together through the constructor
 * and changeable afterwards through setters. No arithmetic links the balances, so endBalance is
 * whatever the caller passes in.
 */
package com.bravarex.ipc.employeeapp.Utils.LeaveLate.model;

public class LateModel {

    private String month;

    private String beginBalance;
    private String actualLate;
    private String currentLate;
    private String discountLate;
    private String discriptionDay;
    private String endBalance;


    /**
     * All seven parameters are Strings, so passing them in the wrong order still compiles and
     * silently stores, for instance, a balance in month. Keep the order month, beginBalance,
     * actualLate, currentLate, discountLate, discriptionDay, endBalance.
     */
    public LateModel(String month, String beginBalance, String actualLate, String currentLate,
                     String discountLate, String discriptionDay, String endBalance) {
        this.month = month;
        this.beginBalance = beginBalance;
        this.actualLate = actualLate;
        this.currentLate = currentLate;
        this.discountLate = discountLate;
        this.discriptionDay = discriptionDay;
        this.endBalance = endBalance;
    }

    public String getMonth() { return month; }
    public void setMonth(String month) { this.month = month; }

    public String getBeginBalance() { return beginBalance; }
    public void setBeginBalance(String beginBalance) { this.beginBalance = beginBalance; }

    public String getActualLate() { return actualLate; }
    public void setActualLate(String actualLate) { this.actualLate = actualLate; }

    public String getCurrentLate() { return currentLate; }
    public void setCurrentLate(String currentLate) { this.currentLate = currentLate; }

    public String getDiscountLate() { return discountLate; }
    public void setDiscountLate(String discountLate) { this.discountLate = discountLate; }

    public String getDiscriptionDay() { return discriptionDay; }
    public void setDiscriptionDay(String discriptionDay) { this.discriptionDay = discriptionDay; }

    /**
     * The class defines no toString, so printing an instance shows Object's default
     * class-name-and-hash form rather than these values.
     */
    public String getEndBalance() { return endBalance; }
    public void setEndBalance(String endBalance) { this.endBalance = endBalance; }
}
