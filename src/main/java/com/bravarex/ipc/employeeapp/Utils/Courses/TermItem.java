package com.bravarex.ipc.employeeapp.Utils.Courses;

/**
 * One of the employee's terms: its code, sent as "term", and its description, which the term
 * dropdown shows.
 */
public class TermItem {
    String term, term_desc;

    public String getTerm() {
        return term;
    }

    public String getTerm_desc() {
        return term_desc;
    }

    @Override
    public String toString() {
        return term_desc;
    }
}
