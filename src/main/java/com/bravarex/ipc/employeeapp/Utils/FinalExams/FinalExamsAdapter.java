/*
 * Shows a list of final exam sessions as cards, each with course name, date, time range, up to two
 * rooms and a coloured side bar. onBindViewHolder reads one FinalScheduleCourse per position and
 * fills the holder's views. It also attaches a dialog that lists every room when the course has
 * any. The bar colour comes from a string array resource. The adapter-wide used_colors string
 * records picks so that no colour repeats until all have been taken.
 */
package com.bravarex.ipc.employeeapp.Utils.FinalExams;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Room;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class FinalExamsAdapter extends RecyclerView.Adapter<FinalExamsAdapter.CourseViewHolder> {
    /**
     * The list is held by reference. Item count and binding read it directly, so changes to it
     * appear only after the caller notifies the adapter.
     */
    ArrayList<FinalScheduleCourse> finalScheduleCourses;
    Context context;
    /**
     * Colours already handed out, each prefixed with "-", for example "-#FF0000-#00FF00". It
     * persists across binds of all rows, so a rebound row usually gets a different colour than
     * before.
     */
    String used_colors="" ;
    public FinalExamsAdapter(ArrayList<FinalScheduleCourse> finalScheduleCourses, Context context) {
        this.finalScheduleCourses = finalScheduleCourses;
        this.context=context;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.final_exams_item,parent,false);
        return new CourseViewHolder(v);

    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        // The course's LOCATION list drives both the rooms text and whether the row is clickable.
        final FinalScheduleCourse course=finalScheduleCourses.get(position);



        holder.courseNameTV.setText(course.getCRS_NAME());
        holder.dateTV.setText(course.getSESSION_DATE());
        holder.timeTV.setText(course.getBEG_TIME() + " - " + course.getEND_TIME());
        String finalExmRoms = "";
        // Shows at most two rooms and then the "for more" text. With rooms [A, B, C] the result is
        // "A\nB\n" followed by that string. With [A, B] it is "A\nB", and the newline check stops
        // a trailing break after the last room.
        int count = 0;
        for (Room rm :
                course.getLOCATION()) {
            // This is reached only once two rooms have been appended and a third exists. The break
            // stops any further rooms being added.
            if (count == 2){
                finalExmRoms += context.getResources().getString(R.string.final_exams_tab_for_more);
                break;}
            finalExmRoms += rm;
            count++;
            if (count != course.getLOCATION().size()){
                finalExmRoms +="\n";
            }

        }
        holder.roomsTV.setText(finalExmRoms);
        // LOCATION must not be null, since the loop above iterates it unconditionally. Rows with
        // an empty list get no click listener, not even the one a recycled row had.
        holder.itemView.setOnClickListener(null);
        if(course.getLOCATION().size()!=0){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog lists all rooms, each as its string form preceded by a newline,
                    // so the message begins with an empty line. The OK button passes a null
                    // listener, so it just dismisses.
                    AlertDialog.Builder adb = new AlertDialog.Builder(context);
                    adb.setTitle(R.string.exam_rooms_dialog_title);
                    String roomsText="";
                    for (Room room:course.getLOCATION()){
                        roomsText+="\n"+room;
                    }
                    adb.setMessage(roomsText);
                    adb.setNegativeButton(R.string.ok,null);
                    adb.create().show();

                }
            });
        }

        // The resource array must hold at least one colour, since nextInt needs a positive bound.
        // Each entry must also be a string that Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        ArrayList<String> colorsStr = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.bar_color)));
        // once every colour has been used, start over so the search below can finish
        boolean allColorsUsed = true;
        for (String color : colorsStr) {
            if (!used_colors.contains(color)) {
                allColorsUsed = false;
                break;
            }
        }
        if (allColorsUsed)
            used_colors = "";
        Random randomGenerator = new Random();
        // A colour counts as taken when its text occurs anywhere in used_colors, because this is a
        // substring test rather than an exact match. The loop retries random indexes until it hits
        // an untaken colour. The reset above guarantees at least one exists.
        int GeneratedInt = randomGenerator.nextInt(colorsStr.size());
        //to avoid duplicate colours!!
        while (used_colors.contains(colorsStr.get(GeneratedInt)))
            GeneratedInt = randomGenerator.nextInt(colorsStr.size());

        GradientDrawable bgShape = new GradientDrawable();
        bgShape.setColor(Color.parseColor(colorsStr.get(GeneratedInt)));

        // Recorded only after the colour is applied. After N binds with N colours, the next bind
        // clears the record and starts a fresh round.
        used_colors+="-"+colorsStr.get(GeneratedInt);
        holder.barView.setBackground(bgShape);
    }

    @Override
    public int getItemCount() {
        return finalScheduleCourses.size();
    }

    /**
     * Caches the five child views of final_exams_item once per inflated row, so binding avoids
     * repeated lookups.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {

        TextView dateTV, timeTV, roomsTV, courseNameTV;
        View barView;
        public CourseViewHolder(View itemView) {
            super(itemView);


            courseNameTV = itemView.findViewById(R.id.content);
            roomsTV = itemView.findViewById(R.id.examRoom);
            dateTV = itemView.findViewById(R.id.examDate);
            timeTV = itemView.findViewById(R.id.examTime);
            barView = itemView.findViewById(R.id.bar_color);

            }

        }
    }
