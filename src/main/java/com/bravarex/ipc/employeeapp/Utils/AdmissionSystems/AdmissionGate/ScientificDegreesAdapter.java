/*
 * Lists scientific degrees by description in a RecyclerView and opens CollegesActivity for the
 * tapped degree. Each tap checks connectivity through Constants first. With a network, the tapped
 * ScientificDegree goes out whole as the "degree" extra; without one, the no-internet toast is
 * shown and nothing opens. This adapter, CollegesAdapter and SpecializationAdapter pick a degree,
 * a college and a specialization in turn, and each passes its choice on as a Serializable extra.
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
import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;

import java.util.ArrayList;

public class ScientificDegreesAdapter extends RecyclerView.Adapter<ScientificDegreesAdapter.DegreeViewHolder> {
    Context context;
    ArrayList<ScientificDegree> degrees;

    public ScientificDegreesAdapter(Context context, ArrayList<ScientificDegree> degrees) {
        this.context = context;
        this.degrees = degrees;
    }

    @NonNull
    @Override
    public DegreeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.admission_gate_programs_degrees_item, parent, false);
        return new DegreeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DegreeViewHolder holder, int position) {
        final ScientificDegree degree = degrees.get(position);
        String degreeDesc = degree.getDEGREE_DESC();

        holder.degreeTV.setText(degreeDesc);

        // Rebinding replaces the listener, so a recycled row opens the degree it now shows; the
        // anonymous listener captures the final local degree.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.isNetworkAvailable(context)) {
                    Intent intent = new Intent(context, CollegesActivity.class);
                    intent.putExtra("degree", degree);
                    context.startActivity(intent);
                } else {
                    Constants.showNoInternetToast(context);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return degrees.size();
    }

    class DegreeViewHolder extends RecyclerView.ViewHolder {
        TextView degreeTV;

        public DegreeViewHolder(@NonNull View itemView) {
            super(itemView);
            degreeTV = itemView.findViewById(R.id.degree_tv);
        }
    }
}
