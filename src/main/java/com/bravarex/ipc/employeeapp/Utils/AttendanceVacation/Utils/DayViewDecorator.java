package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils;

/**
 * Changes how some days of a MaterialCalendarView look: decorate is called, on a fresh
 * DayViewFacade, for every shown day for which shouldDecorate is true.
 */
public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
