package com.bravarex.ipc.employeeapp.Utils.LeaveLate;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;
import com.bravarex.ipc.employeeapp.Utils.LeaveLate.model.LeaveItem;

import java.util.ArrayList;

/**
 * The leave brief: one item a month, oldest first, the current month last.
 */
public class LeaveResponse extends GeneralResponse {
    // Empty, not null, when the kept brief has no message.
    ArrayList<LeaveItem> message = new ArrayList<>();

    public ArrayList<LeaveItem> getMessage() {
        return message;
    }
}
