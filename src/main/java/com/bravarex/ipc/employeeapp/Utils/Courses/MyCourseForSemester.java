/*
 * Carries one scheduled course section for a term: codes, name, type, section, registration count,
 * room number and location, day, start and end times, status, its students and a display color.
 * Every value except the color and the two nested objects is stored as a String, with a plain
 * getter and setter, and nothing is checked or converted on the way in or out. The class is
 * Serializable so an instance can be written as one object. If room_location or student_list is
 * non-null, Room and StudentForCourseDetails must also be serializable for that write to succeed.
 */
package com.bravarex.ipc.employeeapp.Utils.Courses;

import com.bravarex.ipc.employeeapp.Utils.RoomLookUp.Room;

import java.io.Serializable;
import java.util.ArrayList;

public class MyCourseForSemester implements Serializable
{
    /**
     * courses_day is the text searched by the CoursesAdapter filter, so every course given to that
     * adapter needs a non-null value there. class_reg, room_no, course_type and the two times go
     * straight into TextViews.
     */
    String term,course_no,course_section,class_reg,course_type,class_type,room_no,
            courses_dept_no,courses_day,courses_day_id,start_time,end_time,course_name,course_status;
    Room room_location;
    /**
     * An ARGB int as returned by Color.parseColor, stored by CoursesAdapter when the row is bound.
     * It stays 0 until a row showing this course has been bound.
     */
    int color;
    /**
     * Stays null until set, unlike the lists in CoursesListMessage, which start empty.
     */
    ArrayList<StudentForCourseDetails> student_list;

    public String getCourse_status() {
        return course_status;
    }

    public void setCourse_status(String course_status) {
        this.course_status = course_status;
    }

    @Override
    public String toString() {
        // Lists every field, printing the room and the students through their own toString.
        return "MyCourseForSemester{" +
                "term='" + term + '\'' +
                ", course_no='" + course_no + '\'' +
                ", course_section='" + course_section + '\'' +
                ", class_reg='" + class_reg + '\'' +
                ", course_type='" + course_type + '\'' +
                ", class_type='" + class_type + '\'' +
                ", room_no='" + room_no + '\'' +
                ", courses_dept_no='" + courses_dept_no + '\'' +
                ", courses_day='" + courses_day + '\'' +
                ", courses_day_id='" + courses_day_id + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", course_status='" + course_status + '\'' +
                ", course_name='" + course_name + '\'' +
                ", room_location=" + room_location +
                ", student_list=" + student_list +
                ", color=" + color +
                '}';
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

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

    public String getCourse_section() {
        return course_section;
    }

    public void setCourse_section(String course_section) {
        this.course_section = course_section;
    }

    public String getClass_reg() {
        return class_reg;
    }

    public void setClass_reg(String class_reg) {
        this.class_reg = class_reg;
    }

    public String getCourse_type() {
        return course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public String getClass_type() {
        return class_type;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    public String getRoom_no() {
        return room_no;
    }

    public void setRoom_no(String room_no) {
        this.room_no = room_no;
    }

    public String getCourses_dept_no() {
        return courses_dept_no;
    }

    public void setCourses_dept_no(String courses_dept_no) {
        this.courses_dept_no = courses_dept_no;
    }

    public String getCourses_day() {
        return courses_day;
    }

    public void setCourses_day(String courses_day) {
        this.courses_day = courses_day;
    }

    public String getCourses_day_id() {
        return courses_day_id;
    }

    public void setCourses_day_id(String courses_day_id) {
        this.courses_day_id = courses_day_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public Room getRoom_location() {
        return room_location;
    }

    public void setRoom_location(Room room_location) {
        this.room_location = room_location;
    }

    public ArrayList<StudentForCourseDetails> getStudent_list() {
        return student_list;
    }

    public void setStudent_list(ArrayList<StudentForCourseDetails> student_list) {
        this.student_list = student_list;
    }
}
