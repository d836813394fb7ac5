/*
 * Holds one option of a multiple-choice question as strings: its text, a weight and how many
 * students chose it; the pie chart uses COUNT_STUDS, parsed as an integer, for the slice size and
 * ANS_DESC as the label.
 */
package com.bravarex.ipc.employeeapp.Utils.CoursesEvaluationResults;

public class MultipleAnswer {
    String ANS_DESC;
    String ANS_WEIGHT;
    /**
     * Must hold a decimal integer, because it is parsed with Integer.parseInt when the chart is
     * built.
     */
    String COUNT_STUDS;

    /**
     * Gson can build instances through this constructor and fill the fields by matching JSON keys
     * to these exact names.
     */
    public MultipleAnswer() {
    }

    @Override
    public String toString() {
        return "Answer{" +
                "ANS_DESC='" + ANS_DESC + '\'' +
                ", ANS_WEIGHT='" + ANS_WEIGHT + '\'' +
                ", COUNT_STUDS='" + COUNT_STUDS + '\'' +
                '}';
    }

    public String getANS_DESC() {
        return ANS_DESC;
    }

    public void setANS_DESC(String ANS_DESC) {
        this.ANS_DESC = ANS_DESC;
    }

    public String getANS_WEIGHT() {
        return ANS_WEIGHT;
    }

    public void setANS_WEIGHT(String ANS_WEIGHT) {
        this.ANS_WEIGHT = ANS_WEIGHT;
    }

    public String getCOUNT_STUDS() {
        return COUNT_STUDS;
    }

    public void setCOUNT_STUDS(String COUNT_STUDS) {
        this.COUNT_STUDS = COUNT_STUDS;
    }
}
