package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation;

/**
 * A place where a vacation can be spent, as listed in the vacation info reply. Nothing reads its
 * fields: the form offers the two places (inside "1", outside "2") as fixed radio buttons.
 */
public class VacationPlace {
}
