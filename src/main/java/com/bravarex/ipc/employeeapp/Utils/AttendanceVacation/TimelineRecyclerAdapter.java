/*
 * Feeds a RecyclerView from a list of TimeLineModel entries; each row shows an image, a helper
 * text on a TextInputLayout and a text on the right. onCreateViewHolder inflates the timeline_item
 * layout, and the ViewHolder records the image's layout width and height once, at creation.
 * onBindViewHolder uses those stored sizes to shrink the image on the first row and restore it on
 * every other row. It also hides the connector view above the first row and the one below the
 * last. The list is held by reference, not copied.
 */
package com.bravarex.ipc.employeeapp.Utils.AttendanceVacation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public class TimelineRecyclerAdapter extends RecyclerView.Adapter<TimelineRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<TimeLineModel> list;

    public TimelineRecyclerAdapter(@NonNull Context context, List<TimeLineModel> TimeLineModels) {
        this.context = context;
        this.list = TimeLineModels;
    }

    /**
     * Gives the same count as getItemCount, which is 0 for a null list.
     */
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Returns null for a null list, but an out-of-range position still throws from List.get.
     */
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when rows are inserted or removed.
        return position;
    }

    @NonNull
    @Override
    public TimelineRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timeline_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TimelineRecyclerAdapter.ViewHolder holder, int position) {

        // With three rows, row 0 hides the top view, row 2 hides the bottom view and row 1 shows
        // both. With a single row, position 0 is also the last position, but this branch wins, so
        // its bottom view stays visible.
        if (position == 0) {
            holder.topView.setVisibility(View.INVISIBLE);
            holder.bottomView.setVisibility(View.VISIBLE);
            // LayoutParams sizes are in pixels, so this trims 8 px, not 8 dp, from the layout's
            // size, which the holder keeps.
            holder.imageView.getLayoutParams().height = holder.imageHeight - 8;
            holder.imageView.getLayoutParams().width = holder.imageWidth - 8;
        } else if (position == getItemCount() - 1) {
            holder.topView.setVisibility(View.VISIBLE);
            holder.bottomView.setVisibility(View.INVISIBLE);
        } else {
            holder.topView.setVisibility(View.VISIBLE);
            holder.bottomView.setVisibility(View.VISIBLE);
        }
        // A holder that showed the first row gets the layout's size back.
        if (position != 0) {
            holder.imageView.getLayoutParams().height = holder.imageHeight;
            holder.imageView.getLayoutParams().width = holder.imageWidth;
        }

        // list is not null-checked here; getItemCount returns 0 for a null list, so no row is
        // bound in that case. The text from getLeftText goes into the layout's helper text, not
        // into an editable field.
        holder.imageView.setImageResource(list.get(position).getImageview());
        holder.leftText.setHelperText(list.get(position).getLeftText());
        holder.rightText.setText(list.get(position).getRightText());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        int imageWidth, imageHeight;
        TextInputLayout leftText;
        TextView rightText;
        View topView;
        View bottomView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.left_imageview);
            // The size is read here, before any bind changes the shared LayoutParams, so binding
            // can shrink and restore it from the same baseline.
            imageWidth = imageView.getLayoutParams().width;
            imageHeight = imageView.getLayoutParams().height;
            leftText = itemView.findViewById(R.id.left_textview);
            rightText = itemView.findViewById(R.id.right_textview);
            topView = itemView.findViewById(R.id.topView);
            bottomView = itemView.findViewById(R.id.bottomView);
        }
    }
}
