package com.bravarex.ipc.employeeapp.Utils.StudentAttendance;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

/**
 * The reply to an attendance submission: message is the server's text to show.
 */
public class ConfirmStudentAttendanceResponse extends GeneralResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
