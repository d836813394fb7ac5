/*
 * Holds one row of a course evaluation: a question, the group it belongs to, and their weights and
 * percentages, all kept as Strings. Each description field comes as an A and an L variant. Values
 * pass through plain getters and setters with no check or conversion, so a null or non-numeric
 * value is stored as given. QST_TYPE is a String, so the type codes below are Strings too and must
 * be compared with equals, not ==.
 */
package com.bravarex.ipc.employeeapp.Utils.CoursesEvaluationResults;

public class Question {


    /**
     * The type codes are the String digits "1" to "5". A QST_TYPE value outside this set matches
     * none of them, and nothing here maps it to the unknown code.
     */
    public static final String QUESTION_TYPE_UNKNOWN = "1";
    public static final String QUESTION_TYPE_MULTIPLE_CHOICE = "2";
    public static final String QUESTION_TYPE_NOTE = "3";
    public static final String QUESTION_TYPE_YES_NO = "4";
    public static final String QUESTION_TYPE_CHECKBOX = "5";


    /**
     * The fields are package-private, so code in the same package can assign them directly without
     * going through the setters.
     */
    String CLASS_YYT;
    String EVAL_TYPE;
    String GROUP_NO;
    String GROUP_DESC_A;
    String GROUP_DESC_L;
    String GROUP_WEIGHT;
    String QST_NO;
    String QST_DESC_A;
    String QST_DESC_L;
    /**
     * Weights and the two percentage fields are text, so any arithmetic on them needs parsing and
     * handling for null or malformed values.
     */
    String QST_WEIGHT;

    String QST_TYPE;
    String QST_EVEL_PERC;
    String GROUP_EVEL_PERC;

    @Override
    public String toString() {
        // Lists every field in declaration order; string concatenation prints unset fields as
        // "null" instead of throwing.
        return "Question{" +
                "CLASS_YYT='" + CLASS_YYT + '\'' +
                ", EVAL_TYPE='" + EVAL_TYPE + '\'' +
                ", GROUP_NO='" + GROUP_NO + '\'' +
                ", GROUP_DESC_A='" + GROUP_DESC_A + '\'' +
                ", GROUP_DESC_L='" + GROUP_DESC_L + '\'' +
                ", GROUP_WEIGHT='" + GROUP_WEIGHT + '\'' +
                ", QST_NO='" + QST_NO + '\'' +
                ", QST_DESC_A='" + QST_DESC_A + '\'' +
                ", QST_DESC_L='" + QST_DESC_L + '\'' +
                ", QST_WEIGHT='" + QST_WEIGHT + '\'' +
                ", QST_TYPE='" + QST_TYPE + '\'' +
                ", QST_EVEL_PERC='" + QST_EVEL_PERC + '\'' +
                ", GROUP_EVEL_PERC='" + GROUP_EVEL_PERC + '\'' +
                '}';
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

    public String getGROUP_DESC_A() {
        return GROUP_DESC_A;
    }

    public void setGROUP_DESC_A(String GROUP_DESC_A) {
        this.GROUP_DESC_A = GROUP_DESC_A;
    }

    public String getGROUP_DESC_L() {
        return GROUP_DESC_L;
    }

    public void setGROUP_DESC_L(String GROUP_DESC_L) {
        this.GROUP_DESC_L = GROUP_DESC_L;
    }

    public String getGROUP_WEIGHT() {
        return GROUP_WEIGHT;
    }

    public void setGROUP_WEIGHT(String GROUP_WEIGHT) {
        this.GROUP_WEIGHT = GROUP_WEIGHT;
    }

    public String getQST_NO() {
        return QST_NO;
    }

    public void setQST_NO(String QST_NO) {
        this.QST_NO = QST_NO;
    }

    public String getQST_DESC_A() {
        return QST_DESC_A;
    }

    public void setQST_DESC_A(String QST_DESC_A) {
        this.QST_DESC_A = QST_DESC_A;
    }

    public String getQST_DESC_L() {
        return QST_DESC_L;
    }

    public void setQST_DESC_L(String QST_DESC_L) {
        this.QST_DESC_L = QST_DESC_L;
    }

    public String getQST_WEIGHT() {
        return QST_WEIGHT;
    }

    public void setQST_WEIGHT(String QST_WEIGHT) {
        this.QST_WEIGHT = QST_WEIGHT;
    }

    public String getQST_TYPE() {
        return QST_TYPE;
    }

    /**
     * Accepts any String, including values outside the QST_TYPE constants, since no validation
     * happens here.
     */
    public void setQST_TYPE(String QST_TYPE) {
        this.QST_TYPE = QST_TYPE;
    }

    public String getQST_EVEL_PERC() {
        return QST_EVEL_PERC;
    }

    public void setQST_EVEL_PERC(String QST_EVEL_PERC) {
        this.QST_EVEL_PERC = QST_EVEL_PERC;
    }

    public String getGROUP_EVEL_PERC() {
        return GROUP_EVEL_PERC;
    }

    public void setGROUP_EVEL_PERC(String GROUP_EVEL_PERC) {
        this.GROUP_EVEL_PERC = GROUP_EVEL_PERC;
    }
}
