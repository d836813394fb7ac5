package com.bravarex.ipc.employeeapp.Utils.EmployeeProfile;

/**
 * One post the employee has held: status "1" marks the current one. Dates are text as the server
 * writes them, and notes is empty when there are none.
 */
public class WorkPlacesInfoItem {
    private String status_id;
    private String job_desc;
    private String job_location;
    private String job_start_date;
    private String job_end_date;
    private String notes;

    public String getStatus_id() {
        return status_id;
    }

    public String getJob_desc() {
        return job_desc;
    }

    public String getJob_location() {
        return job_location;
    }

    public String getJob_start_date() {
        return job_start_date;
    }

    public String getJob_end_date() {
        return job_end_date;
    }

    public String getNotes() {
        return notes;
    }
}
