/*
 * Serializable record of one course class. It has seventeen string fields, each with a getter and
 * setter, and no logic beyond toString. Being Serializable lets a whole instance travel as an
 * Intent extra, as CoursesListAdapter sends it under "course_name_qr".
 */
package com.bravarex.ipc.employeeapp.Utils.QRStudentAttendance;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's structure. Adding,
 * removing or renaming a field changes that value, and serialized data only reads back into a
 * class whose value matches.
 */
public class QRCourse implements Serializable {
    /**
     * Fields are package-private and start as null. DAYNO and DAY_NO are separate fields, as are
     * BEG_TIME/END_TIME and FROM_TIME/TO_TIME; no setter writes more than one of them.
     */
    String CLASS_YYT, CRS_NO, CLASS_STATUS, CRS_SEQ, SECTION, CLASS_REG, CTYPE,
            CLASS_TYPE, ROOM, DEPT_NO, DAYNO, DAY_NO, BEG_TIME, END_TIME,
            FROM_TIME, TO_TIME, CRS_NAME;

    /**
     * Prints all seventeen fields in declaration order, each in single quotes, with unset ones as
     * 'null'.
     */
    @Override
    public String toString() {
        return "QRCourse{" +
                "CLASS_YYT='" + CLASS_YYT + '\'' +
                ", CRS_NO='" + CRS_NO + '\'' +
                ", CLASS_STATUS='" + CLASS_STATUS + '\'' +
                ", CRS_SEQ='" + CRS_SEQ + '\'' +
                ", SECTION='" + SECTION + '\'' +
                ", CLASS_REG='" + CLASS_REG + '\'' +
                ", CTYPE='" + CTYPE + '\'' +
                ", CLASS_TYPE='" + CLASS_TYPE + '\'' +
                ", ROOM='" + ROOM + '\'' +
                ", DEPT_NO='" + DEPT_NO + '\'' +
                ", DAYNO='" + DAYNO + '\'' +
                ", DAY_NO='" + DAY_NO + '\'' +
                ", BEG_TIME='" + BEG_TIME + '\'' +
                ", END_TIME='" + END_TIME + '\'' +
                ", FROM_TIME='" + FROM_TIME + '\'' +
                ", TO_TIME='" + TO_TIME + '\'' +
                ", CRS_NAME='" + CRS_NAME + '\'' +
                '}';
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

    public String getCLASS_STATUS() {
        return CLASS_STATUS;
    }

    public void setCLASS_STATUS(String CLASS_STATUS) {
        this.CLASS_STATUS = CLASS_STATUS;
    }

    public String getCRS_SEQ() {
        return CRS_SEQ;
    }

    public void setCRS_SEQ(String CRS_SEQ) {
        this.CRS_SEQ = CRS_SEQ;
    }

    /**
     * CoursesListAdapter shows this value, after a leading space, as a row's section text.
     */
    public String getSECTION() {
        return SECTION;
    }

    public void setSECTION(String SECTION) {
        this.SECTION = SECTION;
    }

    public String getCLASS_REG() {
        return CLASS_REG;
    }

    public void setCLASS_REG(String CLASS_REG) {
        this.CLASS_REG = CLASS_REG;
    }

    public String getCTYPE() {
        return CTYPE;
    }

    public void setCTYPE(String CTYPE) {
        this.CTYPE = CTYPE;
    }

    public String getCLASS_TYPE() {
        return CLASS_TYPE;
    }

    public void setCLASS_TYPE(String CLASS_TYPE) {
        this.CLASS_TYPE = CLASS_TYPE;
    }

    public String getROOM() {
        return ROOM;
    }

    public void setROOM(String ROOM) {
        this.ROOM = ROOM;
    }

    public String getDEPT_NO() {
        return DEPT_NO;
    }

    public void setDEPT_NO(String DEPT_NO) {
        this.DEPT_NO = DEPT_NO;
    }

    /**
     * Independent of DAY_NO: setting one leaves the other unchanged.
     */
    public String getDAYNO() {
        return DAYNO;
    }

    public void setDAYNO(String DAYNO) {
        this.DAYNO = DAYNO;
    }

    public String getDAY_NO() {
        return DAY_NO;
    }

    public void setDAY_NO(String DAY_NO) {
        this.DAY_NO = DAY_NO;
    }

    /**
     * BEG_TIME and END_TIME are stored apart from FROM_TIME and TO_TIME, and nothing here keeps
     * the two pairs in step.
     */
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

    public String getFROM_TIME() {
        return FROM_TIME;
    }

    public void setFROM_TIME(String FROM_TIME) {
        this.FROM_TIME = FROM_TIME;
    }

    public String getTO_TIME() {
        return TO_TIME;
    }

    public void setTO_TIME(String TO_TIME) {
        this.TO_TIME = TO_TIME;
    }

    /**
     * CoursesListAdapter uses this as the course row's name.
     */
    public String getCRS_NAME() {
        return CRS_NAME;
    }

    public void setCRS_NAME(String CRS_NAME) {
        this.CRS_NAME = CRS_NAME;
    }
}
