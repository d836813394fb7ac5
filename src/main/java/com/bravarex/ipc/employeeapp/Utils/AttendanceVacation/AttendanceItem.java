/*
 * Carries one attendance record entirely as text: the date and day, from and to times, a lateness
 * value, check-in and check-out locations, a type, and a color code with a color flag. No value is
 * parsed, checked or derived from another, so each keeps exactly the text it was given. Every
 * field is null until set.
 */
package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation;

public class AttendanceItem {
    /**
     * All ten fields share one package-private declaration, so code in this package can reach them
     * without the accessors.
     */
    String date,day,from_time,to_time,late,check_in_location,check_out_location,inter_type,color_code,color_flag;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getFrom_time() {
        return from_time;
    }

    public void setFrom_time(String from_time) {
        this.from_time = from_time;
    }

    public String getTo_time() {
        return to_time;
    }

    public void setTo_time(String to_time) {
        this.to_time = to_time;
    }

    /**
     * Lateness is plain text, not a number or boolean, so any comparison on it is a string
     * comparison unless the caller parses it first.
     */
    public String getLate() {
        return late;
    }

    public void setLate(String late) {
        this.late = late;
    }

    public String getCheck_in_location() {
        return check_in_location;
    }

    public void setCheck_in_location(String check_in_location) {
        this.check_in_location = check_in_location;
    }

    public String getCheck_out_location() {
        return check_out_location;
    }

    public void setCheck_out_location(String check_out_location) {
        this.check_out_location = check_out_location;
    }

    public String getInter_type() {
        return inter_type;
    }

    public void setInter_type(String inter_type) {
        this.inter_type = inter_type;
    }

    public String getColor_code() {
        return color_code;
    }

    /**
     * Nothing links the color code to the color flag. Setting one leaves the other as it was.
     */
    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public String getColor_flag() {
        return color_flag;
    }

    public void setColor_flag(String color_flag) {
        this.color_flag = color_flag;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside quotes, which cannot be told apart from the literal
        // text null. For example, with only day set to Sun, the output starts
        // AttendanceItem{date='null', day='Sun', from_time='null'.
        return "AttendanceItem{" +
                "date='" + date + '\'' +
                ", day='" + day + '\'' +
                ", from_time='" + from_time + '\'' +
                ", to_time='" + to_time + '\'' +
                ", late='" + late + '\'' +
                ", check_in_location='" + check_in_location + '\'' +
                ", check_out_location='" + check_out_location + '\'' +
                ", inter_type='" + inter_type + '\'' +
                ", color_code='" + color_code + '\'' +
                ", color_flag='" + color_flag + '\'' +
                '}';
    }
}
