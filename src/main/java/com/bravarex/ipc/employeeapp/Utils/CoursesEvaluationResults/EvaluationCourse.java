/*
 * Carries one course's evaluation summary: course number, sequence and name, section, class type
 * and its code, registration count, number of evaluating students, total and collected points,
 * result percentage and CLASS_YYT. Every value is stored as a String exactly as given, including
 * the counts. EvaluationCoursesAdapter parses NUM_EVAL_STUDS, CLASS_REG, TOT_EVAL_POINTS and
 * TOT_POINTS with Integer.parseInt, so those fields must hold whole numbers. Being Serializable
 * lets an instance be put into an Intent as an extra.
 */
package com.bravarex.ipc.employeeapp.Utils.CoursesEvaluationResults;

import java.io.Serializable;

public class EvaluationCourse implements Serializable {

    /**
     * All twelve fields are package-private Strings. EVAL_PERC is only shown as text and is never
     * parsed, while the four count and point fields are parsed as whole numbers by the adapter.
     */
    String
    CLASS_YYT,
    CRS_NO,
    CRS_SEQ,
    CLASS_NO,
    CLASS_TYPE_CODE,
    CLASS_TYPE,
    CLASS_REG,
    NUM_EVAL_STUDS,
    TOT_POINTS,
    TOT_EVAL_POINTS,
    CRS_NAME,
    EVAL_PERC;

    @Override
    public String toString() {
        // Each field prints inside single quotes, so a null field and the text null look the same
        // in the output.
        return "EvaluationCourse{" +
                "CLASS_YYT='" + CLASS_YYT + '\'' +
                ", CRS_NO='" + CRS_NO + '\'' +
                ", CRS_SEQ='" + CRS_SEQ + '\'' +
                ", CLASS_NO='" + CLASS_NO + '\'' +
                ", CLASS_TYPE_CODE='" + CLASS_TYPE_CODE + '\'' +
                ", CLASS_TYPE='" + CLASS_TYPE + '\'' +
                ", CLASS_REG='" + CLASS_REG + '\'' +
                ", NUM_EVAL_STUDS='" + NUM_EVAL_STUDS + '\'' +
                ", TOT_POINTS='" + TOT_POINTS + '\'' +
                ", TOT_EVAL_POINTS='" + TOT_EVAL_POINTS + '\'' +
                ", CRS_NAME='" + CRS_NAME + '\'' +
                ", EVAL_PERC='" + EVAL_PERC + '\'' +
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

    public String getNUM_EVAL_STUDS() {
        return NUM_EVAL_STUDS;
    }

    public void setNUM_EVAL_STUDS(String value) {
        this.NUM_EVAL_STUDS = value;
    }

    public String getTOT_POINTS() {
        return TOT_POINTS;
    }

    public void setTOT_POINTS(String value) {
        this.TOT_POINTS = value;
    }

    public String getTOT_EVAL_POINTS() {
        return TOT_EVAL_POINTS;
    }

    public void setTOT_EVAL_POINTS(String value) {
        this.TOT_EVAL_POINTS = value;
    }

    public String getCRS_NAME() {
        return CRS_NAME;
    }

    public void setCRS_NAME(String value) {
        this.CRS_NAME = value;
    }

    public String getEVAL_PERC() {
        return EVAL_PERC;
    }

    public void setEVAL_PERC(String value) {
        this.EVAL_PERC = value;
    }
}
