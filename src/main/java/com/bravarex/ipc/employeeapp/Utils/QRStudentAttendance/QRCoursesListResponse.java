package com.bravarex.ipc.employeeapp.Utils.QRStudentAttendance;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

import java.util.ArrayList;

/**
 * Today's lectures for QR attendance: on success message lists them.
 */
public class QRCoursesListResponse extends GeneralResponse {
    private ArrayList<QRCourse> message;

    public ArrayList<QRCourse> getMessage() {
        return message;
    }
}
