package com.bravarex.ipc.employeeapp.Utils.SalarySlip;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

/**
 * The salary slip reply: on success message holds the asked month's slip and the months that
 * have slips.
 */
public class SalarySlipResponse extends GeneralResponse {
    private SalarySlipMessage message;

    public SalarySlipMessage getMessage() {
        return message;
    }
}
