/*
 * Shows the teacher's name, employee number, college and specialization from an
 * AcademicYearSummary. onViewCreated finds the four text views, and initData fills them later from
 * the caller's summary. initData must therefore be called only after the view has been created, or
 * the fields are still null.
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

public class PreviewAcademicLoadSummaryFragmentOne extends Fragment {

    TextView nameTV;
    TextView employeeNoTV;
    TextView collegeTV;
    TextView specializationTV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new inflater is made from the given inflater's context. attachToRoot is false because
        // the fragment manager attaches the view.
        return LayoutInflater.from(inflater.getContext()).inflate(R.layout.preview_academic_load_summary_one
                , container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nameTV = view.findViewById(R.id.name_tv);
        employeeNoTV = view.findViewById(R.id.emp_no_tv);
        collegeTV = view.findViewById(R.id.college_tv);
        specializationTV = view.findViewById(R.id.specialization_tv);
    }

    /**
     * This needs onViewCreated to have run first. Before that, each TextView field is null and the
     * first setText throws NullPointerException.
     */
    public void initData(AcademicYearSummary academicYearSummary) {
        nameTV.setText(academicYearSummary.getTCHR_NAME());
        employeeNoTV.setText(academicYearSummary.getEMP_NO());
        collegeTV.setText(academicYearSummary.getCOLG());
        specializationTV.setText(academicYearSummary.getSPEC());
    }

}
