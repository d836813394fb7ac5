package com.bravarex.ipc.employeeapp.Utils.AcademicCalendar;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

import java.util.ArrayList;

/**
 * The academic calendar reply: message holds three lists of events, one per semester, in the
 * order first, second, summer.
 */
public class AcademicCalendarResponse extends GeneralResponse {
    private ArrayList<ArrayList<AcademicTermItem>> message;

    public ArrayList<ArrayList<AcademicTermItem>> getMessage() {
        return message;
    }
}
