package com.bravarex.ipc.employeeapp.Utils.VoIP;

/**
 * One entry of the VoIP phone directory: the person's name, their department and their VoIP
 * extension. Every field is null until set.
 */
public class VoIPContactModel {
    private String name;
    private String department;
    private String voip;

    public VoIPContactModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getVoip() {
        return voip;
    }

    public void setVoip(String voip) {
        this.voip = voip;
    }
}
