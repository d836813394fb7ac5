/*
 * Text holder for one class section in a teacher's load. CourseItemAdapter shows most fields in a
 * row. When that row is tapped, it sends CRS_NO, CRS_SEQ, CLASS_NO and CLASS_TYPE_CODE, with the
 * term, to request that section's students. Every field is a String left null until set.
 */
package com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview;

public class CourseItem {
    String CLASS_YYT;
    String CRS_NO;
    String CRS_A_NAME;
    /**
     * CRS_SEQ is not shown in the row. It is sent as course_seq so that, together with course_no,
     * class_no and class_type_no, the request names one section.
     */
    String CRS_SEQ;
    String CLASS_NO;
    /**
     * The adapter sends this code as class_type_no, while CLASS_TYPE below is the text shown in
     * the type view.
     */
    String CLASS_TYPE_CODE;
    String CLASS_TYPE;
    /**
     * Fills the student-count view as given, with no number parsing.
     */
    String CLASS_REG;
    String CLASS_DAY_TIMES;
    String ROOM_NO;
    /**
     * CRS_CR_HOURS goes to the credit-hours view and AC_L_CRS_CR_HRS to the considered-hours view,
     * both as raw text.
     */
    String CRS_CR_HOURS;
    String AC_L_CRS_CR_HRS;
    /**
     * The two SUPERVISION fields fill the thesis and other views of the row.
     */
    String SUPERVISION_THESIS;
    String SUPERVISION_OTHERS;

    /**
     * Lists every field with its value in single quotes, for logging. A null field prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "CourseItem{" +
                "CLASS_YYT='" + CLASS_YYT + '\'' +
                ", CRS_NO='" + CRS_NO + '\'' +
                ", CRS_A_NAME='" + CRS_A_NAME + '\'' +
                ", CRS_SEQ='" + CRS_SEQ + '\'' +
                ", CLASS_NO='" + CLASS_NO + '\'' +
                ", CLASS_TYPE_CODE='" + CLASS_TYPE_CODE + '\'' +
                ", CLASS_TYPE='" + CLASS_TYPE + '\'' +
                ", CLASS_REG='" + CLASS_REG + '\'' +
                ", CLASS_DAY_TIMES='" + CLASS_DAY_TIMES + '\'' +
                ", ROOM_NO='" + ROOM_NO + '\'' +
                ", CRS_CR_HOURS='" + CRS_CR_HOURS + '\'' +
                ", AC_L_CRS_CR_HRS='" + AC_L_CRS_CR_HRS + '\'' +
                ", SUPERVISION_THESIS='" + SUPERVISION_THESIS + '\'' +
                ", SUPERVISION_OTHERS='" + SUPERVISION_OTHERS + '\'' +
                '}';
    }

    public String getCLASS_YYT() {
        return CLASS_YYT;
    }

    public void setCLASS_YYT(String value) {
        this.CLASS_YYT = value;
    }

    public String getCRS_NO() {
        return CRS_NO;
    }

    public void setCRS_NO(String value) {
        this.CRS_NO = value;
    }

    public String getCRS_A_NAME() {
        return CRS_A_NAME;
    }

    public void setCRS_A_NAME(String value) {
        this.CRS_A_NAME = value;
    }

    public String getCRS_SEQ() {
        return CRS_SEQ;
    }

    public void setCRS_SEQ(String value) {
        this.CRS_SEQ = value;
    }

    public String getCLASS_NO() {
        return CLASS_NO;
    }

    public void setCLASS_NO(String value) {
        this.CLASS_NO = value;
    }

    public String getCLASS_TYPE_CODE() {
        return CLASS_TYPE_CODE;
    }

    public void setCLASS_TYPE_CODE(String value) {
        this.CLASS_TYPE_CODE = value;
    }

    public String getCLASS_TYPE() {
        return CLASS_TYPE;
    }

    public void setCLASS_TYPE(String value) {
        this.CLASS_TYPE = value;
    }

    public String getCLASS_REG() {
        return CLASS_REG;
    }

    public void setCLASS_REG(String value) {
        this.CLASS_REG = value;
    }

    public String getCLASS_DAY_TIMES() {
        return CLASS_DAY_TIMES;
    }

    public void setCLASS_DAY_TIMES(String value) {
        this.CLASS_DAY_TIMES = value;
    }

    public String getROOM_NO() {
        return ROOM_NO;
    }

    public void setROOM_NO(String value) {
        this.ROOM_NO = value;
    }

    public String getCRS_CR_HOURS() {
        return CRS_CR_HOURS;
    }

    public void setCRS_CR_HOURS(String value) {
        this.CRS_CR_HOURS = value;
    }

    public String getAC_L_CRS_CR_HRS() {
        return AC_L_CRS_CR_HRS;
    }

    public void setAC_L_CRS_CR_HRS(String value) {
        this.AC_L_CRS_CR_HRS = value;
    }

    public String getSUPERVISION_THESIS() {
        return SUPERVISION_THESIS;
    }

    public void setSUPERVISION_THESIS(String value) {
        this.SUPERVISION_THESIS = value;
    }

    public String getSUPERVISION_OTHERS() {
        return SUPERVISION_OTHERS;
    }

    public void setSUPERVISION_OTHERS(String value) {
        this.SUPERVISION_OTHERS = value;
    }
}
