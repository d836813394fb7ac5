/*
 * Wraps a list of Specialization entries as the message of a GeneralResponse. The getter returns
 * the held list itself, so any change a caller makes to it shows up in this response. toString
 * prints message=null when no list was set.
 */
package com.bravarex.ipc.employeeapp.Utils.AdmissionSystems.AdmissionGate;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

import java.util.ArrayList;

// class to get list of specializations
public class SpecializationsListResponse extends GeneralResponse {

    ArrayList<Specialization> message;

    public SpecializationsListResponse() {
    }

    @Override
    public String toString() {
        return super.toString() + '\n' +
                "SpecializationsListResponse{" +
                "message=" + message +
                '}';
    }

    public ArrayList<Specialization> getMessage() {
        return message;
    }

    public void setMessage(ArrayList<Specialization> message) {
        this.message = message;
    }
}
