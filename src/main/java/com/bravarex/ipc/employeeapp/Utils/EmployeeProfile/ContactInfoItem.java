package com.bravarex.ipc.employeeapp.Utils.EmployeeProfile;

/**
 * One way to reach the employee: an e-mail address or a phone number.
 */
public class ContactInfoItem {
    private String contact_value;

    public String getContact_value() {
        return contact_value;
    }
}
