package com.bravarex.ipc.employeeapp.Utils.Menu;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;
import com.bravarex.ipc.employeeapp.Utils.Login.LoginMessageObject;

/**
 * The menu refresh reply. Its message has the same shape as the login message, of which only
 * services_menu and all_list_menu are sent here; the other fields stay null.
 */
public class ServiceMenuResponse extends GeneralResponse {
    private LoginMessageObject message;

    public LoginMessageObject getMessage() {
        return message;
    }
}
