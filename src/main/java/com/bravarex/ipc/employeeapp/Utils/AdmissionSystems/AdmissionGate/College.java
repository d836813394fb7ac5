/*
 * Describes one college by number and name, plus a degree id; it is Serializable so that
 * CollegesAdapter can pass it to SpecializationsActivity as an Intent extra.
 */
package com.bravarex.ipc.employeeapp.Utils.AdmissionSystems.AdmissionGate;

import java.io.Serializable;

public class College implements Serializable {
    /**
     * degree_id is set separately, by CollegesAdapter from the host activity just before the
     * object is sent.
     */
    String COLG_NO, COLG_NAME, degree_id;

    @Override
    public String toString() {
        return "College{" +
                "college_id='" + COLG_NO + '\'' +
                ", college_name='" + COLG_NAME + '\'' +
                ", degree_id='" + degree_id + '\'' +
                '}';
    }

    public String getDegree_id() {
        return degree_id;
    }

    public void setDegree_id(String degree_id) {
        this.degree_id = degree_id;
    }

    public String getCOLG_NO() {
        return COLG_NO;
    }

    public void setCOLG_NO(String value) {
        this.COLG_NO = value;
    }

    public String getCOLG_NAME() {
        return COLG_NAME;
    }

    public void setCOLG_NAME(String value) {
        this.COLG_NAME = value;
    }
}
