/*
 * Holds one vacation request record with an employee name attached: identifiers, year, date range,
 * day count, notes, holiday type, contact details, replacement, application date and request
 * status, every value kept as a string. The record has no logic beyond field access and toString.
 * Its fields match VacationsArchiveItem, plus employee_name.
 */
package com.bravarex.ipc.employeeapp.Utils.VacationsManagement.EmployeesList;

public class EmployeesVacationsArchive {
    /**
     * vacation_id and employee_number are plain text, and nothing here ties employee_number to an
     * Employee.
     */
    String vacation_id ;
    String year ;
    String employee_number ;
    /**
     * Dates are kept as the text received. Nothing here parses them or checks that from_date comes
     * before to_date.
     */
    String from_date ;
    String to_date;
    /**
     * Held as a string, so day counts must be parsed before adding: "3" plus "2" by concatenation
     * gives "32".
     */
    String number_of_days;
    String manager_notes ;
    /**
     * The type id and its description are stored separately, and nothing keeps the two consistent.
     */
    String holiday_type_id ;
    String employee_notes;
    String holiday_type_description;
    String address;
    /**
     * address and phone_no are free text with no format check.
     */
    String phone_no;
    String replacement_employee;
    String application_date ;
    /**
     * The status code and its readable description are likewise independent strings.
     */
    String request_status ;
    String request_status_description;
    /**
     * The only field absent from VacationsArchiveItem. toString leaves it out, so logged records
     * do not show the name.
     */
    String employee_name ;

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    @Override
    public String toString() {
        return "EmployeesVacationsArchive{" +
                "vacation_id='" + vacation_id + '\'' +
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

    /**
     * Each accessor here reads or writes its field directly, with no trimming, parsing or null
     * check, so setters accept null and any text.
     */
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
