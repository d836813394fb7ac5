/*
 * Holds the description of one study program as sixteen text fields, each with a plain getter and
 * setter, and renders all of them on one line through toString. Every value, including credit
 * hours, fees and study duration, is kept as a String. Any arithmetic on them needs parsing first,
 * and nothing here checks their format. An instance starts empty and is filled field by field, and
 * SpecializationDetailsResponse carries one as its payload.
 */
package com.bravarex.ipc.employeeapp.Utils.AdmissionSystems.AdmissionGate;

public class SpecializationDetails {

    /**
     * Fields have package access and no initial value, so each stays null until its setter runs or
     * code in this package assigns it directly.
     */
    String adm_program_name;
    String adm_degree;
    /**
     * Counts, fees and durations are text, for example "132" rather than 132, so a missing or
     * malformed value shows up only where a caller parses it.
     */
    String adm_total_credit_hours;
    String adm_credit_hour_fees;
    String adm_study_duration;
    String adm_after_graduation;
    String adm_success_stories;
    String adm_accreditation_israel;
    String adm_scientific_research;
    String adm_students_exchange;
    String adm_scholarships;
    String adm_enrolment_application;
    /**
     * Stored apart from adm_credit_hour_fees; neither value is derived from the other here.
     */
    String adm_credit_hour_fees_parallel;
    /**
     * Links are raw strings; nothing here checks that they parse as URLs.
     */
    String adm_program_share_link;
    String adm_college_site_link;
    String adm_requirement;

    /**
     * Leaves every field null; the setters are the only public way to fill the record.
     */
    public SpecializationDetails() {

    }

    @Override
    public String toString() {
        // Lists the fields in declaration order, each wrapped in single quotes. An unset field
        // prints as 'null', so a null and the text "null" look the same. For example, with only
        // the degree set to BSc, the output starts SpecializationDetails{adm_program_name='null',
        // adm_degree='BSc', and so on.
        return "SpecializationDetails{" +
                "adm_program_name='" + adm_program_name + '\'' +
                ", adm_degree='" + adm_degree + '\'' +
                ", adm_total_credit_hours='" + adm_total_credit_hours + '\'' +
                ", adm_credit_hour_fees='" + adm_credit_hour_fees + '\'' +
                ", adm_study_duration='" + adm_study_duration + '\'' +
                ", adm_after_graduation='" + adm_after_graduation + '\'' +
                ", adm_success_stories='" + adm_success_stories + '\'' +
                ", adm_accreditation_israel='" + adm_accreditation_israel + '\'' +
                ", adm_scientific_research='" + adm_scientific_research + '\'' +
                ", adm_students_exchange='" + adm_students_exchange + '\'' +
                ", adm_scholarships='" + adm_scholarships + '\'' +
                ", adm_enrolment_application='" + adm_enrolment_application + '\'' +
                ", adm_credit_hour_fees_parallel='" + adm_credit_hour_fees_parallel + '\'' +
                ", adm_program_share_link='" + adm_program_share_link + '\'' +
                ", adm_college_site_link='" + adm_college_site_link + '\'' +
                ", adm_requirement='" + adm_requirement + '\'' +
                '}';
    }

    /**
     * Accessors only read or replace the reference. No setter trims, validates or rejects null, so
     * passing null clears the field.
     */
    public String getAdm_requirement() {
        return adm_requirement;
    }

    public void setAdm_requirement(String adm_requirement) {
        this.adm_requirement = adm_requirement;
    }

    public String getAdm_program_name() {
        return adm_program_name;
    }

    public void setAdm_program_name(String adm_program_name) {
        this.adm_program_name = adm_program_name;
    }

    public String getAdm_credit_hour_fees_parallel() {
        return adm_credit_hour_fees_parallel;
    }

    public void setAdm_credit_hour_fees_parallel(String adm_credit_hour_fees_parallel) {
        this.adm_credit_hour_fees_parallel = adm_credit_hour_fees_parallel;
    }

    public String getAdm_program_share_link() {
        return adm_program_share_link;
    }

    public void setAdm_program_share_link(String adm_program_share_link) {
        this.adm_program_share_link = adm_program_share_link;
    }

    public String getAdm_college_site_link() {
        return adm_college_site_link;
    }

    public void setAdm_college_site_link(String adm_college_site_link) {
        this.adm_college_site_link = adm_college_site_link;
    }

    public String getAdm_degree() {
        return adm_degree;
    }

    public void setAdm_degree(String adm_degree) {
        this.adm_degree = adm_degree;
    }

    public String getAdm_total_credit_hours() {
        return adm_total_credit_hours;
    }

    public void setAdm_total_credit_hours(String adm_total_credit_hours) {
        this.adm_total_credit_hours = adm_total_credit_hours;
    }

    public String getAdm_credit_hour_fees() {
        return adm_credit_hour_fees;
    }

    public void setAdm_credit_hour_fees(String adm_credit_hour_fees) {
        this.adm_credit_hour_fees = adm_credit_hour_fees;
    }

    public String getAdm_study_duration() {
        return adm_study_duration;
    }

    public void setAdm_study_duration(String adm_study_duration) {
        this.adm_study_duration = adm_study_duration;
    }

    public String getAdm_after_graduation() {
        return adm_after_graduation;
    }

    public void setAdm_after_graduation(String adm_after_graduation) {
        this.adm_after_graduation = adm_after_graduation;
    }

    public String getAdm_success_stories() {
        return adm_success_stories;
    }

    public void setAdm_success_stories(String adm_success_stories) {
        this.adm_success_stories = adm_success_stories;
    }

    public String getAdm_accreditation_israel() {
        return adm_accreditation_israel;
    }

    public void setAdm_accreditation_israel(String adm_accreditation_israel) {
        this.adm_accreditation_israel = adm_accreditation_israel;
    }

    public String getAdm_scientific_research() {
        return adm_scientific_research;
    }

    public void setAdm_scientific_research(String adm_scientific_research) {
        this.adm_scientific_research = adm_scientific_research;
    }

    public String getAdm_students_exchange() {
        return adm_students_exchange;
    }

    public void setAdm_students_exchange(String adm_students_exchange) {
        this.adm_students_exchange = adm_students_exchange;
    }

    public String getAdm_scholarships() {
        return adm_scholarships;
    }

    public void setAdm_scholarships(String adm_scholarships) {
        this.adm_scholarships = adm_scholarships;
    }

    public String getAdm_enrolment_application() {
        return adm_enrolment_application;
    }

    public void setAdm_enrolment_application(String adm_enrolment_application) {
        this.adm_enrolment_application = adm_enrolment_application;
    }
}
