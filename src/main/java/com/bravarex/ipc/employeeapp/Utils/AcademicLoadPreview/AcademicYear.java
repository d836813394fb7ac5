/*
 * Holds one academic year: its code, its display label and its list of terms. toString returns the
 * label, so anything that renders items through toString shows the year text.
 */
package com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview;

import java.util.ArrayList;

public class AcademicYear {
    String ACAD_YEAR_CODE;
    String ACAD_YEAR;
    ArrayList<Term> TERMS;

    /**
     * Returns null until setACAD_YEAR runs.
     */
    @Override
    public String toString() {
        return ACAD_YEAR;
    }

    public String getACAD_YEAR_CODE() {
        return ACAD_YEAR_CODE;
    }

    public void setACAD_YEAR_CODE(String value) {
        this.ACAD_YEAR_CODE = value;
    }

    public String getACAD_YEAR() {
        return ACAD_YEAR;
    }

    public void setACAD_YEAR(String value) {
        this.ACAD_YEAR = value;
    }

    public ArrayList<Term> getTERMS() {
        return TERMS;
    }

    public void setTERMS(ArrayList<Term> value) {
        this.TERMS = value;
    }
}
