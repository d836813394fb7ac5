/*
 * Supplies the rows of a date spinner from a list of AttendanceCourseDate entries, drawing each
 * row from time_spinner_item. getView turns each entry into a localized weekday name followed by
 * its date string, and it colours the entry that matches today's device date. The list size is the
 * row count, including the placeholder at index 0.
 */
package com.bravarex.ipc.employeeapp.Utils.StudentAttendance;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.StudentAttendance.Models.AttendanceCourseDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Spinner adapter over course dates. Position 0 shows a "pick date" prompt instead of the first
 * entry, which is the list's placeholder; every later entry is a date.
 */
public class DateSpinnerAdapter extends BaseAdapter {


    ArrayList<AttendanceCourseDate> timings;
    Context context;

    public DateSpinnerAdapter(ArrayList<AttendanceCourseDate> timings, Context context) {
        this.timings = timings;
        this.context = context;

    }

    @Override
    public int getCount() {
        return timings.size();
    }

    @Override
    public Object getItem(int position) {
        return timings.get(0);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so colouring from an
        // earlier call cannot carry over to another position.
        View v = LayoutInflater.from(context).inflate(R.layout.time_spinner_item, null);
        TextView tv = v.findViewById(R.id.text1);

        if (position ==0) {
            tv.setText(context.getResources().getString(R.string.pick_date));
        }else if (position >0){

            String date =timings.get(position).getDate();
            // Dates must read day/month/year with slashes; a string that fails to parse throws
            // inside the try, is printed, and leaves the row uncoloured, while the text is still
            // set below.
            SimpleDateFormat simpledateformat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date d = simpledateformat.parse(date);
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(d);
                int postDate =cal1.get(Calendar.DAY_OF_MONTH);
                // Calendar.MONTH counts from 0, and the +1 is applied to both dates, so the
                // comparison stays consistent.
                int postMonth =cal1.get(Calendar.MONTH)+1;
                int postYear =cal1.get(Calendar.YEAR);
                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_MONTH);//Day of month
                int month = calendar.get(Calendar.MONTH)+1;
                int year = calendar.get(Calendar.YEAR);
                // highlight today's date
                if (year==postYear && month==postMonth && day==postDate){
                    tv.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryStaff));
                    tv.setTextColor(Color.WHITE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Constants.daysNames is looked up by the entry's day_no to get a string resource id,
            // which getString resolves in the current locale; the raw date string is appended
            // unchanged after a space.
            tv.setText(context.getResources().getString(Constants.daysNames.get(timings.get(position).getDay_no()))+" "+timings.get(position).getDate());
        }

        return v;
    }
}
