package com.bravarex.ipc.employeeapp.Utils.SalarySlip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;

import java.util.ArrayList;

/**
 * Lists bonus or discount rows and writes their sum into totalTV, which belongs to the caller's
 * layout.
 */
public class BonuseDiscountAdapter extends RecyclerView.Adapter<BonuseDiscountAdapter.ViewHolder> {

    //------------------------------------- fields ---------------------------------------------------------------------
    final ArrayList<BonuseDiscountObject> bonusesOrDiscountsList;
    @SuppressLint("StaticFieldLeak")
    Context context;
    double total = 0.0;
    @SuppressLint("StaticFieldLeak")
    TextView totalTV;

    //----------------------------------- constructor ------------------------------------------------------------------
    public BonuseDiscountAdapter(ArrayList<BonuseDiscountObject> bonusesOrDiscountsList, Context context, TextView totalTV) {
        // The list is kept, not copied, so later changes to it show up here only after a notify
        // call.
        this.bonusesOrDiscountsList = bonusesOrDiscountsList;
        this.context = context;
        this.totalTV = totalTV;
    }

    @NonNull
    @Override
    public BonuseDiscountAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.salary_slip_bonuses_discounts_item, parent, false);
        return new BonuseDiscountAdapter.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.desc.setText(bonusesOrDiscountsList.get(position).getDescription());
        holder.amount.setText(bonusesOrDiscountsList.get(position).getAmount());

        // totalTV is written only when the last row is bound, so with an empty list it keeps
        // whatever text it had. It is the sum of every amount, however often rows are bound. Each
        // amount must parse as a double. Text like "12.5" is fine, but a null or non-numeric
        // amount throws here and stops the bind.
        if (position == bonusesOrDiscountsList.size() - 1) {
            total = 0.0;
            for (BonuseDiscountObject item : bonusesOrDiscountsList)
                total += Double.parseDouble(item.getAmount());
            totalTV.setText(String.valueOf(total));
        }

    }


    @Override
    public int getItemCount() {
        return bonusesOrDiscountsList.size();
    }


    //----------------------------------------------- inner class  -----------------------------------------------------------
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView desc;
        TextView amount;

        ViewHolder(View itemView) {
            super(itemView);

            desc = itemView.findViewById(R.id.description_tv);

            amount = itemView.findViewById(R.id.amount_tv);

        }

    }
}
