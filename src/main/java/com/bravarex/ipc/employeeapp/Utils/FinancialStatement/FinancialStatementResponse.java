package com.bravarex.ipc.employeeapp.Utils.FinancialStatement;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

/**
 * The financial statement reply: on success message holds the asked year's statement.
 */
public class FinancialStatementResponse extends GeneralResponse {
    private FinancialStatementMessage message;

    public FinancialStatementMessage getMessage() {
        return message;
    }
}
