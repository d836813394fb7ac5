/*
 * Pairs a term code with its description; both are set through setters without checks.
 */
package com.bravarex.ipc.employeeapp.Utils.CoursesEvaluationResults;

public class Term {
    String term;
    String term_desc;

    /**
     * Returns only term_desc, so stringifying a Term gives its description, or null if it is
     * unset.
     */
    @Override
    public String toString() {
        return term_desc;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getTerm_desc() {
        return term_desc;
    }

    public void setTerm_desc(String term_desc) {
        this.term_desc = term_desc;
    }

}
