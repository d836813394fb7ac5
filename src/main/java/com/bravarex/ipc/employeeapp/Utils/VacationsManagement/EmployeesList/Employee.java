/*
 * Models one employee row of the vacations list: number, name, yearly and sick vacation totals and
 * a picture, all held as strings, plus that employee's vacation archive. EmployeesListAdapter
 * reads the name, both totals and the picture to draw each row, and the archive holds the same
 * VacationsArchiveItem type that EmployeesVacationsArchiveAdapter displays.
 */
package com.bravarex.ipc.employeeapp.Utils.VacationsManagement.EmployeesList;

import java.util.ArrayList;

public class Employee {
    String employee_number;
    String employee_name;
    String total_yearly_vacation;
    String total_sick_vacation;
    /**
     * Base64 image text. EmployeesListAdapter treats "" as no photo and calls equals on this
     * value, so it must not be null when a row is bound.
     */
    String employee_picture ;
    /**
     * Starts as an empty list under either constructor, so readers get a list rather than null
     * until setVacationsArchive replaces it.
     */
    ArrayList<VacationsArchiveItem> vacationsArchive = new ArrayList<>();

    /**
     * Leaves name and picture null, so set the picture before the list adapter binds this row.
     */
    public Employee(String employee_number, String total_yearly_vacation, String total_sick_vacation) {
        this.employee_number = employee_number;
        this.total_yearly_vacation = total_yearly_vacation;
        this.total_sick_vacation = total_sick_vacation;
    }

    /** Gson builds rows through this, so that the archive starts empty. */
    Employee() {
    }

    /**
     * Returns the held list itself, so adding to it changes this employee's archive.
     */
    public ArrayList<VacationsArchiveItem> getVacationsArchive() {
        return vacationsArchive;
    }

    public void setVacationsArchive(ArrayList<VacationsArchiveItem> vacationsArchive) {
        this.vacationsArchive = vacationsArchive;
    }

    @Override
    public String toString() {
        return "Employee{" +
                "employee_number='" + employee_number + '\'' +
                ", employee_name='" + employee_name + '\'' +
                ", total_yearly_vacation='" + total_yearly_vacation + '\'' +
                ", total_sick_vacation='" + total_sick_vacation + '\'' +
                ", picture='" + employee_picture + '\'' +
                '}';
    }

    public String getEmployee_number() {
        return employee_number;
    }

    public void setEmployee_number(String employee_number) {
        this.employee_number = employee_number;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public String getTotal_yearly_vacation() {
        return total_yearly_vacation;
    }

    public void setTotal_yearly_vacation(String total_yearly_vacation) {
        this.total_yearly_vacation = total_yearly_vacation;
    }

    public String getTotal_sick_vacation() {
        return total_sick_vacation;
    }

    public void setTotal_sick_vacation(String total_sick_vacation) {
        this.total_sick_vacation = total_sick_vacation;
    }

    public String getEmployee_picture() {
        return employee_picture;
    }

    public void setEmployee_picture(String employee_picture) {
        this.employee_picture = employee_picture;
    }

}
