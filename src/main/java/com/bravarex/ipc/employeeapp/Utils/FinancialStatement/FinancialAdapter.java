/*
 * Shows the individual transactions of one statement entry, one row per
 * FinancialStatementEntryItem. Each row holds date, credit, debit, previous balance, current
 * balance and notes. Values are passed to the text views as the items return them.
 * FinancialStatementEntriesAdapter creates one of these for each entry row it binds and gives it a
 * reversed copy of the entry's list.
 */
package com.bravarex.ipc.employeeapp.Utils.FinancialStatement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;

public class FinancialAdapter extends RecyclerView.Adapter<FinancialAdapter.ViewHolder> {
    /**
     * The reference is final, but the list contents are not; the adapter shows whatever the list
     * holds when RecyclerView asks.
     */
    final ArrayList<FinancialStatementEntryItem> list;
    Context context;
    public FinancialAdapter(ArrayList<FinancialStatementEntryItem> list,Context context) {
        this.list = list;
        this.context=context;
    }

    @Override
    public FinancialAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.financial_statement_financial_entry_item, parent, false);

        return new FinancialAdapter.ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(FinancialAdapter.ViewHolder holder, final int position) {

            holder.actionDate.setText(list.get(position).getTransaction_date());
            holder.credit.setText(list.get(position).getCredit());
            holder.debit.setText(list.get(position).getDebit());
            holder.balance.setText(list.get(position).getPrevious_balance());
            holder.currentBalance.setText(list.get(position).getCurrent_balance());
            holder.notes.setText(list.get(position).getNotes());


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static, so holders keep no reference to the adapter. They only cache the six text views of
     * the row layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        MaterialTextView actionDate,credit,debit,balance,currentBalance,notes;

        ViewHolder(View itemView) {
            super(itemView);
            actionDate=itemView.findViewById(R.id.actionDateTv);
            credit=itemView.findViewById(R.id.creditTv);
            debit=itemView.findViewById(R.id.debitTv);
            balance=itemView.findViewById(R.id.balanceTv);
            currentBalance=itemView.findViewById(R.id.currentBalanceTv);
            notes=itemView.findViewById(R.id.notesTv);

        }
    }
}
