/*
 * Wraps one SpecializationDetails as the message of a GeneralResponse. toString prints the
 * inherited text, then a newline, then the payload, which shows message=null when no details were
 * set.
 */
package com.bravarex.ipc.employeeapp.Utils.AdmissionSystems.AdmissionGate;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

// class to get specializations details from request .
public class SpecializationDetailsResponse extends GeneralResponse {

    SpecializationDetails message;

    public SpecializationDetailsResponse() {
    }

    @Override
    public String toString() {
        return super.toString() + '\n' +
                "SpecializationDetailsResponse{" +
                "message=" + message +
                '}';
    }

    public SpecializationDetails getMessage() {
        return message;
    }

    public void setMessage(SpecializationDetails message) {
        this.message = message;
    }
}
