/*
 * Shows a list of assets in a RecyclerView, with one card per entry giving its number and
 * description, and opens a details sheet when a card is tapped. onCreateViewHolder inflates the
 * card layout, and the ViewHolder looks up its views once. onBindViewHolder fills those views for
 * a position and attaches a click listener. The click fills a freshly inflated dialog layout from
 * the bound item and shows it in a DialogSheet, while the shared lock flag keeps a second sheet
 * from opening until the first is dismissed.
 */
package com.bravarex.ipc.employeeapp.Utils.Assets;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Dialogsheet.DialogSheet;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Random;

public class AssetsAdapter extends RecyclerView.Adapter<AssetsAdapter.ViewHolder> {

    /**
     * This is the caller's list itself, not a copy, so getItemCount and each bind read it as it is
     * at that moment.
     */
    private ArrayList<AssetsItem> items;
    /**
     * Replaced by a new inflation each time a sheet opens, so it holds only the latest one.
     */
    private View dialogView;
    /**
     * While one details dialog is open, taps on any card of this list are ignored. Only the
     * dismiss listener clears it; a new list starts without it.
     */
    private boolean lock;

    public AssetsAdapter(ArrayList<AssetsItem> items) {
        this.items = items;
    }

    private String getSaltString() {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (salt.length() < 15) { // length of the random string.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        return salt.toString();

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assets, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AssetsItem item = items.get(position);
        holder.assetNo.setText(item.getAsset_no());
        holder.assetDesc.setText(item.getAsset_description());
        // One-element arrays let the anonymous click listener assign these views, because a
        // captured local must stay effectively final while an array slot can change. They stay
        // empty until the card is tapped.
        TextView[] asset_room = new TextView[1];
        TextView[] asset_building = new TextView[1];
        TextView[] asset_campus = new TextView[1];
        TextView[] asset_city = new TextView[1];
        TextView[] asset_description = new TextView[1];

        TextView[] asset_tag_number = new TextView[1];
        TextView[] asset_serial_number = new TextView[1];
        TextView[] asset_number = new TextView[1];
        TextView[] asset_date_placed_in_service = new TextView[1];


        // The listener captures the item bound at this position. If the holder is rebound, a new
        // listener replaces this one.
        holder.assetsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while the flag is set does nothing. Setting it before any inflating stops
                // a quick second tap from opening another sheet.
                if (!lock) {
                    lock = true;
                    //inflating content data have been design inside xml file layout
                    dialogView = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.custom_dialog_assets, null, false);
                    // building our dialog sheet is going to be flow
                    DialogSheet dialog = new DialogSheet(view.getContext());

                    dialog.setTitle(holder.itemView.getContext().getString(R.string.assets_details_label))
                            .setView(dialogView)
                            .setRoundedCorners(true);

                    asset_room[0] = dialogView.findViewById(R.id.asset_room);
                    asset_building[0] = dialogView.findViewById(R.id.asset_building);
                    asset_campus[0] = dialogView.findViewById(R.id.asset_campus);
                    asset_city[0] = dialogView.findViewById(R.id.asset_city);
                    asset_description[0] = dialogView.findViewById(R.id.asset_description);
                    asset_tag_number[0] = dialogView.findViewById(R.id.asset_tag_number);
                    asset_serial_number[0] = dialogView.findViewById(R.id.asset_serial_number);
                    asset_number[0] = dialogView.findViewById(R.id.asset_number);
                    asset_date_placed_in_service[0] = dialogView.findViewById(R.id.asset_date_placed_in_service);

                    asset_room[0].setText(item.getAsset_room_no());
                    asset_building[0].setText(item.getAsset_building_name());
                    asset_campus[0].setText(item.getAsset_campus_name());
                    asset_city[0].setText(item.getAsset_city());

                    asset_date_placed_in_service[0].setText(item.getAsset_date_placed());
                    asset_description[0].setText(item.getAsset_description());

                    // The asset number already shown on the card is shown again in the sheet.
                    asset_number[0].setText(item.getAsset_no());
                    asset_tag_number[0].setText(item.getAsset_tag_no());
                    asset_serial_number[0].setText(item.getAsset_serial_no());

                    dialog.show();
                    // Attached to the sheet's inner dialog only after show. If dismissal never
                    // reaches this listener, the flag stays set and every card in the list stays
                    // unresponsive.
                    dialog.getBottomSheetDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            lock = false;
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView assetNo, assetDesc;
        MaterialCardView assetsCard;

        /**
         * Looks up each view once when the holder is created, so binds only set text.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            assetNo = itemView.findViewById(R.id.item_asset_no);
            assetDesc = itemView.findViewById(R.id.item_asset_desc);
            assetsCard = itemView.findViewById(R.id.assetsCard);
        }
    }

}
