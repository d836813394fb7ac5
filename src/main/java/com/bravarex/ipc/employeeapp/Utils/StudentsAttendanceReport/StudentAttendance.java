/*
 * Holds one day of a student's attendance: date, flag, start and end times and a status text.
 * Instances come from the Gson-parsed response in StudentsListAdapter, and each fills one dialog
 * row.
 */
package com.bravarex.ipc.employeeapp.Utils.StudentsAttendanceReport;

public class StudentAttendance {
    /**
     * Must parse with the pattern yyyy-M-dd used by the dialog adapter, or that row's date and day
     * name stay blank.
     */
    String DAY_DATE;
    String ATT_FLAG;
    String START_FROM;
    String END_TO;

    @Override
    public String toString() {
        return "StudentAttendance{" +
                "DAY_DATE='" + DAY_DATE + '\'' +
                ", ATT_FLAG='" + ATT_FLAG + '\'' +
                ", START_FROM='" + START_FROM + '\'' +
                ", END_TO='" + END_TO + '\'' +
                ", ATT_STATUS='" + ATT_STATUS + '\'' +
                '}';
    }

    /**
     * Defaults to "-". Gson builds this class through its implicit no-argument constructor, so
     * when the response leaves out this key the row shows a dash.
     */
    String ATT_STATUS = "-";

    public String getDAY_DATE() {
        return DAY_DATE;
    }

    public void setDAY_DATE(String DAY_DATE) {
        this.DAY_DATE = DAY_DATE;
    }

    public String getATT_FLAG() {
        return ATT_FLAG;
    }

    public void setATT_FLAG(String ATT_FLAG) {
        this.ATT_FLAG = ATT_FLAG;
    }

    public String getSTART_FROM() {
        return START_FROM;
    }

    public void setSTART_FROM(String START_FROM) {
        this.START_FROM = START_FROM;
    }

    public String getEND_TO() {
        return END_TO;
    }

    public void setEND_TO(String END_TO) {
        this.END_TO = END_TO;
    }

    public String getATT_STATUS() {
        return ATT_STATUS;
    }

    public void setATT_STATUS(String ATT_STATUS) {
        this.ATT_STATUS = ATT_STATUS;
    }
}
