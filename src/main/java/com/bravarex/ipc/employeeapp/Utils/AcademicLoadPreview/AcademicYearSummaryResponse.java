package com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

/**
 * The reply of acad_load_report/get_summary/: the teacher and the load figures of a year.
 */
public class AcademicYearSummaryResponse extends GeneralResponse {
    AcademicYearSummary message;

    public AcademicYearSummary getMessage() {
        return message;
    }
}
