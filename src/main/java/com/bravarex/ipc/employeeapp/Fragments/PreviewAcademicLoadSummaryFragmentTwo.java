/*
 * Shows six academic load figures from an AcademicYearSummary: the yearly and termly discount, the
 * normal and extra load, the teacher load and the administrator load. onViewCreated finds the text
 * views, and initData fills them from the summary the caller passes in. The caller has to wait
 * until the view has been created before calling initData.
 */
package com.bravarex.ipc.employeeapp.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.AcademicLoadPreview.AcademicYearSummary;

public class PreviewAcademicLoadSummaryFragmentTwo extends Fragment {
    TextView yearlyDiscountTV;
    TextView termlyDiscountTV;
    TextView normalLoadTV;
    TextView extraLoadTV;
    TextView teacherLoadTV;
    TextView administratorLoadTV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false, leaving the fragment manager to add it
        // to the container.
        return LayoutInflater.from(inflater.getContext()).inflate(R.layout.preview_academic_load_summary_two
                , container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The six fields stay null until this runs. initData relies on this method having run
        // first.
        yearlyDiscountTV = view.findViewById(R.id.yearly_discount_tv);
        termlyDiscountTV = view.findViewById(R.id.termly_discount_tv);
        normalLoadTV = view.findViewById(R.id.normal_load_tv);
        extraLoadTV = view.findViewById(R.id.extra_load_tv);
        teacherLoadTV = view.findViewById(R.id.teacher_load_tv);
        administratorLoadTV = view.findViewById(R.id.administrator_load_tv);
    }

    /**
     * Each getter's value is shown as it is, with no formatting. Calling this before onViewCreated
     * throws NullPointerException on the first setText.
     */
    public void initData(AcademicYearSummary academicYearSummary) {
        yearlyDiscountTV.setText(academicYearSummary.getTCHR_DISC_YEAR());
        termlyDiscountTV.setText(academicYearSummary.getTCHR_DISC_TERM());
        normalLoadTV.setText(academicYearSummary.getTCHR_NORMAL_LOAD());
        extraLoadTV.setText(academicYearSummary.getTCHR_EXTRA_LOAD());
        teacherLoadTV.setText(academicYearSummary.getTCHR_LOAD());
        administratorLoadTV.setText(academicYearSummary.getTCHR_ADMIN_LOAD());
    }
}
