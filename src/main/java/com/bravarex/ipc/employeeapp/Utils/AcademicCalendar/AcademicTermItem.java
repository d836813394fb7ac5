package com.bravarex.ipc.employeeapp.Utils.AcademicCalendar;

/**
 * One academic calendar event: its title and its start and end dates as display text. Either date
 * may be blank when the event has only one.
 */
public class AcademicTermItem {
    private String title;
    private String start_date;
    private String end_date;

    public AcademicTermItem() {
    }

    /**
     * Takes the end date before the start date, the order in which DatabaseHandler reads its rows.
     */
    public AcademicTermItem(String title, String end_date, String start_date) {
        this.title = title;
        this.end_date = end_date;
        this.start_date = start_date;
    }

    public String getTitle() {
        return title;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }
}
