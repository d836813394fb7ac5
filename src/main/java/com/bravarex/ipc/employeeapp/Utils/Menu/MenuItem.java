package com.bravarex.ipc.employeeapp.Utils.Menu;

/**
 * One entry of a screen's menu, named by its menu code (for example the vacation code). Not to be
 * confused with android.view.MenuItem.
 */
public class MenuItem {
    private String code;

    public MenuItem(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "MenuItem{" +
                "code='" + code + '\'' +
                '}';
    }
}
