/*
 * Plain holder for one teacher's yearly load summary: employee number and name, college and SPEC,
 * each as a number plus text, and six load figures. Every field is a String with no default, so
 * each getter returns null until its setter runs, and the load values need parsing before any
 * arithmetic.
 */
package com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview;

public class AcademicYearSummary {
    /**
     * Fields are package-private, so code in this package can read them without the getters.
     */
    String EMP_NO;
    String TCHR_NAME;
    String COLG_NO;
    String COLG;
    String SPEC_NO;
    String SPEC;
    /**
     * The load figures are text. Compare them only after parsing, since string order puts "10"
     * before "9".
     */
    String TCHR_LOAD;
    String TCHR_NORMAL_LOAD;
    String TCHR_DISC_TERM;
    String TCHR_DISC_YEAR;
    String TCHR_ADMIN_LOAD;
    String TCHR_EXTRA_LOAD;

    public String getEMP_NO() {
        return EMP_NO;
    }

    public void setEMP_NO(String value) {
        this.EMP_NO = value;
    }

    public String getTCHR_NAME() {
        return TCHR_NAME;
    }

    public void setTCHR_NAME(String value) {
        this.TCHR_NAME = value;
    }

    public String getCOLG_NO() {
        return COLG_NO;
    }

    public void setCOLG_NO(String value) {
        this.COLG_NO = value;
    }

    public String getCOLG() {
        return COLG;
    }

    public void setCOLG(String value) {
        this.COLG = value;
    }

    public String getSPEC_NO() {
        return SPEC_NO;
    }

    public void setSPEC_NO(String value) {
        this.SPEC_NO = value;
    }

    public String getSPEC() {
        return SPEC;
    }

    public void setSPEC(String value) {
        this.SPEC = value;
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

    public String getTCHR_DISC_YEAR() {
        return TCHR_DISC_YEAR;
    }

    public void setTCHR_DISC_YEAR(String value) {
        this.TCHR_DISC_YEAR = value;
    }

    public String getTCHR_ADMIN_LOAD() {
        return TCHR_ADMIN_LOAD;
    }

    public void setTCHR_ADMIN_LOAD(String value) {
        this.TCHR_ADMIN_LOAD = value;
    }

    public String getTCHR_EXTRA_LOAD() {
        return TCHR_EXTRA_LOAD;
    }

    public void setTCHR_EXTRA_LOAD(String value) {
        this.TCHR_EXTRA_LOAD = value;
    }
}
