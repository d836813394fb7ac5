package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

/**
 * A reply whose message is plain text: the confirmation of a cancelled vacation, or the number of
 * days of a vacation being applied for.
 */
public class CancelVacationResponse extends GeneralResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
