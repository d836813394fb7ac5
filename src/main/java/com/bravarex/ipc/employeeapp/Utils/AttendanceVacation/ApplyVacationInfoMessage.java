/*
 * Holds what a vacation request needs: the existing vacation records, the vacation types, places
 * and replacement employees to choose from, and the yearly and sick day totals. Each setter stores
 * the reference it is given, and each getter returns that same reference. A list is therefore
 * shared with whoever set it, and it stays null until its setter runs.
 */
package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation;

import java.util.ArrayList;

public class ApplyVacationInfoMessage {
    /**
     * These fields are package-private and have no initializer, so other classes in this package
     * can assign them directly and each reads null until assigned.
     */
    ArrayList<VacationItem> vacation_list;
    ArrayList<VacationType> vacation_types_apply;
    ArrayList<VacationPlace> vacation_place;
    ArrayList<VacationReplacementEmployee> office_emps_replacement_apply;
    /**
     * This single object carries both totals as strings, not numbers.
     */
    TotalHolidaysDays total_days_holiday;

    public ArrayList<VacationItem> getVacation_list() {
        return vacation_list;
    }

    public void setVacation_list(ArrayList<VacationItem> vacation_list) {
        this.vacation_list = vacation_list;
    }

    public ArrayList<VacationType> getVacation_types_apply() {
        return vacation_types_apply;
    }

    public void setVacation_types_apply(ArrayList<VacationType> vacation_types_apply) {
        this.vacation_types_apply = vacation_types_apply;
    }

    public ArrayList<VacationPlace> getVacation_place() {
        return vacation_place;
    }

    public void setVacation_place(ArrayList<VacationPlace> vacation_place) {
        this.vacation_place = vacation_place;
    }

    public ArrayList<VacationReplacementEmployee> getOffice_emps_replacement_apply() {
        return office_emps_replacement_apply;
    }

    public void setOffice_emps_replacement_apply(ArrayList<VacationReplacementEmployee> office_emps_replacement_apply) {
        this.office_emps_replacement_apply = office_emps_replacement_apply;
    }

    public TotalHolidaysDays getTotal_days_holiday() {
        return total_days_holiday;
    }

    public void setTotal_days_holiday(TotalHolidaysDays total_days_holiday) {
        this.total_days_holiday = total_days_holiday;
    }

    @Override
    public String toString() {
        // Each list prints through its elements' toString. VacationType entries therefore show
        // only their type text, while VacationItem entries show all nine quoted fields.
        return "ApplyVacationInfoMessage{" +
                "vacation_list=" + vacation_list +
                ", vacation_types_apply=" + vacation_types_apply +
                ", vacation_place=" + vacation_place +
                ", office_emps_replacement_apply=" + office_emps_replacement_apply +
                ", total_days_holiday=" + total_days_holiday +
                '}';
    }
}
