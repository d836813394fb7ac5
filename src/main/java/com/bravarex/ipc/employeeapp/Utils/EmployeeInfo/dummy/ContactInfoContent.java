package com.bravarex.ipc.employeeapp.Utils.EmployeeInfo.dummy;

/**
 * The contact list's item type for a host that listens to taps on it. The profile lists
 * ContactInfoItem rows, so no such item is ever handed on.
 */
public class ContactInfoContent {

    public static class DummyItem {
    }
}
