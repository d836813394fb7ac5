/*
 * Three states an order can hold: completed, active or inactive.
 */
package com.bravarex.ipc.employeeapp.Utils.AcademicCalendar.model;

public enum OrderStatus {
    COMPLETED,
    ACTIVE,
    INACTIVE
}
