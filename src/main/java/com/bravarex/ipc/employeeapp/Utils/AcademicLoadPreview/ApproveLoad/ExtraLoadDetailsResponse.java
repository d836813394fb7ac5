package com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.ApproveLoad;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

import java.util.ArrayList;

/**
 * The reply of acad_load_approve/other_summery_details: the items that make up a term's extra load.
 */
public class ExtraLoadDetailsResponse extends GeneralResponse {
    ArrayList<ExtraLoadDetailsItem> message;

    public ArrayList<ExtraLoadDetailsItem> getMessage() {
        return message;
    }
}
