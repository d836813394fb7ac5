package com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

import java.util.ArrayList;

/**
 * The years, each with its terms, that the load screens offer; their preloading tasks keep it
 * whole.
 */
public class AcademicYearsAndTermsResponse extends GeneralResponse {
    ArrayList<AcademicYear> message;

    public ArrayList<AcademicYear> getMessage() {
        return message;
    }
}
