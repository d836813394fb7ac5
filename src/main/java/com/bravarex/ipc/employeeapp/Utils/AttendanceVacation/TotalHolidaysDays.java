/*
 * Holds the yearly and sick vacation totals as two strings, stored and returned unchanged with no
 * parsing, and both null until set. ApplyVacationInfoMessage carries one instance of it, and
 * toString prints each total in single quotes.
 */
package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation;

public class TotalHolidaysDays {
    String total_yearly_vacation, total_sick_vacation;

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

    @Override
    public String toString() {
        return "TotalHolidaysDays{" +
                "total_yearly_vacation='" + total_yearly_vacation + '\'' +
                ", total_sick_vacation='" + total_sick_vacation + '\'' +
                '}';
    }
}
