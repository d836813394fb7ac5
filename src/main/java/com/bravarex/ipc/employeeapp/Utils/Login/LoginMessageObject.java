/*
 * Plain holder for what a login returns: a token, first names in Arabic and English, a list of
 * service menu strings, a MenuKeys value and a list of Quote objects. Nothing is computed or
 * checked. Each field is read and written only through its getter and setter, and stays null until
 * set.
 */
package com.bravarex.ipc.employeeapp.Utils.Login;

import com.bravarex.ipc.employeeapp.Utils.MenuKeys;

import java.util.ArrayList;

public class LoginMessageObject {
    private String token;

    private String first_name_ar;
    private String first_name_en;

    public ArrayList<String> getServices_menu() {
        return services_menu;
    }

    public void setServices_menu(ArrayList<String> services_menu) {
        this.services_menu = services_menu;
    }

    /**
     * The getter and setter pass this list by reference and never copy it, so a caller who changes
     * the list after setting it changes what this object holds.
     */
    private ArrayList<String> services_menu;

    public MenuKeys getAll_list_menu() {
        return all_list_menu;
    }

    public void setAll_list_menu(MenuKeys all_list_menu) {
        this.all_list_menu = all_list_menu;
    }

    private MenuKeys all_list_menu;


    /**
     * Prints every field, the token included, in this order: token, both names, both menus, then
     * quotes. A field that is still null prints as "null".
     */
    @Override
    public String toString() {
        return "LoginMessageObject{" +
                "token='" + token + '\'' +
                ", first_name_ar='" + first_name_ar + '\'' +
                ", first_name_en='" + first_name_en + '\'' +
                ", services_menu=" + services_menu +
                ", all_list_menu=" + all_list_menu +
                ", quotes=" + quotes +
                '}';
    }

    public ArrayList<Quote> getQuotes() {
        return quotes;
    }

    public void setQuotes(ArrayList<Quote> quotes) {
        this.quotes = quotes;
    }

    private ArrayList<Quote> quotes;

    public String getFirst_name_en() {
        return first_name_en;
    }

    public void setFirst_name_en(String first_name_en) {
        this.first_name_en = first_name_en;
    }


    public String getFirst_name_ar() {
        return first_name_ar;
    }

    public void setFirst_name_ar(String first_name_ar) {
        this.first_name_ar = first_name_ar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


}
