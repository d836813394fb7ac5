/*
 * Groups one employee's profile: a PersonalInfo object plus lists of contact, qualification and
 * work place entries, each behind a plain getter and setter.
 */
package com.bravarex.ipc.employeeapp.Utils.EmployeeProfile;

import java.util.ArrayList;

public class EmployeeProfileMessage {

    PersonalInfo personal_info;
    ArrayList <ContactInfoItem> contact_info;
    ArrayList <QualificationInfoItem> qualification_info;
    ArrayList <WorkPlacesInfoItem> work_places_info;

    @Override
    public String toString() {
        // Nested entries appear through their own toString output, and a part that was never set
        // prints as null.
        return "EmployeeProfileMessage{" +
                "personal_info=" + personal_info +
                ", contact_info=" + contact_info +
                ", qualification_info=" + qualification_info +
                ", work_places_info=" + work_places_info +
                '}';
    }

    public PersonalInfo getPersonal_info() {
        return personal_info;
    }

    public void setPersonal_info(PersonalInfo personal_info) {
        this.personal_info = personal_info;
    }

    /**
     * Getters hand back the stored ArrayList itself, so an adapter built from the returned list
     * shares it with this message and sees later changes made to it.
     */
    public ArrayList<ContactInfoItem> getContact_info() {
        return contact_info;
    }

    public void setContact_info(ArrayList<ContactInfoItem> contact_info) {
        this.contact_info = contact_info;
    }

    public ArrayList<QualificationInfoItem> getQualification_info() {
        return qualification_info;
    }

    public void setQualification_info(ArrayList<QualificationInfoItem> qualification_info) {
        this.qualification_info = qualification_info;
    }

    public ArrayList<WorkPlacesInfoItem> getWork_places_info() {
        return work_places_info;
    }

    public void setWork_places_info(ArrayList<WorkPlacesInfoItem> work_places_info) {
        this.work_places_info = work_places_info;
    }
}
