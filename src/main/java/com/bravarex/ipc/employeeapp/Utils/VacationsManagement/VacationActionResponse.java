package com.bravarex.ipc.employeeapp.Utils.VacationsManagement;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

/**
 * The answer to accepting or declining a vacation request.
 */
public class VacationActionResponse extends GeneralResponse {
    VacationActionMessage message;

    public VacationActionMessage getMessage() {
        return message;
    }
}
