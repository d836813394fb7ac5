/*
 * Holds one response for the courses screen: the active term's code and description, a list of
 * TermItem semesters and a list of MyCourseForSemester courses, with plain getters and setters.
 */
package com.bravarex.ipc.employeeapp.Utils.Courses;

import java.util.ArrayList;

public class CoursesListMessage {

    String active_term_description,active_term;
    /**
     * Both lists start empty rather than null, so they can be looped over even if their setter is
     * never called. Calling a setter with null replaces that empty default.
     */
    ArrayList<TermItem> my_semesters = new ArrayList<>();
    ArrayList<MyCourseForSemester> my_courses = new ArrayList<>();

    public String getActive_term_description() {
        return active_term_description;
    }

    public void setActive_term_description(String active_term_description) {
        this.active_term_description = active_term_description;
    }

    public String getActive_term() {
        return active_term;
    }

    public void setActive_term(String active_term) {
        this.active_term = active_term;
    }

    public ArrayList<TermItem> getMy_semesters() {
        return my_semesters;
    }

    public void setMy_semesters(ArrayList<TermItem> my_semesters) {
        this.my_semesters = my_semesters;
    }

    public ArrayList<MyCourseForSemester> getMy_courses() {
        return my_courses;
    }

    public void setMy_courses(ArrayList<MyCourseForSemester> my_courses) {
        this.my_courses = my_courses;
    }

    @Override
    public String toString() {
        // Prints only the two lists and leaves out both active term fields.
        return "CoursesListMessage{" +
                "my_semesters=" + my_semesters +
                ", my_courses=" + my_courses +
                '}';
    }
}
