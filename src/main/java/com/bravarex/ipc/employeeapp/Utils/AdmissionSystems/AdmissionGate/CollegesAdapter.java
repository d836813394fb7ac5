/*
 * Lists colleges by name in a RecyclerView and, on a tap, opens SpecializationsActivity for the
 * tapped college. The click first checks connectivity through Constants. With a network, it writes
 * into the college the degree id taken from the host CollegesActivity and sends the whole object
 * as the "college" extra. Without one, it shows the no-internet toast and opens nothing.
 */
package com.bravarex.ipc.employeeapp.Utils.AdmissionSystems.AdmissionGate;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.AdmissionSystems.AdmissionGate.CollegesActivity;
import com.bravarex.ipc.employeeapp.Activities.AdmissionSystems.AdmissionGate.SpecializationsActivity;
import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;

import java.util.ArrayList;

public class CollegesAdapter extends RecyclerView.Adapter<CollegesAdapter.CollegeViewHolder> {
    Context context;
    ArrayList<College> colleges;

    public CollegesAdapter(Context context, ArrayList<College> colleges) {
        this.context = context;
        this.colleges = colleges;
    }

    @NonNull
    @Override
    public CollegeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.admission_gate_college_item, parent, false);
        return new CollegeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CollegeViewHolder holder, int position) {
        final College college = colleges.get(position);
        holder.collegeNameTV.setText(college.getCOLG_NAME());

        // Each bind attaches a new listener in place of the old one, so a recycled row always
        // opens the college it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.isNetworkAvailable(context)) {
                    // The cast requires this adapter's context to be a CollegesActivity; with any
                    // other context a tap throws ClassCastException. The id is written into the
                    // College object held in the list, so it stays set there after the tap.
                    college.setDegree_id(((CollegesActivity) context).getDegreeId());
                    Intent intent = new Intent(context, SpecializationsActivity.class);
                    intent.putExtra("college", college);
                    context.startActivity(intent);
                } else {
                    Constants.showNoInternetToast(context);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colleges.size();
    }

    class CollegeViewHolder extends RecyclerView.ViewHolder {
        TextView collegeNameTV;

        public CollegeViewHolder(@NonNull View itemView) {
            super(itemView);
            collegeNameTV = itemView.findViewById(R.id.college_name);
        }
    }
}
