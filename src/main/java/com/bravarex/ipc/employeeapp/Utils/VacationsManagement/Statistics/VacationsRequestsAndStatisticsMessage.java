/*
 * Carries one response's attendance and vacation figures: four totals as strings and four lists,
 * the vacation requests plus three EmployeeForQuickStatTemplate lists for attended, absent and
 * on-vacation employees. There is no constructor, so every field starts null until a setter
 * assigns it. The list types match the two adapters, with vacations_requests fitting
 * VacationsRequestsAdapter and the employee lists fitting EmployeeForQuickStatTemplateAdapter.
 */
package com.bravarex.ipc.employeeapp.Utils.VacationsManagement.Statistics;

import java.util.ArrayList;

public class VacationsRequestsAndStatisticsMessage {

    /**
     * Totals are text and are not computed from the list sizes, so a total can differ from the
     * length of its matching list.
     */
    String total_employees;
    String total_attended_employees;
    String total_absent_employees;
    String total_employees_on_vacation;
    /**
     * Getters hand back this list object itself, so changes made by one caller are seen by anyone
     * else holding the message.
     */
    ArrayList<VacationRequest> vacations_requests;
    ArrayList<EmployeeForQuickStatTemplate> attended_employees;
    ArrayList<EmployeeForQuickStatTemplate> absent_employees;
    ArrayList<EmployeeForQuickStatTemplate> employees_on_vacation;

    @Override
    public String toString() {
        // List fields print through ArrayList.toString, which prints each VacationRequest or
        // template element in turn; a list that was never set prints as null.
        return "VacationsRequestsAndStatisticsMessage{" +
                "total_employees='" + total_employees + '\'' +
                ", total_attended_employees='" + total_attended_employees + '\'' +
                ", total_absent_employees='" + total_absent_employees + '\'' +
                ", total_employees_on_vacation='" + total_employees_on_vacation + '\'' +
                ", vacations_requests=" + vacations_requests +
                ", attended_employees=" + attended_employees +
                ", absent_employees=" + absent_employees +
                ", employees_on_vacation=" + employees_on_vacation +
                '}';
    }

    public String getTotal_employees() {
        return total_employees;
    }

    public void setTotal_employees(String total_employees) {
        this.total_employees = total_employees;
    }

    public String getTotal_attended_employees() {
        return total_attended_employees;
    }

    public void setTotal_attended_employees(String total_attended_employees) {
        this.total_attended_employees = total_attended_employees;
    }

    public String getTotal_absent_employees() {
        return total_absent_employees;
    }

    public void setTotal_absent_employees(String total_absent_employees) {
        this.total_absent_employees = total_absent_employees;
    }

    public String getTotal_employees_on_vacation() {
        return total_employees_on_vacation;
    }

    public void setTotal_employees_on_vacation(String total_employees_on_vacation) {
        this.total_employees_on_vacation = total_employees_on_vacation;
    }

    /**
     * Returns null if the list was never set, and both adapters call size() on the list they are
     * given.
     */
    public ArrayList<VacationRequest> getVacations_requests() {
        return vacations_requests;
    }

    public void setVacations_requests(ArrayList<VacationRequest> vacations_requests) {
        this.vacations_requests = vacations_requests;
    }

    /**
     * The same list object is returned on every call, so passing it to an adapter and later
     * editing it here changes what that adapter shows.
     */
    public ArrayList<EmployeeForQuickStatTemplate> getAttended_employees() {
        return attended_employees;
    }

    public void setAttended_employees(ArrayList<EmployeeForQuickStatTemplate> attended_employees) {
        this.attended_employees = attended_employees;
    }

    public ArrayList<EmployeeForQuickStatTemplate> getAbsent_employees() {
        return absent_employees;
    }

    public void setAbsent_employees(ArrayList<EmployeeForQuickStatTemplate> absent_employees) {
        this.absent_employees = absent_employees;
    }

    public ArrayList<EmployeeForQuickStatTemplate> getEmployees_on_vacation() {
        return employees_on_vacation;
    }

    public void setEmployees_on_vacation(ArrayList<EmployeeForQuickStatTemplate> employees_on_vacation) {
        this.employees_on_vacation = employees_on_vacation;
    }
}
