package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

/**
 * The attendance reply: on success message holds the month's days, each with its colour code,
 * and the years that can be asked for.
 */
public class AttendanceResponse extends GeneralResponse {
    private AttendanceMessage message;

    public AttendanceMessage getMessage() {
        return message;
    }
}
