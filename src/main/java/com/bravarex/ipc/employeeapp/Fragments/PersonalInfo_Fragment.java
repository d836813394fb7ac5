/*
 * Shows an employee's personal details in ten text views. The PersonalInfo object passes through
 * the constructor into the arguments bundle as a Serializable, and onCreate restores it from
 * there. onCreateView then copies each getter's value into its field. The object must therefore be
 * present before onCreateView runs.
 */
package com.bravarex.ipc.employeeapp.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.EmployeeProfile.PersonalInfo;

/**
 * Shows the fields of the PersonalInfo given to the constructor, which keeps it in the arguments
 * too. The view reads that object directly, so it must be set before the view is created.
 */
public class PersonalInfo_Fragment extends Fragment {
    /**
     * This is the bundle key under which the PersonalInfo object is stored in the arguments and
     * from which it is read back.
     */
    private static final String ARG_PERSONAL_INFO = "personal-info";
    PersonalInfo personalInfo;
    /**
     * The system uses this constructor when it recreates the fragment. onCreate then takes
     * personalInfo back from the arguments.
     */
    public PersonalInfo_Fragment() {

    }

    /**
     * The object is stored both in the field and in the arguments. When the system recreates the
     * fragment it uses only the empty constructor, so the arguments are the only copy that
     * remains.
     */
    public PersonalInfo_Fragment(PersonalInfo personalInfo) {
        this.personalInfo = personalInfo;
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_PERSONAL_INFO, personalInfo);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the fragment was built with the empty constructor and no arguments were set,
        // personalInfo stays null. The first setText in onCreateView then throws
        // NullPointerException.
        if (getArguments() != null)
            personalInfo = (PersonalInfo) getArguments().getSerializable(ARG_PERSONAL_INFO);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_personal_info, container, false);
        TextView name_tv = view.findViewById(R.id.personal_info_name_tv);
        TextView gender_tv = view.findViewById(R.id.personal_info_gender_tv);
        TextView dob_tv = view.findViewById(R.id.personal_info_dob_tv);
        TextView job_date_tv = view.findViewById(R.id.personal_info_job_date_tv);
        TextView nationality_tv = view.findViewById(R.id.personal_info_nationality_tv);
        TextView id_tv = view.findViewById(R.id.personal_info_id_tv);
        TextView id_type_tv = view.findViewById(R.id.personal_info_id_type_tv);
        TextView birth_city_tv = view.findViewById(R.id.personal_info_birth_city_tv);
        TextView maritial_tv = view.findViewById(R.id.personal_info_maritial_tv);
        TextView religion_tv = view.findViewById(R.id.personal_info_religion_tv);

        name_tv.setText(personalInfo.getEmp_short_name());
        gender_tv.setText(personalInfo.getEmp_gender());
        dob_tv.setText(personalInfo.getEmp_dob());
        job_date_tv.setText(personalInfo.getEmp_job_start_date());
        nationality_tv.setText(personalInfo.getEmp_national_desc());
        id_tv.setText(personalInfo.getEmp_card_id());
        id_type_tv.setText(personalInfo.getEmp_id_type());
        birth_city_tv.setText(personalInfo.getEmp_birth_location());
        maritial_tv.setText(personalInfo.getEmp_martial_state());
        religion_tv.setText(personalInfo.getEmp_relegion());

        return view;
    }
}
