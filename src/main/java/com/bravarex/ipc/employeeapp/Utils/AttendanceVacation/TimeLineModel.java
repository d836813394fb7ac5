package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation;

import androidx.annotation.DrawableRes;

/** One line of a day's timeline: an icon, a label and a time. */
public class TimeLineModel {
    private final int imageview;
    private final String leftText;
    private final String rightText;

    public TimeLineModel(@DrawableRes int imageview, String leftText, String rightText) {
        this.imageview = imageview;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    public int getImageview() {
        return imageview;
    }

    public String getLeftText() {
        return leftText;
    }

    public String getRightText() {
        return rightText;
    }
}
