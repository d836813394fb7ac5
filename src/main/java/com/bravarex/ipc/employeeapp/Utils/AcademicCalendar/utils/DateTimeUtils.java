/*
 * Static helpers that parse a date string with a given pattern, then either reformat it with a
 * second pattern or turn it into relative text. Both parse in Locale.US, so month names and digits
 * don't follow the device language.
 */
package com.bravarex.ipc.employeeapp.Utils.AcademicCalendar.utils;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * Returns an empty string when parsing fails. Example: "2020-01-05" with "yyyy-MM-dd" to
     * "dd/MM/yyyy" gives "05/01/2020".
     */
    public static String parseDateTime(String sourceDateTime, String sourcePattern, String destPattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(sourcePattern, Locale.US);
        try {
            Date date = sdf.parse(sourceDateTime);
            SimpleDateFormat destFormat = new SimpleDateFormat(destPattern, Locale.US);
            return destFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Measures the parsed instant against the current clock through Android's DateUtils. A pattern
     * without a zone is read in the device's time zone.
     */
    public static String getRelativeTimeSpan(String sourceDateTime, String sourcePattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(sourcePattern, Locale.US);
        try {
            Date date = sdf.parse(sourceDateTime);
            return DateUtils.getRelativeTimeSpanString(date.getTime()).toString();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }
}
