/*
 * Two layout directions, vertical and horizontal, as plain enum constants.
 */
package com.bravarex.ipc.employeeapp.Utils.AcademicCalendar.model;

public enum Orientation {
    VERTICAL, HORIZONTAL
}
