/*
 * Pairs a Class object with two int ids and a map of MenuItem values keyed by string. The
 * constructor sets all four, and each setter can replace one of them later.
 */
package com.bravarex.ipc.employeeapp.Utils.Menu;

import java.util.HashMap;

public class ActivityAndMenu {

    /**
     * Uses the raw Class type, so any class can be stored here. setActivity assigns to this
     * capitalised field without "this", which works because its parameter name starts in lower
     * case.
     */
    private Class Activity;
    private int label_id;
    private int icon_id;
    private HashMap<String, MenuItem> menu_items;

    public ActivityAndMenu(Class Activity, int label_id, int icon_id,
                           HashMap<String, MenuItem> menu_items) {
        this.Activity = Activity;
        this.label_id = label_id;
        this.icon_id = icon_id;
        this.menu_items = menu_items;
    }

    public Class getActivity() {
        return Activity;
    }

    public void setActivity(Class activity) {
        Activity = activity;
    }

    public int getLabel_id() {
        return label_id;
    }

    public void setLabel_id(int label_id) {
        this.label_id = label_id;
    }

    public int getIcon_id() {
        return icon_id;
    }

    public void setIcon_id(int icon_id) {
        this.icon_id = icon_id;
    }

    public HashMap<String, MenuItem> getMenu_items() {
        return menu_items;
    }

    public void setMenu_items(HashMap<String, MenuItem> menu_items) {
        this.menu_items = menu_items;
    }

    /**
     * Prints only menu_items and leaves out the class and both ids.
     */
    @Override
    public String toString() {
        return "ActivityAndMenu{" +
                "menu_items=" + menu_items +
                '}';
    }
}
