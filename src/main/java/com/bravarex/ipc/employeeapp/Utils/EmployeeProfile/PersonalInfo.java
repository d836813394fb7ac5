/*
 * Holds an employee's personal and job details as thirteen String fields, each with a getter and a
 * setter, and a toString that prints all of them. It implements Serializable, and since every
 * field is a String, the whole object can go through Java serialization as is. No field is checked
 * or converted, so values such as the birth date and the job start date stay in whatever text form
 * they were set.
 */
package com.bravarex.ipc.employeeapp.Utils.EmployeeProfile;

import java.io.Serializable;

public class PersonalInfo implements Serializable {
    /**
     * Fields are package-private, so code in this package can read or write them without going
     * through the accessors.
     */
    String emp_short_name;
    String emp_full_name;
    String emp_card_id;
    String emp_id_type;
    String emp_dob;
    String emp_birth_location;
    String emp_national_desc;
    String emp_gender;
    String emp_relegion;
    String emp_martial_state;
    String emp_job_start_date;
    String job_title;
    String emp_code;

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an unset field prints as 'null', which tells
        // it apart from an empty string, shown as ''.
        return "PersonalInfo{" +
                "emp_short_name='" + emp_short_name + '\'' +
                ", emp_full_name='" + emp_full_name + '\'' +
                ", emp_card_id='" + emp_card_id + '\'' +
                ", emp_id_type='" + emp_id_type + '\'' +
                ", emp_dob='" + emp_dob + '\'' +
                ", emp_birth_location='" + emp_birth_location + '\'' +
                ", emp_national_desc='" + emp_national_desc + '\'' +
                ", emp_gender='" + emp_gender + '\'' +
                ", emp_relegion='" + emp_relegion + '\'' +
                ", emp_martial_state='" + emp_martial_state + '\'' +
                ", emp_job_start_date='" + emp_job_start_date + '\'' +
                ", job_title='" + job_title + '\'' +
                ", emp_code='" + emp_code + '\'' +
                '}';
    }

    /**
     * Accessor names copy the field names exactly, underscores and spellings included, as with
     * getEmp_relegion and getEmp_martial_state; job_title is the only field without the emp_
     * prefix.
     */
    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getEmp_code() {
        return emp_code;
    }

    public void setEmp_code(String emp_code) {
        this.emp_code = emp_code;
    }

    public String getEmp_short_name() {
        return emp_short_name;
    }

    public void setEmp_short_name(String emp_short_name) {
        this.emp_short_name = emp_short_name;
    }

    public String getEmp_full_name() {
        return emp_full_name;
    }

    public void setEmp_full_name(String emp_full_name) {
        this.emp_full_name = emp_full_name;
    }

    public String getEmp_card_id() {
        return emp_card_id;
    }

    public void setEmp_card_id(String emp_card_id) {
        this.emp_card_id = emp_card_id;
    }

    public String getEmp_id_type() {
        return emp_id_type;
    }

    public void setEmp_id_type(String emp_id_type) {
        this.emp_id_type = emp_id_type;
    }

    public String getEmp_dob() {
        return emp_dob;
    }

    public void setEmp_dob(String emp_dob) {
        this.emp_dob = emp_dob;
    }

    public String getEmp_birth_location() {
        return emp_birth_location;
    }

    public void setEmp_birth_location(String emp_birth_location) {
        this.emp_birth_location = emp_birth_location;
    }

    public String getEmp_national_desc() {
        return emp_national_desc;
    }

    public void setEmp_national_desc(String emp_national_desc) {
        this.emp_national_desc = emp_national_desc;
    }

    public String getEmp_gender() {
        return emp_gender;
    }

    public void setEmp_gender(String emp_gender) {
        this.emp_gender = emp_gender;
    }

    public String getEmp_relegion() {
        return emp_relegion;
    }

    public void setEmp_relegion(String emp_relegion) {
        this.emp_relegion = emp_relegion;
    }

    public String getEmp_martial_state() {
        return emp_martial_state;
    }

    public void setEmp_martial_state(String emp_martial_state) {
        this.emp_martial_state = emp_martial_state;
    }

    public String getEmp_job_start_date() {
        return emp_job_start_date;
    }

    public void setEmp_job_start_date(String emp_job_start_date) {
        this.emp_job_start_date = emp_job_start_date;
    }
}
