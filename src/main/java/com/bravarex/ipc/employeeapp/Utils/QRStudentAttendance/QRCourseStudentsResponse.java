package com.bravarex.ipc.employeeapp.Utils.QRStudentAttendance;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

import java.util.ArrayList;

/**
 * A lecture's students for QR attendance: on success message lists them with their flags.
 */
public class QRCourseStudentsResponse extends GeneralResponse {
    private ArrayList<QRStudent> message;

    public ArrayList<QRStudent> getMessage() {
        return message;
    }
}
