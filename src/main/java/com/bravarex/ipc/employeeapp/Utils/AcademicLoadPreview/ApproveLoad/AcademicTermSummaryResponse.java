package com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.ApproveLoad;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

/**
 * The reply of acad_load_approve/get_summary: a term's load figures and its approval status.
 */
public class AcademicTermSummaryResponse extends GeneralResponse {
    AcademicTermSummary message;

    public AcademicTermSummary getMessage() {
        return message;
    }
}
