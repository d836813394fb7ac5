/*
 * Holds one course's attendance-session data as a plain serializable bean: term, sequence, class
 * type, day id, course number, name and class, plus a list of AttendanceCourseDate entries, each
 * with a date and its own list of timings. Callers fill it through the setters and read it back
 * through the getters, and no method checks or changes a value.
 */
package com.bravarex.ipc.employeeapp.Utils.StudentAttendance.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class AttendanceCourse implements Serializable {

    String term;
    String course_seq;
    String class_type;
    String courses_day_id;
    String d_course_no;
    String d_course_name;
    String d_course_class;
    /**
     * Nested level of the course, where each entry is one dated day. The setter stores the given
     * list itself and the getter returns that same list, so any change made through either one
     * reaches this course.
     */
    ArrayList<AttendanceCourseDate> date_time;


    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getCourse_seq() {
        return course_seq;
    }

    public void setCourse_seq(String course_seq) {
        this.course_seq = course_seq;
    }

    public String getClass_type() {
        return class_type;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    public String getCourses_day_id() {
        return courses_day_id;
    }

    public void setCourses_day_id(String courses_day_id) {
        this.courses_day_id = courses_day_id;
    }

    public String getD_course_no() {
        return d_course_no;
    }

    public void setD_course_no(String d_course_no) {
        this.d_course_no = d_course_no;
    }

    public String getD_course_name() {
        return d_course_name;
    }

    public void setD_course_name(String d_course_name) {
        this.d_course_name = d_course_name;
    }

    public String getD_course_class() {
        return d_course_class;
    }

    public void setD_course_class(String d_course_class) {
        this.d_course_class = d_course_class;
    }

    public ArrayList<AttendanceCourseDate> getDate_time() {
        return date_time;
    }

    public void setDate_time(ArrayList<AttendanceCourseDate> date_time) {
        this.date_time = date_time;
    }

    @Override
    public String toString() {
        // Prints every field. The date list prints through each AttendanceCourseDate's toString,
        // which gives only its date, so the list appears as, for example, [d1, d2].
        return "AttendanceCourse{" +
                "term='" + term + '\'' +
                ", course_seq='" + course_seq + '\'' +
                ", class_type='" + class_type + '\'' +
                ", courses_day_id='" + courses_day_id + '\'' +
                ", d_course_no='" + d_course_no + '\'' +
                ", d_course_name='" + d_course_name + '\'' +
                ", d_course_class='" + d_course_class + '\'' +
                ", date_time=" + date_time +
                '}';
    }
}
