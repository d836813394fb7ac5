/*
 * One student in a section's list, as parsed from the student reply. CourseStudentsAdapter shows
 * STUD_ID, SI_A_NAME and REG_ADVISE. Every field is a String left null until set.
 */
package com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview;

public class CourseStudentItem {
    String STUD_ID;
    String ROWNUM;
    String SI_A_NAME;
    String REG_ADVISE;

    /**
     * Prints all four fields with values in single quotes, for logging. A null field prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "CourseStudentItem{" +
                "STUD_ID='" + STUD_ID + '\'' +
                ", ROWNUM='" + ROWNUM + '\'' +
                ", SI_A_NAME='" + SI_A_NAME + '\'' +
                ", REG_ADVISE='" + REG_ADVISE + '\'' +
                '}';
    }

    public String getSTUD_ID() {
        return STUD_ID;
    }

    public void setSTUD_ID(String value) {
        this.STUD_ID = value;
    }

    public String getROWNUM() {
        return ROWNUM;
    }

    public void setROWNUM(String value) {
        this.ROWNUM = value;
    }

    public String getSI_A_NAME() {
        return SI_A_NAME;
    }

    public void setSI_A_NAME(String value) {
        this.SI_A_NAME = value;
    }

    public String getREG_ADVISE() {
        return REG_ADVISE;
    }

    public void setREG_ADVISE(String value) {
        this.REG_ADVISE = value;
    }
}
