/*
 * Carries one teacher's academic-load summary for a term as ten string fields, set through setters
 * and read back through getters with no parsing, checking or conversion. Load figures, approval
 * status, notes, college, department and name all stay text, so any arithmetic or comparison on
 * them is left to the caller. TCHR_ADMIN_LOAD has a getter but no setter here, so only direct
 * field access from this package can change it.
 */
package com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.ApproveLoad;

public class AcademicTermSummary {
    /**
     * Every field starts as null until assigned; package-private access lets code in the same
     * package set them without the setters.
     */
    String TCHR_LOAD, TCHR_NORMAL_LOAD, TCHR_DISC_TERM, TCHR_ADMIN_LOAD, TCHR_EXTRA_LOAD, APPROVE_STATUS,
            TCHR_NOTES, TCHR_COLG, TCHR_DEPT, EMP_NAME;

    @Override
    public String toString() {
        // The output lists nine of the ten fields and leaves out TCHR_ADMIN_LOAD; a null field
        // prints as the word null.
        return "AcademicTermSummary{" +
                "TCHR_LOAD='" + TCHR_LOAD + '\'' +
                ", TCHR_NORMAL_LOAD='" + TCHR_NORMAL_LOAD + '\'' +
                ", TCHR_DISC_TERM='" + TCHR_DISC_TERM + '\'' +
                ", TCHR_EXTRA_LOAD='" + TCHR_EXTRA_LOAD + '\'' +
                ", APPROVE_STATUS='" + APPROVE_STATUS + '\'' +
                ", TCHR_NOTES='" + TCHR_NOTES + '\'' +
                ", TCHR_COLG='" + TCHR_COLG + '\'' +
                ", TCHR_DEPT='" + TCHR_DEPT + '\'' +
                ", EMP_NAME='" + EMP_NAME + '\'' +
                '}';
    }

    public String getTCHR_LOAD() {
        return TCHR_LOAD;
    }

    public void setTCHR_LOAD(String value) {
        this.TCHR_LOAD = value;
    }

    public String getTCHR_NORMAL_LOAD() {
        return TCHR_NORMAL_LOAD;
    }

    public void setTCHR_NORMAL_LOAD(String value) {
        this.TCHR_NORMAL_LOAD = value;
    }

    public String getTCHR_DISC_TERM() {
        return TCHR_DISC_TERM;
    }

    public void setTCHR_DISC_TERM(String value) {
        this.TCHR_DISC_TERM = value;
    }

    public String getTCHR_ADMIN_LOAD() {
        return TCHR_ADMIN_LOAD;
    }

    public String getTCHR_EXTRA_LOAD() {
        return TCHR_EXTRA_LOAD;
    }

    public void setTCHR_EXTRA_LOAD(String value) {
        this.TCHR_EXTRA_LOAD = value;
    }

    public String getAPPROVE_STATUS() {
        return APPROVE_STATUS;
    }

    public void setAPPROVE_STATUS(String value) {

        this.APPROVE_STATUS = value;
    }

    public String getTCHR_NOTES() {
        return TCHR_NOTES;
    }

    public void setTCHR_NOTES(String value) {
        this.TCHR_NOTES = value;
    }

    public String getTCHR_COLG() {
        return TCHR_COLG;
    }

    public void setTCHR_COLG(String value) {
        this.TCHR_COLG = value;
    }

    public String getTCHR_DEPT() {
        return TCHR_DEPT;
    }

    public void setTCHR_DEPT(String value) {
        this.TCHR_DEPT = value;
    }

    public String getEMP_NAME() {
        return EMP_NAME;
    }

    public void setEMP_NAME(String value) {
        this.EMP_NAME = value;
    }
}
