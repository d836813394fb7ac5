/*
 * Adds a list of scientific degrees, held in the message field, to the common response fields of
 * GeneralResponse.
 */
package com.bravarex.ipc.employeeapp.Utils.AdmissionSystems.AdmissionGate;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

import java.util.ArrayList;

public class ScientificDegreesResponse extends GeneralResponse {

    ArrayList<ScientificDegree> message;

    @Override
    public String toString() {
        // Prints the parent's text, then a newline, then the degree list.
        return super.toString() + "\n" + "ScientificDegreesResponse{" +
                "message=" + message +
                '}';
    }

    public ArrayList<ScientificDegree> getMessage() {
        return message;
    }

    public void setMessage(ArrayList<ScientificDegree> message) {
        this.message = message;
    }
}
