package com.bravarex.ipc.employeeapp.Utils.Login;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

/**
 * The login reply: on success message holds the token, the first names, the menus and the quotes.
 */
public class LoginResponse extends GeneralResponse {
    private LoginMessageObject message;

    public LoginMessageObject getMessage() {
        return message;
    }
}
