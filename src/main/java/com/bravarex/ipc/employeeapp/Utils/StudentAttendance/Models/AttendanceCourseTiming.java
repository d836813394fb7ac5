package com.bravarex.ipc.employeeapp.Utils.StudentAttendance.Models;

import java.io.Serializable;

/**
 * One lecture time slot of a date: from_id is sent as "from", and time is the text the time
 * spinner shows.
 */
public class AttendanceCourseTiming implements Serializable {
    String from_id, time;

    public String getFrom_id() {
        return from_id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return time;
    }
}
