package com.bravarex.ipc.employeeapp.Utils.Courses;

import java.io.Serializable;

/**
 * One student of a course, as listed in MyCourseForSemester.student_list. Serializable because the
 * course travels whole in an Intent.
 */
public class StudentForCourseDetails implements Serializable {
    String student_id, student_name;

    public String getStudent_id() {
        return student_id;
    }

    public String getStudent_name() {
        return student_name;
    }
}
