/*
 * Holds one group of evaluation questions: its number, two descriptions, weight, result percentage
 * and its questions. Everything except the question list is stored as a String, with plain getters
 * and setters.
 */
package com.bravarex.ipc.employeeapp.Utils.CoursesEvaluationResults;

import java.util.ArrayList;

public class Group {
    /**
     * GROUP_WEIGHT and GROUP_EVEL_PERC are stored as text and are never parsed in this class.
     */
    String GROUP_NO,GROUP_DESC_A,GROUP_DESC_L,GROUP_WEIGHT,GROUP_EVEL_PERC;
    /**
     * Stays null until set. toString prints it under the lower-case label questions.
     */
    ArrayList<Question> QUESTIONS;

    @Override
    public String toString() {
        return "Group{" +
                "GROUP_NO='" + GROUP_NO + '\'' +
                ", GROUP_DESC_A='" + GROUP_DESC_A + '\'' +
                ", GROUP_DESC_L='" + GROUP_DESC_L + '\'' +
                ", GROUP_WEIGHT='" + GROUP_WEIGHT + '\'' +
                ", GROUP_EVEL_PERC='" + GROUP_EVEL_PERC + '\'' +
                ", questions=" + QUESTIONS +
                '}';
    }

    public String getGROUP_NO() {
        return GROUP_NO;
    }

    public void setGROUP_NO(String value) {
        this.GROUP_NO = value;
    }

    public String getGROUP_DESC_A() {
        return GROUP_DESC_A;
    }

    public void setGROUP_DESC_A(String value) {
        this.GROUP_DESC_A = value;
    }

    public String getGROUP_DESC_L() {
        return GROUP_DESC_L;
    }

    public void setGROUP_DESC_L(String value) {
        this.GROUP_DESC_L = value;
    }

    public String getGROUP_WEIGHT() {
        return GROUP_WEIGHT;
    }

    public void setGROUP_WEIGHT(String value) {
        this.GROUP_WEIGHT = value;
    }

    public String getGROUP_EVEL_PERC() {
        return GROUP_EVEL_PERC;
    }

    public void setGROUP_EVEL_PERC(String value) {
        this.GROUP_EVEL_PERC = value;
    }

    public ArrayList<Question> getQUESTIONS() {
        return QUESTIONS;
    }

    public void setQUESTIONS(ArrayList<Question> value) {
        this.QUESTIONS = value;
    }
}
