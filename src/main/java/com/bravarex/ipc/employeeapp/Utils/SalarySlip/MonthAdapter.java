/*
 * Shows month labels in cards, every card carrying the same year text, and highlights at most one
 * card. The highlighted index lives in selected; setSelection replaces it and rebinds all rows,
 * and onBindViewHolder styles each card by comparing its position with that index. Clicks are
 * reported through onItemClickListener with the row's current position; the adapter itself does
 * not change the selection on click.
 */
package com.bravarex.ipc.employeeapp.Utils.SalarySlip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.ViewHolder> {

    //----------------------------------------------- fields ---------------------------------------------------------------------
    ArrayList<String> months;
    @SuppressLint("StaticFieldLeak")
    Context context;
    onItemClickListener onItemClickListener;
    String year;
    int lastPosition;
    /**
     * -1 matches no position, so no card is highlighted until setSelection is called.
     */
    int selected = -1;


    //----------------------------------- constructor ------------------------------------------------------------------
    public MonthAdapter(String year, ArrayList<String> months, Context context) {
        this.months = months;
        this.context = context;
        this.year = year;
    }


    //---------------------------------------- click and selection  ------------------------------------------
    public void setSelection(int selected) {
        this.selected = selected;
        // Rebinding every row both clears the old highlight and draws the new one; notifying only
        // the new position would leave the previous card styled.
        notifyDataSetChanged();
    }

    public interface onItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Only rows bound after this call get a click handler, since the handler is attached in
     * onBindViewHolder.
     */
    public void setOnItemClickLitener(MonthAdapter.onItemClickListener onItemClickLitener) {
        this.onItemClickListener = onItemClickLitener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.salary_slip_item_date, parent, false);
        return new ViewHolder(view);
    }

    public void setYear(String year) {
        // Rows already on screen keep the old year until they are rebound, for example through
        // setSelection.
        this.year = year;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.month.setText(months.get(position));
        holder.year.setText(year);

        lastPosition = months.size() - 1;

        if (selected == position) {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorAccentStaff));
            holder.cardView.setElevation(10);
            holder.cardView.setRadius(16);
            holder.month.setTextColor(Color.WHITE);
            holder.year.setTextColor(Color.WHITE);
            holder.month.setTextSize(18);
            holder.year.setTextSize(18);
            holder.itemView.setSelected(true);

        } else {
            // Every style property is set in both branches because holders are recycled; a holder
            // last shown selected would otherwise keep the accent look for another month.
            holder.cardView.setCardBackgroundColor(Color.WHITE);
            holder.cardView.setElevation(0);
            holder.cardView.setRadius(16);
            holder.month.setTextColor(Color.parseColor("#989898"));
            holder.year.setTextColor(Color.BLACK);
            holder.month.setTextSize(18);
            holder.year.setTextSize(18);
            holder.itemView.setSelected(false);
        }


        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it stays right after rows move; it is
                    // RecyclerView.NO_POSITION (-1) if the row is being removed.
                    onItemClickListener.onItemClick(holder.itemView, (holder.getAbsoluteAdapterPosition()));
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        return months.size();
    }


    //----------------------------------------------- inner class  -----------------------------------------------------------
    static class ViewHolder extends RecyclerView.ViewHolder {

        MaterialCardView cardView;
        TextView month, year;

        ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardview);
            month = itemView.findViewById(R.id.salarySlipMonth);
            year = itemView.findViewById(R.id.salarySlipYear);
        }

    }
}
