/*
 * Holds one specialization as a number and a name, plus the name of its college; it is
 * Serializable so that SpecializationAdapter can send it to SpecializationDetailsActivity as an
 * Intent extra.
 */
package com.bravarex.ipc.employeeapp.Utils.AdmissionSystems.AdmissionGate;

import java.io.Serializable;

public class Specialization implements Serializable {

    /**
     * SpecializationAdapter copies college_name in on a tap, and toString leaves it out.
     */
    String SPEC_NO, SPEC_NAME, college_name;

    public String getCollege_name() {
        return college_name;
    }

    public void setCollege_name(String college_name) {
        this.college_name = college_name;
    }

    @Override
    public String toString() {
        return "Specialization{" +
                "specialization_id='" + SPEC_NO + '\'' +
                ", specialization_name='" + SPEC_NAME + '\'' +
                '}';
    }

    public String getSPEC_NO() {
        return SPEC_NO;
    }

    public void setSPEC_NO(String value) {
        this.SPEC_NO = value;
    }

    public String getSPEC_NAME() {
        return SPEC_NAME;
    }

    public void setSPEC_NAME(String value) {
        this.SPEC_NAME = value;
    }
}
