/*
 * Holds one free-text answer together with the identifiers of its class, course, group and
 * question, all as strings. Only NOTES is displayed: toString returns it, so an ArrayAdapter
 * holding these objects shows the note text, and GroupQuestionsAdapter replaces it through
 * setNOTES after removing markup.
 */
package com.bravarex.ipc.employeeapp.Utils.CoursesEvaluationResults;

public class NoteAnswer {
    String CLASS_YYT;
    String EVAL_TYPE;
    String GROUP_NO;
    String QST_NO;
    String CRS_NO;
    String CRS_SEQ;
    String CLASS_NO;
    String CLASS_TYPE;
    /**
     * Arrives from the server possibly containing markup tags; it holds the cleaned text only
     * after setUpDialogNote has run.
     */
    String NOTES;

    public NoteAnswer() {
    }

    /**
     * The notes list fills its rows from this method, so changing it changes what every row shows.
     */
    @Override
    public String toString() {
        return NOTES;
    }

    public String getCLASS_YYT() {
        return CLASS_YYT;
    }

    public void setCLASS_YYT(String CLASS_YYT) {
        this.CLASS_YYT = CLASS_YYT;
    }

    public String getEVAL_TYPE() {
        return EVAL_TYPE;
    }

    public void setEVAL_TYPE(String EVAL_TYPE) {
        this.EVAL_TYPE = EVAL_TYPE;
    }

    public String getGROUP_NO() {
        return GROUP_NO;
    }

    public void setGROUP_NO(String GROUP_NO) {
        this.GROUP_NO = GROUP_NO;
    }

    public String getQST_NO() {
        return QST_NO;
    }

    public void setQST_NO(String QST_NO) {
        this.QST_NO = QST_NO;
    }

    public String getCRS_NO() {
        return CRS_NO;
    }

    public void setCRS_NO(String CRS_NO) {
        this.CRS_NO = CRS_NO;
    }

    public String getCRS_SEQ() {
        return CRS_SEQ;
    }

    public void setCRS_SEQ(String CRS_SEQ) {
        this.CRS_SEQ = CRS_SEQ;
    }

    public String getCLASS_NO() {
        return CLASS_NO;
    }

    public void setCLASS_NO(String CLASS_NO) {
        this.CLASS_NO = CLASS_NO;
    }

    public String getCLASS_TYPE() {
        return CLASS_TYPE;
    }

    public void setCLASS_TYPE(String CLASS_TYPE) {
        this.CLASS_TYPE = CLASS_TYPE;
    }

    public String getNOTES() {
        return NOTES;
    }

    public void setNOTES(String NOTES) {
        this.NOTES = NOTES;
    }
}
