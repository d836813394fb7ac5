/*
 * Holds one student row of the attendance report together with the three attendance flag values.
 * StudentsListAdapter shows the name, the id and the attended-over-total days, and sends the id
 * and course number when it fetches that student's daily attendance.
 */
package com.bravarex.ipc.employeeapp.Utils.StudentsAttendanceReport;

public class Student {
    /**
     * StudentsAttendanceReportDialogAdapter compares these flag values against
     * StudentAttendance.getATT_FLAG. "Y" and "N" each pick their own colour, and any other value,
     * "NE" included, falls to the default colour.
     */
    public static final String ATTENDED = "Y";
    public static final String ABSENT = "N";
    public static final String ABSENT_WITH_PERMISSION = "NE";
    String CRS_NO;
    String STUD_ID;
    String STUD_NAME;
    /**
     * Day counts are kept as strings and shown without parsing, so ATTEND_DAY "12" and ALL_DAYS
     * "15" display as "12/15".
     */
    String ALL_DAYS;
    String ATTEND_DAY;
    String ABSENT_DAY;

    public String getATTEND_DAY() {
        return ATTEND_DAY;
    }

    public void setATTEND_DAY(String ATTEND_DAY) {
        this.ATTEND_DAY = ATTEND_DAY;
    }

    @Override
    public String toString() {
        return "Student{" +
                "CRS_NO='" + CRS_NO + '\'' +
                ", STUD_ID='" + STUD_ID + '\'' +
                ", STUD_NAME='" + STUD_NAME + '\'' +
                ", ALL_DAYS='" + ALL_DAYS + '\'' +
                ", ABSENT_DAY='" + ABSENT_DAY + '\'' +
                '}';
    }

    public String getCRS_NO() {
        return CRS_NO;
    }

    public void setCRS_NO(String CRS_NO) {
        this.CRS_NO = CRS_NO;
    }

    public String getSTUD_ID() {
        return STUD_ID;
    }

    public void setSTUD_ID(String STUD_ID) {
        this.STUD_ID = STUD_ID;
    }

    public String getSTUD_NAME() {
        return STUD_NAME;
    }

    public void setSTUD_NAME(String STUD_NAME) {
        this.STUD_NAME = STUD_NAME;
    }

    public String getALL_DAYS() {
        return ALL_DAYS;
    }

    public void setALL_DAYS(String ALL_DAYS) {
        this.ALL_DAYS = ALL_DAYS;
    }

    public String getABSENT_DAY() {
        return ABSENT_DAY;
    }

    public void setABSENT_DAY(String ABSENT_DAY) {
        this.ABSENT_DAY = ABSENT_DAY;
    }
}
