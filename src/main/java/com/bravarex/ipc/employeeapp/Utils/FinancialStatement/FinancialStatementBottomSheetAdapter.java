/*
 * Shows a summary row for each FinancialStatementItem, with its description, start balance,
 * current balance, total debit and total credit. Rows are display-only: binding sets text and
 * attaches no listeners. The values are shown exactly as the model's string getters return them.
 * Row views come from the financial_statement_more_info_sheet_item layout.
 */
package com.bravarex.ipc.employeeapp.Utils.FinancialStatement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;

import java.util.ArrayList;

public class FinancialStatementBottomSheetAdapter extends RecyclerView.Adapter<FinancialStatementBottomSheetAdapter.EntrySummaryViewHolder> {
    ArrayList<FinancialStatementItem> entriesList;
    Context context;


    public FinancialStatementBottomSheetAdapter(ArrayList<FinancialStatementItem> entriesList, Context context) {
        this.entriesList = entriesList;
        this.context = context;
    }

    @Override
    public EntrySummaryViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.financial_statement_more_info_sheet_item, parent, false);
        return new EntrySummaryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(EntrySummaryViewHolder holder, int position) {

        final FinancialStatementItem model = entriesList.get(position);

        holder.entryTitle.setText(model.getDesc());
        holder.startBalance.setText(model.getStart_balance());
        holder.currentBalance.setText(model.getCurrent_balance());
        holder.totalDebit.setText(model.getTotal_debit());
        holder.totalCredit.setText(model.getTotal_credit());
    }


    @Override
    public int getItemCount() {
        return entriesList.size();
    }

    /**
     * Caches the five summary text views found in each inflated row.
     */
    class EntrySummaryViewHolder extends RecyclerView.ViewHolder {

        TextView entryTitle, startBalance, currentBalance, totalDebit, totalCredit;

        public EntrySummaryViewHolder(View itemView) {
            super(itemView);
            entryTitle = itemView.findViewById(R.id.sheet_entry_tv);
            startBalance = itemView.findViewById(R.id.sheet_entry_start_balance);
            currentBalance = itemView.findViewById(R.id.sheet_entry_current_balance);
            totalDebit = itemView.findViewById(R.id.sheet_entry_total_debit);
            totalCredit = itemView.findViewById(R.id.sheet_entry_total_credit);
        }
    }
}
