/*
 * Holds one evaluation-results response: a list of terms and a list of evaluated courses. Each is
 * a plain field with a getter and setter, and toString prints both lists.
 */
package com.bravarex.ipc.employeeapp.Utils.CoursesEvaluationResults;

import java.util.ArrayList;

public class CoursesEvaluationResultsMessage {

    /**
     * Both lists stay null until their setters are called.
     */
    ArrayList<Term> term_list;
    ArrayList<EvaluationCourse> courses;

    @Override
    public String toString() {
        return "CoursesEvaluationResultsMessage{" +
                "term_list=" + term_list +
                ", courses=" + courses +
                '}';
    }

    public ArrayList<Term> getTerm_list() {
        return term_list;
    }

    public void setTerm_list(ArrayList<Term> term_list) {
        this.term_list = term_list;
    }

    public ArrayList<EvaluationCourse> getCourses() {
        return courses;
    }

    public void setCourses(ArrayList<EvaluationCourse> courses) {
        this.courses = courses;
    }
}
