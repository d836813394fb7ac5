package com.bravarex.ipc.employeeapp.Utils.RoomLookUp;

import com.bravarex.ipc.employeeapp.Utils.GeneralResponse;

import java.util.ArrayList;

/**
 * The room lookup reply: on success message lists every room.
 */
public class RoomLookupResponse extends GeneralResponse {
    private ArrayList<Room> message;

    public ArrayList<Room> getMessage() {
        return message;
    }
}
