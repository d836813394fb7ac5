/*
 * Gives the calendar one background drawable for a fixed set of days. The constructor copies the
 * days into a hash set and builds the drawable once; shouldDecorate tests membership, and decorate
 * applies that shared drawable.
 */
package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.decorators;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils.CalendarDay;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils.DayViewDecorator;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils.DayViewFacade;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils.MaterialCalendarView;

import java.util.Collection;
import java.util.HashSet;

/** Fills the given days with a light tint of color, edged in color itself. */
public class EventDecorator implements DayViewDecorator {

    private final HashSet<CalendarDay> dates;
    private final Drawable background;

    public EventDecorator(int color, Collection<CalendarDay> dates, Context context) {
        this.dates = new HashSet<>(dates);
        // The mask keeps the RGB bits and caps alpha at 0x55, so an opaque 0xFF336699 becomes a
        // 0x55336699 fill, while the edge keeps the full color.
        background = MaterialCalendarView.shape(color & 0x55FFFFFF, color, context);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(background);
    }
}
