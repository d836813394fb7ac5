/*
 * Draws a list of Employee objects as RecyclerView rows showing name, yearly total, sick total and
 * photo, and passes row taps to an optional listener. onCreateViewHolder inflates the row and
 * caches its views once; onBindViewHolder fills them for a position. Each holder forwards its
 * click with the row's layout position. The adapter keeps the list it was given, so later edits to
 * that list appear only after the adapter is notified.
 */
package com.bravarex.ipc.employeeapp.Utils.VacationsManagement.EmployeesList;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;

import java.util.ArrayList;

public class EmployeesListAdapter extends RecyclerView.Adapter<EmployeesListAdapter.ViewHolder> {
    private final ArrayList<Employee> staffArrayList;
    /**
     * Null until setOnEntryClickListener is called; taps before that are ignored.
     */
    private OnEntryClickListener mOnEntryClickListener;

    public EmployeesListAdapter(ArrayList<Employee> data) {
        this.staffArrayList = data;
    }

    public void setOnEntryClickListener(OnEntryClickListener onEntryClickListener) {
        mOnEntryClickListener = onEntryClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.manager_vacations_management_employees_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.employeeName.setText(staffArrayList.get(position).getEmployee_name());
        // A trailing space is appended, so a total of "12" shows as "12 ", and a null total shows
        // as "null ".
        holder.annualDays.setText(staffArrayList.get(position).getTotal_yearly_vacation()+" ");
        holder.sickDays.setText(staffArrayList.get(position).getTotal_sick_vacation()+" ");
        // An empty picture string selects the placeholder. The else branch also matters because
        // holders are reused: without it a row would keep the previous employee's photo.
        if (!staffArrayList.get(position).getEmployee_picture().equals("")) {
            byte[] decodedBytes = Base64.decode(staffArrayList.get(position).getEmployee_picture(), Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, and that leaves the
            // view empty.
            Bitmap decodedImg = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            holder.employeeImg.setImageBitmap(decodedImg);
        } else holder.employeeImg.setImageDrawable(holder.itemView.getContext().getResources().getDrawable(R.drawable.ic_manager_vacations_managements_employee_pic_placeholder));


    }

    @Override
    public int getItemCount() {
        return staffArrayList.size();
    }

    public interface OnEntryClickListener {
        void onEntryClick(View view, int position);
    }

    /**
     * Not static, so onClick reads the listener field at tap time, and a listener set after
     * binding still gets clicks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView employeeName;
        final TextView annualDays;
        final TextView sickDays;
        final ImageView employeeImg;

        public ViewHolder(View itemView) {
            super(itemView);
            employeeName = itemView.findViewById(R.id.name_tv);
            annualDays = itemView.findViewById(R.id.annual_days_tv);
            sickDays = itemView.findViewById(R.id.sick_days_tv);
            employeeImg = itemView.findViewById(R.id.employee_pic_iv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnEntryClickListener != null) {
                // The position passed is the row's place in the current layout, which can lag the
                // adapter's data while updates are pending.
                mOnEntryClickListener.onEntryClick(view, getLayoutPosition());
            }
        }
    }
}
