package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

/**
 * The reply to a vacation application: on success message says whether it was accepted
 * (vacation_flag) and describes the outcome.
 */
public class VacationApplyResponse extends GeneralResponse {
    private VacationApplyMessage message;

    public VacationApplyMessage getMessage() {
        return message;
    }
}
