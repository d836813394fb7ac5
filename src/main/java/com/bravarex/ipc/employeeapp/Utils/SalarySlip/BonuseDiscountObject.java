package com.bravarex.ipc.employeeapp.Utils.SalarySlip;

/**
 * One bonus or discount line of a slip: what it is for and its amount, a number kept as text (for
 * example "150.5"), which the details sheet adds up.
 */
public class BonuseDiscountObject {
    private String description;
    private String amount;

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }
}
