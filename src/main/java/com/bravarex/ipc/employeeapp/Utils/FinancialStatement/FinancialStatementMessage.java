package com.bravarex.ipc.employeeapp.Utils.FinancialStatement;

import java.util.ArrayList;

/**
 * A year's statement as the server sends it: the statement with its sections and total, and the
 * years that have one, newest first.
 */
public class FinancialStatementMessage extends FinancialStatementObject {
    private ArrayList<String> years;

    public ArrayList<String> getYears() {
        return years;
    }
}
