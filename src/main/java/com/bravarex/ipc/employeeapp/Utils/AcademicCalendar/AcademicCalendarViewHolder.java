/*
 * Looks up the date text, title text and timeline marker once for each inflated row, so the
 * adapter can fill them on every bind. The fields are package-private, and AcademicCalendarAdapter
 * sets them directly.
 */
package com.bravarex.ipc.employeeapp.Utils.AcademicCalendar;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.github.vipulasri.timelineview.TimelineView;

public class AcademicCalendarViewHolder extends RecyclerView.ViewHolder {
    TextView mDate;
    TextView mMessage;
    TimelineView mTimelineView;


    public AcademicCalendarViewHolder(View itemView) {
        super(itemView);
        mDate = itemView.findViewById(R.id.text_timeline_date);
        mMessage = itemView.findViewById(R.id.text_timeline_title);
        mTimelineView = itemView.findViewById(R.id.time_marker);

    }
}
