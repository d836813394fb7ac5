/*
 * Gives the calendar one selection drawable, built once from the primary colour in resources.
 * shouldDecorate never filters, so decorate applies that drawable to every day.
 */
package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.decorators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils.CalendarDay;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils.DayViewDecorator;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils.DayViewFacade;
import com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils.MaterialCalendarView;

/** Marks the selected day, whichever it is, with a frame in the app's primary colour. */
public class MySelectorDecorator implements DayViewDecorator {

    private final Drawable selection;

    public MySelectorDecorator(Context context) {
        // With a transparent fill only the edge in the primary colour is drawn. The colour is read
        // once here, so a later resource change needs a new decorator.
        selection = MaterialCalendarView.shape(Color.TRANSPARENT, ContextCompat.getColor(context, R.color.colorPrimaryStaff), context);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(selection);
    }
}
