/*
 * Binds a list of recent tire depth inspections to card rows in a RecyclerView and sends edit and
 * delete requests back to the host through OnItemClickListener. onCreateViewHolder inflates a
 * card, and the ViewHolder caches its child views. onBindViewHolder fills those views from the
 * DepthInspectionRecent at the same index, showing or hiding the depth, image and pressure
 * sections. Tapping a card opens a popup menu, and the chosen action is passed to the listener
 * with the record at the bound index. The adapter reads the list it was given directly, so changes
 * to that list appear only after a notify call such as the one in clearData.
 */
package com.torbeza.Utils.Adapters;

import android.os.Build;
import android.support.annotation.NonNull;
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
import com.torbeza.Models.Tire.DepthInspection.DepthInspectionRecent;
import com.torbeza.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterDepthInspectionRecents extends RecyclerView.Adapter<AdapterDepthInspectionRecents.ViewHolder> {

    /**
     * Backing list supplied by the caller; the field holds that same reference rather than a copy,
     * so clearData empties the caller's list too.
     */
    private List<DepthInspectionRecent> depthInspectionRecents;
    /**
     * Receives the edit and delete choices from each row's popup menu; it is called without a null
     * check, so it must be supplied to the constructor.
     */
    private OnItemClickListener onItemClickListener;
    private List<DepthInspectionRecent> tmpListDepthInspectionRecents;

    public AdapterDepthInspectionRecents(List<DepthInspectionRecent> depthInspectionRecents,
                                         OnItemClickListener onItemClickListener) {
        this.depthInspectionRecents = depthInspectionRecents;
        this.onItemClickListener = onItemClickListener;
        this.tmpListDepthInspectionRecents = new ArrayList<>();
    }

    /**
     * Implemented by the host screen; each method gets the record behind the tapped row, and the
     * adapter itself does not change the list in response.
     */
    public interface OnItemClickListener{
        void onItemRequestDeleteDepthInspection(DepthInspectionRecent depthInspectionRecent);
        void onItemRequestEditDepthInspection(DepthInspectionRecent depthInspectionRecent);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_depth_inspection_recent, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // RecyclerView passes an index that must lie within the list; getItemCount keeps the two
        // in step only while every change to the list is followed by a notify call.
        final DepthInspectionRecent depthInspectionRecent = depthInspectionRecents.get(position);

        holder.textViewTireCode.setText(depthInspectionRecent.getTireCode());
        holder.textViewPositionTire.setText(String.valueOf(depthInspectionRecent.getPosition()));
        holder.textViewDateDepthInspection.setText(depthInspectionRecent.getDateFormated());
        if(depthInspectionRecent.getDepths() != null){
            Double depthStructure = depthInspectionRecent.getDepths().getInternalDepth();
            // Readings are appended in the order internal, central, external center, external,
            // each only when non-null. Example: 8.5, 7.0, null, 6.0 builds " 8.5, 7.0, 6.0", and
            // the leading space from the first reading is why the check below trims before testing
            // for empty.
            String stringDepth = "";

            if(depthStructure != null){
                stringDepth = stringDepth +  " " + depthInspectionRecent.getDepths().getInternalDepth();
            }

            if(depthInspectionRecent.getDepths().getCentral() != null){
                stringDepth = stringDepth + ", " + depthInspectionRecent.getDepths().getCentral();
            }

            if(depthInspectionRecent.getDepths().getExternalCenter() != null){
                stringDepth = stringDepth + ", " + depthInspectionRecent.getDepths().getExternalCenter();
            }

            if(depthInspectionRecent.getDepths().getExternal() != null){
                stringDepth = stringDepth + ", " + depthInspectionRecent.getDepths().getExternal();
            }

            // The text and its title are set only when at least one reading exists. If the depths
            // object is present but every reading is null, the row is hidden.
            if(!stringDepth.trim().isEmpty()){
                holder.contentItemArrayDepthRecent.setVisibility(View.VISIBLE);
                holder.textViewArrayDepth.setText(stringDepth);
                holder.textViewTittleDepth.setVisibility(View.VISIBLE);
            }
            else{
                holder.contentItemArrayDepthRecent.setVisibility(View.GONE);
            }
        }
        else{
            holder.contentItemArrayDepthRecent.setVisibility(View.GONE);
        }

        // The indicator is set in both branches because a recycled row otherwise keeps the
        // visibility left by the record it showed before.
        if(depthInspectionRecent.getHasImages()){
            holder.imageViewIndicatorDepthInspectionHaveImages.setVisibility(View.VISIBLE);
        }
        else{
            holder.imageViewIndicatorDepthInspectionHaveImages.setVisibility(View.GONE);
        }

        // Value, title and container are toggled together, so a recycled row never shows a
        // pressure title without a value or the reverse.
        if(depthInspectionRecent.getPressure() != null){
            holder.textViewPressure.setText(String.valueOf(depthInspectionRecent.getPressure()));
            holder.textViewPressure.setVisibility(View.VISIBLE);
            holder.textViewTittlePressure.setVisibility(View.VISIBLE);
            holder.contentPressureRecent.setVisibility(View.VISIBLE);
        }
        else{
            holder.textViewPressure.setVisibility(View.GONE);
            holder.textViewTittlePressure.setVisibility(View.GONE);
            holder.contentPressureRecent.setVisibility(View.GONE);
        }

        // Listeners are reattached on every bind so a tap acts on the record now shown in this
        // row, not the one the recycled view held before.
        addListenersItem(position, holder);
    }

    /**
     * One click handler covers the whole card and opens the popup; the final position and holder
     * are captured by the anonymous classes, so the menu acts on the index from the latest bind.
     */
    private void addListenersItem(final int position, final ViewHolder holder){
        holder.contentItemDepthInspection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ripple drawable is applied only from Lollipop on; older versions skip the
                // background change and go straight to the menu.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    rippleEffectBackground(holder);
                }
                // The popup is anchored to the row's menu text view, so it opens next to that view
                // even though the whole card receives the tap; it is built with the application
                // context from App.
                PopupMenu popupMenu = new PopupMenu(App.getInstance().getContext(),
                        holder.textViewPopupMenu);
                popupMenu.inflate(R.menu.menu_popup_depth_inspection_recent);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each of the two menu ids maps to one listener callback; any other id
                        // only prints to standard output, and nothing is sent to the listener.
                        switch (item.getItemId()) {
                            case R.id.menu_item_edit_depth_inpection_recent:
                                onItemClickListener.onItemRequestEditDepthInspection(depthInspectionRecents.get(position));
                                break;
                            case R.id.menu_item_delete_depth_inspection_recent:
                                onItemClickListener.onItemRequestDeleteDepthInspection(depthInspectionRecents.get(position));
                                break;
                            default:
                                System.out.println("Unexpected option selected");
                                break;
                        }
                        // Returning false reports that this handler did not consume the menu
                        // click.
                        return false;
                    }
                });
                popupMenu.show();
            }
        });
    }

    private void rippleEffectBackground(ViewHolder holder){
        holder.contentItemDepthInspection.setBackgroundResource(R.drawable.ripple_efect_selected_tire);
    }

    @Override
    public int getItemCount() {
        return this.depthInspectionRecents.size();
    }

    /**
     * Empties the backing list in place and redraws all rows; when the list is null it returns
     * without doing anything.
     */
    public void clearData() {
        if(this.depthInspectionRecents == null){
            return;
        }
        this.depthInspectionRecents.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Caches the card's child views once per inflated layout so that each bind avoids repeated
     * findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView textViewTireCode, textViewDateDepthInspection, textViewArrayDepth,
                textViewTittlePressure, textViewPressure, textViewPopupMenu, textViewTittleDepth,
                textViewPositionTire;
        private LinearLayout contentItemDepthInspection, contentItemArrayDepthRecent, contentPressureRecent;
        private ImageView imageViewIndicatorDepthInspectionHaveImages;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            textViewTireCode = itemView.findViewById(R.id.text_view_tire_code_depth_inspection_recent);
            textViewPositionTire = itemView.findViewById(R.id.text_view_position_tire);
            textViewDateDepthInspection = itemView.findViewById(R.id.text_view_date_depth_inspection);
            textViewArrayDepth = itemView.findViewById(R.id.text_view_array_depth);
            textViewPressure = itemView.findViewById(R.id.text_view_pressure);
            textViewTittlePressure = itemView.findViewById(R.id.text_view_tittle_pressure_recent);
            textViewPopupMenu = itemView.findViewById(R.id.popup_menu_depth_inspection_recent);
            textViewTittleDepth = itemView.findViewById(R.id.text_view_tittle_depth_recent_);
            contentItemDepthInspection = itemView.findViewById(R.id.content_item_depth_inspection_recent);
            contentItemArrayDepthRecent = itemView.findViewById(R.id.content_item_array_depth_recent);
            contentPressureRecent = itemView.findViewById(R.id.content_pressure_recent);
            imageViewIndicatorDepthInspectionHaveImages = itemView.findViewById(
                    R.id.image_view_indicator_depth_inspection_recent_have_images
            );
        }
    }
}
