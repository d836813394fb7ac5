/*
 * Holds one extra-load line of a teacher's term load as four strings: a sequence value, the
 * extra-load type, its notes and its hours. ExtraLoadAdapter reads the last three to fill a row;
 * the hours stay text and are not parsed here.
 */
package com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.ApproveLoad;

public class ExtraLoadDetailsItem {
    String SEQ, EXTRA_TYPE, EXTRA_LOAD_NOTES, TCHR_EXTRA_LOAD_HRS;

    /**
     * A null field prints as the word null.
     */
    @Override
    public String toString() {
        return "ExtraLoadDetailsItem{" +
                "SEQ='" + SEQ + '\'' +
                ", EXTRA_TYPE='" + EXTRA_TYPE + '\'' +
                ", EXTRA_LOAD_NOTES='" + EXTRA_LOAD_NOTES + '\'' +
                ", TCHR_EXTRA_LOAD_HRS='" + TCHR_EXTRA_LOAD_HRS + '\'' +
                '}';
    }

    public String getSEQ() {
        return SEQ;
    }

    public void setSEQ(String value) {
        this.SEQ = value;
    }

    public String getEXTRA_TYPE() {
        return EXTRA_TYPE;
    }

    public void setEXTRA_TYPE(String value) {
        this.EXTRA_TYPE = value;
    }

    public String getEXTRA_LOAD_NOTES() {
        return EXTRA_LOAD_NOTES;
    }

    public void setEXTRA_LOAD_NOTES(String value) {
        this.EXTRA_LOAD_NOTES = value;
    }

    public String getTCHR_EXTRA_LOAD_HRS() {
        return TCHR_EXTRA_LOAD_HRS;
    }

    public void setTCHR_EXTRA_LOAD_HRS(String value) {
        this.TCHR_EXTRA_LOAD_HRS = value;
    }
}
