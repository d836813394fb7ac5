/*
 * Holds one room's identifiers and names as strings and renders it for display as the room number
 * followed by the building name in parentheses. It implements Serializable, and every field is a
 * plain String, so the whole object can pass through Java serialization.
 */
package com.bravarex.ipc.employeeapp.Utils.RoomLookUp;

import java.io.Serializable;

public class Room implements Serializable {
     String room_no , campus_no;

     String building_no;

    String building_name;

     String campus_name ,room_type;

    @Override
    public String toString()
    {
       // For room "101" in building "Science" this yields "101 ( Science )"; a null field prints
       // as "null".
       return room_no+ " ( "+building_name+" )";
    }

    public String getCampus_no() {
        return campus_no;
    }

    public void setCampus_no(String campus_no) {
        this.campus_no = campus_no;
    }

    public String getBuilding_no() {
        return building_no;
    }

    public void setBuilding_no(String building_no) {
        this.building_no = building_no;
    }

    /**
     * Sets four of the six fields; campus_no and building_no stay null until their setters are
     * called.
     */
    public Room(String room_no, String building_name, String campus_name, String room_type) {
        this.room_no = room_no;
        this.building_name = building_name;
        this.campus_name = campus_name;
        this.room_type = room_type;
    }

    public String getRoom_no() {
        return room_no;
    }

    public void setRoom_no(String room_no) {
        this.room_no = room_no;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public String getCampus_name() {
        return campus_name;
    }

    public void setCampus_name(String campus_name) {
        this.campus_name = campus_name;
    }

    public String getRoom_type() {
        return room_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }


}
