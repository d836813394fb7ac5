package com.bravarex.ipc.employeeapp.Utils.QRStudentAttendance;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

/**
 * The reply to one scanned student: message is "0" when the attendance was not registered.
 */
public class LiveStudentQRAttendanceUpdateResponse extends GeneralResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
