package com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.ApproveLoad;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

/**
 * The reply of acad_load_approve/confirm_myload: the server's message once the decision is
 * recorded.
 */
public class ConfirmLoadResponse extends GeneralResponse {
    String message;

    public String getMessage() {
        return message;
    }
}
