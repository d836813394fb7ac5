/*
 * Lists a college's specializations by name and opens SpecializationDetailsActivity for the tapped
 * one. On a tap it checks connectivity through Constants. With a network, it copies the college
 * name from the host SpecializationsActivity into the Specialization and sends it as the
 * "specialization" extra; without one, it shows the no-internet toast. Views are looked up once
 * per holder and refilled on each bind.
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

import com.bravarex.ipc.employeeapp.Activities.AdmissionSystems.AdmissionGate.SpecializationDetailsActivity;
import com.bravarex.ipc.employeeapp.Activities.AdmissionSystems.AdmissionGate.SpecializationsActivity;
import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;

import java.util.ArrayList;

public class SpecializationAdapter extends RecyclerView.Adapter<SpecializationAdapter.SpecializationViewHolder> {
    Context context;
    ArrayList<Specialization> specs_list;

    public SpecializationAdapter(Context context, ArrayList<Specialization> specs_list) {
        this.context = context;
        this.specs_list = specs_list;
    }

    @NonNull
    @Override
    public SpecializationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.admission_gate_specialization_item, parent, false);
        return new SpecializationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpecializationViewHolder holder, int position) {
        final Specialization specialization = specs_list.get(position);
        holder.specializationTV.setText(specialization.getSPEC_NAME());

        // Each bind sets a fresh listener, so a recycled row opens the specialization it now shows
        // and not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.isNetworkAvailable(context)) {
                    // The adapter's context must be a SpecializationsActivity whose college is not
                    // null; otherwise a tap throws ClassCastException or NullPointerException. The
                    // name is written into the list's own item, so it stays set after the tap.
                    specialization.setCollege_name(((SpecializationsActivity) context).getCollege().getCOLG_NAME());
                    Intent intent = new Intent(context, SpecializationDetailsActivity.class);
                    intent.putExtra("specialization", specialization);
                    context.startActivity(intent);
                } else {
                    Constants.showNoInternetToast(context);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return specs_list.size();
    }

    class SpecializationViewHolder extends RecyclerView.ViewHolder {
        TextView specializationTV;

        public SpecializationViewHolder(@NonNull View itemView) {
            super(itemView);
            specializationTV = itemView.findViewById(R.id.specialization_name);
        }
    }
}
