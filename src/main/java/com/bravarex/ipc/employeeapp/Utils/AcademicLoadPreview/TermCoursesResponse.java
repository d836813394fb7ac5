package com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

import java.util.ArrayList;

/**
 * The reply of show_loaders: the course sections the teacher teaches in a term.
 */
public class TermCoursesResponse extends GeneralResponse {
    ArrayList<CourseItem> message;

    public ArrayList<CourseItem> getMessage() {
        return message;
    }
}
