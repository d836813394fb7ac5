package com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

import java.util.ArrayList;

/**
 * The reply of acad_list_student/: the students of one course section.
 */
public class CourseStudentsResponse extends GeneralResponse {
    ArrayList<CourseStudentItem> message;

    public ArrayList<CourseStudentItem> getMessage() {
        return message;
    }
}
