/*
 * Identifies the course session that attendance belongs to as six strings: term, course number,
 * class number, day number, from and date. StudentAttendanceRequestBody carries it as course_info.
 * Nothing here parses or checks the values, so whatever format the caller uses is passed on as
 * given.
 */
package com.bravarex.ipc.employeeapp.Utils.StudentAttendance;

public class CourseInfoForAttendace {

    public CourseInfoForAttendace() {
    }

    /**
     * Arguments go in field order: term, course_no, class_no, day_no, from, date; all are strings,
     * so swapping two still compiles.
     */
    public CourseInfoForAttendace(String term, String course_no, String class_no, String day_no, String from, String date) {
        this.term = term;
        this.course_no = course_no;
        this.class_no = class_no;
        this.day_no = day_no;
        this.from = from;
        this.date = date;
    }
    String term, course_no, class_no, day_no, from, date;

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getCourse_no() {
        return course_no;
    }

    public void setCourse_no(String course_no) {
        this.course_no = course_no;
    }

    public String getClass_no() {
        return class_no;
    }

    public void setClass_no(String class_no) {
        this.class_no = class_no;
    }

    public String getDay_no() {
        return day_no;
    }

    public void setDay_no(String day_no) {
        this.day_no = day_no;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Each field is printed inside single quotes, so a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "CourseInfoForAttendace{" +
                ", term='" + term + '\'' +
                ", course_no='" + course_no + '\'' +
                ", class_no='" + class_no + '\'' +
                ", day_no='" + day_no + '\'' +
                ", from='" + from + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
