/*
 * Holds one vacation request as plain strings, from employee and dates to type, notes, contact
 * details and status. The constructor fills only the six fields a list row shows (name, dates, day
 * count, type description and status description), and every other field stays null until its
 * setter runs. Getters and setters read and write the fields directly with no checks or
 * conversion, so dates and the day count keep whatever text they were given. toString lists all
 * seventeen fields, printing null for any that were never set.
 */
package com.bravarex.ipc.employeeapp.Utils.VacationsManagement.Statistics;

public class VacationRequest {

    /**
     * Package-private, so other classes in this package can read and write these fields without
     * the accessors.
     */
    String employee_name;
    String vacation_id;
    String year;
    String employee_number;
    /**
     * Both dates are free text; nothing checks their format or that from_date comes before
     * to_date.
     */
    String from_date;
    String to_date;
    /**
     * Kept as text; VacationsRequestsAdapter prints it unchanged ahead of the localized days word.
     */
    String number_of_days;
    String manager_notes;
    /**
     * VacationsRequestsAdapter picks the row's type color from this value, and the constructor
     * does not set it, so a request built only through the constructor needs setHoliday_type_id
     * before it is bound there.
     */
    String holiday_type_id;
    String employee_notes;
    String holiday_type_description;
    String address;
    String phone_no;
    String replacement_employee;
    String application_date;
    /**
     * request_status holds a code while request_status_description holds the text the adapter
     * shows; they are set separately and nothing here keeps them in step.
     */
    String request_status;
    String request_status_description;

    /**
     * Public, static and not final, so any code can reassign these codes and the new value is seen
     * by every user of the class.
     */
    public static String
            REJECTED_FLAG = "5",
            ACCEPTED_FLAG = "1";

    /**
     * Leaves vacation_id, year, employee_number, holiday_type_id, request_status and the other
     * unlisted fields null.
     */
    public VacationRequest(String employee_name, String from_date, String to_date, String number_of_days, String holiday_type_description, String request_status_description) {
        this.employee_name = employee_name;
        this.from_date = from_date;
        this.to_date = to_date;
        this.number_of_days = number_of_days;
        this.holiday_type_description = holiday_type_description;
        this.request_status_description = request_status_description;
    }

    @Override
    public String toString() {
        // Builds a debug string of every field in declaration order, with each string value
        // wrapped in single quotes.
        return "VacationRequest{" +
                "employee_name='" + employee_name + '\'' +
                ", vacation_id='" + vacation_id + '\'' +
                ", year='" + year + '\'' +
                ", employee_number='" + employee_number + '\'' +
                ", from_date='" + from_date + '\'' +
                ", to_date='" + to_date + '\'' +
                ", number_of_days='" + number_of_days + '\'' +
                ", manager_notes='" + manager_notes + '\'' +
                ", holiday_type_id='" + holiday_type_id + '\'' +
                ", employee_notes='" + employee_notes + '\'' +
                ", holiday_type_description='" + holiday_type_description + '\'' +
                ", address='" + address + '\'' +
                ", phone_no='" + phone_no + '\'' +
                ", replacement_employee='" + replacement_employee + '\'' +
                ", application_date='" + application_date + '\'' +
                ", request_status='" + request_status + '\'' +
                ", request_status_description='" + request_status_description + '\'' +
                '}';
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public String getVacation_id() {
        return vacation_id;
    }

    public void setVacation_id(String vacation_id) {
        this.vacation_id = vacation_id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getEmployee_number() {
        return employee_number;
    }

    public void setEmployee_number(String employee_number) {
        this.employee_number = employee_number;
    }

    public String getFrom_date() {
        return from_date;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    public String getNumber_of_days() {
        return number_of_days;
    }

    public void setNumber_of_days(String number_of_days) {
        this.number_of_days = number_of_days;
    }

    public String getManager_notes() {
        return manager_notes;
    }

    public void setManager_notes(String manager_notes) {
        this.manager_notes = manager_notes;
    }

    public String getHoliday_type_id() {
        return holiday_type_id;
    }

    public void setHoliday_type_id(String holiday_type_id) {
        this.holiday_type_id = holiday_type_id;
    }

    public String getEmployee_notes() {
        return employee_notes;
    }

    public void setEmployee_notes(String employee_notes) {
        this.employee_notes = employee_notes;
    }

    public String getHoliday_type_description() {
        return holiday_type_description;
    }

    public void setHoliday_type_description(String holiday_type_description) {
        this.holiday_type_description = holiday_type_description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getReplacement_employee() {
        return replacement_employee;
    }

    public void setReplacement_employee(String replacement_employee) {
        this.replacement_employee = replacement_employee;
    }

    public String getApplication_date() {
        return application_date;
    }

    public void setApplication_date(String application_date) {
        this.application_date = application_date;
    }

    public String getRequest_status() {
        return request_status;
    }

    public void setRequest_status(String request_status) {
        this.request_status = request_status;
    }

    public String getRequest_status_description() {
        return request_status_description;
    }

    public void setRequest_status_description(String request_status_description) {
        this.request_status_description = request_status_description;
    }
}
