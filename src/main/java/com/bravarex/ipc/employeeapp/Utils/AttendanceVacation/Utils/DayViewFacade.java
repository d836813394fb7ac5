package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation.Utils;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * What the decorators of one day ask for: a background, a drawable shown while the day is
 * selected, and spans over its number. A later decorator's drawable replaces an earlier one's.
 */
public class DayViewFacade {

    Drawable background;
    Drawable selection;
    final List<Object> spans = new ArrayList<>();

    public void setBackgroundDrawable(Drawable drawable) {
        background = drawable;
    }

    public void setSelectionDrawable(Drawable drawable) {
        selection = drawable;
    }

    public void addSpan(Object span) {
        spans.add(span);
    }
}
