/*
 * Describes one vacation record entirely as strings: year, sequence, type, start and end dates,
 * number of days, employee and manager notes, and status. No field is computed from another.
 * vacation_days is not derived from the start and end dates, and nothing checks that they agree.
 * ApplyVacationInfoMessage holds a list of these records.
 */
package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation;

public class VacationItem {
    /**
     * The nine fields are package-private and null until set. Here vacation_type is a single
     * string, whereas the VacationType class pairs a code with a type text.
     */
    String vacation_year, vacation_sequence, vacation_type, vacation_start_date, vacation_end_date,
            vacation_days, vacation_employee_notes, vacation_manager_notes, vacation_status;

    public String getVacation_year() {
        return vacation_year;
    }

    public void setVacation_year(String vacation_year) {
        this.vacation_year = vacation_year;
    }

    /**
     * The sequence is kept as text, so sorting records by it compares strings. For example, "10"
     * sorts before "9".
     */
    public String getVacation_sequence() {
        return vacation_sequence;
    }

    public void setVacation_sequence(String vacation_sequence) {
        this.vacation_sequence = vacation_sequence;
    }

    public String getVacation_type() {
        return vacation_type;
    }

    public void setVacation_type(String vacation_type) {
        this.vacation_type = vacation_type;
    }

    public String getVacation_start_date() {
        return vacation_start_date;
    }

    public void setVacation_start_date(String vacation_start_date) {
        this.vacation_start_date = vacation_start_date;
    }

    public String getVacation_end_date() {
        return vacation_end_date;
    }

    public void setVacation_end_date(String vacation_end_date) {
        this.vacation_end_date = vacation_end_date;
    }

    /**
     * The day count is text, so a record of 3 days stores "3", and any arithmetic on it needs
     * parsing first.
     */
    public String getVacation_days() {
        return vacation_days;
    }

    public void setVacation_days(String vacation_days) {
        this.vacation_days = vacation_days;
    }

    public String getVacation_employee_notes() {
        return vacation_employee_notes;
    }

    public void setVacation_employee_notes(String vacation_employee_notes) {
        this.vacation_employee_notes = vacation_employee_notes;
    }

    public String getVacation_manager_notes() {
        return vacation_manager_notes;
    }

    public void setVacation_manager_notes(String vacation_manager_notes) {
        this.vacation_manager_notes = vacation_manager_notes;
    }

    /**
     * The status is free text. No set of allowed values is enforced here.
     */
    public String getVacation_status() {
        return vacation_status;
    }

    public void setVacation_status(String vacation_status) {
        this.vacation_status = vacation_status;
    }

    @Override
    public String toString() {
        // Every field is wrapped in single quotes, so an unset field prints as 'null'.
        return "VacationItem{" +
                "vacation_year='" + vacation_year + '\'' +
                ", vacation_sequence='" + vacation_sequence + '\'' +
                ", vacation_type='" + vacation_type + '\'' +
                ", vacation_start_date='" + vacation_start_date + '\'' +
                ", vacation_end_date='" + vacation_end_date + '\'' +
                ", vacation_days='" + vacation_days + '\'' +
                ", vacation_employee_notes='" + vacation_employee_notes + '\'' +
                ", vacation_manager_notes='" + vacation_manager_notes + '\'' +
                ", vacation_status='" + vacation_status + '\'' +
                '}';
    }
}
