/*
 * Tests each day's day of week and adds a red foreground color span to the label of Fridays and
 * Saturdays only.
 */
package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.decorators;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils.CalendarDay;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils.DayViewDecorator;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils.DayViewFacade;

import org.threeten.bp.DayOfWeek;

/** Writes the weekend's days, Friday and Saturday, in red. */
public class HighlightWeekendsDecorator implements DayViewDecorator {

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        DayOfWeek weekDay = day.getDate().getDayOfWeek();
        // Only these two days match; Sunday to Thursday return false and keep the default color.
        return weekDay == DayOfWeek.FRIDAY || weekDay == DayOfWeek.SATURDAY;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(Color.rgb(0xC6, 0x28, 0x28)));
    }
}
