/*
 * Holds seventeen optional strings named esk1 through esk17, each with its own getter and setter
 * and no validation. The class has no constructor, so every field stays null until it is set.
 * toString prints every field for inspection.
 */
package com.bravarex.ipc.employeeapp.Utils;

public class MenuKeys {
    /**
     * These fields are package-private, so code in the same package can read them without the
     * getters.
     */
    String esk1;
    String esk2;
    String esk3;
    String esk4;
    String esk5;
    String esk6;
    /**
     * esk9 is declared between esk6 and esk7, and toString keeps that declared order rather than
     * the numeric one.
     */
    String esk9;
    String esk7;
    String esk8;
    String esk10;
    String esk11;
    String esk12;
    String esk13;
    String esk14;
    String esk15;
    String esk16;
    String esk17;


    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an unset field prints as esk1='null' and an
        // empty one as esk1=''. This keeps the two cases apart when logged.
        return "MenuKeys{" +
                "esk1='" + esk1 + '\'' +
                ", esk2='" + esk2 + '\'' +
                ", esk3='" + esk3 + '\'' +
                ", esk4='" + esk4 + '\'' +
                ", esk5='" + esk5 + '\'' +
                ", esk6='" + esk6 + '\'' +
                ", esk9='" + esk9 + '\'' +
                ", esk7='" + esk7 + '\'' +
                ", esk8='" + esk8 + '\'' +
                ", esk10='" + esk10 + '\'' +
                ", esk11='" + esk11 + '\'' +
                ", esk12='" + esk12 + '\'' +
                ", esk13='" + esk13 + '\'' +
                ", esk14='" + esk14 + '\'' +
                ", esk15='" + esk15 + '\'' +
                ", esk16='" + esk16 + '\'' +
                ", esk17='" + esk17 + '\'' +
                '}';
    }

    /**
     * The accessors are not in numeric order. Each pair only reads or writes its own field, so
     * adding a key means adding a field, a pair here and an entry in toString.
     */
    public String getEsk17() {
        return esk17;
    }

    public void setEsk17(String esk17) {
        this.esk17 = esk17;
    }

    public String getEsk12() {
        return esk12;
    }

    public void setEsk12(String esk12) {
        this.esk12 = esk12;
    }

    public String getEsk13() {
        return esk13;
    }

    public void setEsk13(String esk13) {
        this.esk13 = esk13;
    }

    public String getEsk14() {
        return esk14;
    }

    public void setEsk14(String esk14) {
        this.esk14 = esk14;
    }

    public String getEsk15() {
        return esk15;
    }

    public void setEsk15(String esk15) {
        this.esk15 = esk15;
    }

    public String getEsk16() {
        return esk16;
    }

    public void setEsk16(String esk16) {
        this.esk16 = esk16;
    }
    /**
     * Setters accept null and overwrite any earlier value without a check.
     */
    public String getEsk1() {
        return esk1;
    }

    public void setEsk1(String esk1) {
        this.esk1 = esk1;
    }

    public String getEsk2() {
        return esk2;
    }

    public void setEsk2(String esk2) {
        this.esk2 = esk2;
    }

    public String getEsk3() {
        return esk3;
    }

    public void setEsk3(String esk3) {
        this.esk3 = esk3;
    }

    public String getEsk4() {
        return esk4;
    }

    public void setEsk4(String esk4) {
        this.esk4 = esk4;
    }

    public String getEsk5() {
        return esk5;
    }

    public void setEsk5(String esk5) {
        this.esk5 = esk5;
    }

    public String getEsk6() {
        return esk6;
    }

    public void setEsk6(String esk6) {
        this.esk6 = esk6;
    }

    public String getEsk9() {
        return esk9;
    }

    public void setEsk9(String esk9) {
        this.esk9 = esk9;
    }

    public String getEsk7() {
        return esk7;
    }

    public void setEsk7(String esk7) {
        this.esk7 = esk7;
    }

    public String getEsk8() {
        return esk8;
    }

    public void setEsk8(String esk8) {
        this.esk8 = esk8;
    }

    public String getEsk10() {
        return esk10;
    }

    public void setEsk10(String esk10) {
        this.esk10 = esk10;
    }

    public String getEsk11() {
        return esk11;
    }

    public void setEsk11(String esk11) {
        this.esk11 = esk11;
    }
}
