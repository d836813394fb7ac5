/*
 * Adds a list of colleges, held in the message field, to the common response fields of
 * GeneralResponse.
 */
package com.bravarex.ipc.employeeapp.Utils.AdmissionSystems.AdmissionGate;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

import java.util.ArrayList;

public class CollegesListResponse extends GeneralResponse {
    ArrayList<College> message;

    @Override
    public String toString() {
        // Prints the parent's text first, then the college list on a new line.
        return super.toString() + "\n" + "CollegesListResponse{" +
                "message=" + message +
                '}';
    }

    public ArrayList<College> getMessage() {
        return message;
    }

    public void setMessage(ArrayList<College> message) {
        this.message = message;
    }
}
