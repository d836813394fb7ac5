package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils;

/** Told when a MaterialCalendarView shows another month; date is the first day of that month. */
public interface OnMonthChangedListener {
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
