/*
 * Carries the outcome of a vacation action as a result code and a description, with the two
 * constants giving the codes for success and failure.
 */
package com.bravarex.ipc.employeeapp.Utils.VacationsManagement;

public class VacationActionMessage {
    /**
     * Both constants are strings, so compare action_result with equals, not ==.
     */
    public static String VACATION_ACTION_RESULT_SUCCEEDED = "1" ;
    public static String VACATION_ACTION_RESULT_FAILED = "0";

    String action_result ;
    String description;

    @Override
    public String toString() {
        return "VacationActionMessage{" +
                "action_result='" + action_result + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    public String getAction_result() {
        return action_result;
    }

    public void setAction_result(String action_result) {
        this.action_result = action_result;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
