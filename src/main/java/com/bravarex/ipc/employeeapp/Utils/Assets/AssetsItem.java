/*
 * Holds one asset record as nine private text fields, each with a getter and setter, and prints
 * all of them through toString. AssetsAdapter reads the number and description for the list card
 * and the rest for the details sheet. All values, including the placement date, stay strings with
 * no parsing or checks.
 */
package com.bravarex.ipc.employeeapp.Utils.Assets;

public class AssetsItem {

    private String asset_no;
    private String asset_description;
    private String asset_room_no;
    private String asset_building_name;
    private String asset_campus_name;
    private String asset_city;
    private String asset_tag_no;
    private String asset_serial_no;

    /**
     * Kept as text, so it appears in the sheet's date field in whatever format it arrives in.
     */
    private String asset_date_placed;

    /**
     * Starts with every field null; the setters fill it one by one.
     */
    public AssetsItem() {
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order with single quotes. An unset field appears as
        // 'null', for example AssetsItem{asset_no='A12', asset_description='null', and so on.
        return "AssetsItem{" +
                "asset_no='" + asset_no + '\'' +
                ", asset_description='" + asset_description + '\'' +
                ", asset_room_no='" + asset_room_no + '\'' +
                ", asset_building_name='" + asset_building_name + '\'' +
                ", asset_campus_name='" + asset_campus_name + '\'' +
                ", asset_city='" + asset_city + '\'' +
                ", asset_tag_no='" + asset_tag_no + '\'' +
                ", asset_serial_no='" + asset_serial_no + '\'' +
                ", asset_date_placed='" + asset_date_placed + '\'' +
                '}';
    }

    /**
     * Getters return the stored reference as it is, so an unset field comes back as null.
     */
    public String getAsset_no() {
        return asset_no;
    }

    public void setAsset_no(String asset_no) {
        this.asset_no = asset_no;
    }

    public String getAsset_description() {
        return asset_description;
    }

    public void setAsset_description(String asset_description) {
        this.asset_description = asset_description;
    }

    public String getAsset_room_no() {
        return asset_room_no;
    }

    public void setAsset_room_no(String asset_room_no) {
        this.asset_room_no = asset_room_no;
    }

    public String getAsset_building_name() {
        return asset_building_name;
    }

    public void setAsset_building_name(String asset_building_name) {
        this.asset_building_name = asset_building_name;
    }

    public String getAsset_campus_name() {
        return asset_campus_name;
    }

    public void setAsset_campus_name(String asset_campus_name) {
        this.asset_campus_name = asset_campus_name;
    }

    public String getAsset_city() {
        return asset_city;
    }

    public void setAsset_city(String asset_city) {
        this.asset_city = asset_city;
    }

    public String getAsset_tag_no() {
        return asset_tag_no;
    }

    public void setAsset_tag_no(String asset_tag_no) {
        this.asset_tag_no = asset_tag_no;
    }

    public String getAsset_serial_no() {
        return asset_serial_no;
    }

    public void setAsset_serial_no(String asset_serial_no) {
        this.asset_serial_no = asset_serial_no;
    }

    public String getAsset_date_placed() {
        return asset_date_placed;
    }

    public void setAsset_date_placed(String asset_date_placed) {
        this.asset_date_placed = asset_date_placed;
    }
}
