/*
 * Holds one final exam session: course and class identifiers, course name, session day and number,
 * teacher number, date, start and end times, and a list of rooms. It has no logic beyond field
 * access and toString. Every value except the rooms is kept as a String exactly as set.
 * FinalExamsAdapter reads the name, date, times and rooms for display.
 */
package com.bravarex.ipc.employeeapp.Utils.FinalExams;

import com.bravarex.ipc.employeeapp.Utils.Room;

import java.util.ArrayList;

public class FinalScheduleCourse {
    String COLG_NO;
    String CLASS_YYT;
    String CRS_NO;
    String CRS_SEQ;
    String CLASS_NO;
    String CRS_NAME;
    String SESSION_DAY;
    String SESSION_NO;
    String TCHR_NO;
    String SESSION_DATE;
    String BEG_TIME;
    String END_TIME;
    /**
     * FinalExamsAdapter iterates this list without a null check, so a course that reaches that
     * adapter needs a non-null list, even if empty. The list order is the order rooms are shown
     * in.
     */
    ArrayList<Room> LOCATION;

    /**
     * Puts every field in quotes, including the room list's string form. A null field therefore
     * prints as 'null'.
     */
    @Override
    public String toString() {
        return "FinalScheduleCourse{" +
                "COLG_NO='" + COLG_NO + '\'' +
                ", CLASS_YYT='" + CLASS_YYT + '\'' +
                ", CRS_NO='" + CRS_NO + '\'' +
                ", CRS_SEQ='" + CRS_SEQ + '\'' +
                ", CLASS_NO='" + CLASS_NO + '\'' +
                ", CRS_NAME='" + CRS_NAME + '\'' +
                ", SESSION_DAY='" + SESSION_DAY + '\'' +
                ", SESSION_NO='" + SESSION_NO + '\'' +
                ", TCHR_NO='" + TCHR_NO + '\'' +
                ", SESSION_DATE='" + SESSION_DATE + '\'' +
                ", BEG_TIME='" + BEG_TIME + '\'' +
                ", END_TIME='" + END_TIME + '\'' +
                ", LOCATION='" + LOCATION + '\'' +
                '}';
    }

    public String getCOLG_NO() {
        return COLG_NO;
    }

    public void setCOLG_NO(String COLG_NO) {
        this.COLG_NO = COLG_NO;
    }

    public String getCLASS_YYT() {
        return CLASS_YYT;
    }

    public void setCLASS_YYT(String CLASS_YYT) {
        this.CLASS_YYT = CLASS_YYT;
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

    public String getCRS_NAME() {
        return CRS_NAME;
    }

    public void setCRS_NAME(String CRS_NAME) {
        this.CRS_NAME = CRS_NAME;
    }

    public String getSESSION_DAY() {
        return SESSION_DAY;
    }

    public void setSESSION_DAY(String SESSION_DAY) {
        this.SESSION_DAY = SESSION_DAY;
    }

    public String getSESSION_NO() {
        return SESSION_NO;
    }

    public void setSESSION_NO(String SESSION_NO) {
        this.SESSION_NO = SESSION_NO;
    }

    public String getTCHR_NO() {
        return TCHR_NO;
    }

    public void setTCHR_NO(String TCHR_NO) {
        this.TCHR_NO = TCHR_NO;
    }

    public String getSESSION_DATE() {
        return SESSION_DATE;
    }

    public void setSESSION_DATE(String SESSION_DATE) {
        this.SESSION_DATE = SESSION_DATE;
    }

    public String getBEG_TIME() {
        return BEG_TIME;
    }

    public void setBEG_TIME(String BEG_TIME) {
        this.BEG_TIME = BEG_TIME;
    }

    public String getEND_TIME() {
        return END_TIME;
    }

    public void setEND_TIME(String END_TIME) {
        this.END_TIME = END_TIME;
    }

    /**
     * Returns the stored list itself rather than a copy. Changes made through it affect what the
     * adapter shows on its next bind.
     */
    public ArrayList<Room> getLOCATION() {
        return LOCATION;
    }

    /**
     * Stores the given reference; an empty list makes the exam row in FinalExamsAdapter
     * non-clickable.
     */
    public void setLOCATION(ArrayList<Room> LOCATION) {
        this.LOCATION = LOCATION;
    }
}
