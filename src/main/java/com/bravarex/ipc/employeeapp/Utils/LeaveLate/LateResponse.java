package com.bravarex.ipc.employeeapp.Utils.LeaveLate;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;
import com.bravarex.ipc.employeeapp.Utils.LeaveLate.model.LateItem;

import java.util.ArrayList;

/**
 * The late brief: one item a month, oldest first, the current month last.
 */
public class LateResponse extends GeneralResponse {
    // Empty, not null, when the kept brief has no message.
    ArrayList<LateItem> message = new ArrayList<>();

    public ArrayList<LateItem> getMessage() {
        return message;
    }
}
