package com.bravarex.ipc.employeeapp.Utils;

/**
 * The envelope every server reply shares: result says whether the request succeeded, and on
 * failure code and error_message say why. The subclasses add the reply's message. Every field is
 * null until Gson fills it.
 */
public class GeneralResponse {
    private String result;
    private String code;
    private String error_message;

    public String getResult() {
        return result;
    }

    public String getCode() {
        return code;
    }

    public String getError_message() {
        return error_message;
    }

    /**
     * Lists the three envelope fields; subclasses append their message after it.
     */
    @Override
    public String toString() {
        return "GeneralResponse{" +
                "result='" + result + '\'' +
                ", code='" + code + '\'' +
                ", error_message='" + error_message + '\'' +
                '}';
    }
}
