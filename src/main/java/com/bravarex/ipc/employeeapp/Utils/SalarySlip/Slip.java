/*
 * Bundles a salary summary with two separate lists of the same item type, one for bonuses and one
 * for discounts, each held as given with plain getters and setters.
 */
package com.bravarex.ipc.employeeapp.Utils.SalarySlip;

import java.util.ArrayList;

public class Slip {

    SalarySlipSummary summary;
    /**
     * Both lists hold BonuseDiscountObject, so one adapter type can show either; an unset list
     * stays null, and BonuseDiscountAdapter's getItemCount would throw on it.
     */
    ArrayList<BonuseDiscountObject> bonuses ;
    ArrayList<BonuseDiscountObject> discounts ;

    @Override
    public String toString() {
        return "Slip{" +
                "summary=" + summary +
                ", bonuses=" + bonuses +
                ", discounts=" + discounts +
                '}';
    }

    public SalarySlipSummary getSummary() {
        return summary;
    }

    public void setSummary(SalarySlipSummary summary) {
        this.summary = summary;
    }

    public ArrayList<BonuseDiscountObject> getBonuses() {
        return bonuses;
    }

    public void setBonuses(ArrayList<BonuseDiscountObject> bonuses) {
        this.bonuses = bonuses;
    }

    public ArrayList<BonuseDiscountObject> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(ArrayList<BonuseDiscountObject> discounts) {
        this.discounts = discounts;
    }
}
