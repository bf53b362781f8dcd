/*
 * Binds a list of recent fuel records to RecyclerView rows, showing each record's number, load
 * date, odometer with its unit, fuel quantity with its unit, and an image indicator. Tapping a row
 * opens a popup menu whose three entries pass the record at that row's position to the
 * OnItemClickListener to show, edit or delete it. The adapter itself does not act on those
 * requests. The list given to the constructor is held, not copied, so clearData also empties the
 * caller's list. filter gathers its matches into a second list that the adapter reuses on every
 * call.
 */
package com.torbeza.Utils.Adapters;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.torbeza.App.App;
import com.torbeza.Models.Oil.FuelRecordRecent.FuelRecordRecent;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdapterFuelRecordRecent extends RecyclerView.Adapter<AdapterFuelRecordRecent.ViewHolder> {

    /**
     * Backing list for every row. getItemCount and onBindViewHolder read it directly, so it has to
     * be non-null before the RecyclerView lays out.
     */
    private List<FuelRecordRecent> fuelRecordRecents;
    /**
     * Scratch list that filter clears and refills on each call. Callers get this same instance
     * back, so a later filter call replaces the contents an earlier caller received.
     */
    private List<FuelRecordRecent> tmpListRecordRecents;
    private OnItemClickListener onItemClickListener;


    public AdapterFuelRecordRecent(List<FuelRecordRecent> fuelRecordRecents, OnItemClickListener onItemClickListener) {
        this.fuelRecordRecents = fuelRecordRecents;
        this.onItemClickListener = onItemClickListener;
        tmpListRecordRecents = new ArrayList<FuelRecordRecent>();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_fuel_record_recent, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        FuelRecordRecent fuelRecordRecent = fuelRecordRecents.get(position);

        holder.textViewNumberFuelRecord.setText(String.valueOf(fuelRecordRecent.getNumber()));
        holder.textViewDateFuelRecord.setText(fuelRecordRecent.getDateLoadFormated());
        // The formatted odometer and its unit are joined by a single space.
        holder.textViewOdometerFuelRecord.setText(Utils.formatOdometerToShow(fuelRecordRecent.getOdometer()) + " " + fuelRecordRecent.getUnitOdometer());
        // The quantity goes through String.valueOf, so it appears in Java's default text form for
        // its type, followed by one space and the unit.
        holder.textViewQuantityFuel.setText(String.valueOf(fuelRecordRecent.getQty()) + " " + fuelRecordRecent.getUnitFuel());

        // The indicator is shown when the record has an image and hidden otherwise, so a
        // recycled row does not keep the visibility from its previous record.
        if(fuelRecordRecent.getImage()){
            holder.imageViewFuelRecordIndicatorHasImage.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewFuelRecordIndicatorHasImage.setVisibility(View.GONE);
        }

        // The click handler is replaced on every bind, so a recycled row always acts on the
        // position from its latest bind.
        addListenersItem(position,  holder);

    }

    /**
     * The position is fixed when the row is bound. It is used only later, to look up the record
     * when a menu entry is picked.
     */
    private void addListenersItem(final int position, final ViewHolder holder) {

        /*****************************************************************************************
                 * Show Popup menu for actions of item selected
        *****************************************************************************************/
        holder.contentItemFuelRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ripple background is applied only on API 21 and above.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    rippleEffectBackground(holder);
                }

                // The popup is anchored to the row's popup-menu text view, so it opens beside that
                // view rather than over the whole row.
                PopupMenu popup = new PopupMenu(App.getInstance().getContext(),  holder.textViewPopupMenu);
                 //*** inflating menu from xml resource
                 popup.inflate(R.menu.menu_popup_fuel_record_recent_item);
                //*** adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each menu id maps to one listener callback. The record is fetched from
                        // fuelRecordRecents at click time, at the position captured when the row
                        // was bound.
                        switch (item.getItemId()) {
                            case R.id.menu_item_show_fuel_record_recent:
                                onItemClickListener.onItemRequestShowReport(fuelRecordRecents.get(position));
                                break;

                            case R.id.menu_item_edit_fuel_record_recent:
                                onItemClickListener.onItemRequestModifyReport(fuelRecordRecents.get(position));
                                break;

                            case R.id.menu_item_delete_fuel_record_recent:

                                onItemClickListener.onItemRequestDeleteReport(fuelRecordRecents.get(position));
                                break;

                            default:
                                System.out.println("Unexpected option selected");
                                break;
                        }

                        // Returning false reports the item click as not consumed here; the chosen
                        // callback has already run by this point.
                        return false;
                    }
                });
                //displaying the popup
                popup.show();
            }
        });
        /*****************************************************************************************
         * Show Popup menu for actions of item selected
        *****************************************************************************************/

    }

    /**
     * Swaps the row background to the selected ripple drawable. Nothing in this class resets it,
     * so the row keeps it after the click.
     */
    private void rippleEffectBackground(ViewHolder holder) {
        holder.contentItemFuelRecord.setBackgroundResource(R.drawable.ripple_efect_selected);
    }

    /**
     * Get amount of items in the list
     *
     * @return 'int' value  of items size
     */
    @Override
    public int getItemCount() {
        // The row count follows the live size of the backing list, so clearData makes it 0.
        return fuelRecordRecents.size();
    }


    /*****************************************************************************************
     * Method of request and show item actions in the main activity
    *****************************************************************************************/

    public interface OnItemClickListener {
        /**
         * Each callback receives the record of the row whose popup entry was chosen.
         */
        void onItemRequestModifyReport(FuelRecordRecent fuelRecordRecent);
        void onItemRequestDeleteReport(FuelRecordRecent fuelRecordRecent);
        void onItemRequestShowReport(FuelRecordRecent fuelRecordRecent);

    }
    /*****************************************************************************************
     * Method of request and show item actions in the main activity
     *****************************************************************************************/


    /**
     * Class that represents the elements to be
     * manipulated, which are displayed in the rows
     * of the general RecyclerView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewNumberFuelRecord;
        private TextView textViewDateFuelRecord;
        private TextView textViewOdometerFuelRecord;
        private TextView textViewQuantityFuel;
        private TextView textViewPopupMenu;
        private ImageView imageViewFuelRecordIndicatorHasImage;
        private LinearLayout contentItemFuelRecord;


        /**
         * Looks up each row view once, so binding does not search the layout again. The casts
         * require these ids to be views of these types in the row layout.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            /* Layout elements in item 'Report' */
            textViewNumberFuelRecord = (TextView) itemView.findViewById(R.id.text_view_number_fuel_record_recent);
            textViewDateFuelRecord = (TextView) itemView.findViewById(R.id.text_view_date_fuel_record_recent);
            textViewOdometerFuelRecord = (TextView) itemView.findViewById(R.id.text_view_odometer_fuel_record_recent);
            textViewQuantityFuel = (TextView) itemView.findViewById(R.id.text_view_quantity_fuel_record_recent);
            textViewPopupMenu = (TextView) itemView.findViewById(R.id.popup_menu_fuel_record_recent);
            imageViewFuelRecordIndicatorHasImage = (ImageView) itemView.findViewById(R.id.image_view_indicator_fuel_record_recent_have_images);
            contentItemFuelRecord = (LinearLayout) itemView.findViewById(R.id.content_item_fuel_record_recent);
            /* Layout elements in item 'Report' */

        }
    }


    /**
     * Removes all the data of the list
     */
    public void clearData(){
        // A null list is left untouched. Otherwise the held list is cleared in place and every row
        // is redrawn.
        if(fuelRecordRecents != null){
            fuelRecordRecents.clear();
            this.notifyDataSetChanged();
        }
    }


    /**
     * @param search method for searching in the list to filter data
     */
    public List<FuelRecordRecent> filter(String search) {
        if(this.tmpListRecordRecents != null){
            this.tmpListRecordRecents.clear();
        }
        // Both the search text and each record number are lowercased with the device locale, so
        // matching ignores case. search must be non-null.
        search = search.toLowerCase(Locale.getDefault());

        /*Collect the list elements whose number matches the search*/
        for (FuelRecordRecent convertItem : fuelRecordRecents) {
            // contains matches anywhere in the number. For example, search "12" matches 12, 112
            // and 1203 but not 21. getNumber() must be non-null for every record.
            if (convertItem.getNumber().toString().toLowerCase(Locale.getDefault()).contains(search)) {
                this.tmpListRecordRecents.add(convertItem);
            }
        }
        // Filtering never changes fuelRecordRecents, so the rows shown stay the same unless the
        // caller rebinds them using this result.
        return tmpListRecordRecents;
    }
}
