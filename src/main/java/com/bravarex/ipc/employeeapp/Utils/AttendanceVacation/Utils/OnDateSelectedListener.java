package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils;

import androidx.annotation.NonNull;

/** Told when the user taps a day of a MaterialCalendarView. */
public interface OnDateSelectedListener {
    void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected);
}
