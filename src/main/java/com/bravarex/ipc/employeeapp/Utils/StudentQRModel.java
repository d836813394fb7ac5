/*
 * Holds a student's id, Arabic and English names, a service_qr string and a timestamp, all as
 * plain strings that start out null. Each field has a getter and setter with no checks. toString
 * lists all five for inspection.
 */
package com.bravarex.ipc.employeeapp.Utils;

public class StudentQRModel {

    String student_id;
    String student_name_ar;
    String student_name_en;

    public String getStudent_name_ar() {
        return student_name_ar;
    }

    public void setStudent_name_ar(String student_name_ar) {
        this.student_name_ar = student_name_ar;
    }

    public String getStudent_name_en() {
        return student_name_en;
    }

    public void setStudent_name_en(String student_name_en) {
        this.student_name_en = student_name_en;
    }

    @Override
    public String toString() {
        // service_qr is printed first even though it is declared after the name fields, and unset
        // values appear quoted as 'null'.
        return "StudentQRModel{" +
                "service_qr='" + service_qr + '\'' +
                ", student_id='" + student_id + '\'' +
                ", student_name_ar='" + student_name_ar + '\'' +
                ", student_name_en='" + student_name_en + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }

    /**
     * These two are ordinary instance fields even though they are declared below toString, and
     * toString can read them.
     */
    String service_qr;
    String timestamp;

    public String getService_qr() {
        return service_qr;
    }

    public void setService_qr(String service_qr) {
        this.service_qr = service_qr;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    /**
     * The timestamp is kept as raw text. Nothing here parses or checks its format.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
