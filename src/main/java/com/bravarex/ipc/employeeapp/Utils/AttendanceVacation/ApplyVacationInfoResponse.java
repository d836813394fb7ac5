package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

/**
 * The vacation info reply: on success message holds the balances, the vacation types, the
 * replacement employees, the places and the employee's vacation list.
 */
public class ApplyVacationInfoResponse extends GeneralResponse {
    private ApplyVacationInfoMessage message;

    public ApplyVacationInfoMessage getMessage() {
        return message;
    }
}
