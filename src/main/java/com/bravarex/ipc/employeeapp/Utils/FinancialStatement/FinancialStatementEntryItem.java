package com.bravarex.ipc.employeeapp.Utils.FinancialStatement;

/**
 * One transaction of a statement section: its date, the amounts credited and debited, and the
 * section's balance before and after it, all as text, with the notes written on it.
 */
public class FinancialStatementEntryItem {
    private String transaction_date;
    private String credit;
    private String debit;
    private String previous_balance;
    private String current_balance;
    private String notes;

    public String getTransaction_date() {
        return transaction_date;
    }

    public String getCredit() {
        return credit;
    }

    public String getDebit() {
        return debit;
    }

    public String getPrevious_balance() {
        return previous_balance;
    }

    public String getCurrent_balance() {
        return current_balance;
    }

    public String getNotes() {
        return notes;
    }
}
