/*
 * Lists statement entries as collapsible rows. Each row shows the entry's description and a nested
 * list of its transactions, and expands or collapses when the description is tapped. Binding gives
 * each row a fresh FinancialAdapter over a reversed copy of the entry's transactions. The arrow
 * icon on the label is swapped on each tap to match the new state. The two arrow drawables are
 * adapter fields shared by all rows.
 */
package com.bravarex.ipc.employeeapp.Utils.FinancialStatement;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.expandablelayout.ExpandableLayout;

import java.util.ArrayList;
import java.util.Collections;

public class FinancialStatementEntriesAdapter extends RecyclerView.Adapter<FinancialStatementEntriesAdapter.FinancialStatementEntryViewHolder> {
    ArrayList<FinancialStatementItem> entriesList;
    Context context;
    /**
     * Loaded in onCreateViewHolder, so they are set before any row can be bound or tapped. Every
     * holder shares these same two instances.
     */
    private Drawable arrowUp, arrowDown;

    public FinancialStatementEntriesAdapter(ArrayList<FinancialStatementItem> entriesList, Context context) {
        this.entriesList = entriesList;
        this.context = context;
    }

    @Override
    public FinancialStatementEntryViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.financial_statement_main_entries_item, parent, false);
        // Reloaded each time a holder is created, replacing the shared instances; rows already
        // showing an arrow keep the earlier drawable objects.
        arrowUp = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_financial_statement_arrow_up, context.getTheme());
        arrowDown = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_financial_statement_arrow_down, context.getTheme());
        return new FinancialStatementEntryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FinancialStatementEntryViewHolder holder, int position) {

        final FinancialStatementItem model = entriesList.get(position);
        holder.entryLabel.setText(model.getDesc());
        // Reverses a copy of the item's list for the nested adapter. The nested rows therefore show
        // the transactions in the opposite order from the one received, and the model keeps the
        // order received, whatever the number of binds.
        ArrayList<FinancialStatementEntryItem> transactions = new ArrayList<>(model.getList());
        Collections.reverse(transactions);
        // A new nested adapter is created on every bind, so a recycled row never shows the
        // previous entry's transactions.
        FinancialAdapter entryListAdapter = new FinancialAdapter(transactions, context);
        holder.entryListRV.setAdapter(entryListAdapter);
        // The listener captures this bind's model and holder, and rebinding the row replaces it.
        // The expandable layout's current state decides which way the tap goes. The arrow is set
        // at the moment of the tap, so it points up while expanded and down while collapsed.
        holder.entryLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logs the entry's original, unreversed transaction list on every tap.
                Log.e("asd", model.getList().toString());
                if (holder.entryExLayout.isExpanded()) {
                    holder.entryLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDown, null);
                    holder.entryExLayout.collapse();
                } else {
                    holder.entryLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUp, null);
                    holder.entryExLayout.expand();
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return entriesList.size();
    }

    /**
     * Every position reports the same type, so all rows share one holder kind.
     */
    @Override
    public int getItemViewType(int position) {
        return FinancialStatementItem.VIEW_TYPE;
    }

    /**
     * Holds the label, the nested transaction list and the expandable container from the
     * financial_statement_main_entries_item layout.
     */
    class FinancialStatementEntryViewHolder extends RecyclerView.ViewHolder {

        TextView entryLabel;
        RecyclerViewWithNavigationArrows entryListRV;
        ExpandableLayout entryExLayout;


        public FinancialStatementEntryViewHolder(View itemView) {
            super(itemView);
            entryLabel = itemView.findViewById(R.id.main_entry_tv);
            entryListRV = itemView.findViewById(R.id.entry_rv);
            entryExLayout = itemView.findViewById(R.id.entry_layout);

        }
    }
}
