/*
 * Holds the number, building, campus and description of a room as plain strings. toString builds a
 * short label from only the number and the building.
 */
package com.bravarex.ipc.employeeapp.Utils;

public class Room {
    String ROOM_NO;
    String BUILDING_NAME;
    String CAMPUS_NAME;
    String ROOM_DESC;


    @Override
    public String toString() {
        // ROOM_NO "101" with BUILDING_NAME "A" gives "101 ( A )". An unset part prints as "null",
        // and campus and description are left out.
        return this.ROOM_NO+" ( "+this.BUILDING_NAME+" )";
    }
    public String getROOM_NO() {
        return ROOM_NO;
    }

    public void setROOM_NO(String ROOM_NO) {
        this.ROOM_NO = ROOM_NO;
    }

    public String getBUILDING_NAME() {
        return BUILDING_NAME;
    }

    public void setBUILDING_NAME(String BUILDING_NAME) {
        this.BUILDING_NAME = BUILDING_NAME;
    }

    public String getCAMPUS_NAME() {
        return CAMPUS_NAME;
    }

    public void setCAMPUS_NAME(String CAMPUS_NAME) {
        this.CAMPUS_NAME = CAMPUS_NAME;
    }

    public String getROOM_DESC() {
        return ROOM_DESC;
    }

    public void setROOM_DESC(String ROOM_DESC) {
        this.ROOM_DESC = ROOM_DESC;
    }
}
