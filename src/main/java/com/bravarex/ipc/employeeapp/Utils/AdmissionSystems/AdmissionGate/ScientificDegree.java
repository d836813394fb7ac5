/*
 * Holds one scientific degree as an id and a description; it is Serializable so that
 * ScientificDegreesAdapter can pass it to CollegesActivity as the "degree" Intent extra.
 */
package com.bravarex.ipc.employeeapp.Utils.AdmissionSystems.AdmissionGate;

import java.io.Serializable;

public class ScientificDegree implements Serializable {
    String DEGREE_ID, DEGREE_DESC;

    @Override
    public String toString() {
        // The labels printed here differ from the field names.
        return "ScientificDegree{" +
                "degree_id='" + DEGREE_ID + '\'' +
                ", degree_ar='" + DEGREE_DESC + '\'' +
                '}';  }

    public String getDEGREE_ID() {
        return DEGREE_ID;
    }

    public void setDEGREE_ID(String value) {
        this.DEGREE_ID = value;
    }

    public String getDEGREE_DESC() {
        return DEGREE_DESC;
    }

    public void setDEGREE_DESC(String value) {
        this.DEGREE_DESC = value;
    }
}
