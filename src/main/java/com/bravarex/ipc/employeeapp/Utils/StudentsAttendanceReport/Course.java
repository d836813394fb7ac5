/*
 * Holds one course row of the attendance report: course number, class number and course name, all
 * as strings. CoursesListAdapter shows the name and class number, and passes all three on when a
 * row is tapped.
 */
package com.bravarex.ipc.employeeapp.Utils.StudentsAttendanceReport;

public class Course {
    String CRS_NO;
    String CLASS_NO;
    String CRS_NAME;

    @Override
    public String toString() {
        return "Course{" +
                "CRS_NO='" + CRS_NO + '\'' +
                ", CLASS_NO='" + CLASS_NO + '\'' +
                ", CRS_NAME='" + CRS_NAME + '\'' +
                '}';
    }

    public String getCRS_NO() {
        return CRS_NO;
    }

    public void setCRS_NO(String CRS_NO) {
        this.CRS_NO = CRS_NO;
    }

    public String getCLASS_NO() {
        return CLASS_NO;
    }

    public void setCLASS_NO(String CLASS_NO) {
        this.CLASS_NO = CLASS_NO;
    }

    public String getCRS_NAME() {
        return CRS_NAME;
    }

    public void setCRS_NAME(String CRS_NAME) {
        this.CRS_NAME = CRS_NAME;
    }


}
