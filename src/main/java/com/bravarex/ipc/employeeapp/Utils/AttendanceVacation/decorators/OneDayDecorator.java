/*
 * Holds one LocalDate, set to today when built and replaceable through setDate. It decorates only
 * the calendar day equal to that date, adding bold and 1.4-times-size spans.
 */
package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.decorators;

import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils.CalendarDay;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils.DayViewDecorator;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils.DayViewFacade;

import org.threeten.bp.LocalDate;

import java.util.Calendar;

/** Writes one day, today until setDate names another, in larger bold figures. */
public class OneDayDecorator implements DayViewDecorator {

    private LocalDate date;

    public OneDayDecorator() {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0 and LocalDate from 1, so January's 0 becomes 1. The date is
        // fixed at construction and does not advance past midnight.
        date = LocalDate.of(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return day.getDate().equals(date);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new RelativeSizeSpan(1.4f));
    }
}
