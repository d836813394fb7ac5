/*
 * Pairs a term code with its description; the description is what appears wherever the object is
 * rendered through toString.
 */
package com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview;

public class Term {
    String TERM_CODE, TERM_DESCR;

    @Override
    public String toString() {
        // Returns null, not an empty string, if no description has been set.
        return TERM_DESCR;
    }

    public String getTERM_CODE() {
        return TERM_CODE;
    }

    public void setTERM_CODE(String value) {
        this.TERM_CODE = value;
    }

    public String getTERM_DESCR() {
        return TERM_DESCR;
    }

    public void setTERM_DESCR(String value) {
        this.TERM_DESCR = value;
    }
}
