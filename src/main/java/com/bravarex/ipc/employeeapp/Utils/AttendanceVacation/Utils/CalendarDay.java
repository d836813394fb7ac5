package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils;

import org.threeten.bp.LocalDate;

/**
 * One day of the app's calendar (MaterialCalendarView): a year, a month from 1 to 12 and a day of
 * the month. Two days are equal when their dates are.
 */
public final class CalendarDay {

    private final LocalDate date;

    private CalendarDay(LocalDate date) {
        this.date = date;
    }

    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(LocalDate.of(year, month, day));
    }

    static CalendarDay from(LocalDate date) {
        return new CalendarDay(date);
    }

    public LocalDate getDate() {
        return date;
    }

    public int getYear() {
        return date.getYear();
    }

    public int getMonth() {
        return date.getMonthValue();
    }

    public int getDay() {
        return date.getDayOfMonth();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CalendarDay && date.equals(((CalendarDay) other).date);
    }

    @Override
    public int hashCode() {
        return date.hashCode();
    }
}
