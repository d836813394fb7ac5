package com.bravarex.ipc.employeeapp.Utils.EmployeeProfile;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

/**
 * The picture reply: on success message is the employee's picture, Base64-encoded.
 */
public class EmployeeProfilePictureResponse extends GeneralResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
