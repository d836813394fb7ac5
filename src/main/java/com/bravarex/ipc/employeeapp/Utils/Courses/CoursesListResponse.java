package com.bravarex.ipc.employeeapp.Utils.Courses;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

/**
 * The courses reply: on success message holds the term's courses and the employee's terms.
 */
public class CoursesListResponse extends GeneralResponse {
    private CoursesListMessage message;

    public CoursesListMessage getMessage() {
        return message;
    }
}
