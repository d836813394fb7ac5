/*
 * Binds a list of AcademicTermItem entries to rows of a vertical timeline in a RecyclerView.
 * onCreateViewHolder picks one of two row layouts by the padding flag and caches the parent's
 * Context, which onBindViewHolder then uses to load the marker drawable. Each bind sets the active
 * marker, a plain line style at the first and last rows, a date label built from the start and end
 * dates, and the title.
 */
package com.bravarex.ipc.employeeapp.Utils.AcademicCalendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.AcademicCalendar.model.Orientation;
import com.bravarex.ipc.employeeapp.Utils.AcademicCalendar.utils.VectorDrawableUtils;
import com.github.vipulasri.timelineview.TimelineView;

import java.util.List;

public class AcademicCalendarAdapter extends RecyclerView.Adapter<AcademicCalendarViewHolder> {


    private List<AcademicTermItem> mFeedList;
    private Context mContext;
    private Orientation mOrientation;
    private boolean mWithLinePadding;
    private LayoutInflater mLayoutInflater;

    public AcademicCalendarAdapter(List<AcademicTermItem> feedList, Orientation orientation,
            boolean withLinePadding) {
        mFeedList = feedList;
        mOrientation = orientation;
        mWithLinePadding = withLinePadding;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the row's place within the total count, so TimelineView can tell the
        // first, middle and last rows apart when drawing lines.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public AcademicCalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Cached here because onBindViewHolder needs it to load the marker drawable, and
        // RecyclerView always creates a holder before binding it.
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);

        View view;
        // Both layouts must hold the ids that AcademicCalendarViewHolder looks up, since either
        // one may be inflated.
        if (mWithLinePadding) {
            view = mLayoutInflater.inflate(R.layout.item_timeline_line_padding, parent, false);
        } else {
            view = mLayoutInflater.inflate(R.layout.item_timeline, parent, false);
        }
        return new AcademicCalendarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AcademicCalendarViewHolder holder, int position) {
        AcademicTermItem academicTermItem = mFeedList.get(position);

        holder.mTimelineView
                .setMarker(VectorDrawableUtils.getDrawable(mContext, R.drawable.ic_marker_active));

        // A list of one row hits both branches, so that row gets normal start and end lines.
        if (position == 0) {
            holder.mTimelineView.setStartLineStyle(TimelineView.LineStyle.NORMAL);
        }
        if (position == mFeedList.size()-1) {
            holder.mTimelineView.setEndLineStyle(TimelineView.LineStyle.NORMAL);
        }

        holder.mDate.setVisibility(View.VISIBLE);

        // Both dates are read without a null check, so each item must carry non-null strings.
        String _endDate = academicTermItem.getEnd_date();
        String _startDate = academicTermItem.getStart_date();

        // Show only the non-blank date, or both as a range
        if (_endDate.replace(" ","").equals("")) {
            // The replace turns each pair of spaces into one, so "12  Sep" becomes "12 Sep", while
            // three spaces become two.
            holder.mDate.setText(academicTermItem.getStart_date().replace("  "," "));
        }else {

            if (_startDate.replace(" ","").equals("")){
                holder.mDate.setText(academicTermItem.getEnd_date().replace("  ", " "));
            }else {
                // With start "1 Sep" and end "5 Sep", the label reads "1 Sep   :::   5 Sep".
                holder.mDate.setText(
                        academicTermItem.getStart_date().replace("  ", " ")
                                + "   :::   " + academicTermItem.getEnd_date().replace("  ", " ")
                );
            }
        }
        holder.mMessage.setText(academicTermItem.getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty and shows no rows.
        return (mFeedList != null ? mFeedList.size() : 0);
    }


}
