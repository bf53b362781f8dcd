/*
 * Lists vehicles with their brand, code and picture, and passes a tapped vehicle to the
 * OnItemClickListener. The adapter shares the list given to its constructor, and updateData and
 * removeAll change that list in place before redrawing all rows. The row count comes from
 * lengthArrayVehicles, which the caller supplies, not from the list, so the list must hold at
 * least that many entries whenever rows are bound.
 */
package com.torbeza.Utils.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torbeza.App.App;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterVehicles extends RecyclerView.Adapter<AdapterVehicles.ViewHolder> {

    private List<Vehicle> vehicles;

    private List<Vehicle> tempListVehicles;

    /**
     * Row count reported to the RecyclerView. It is public and getItemCount reads it as-is, so it
     * can be changed from outside together with the list.
     */
    public int lengthArrayVehicles;

    public OnItemClickListener onItemClickListener;

    public AdapterVehicles(List<Vehicle> vehicles,
                           int lengthArrayVehicles,
                           OnItemClickListener onItemClickListener) {
        this.vehicles = vehicles;
        this.tempListVehicles = new ArrayList<>();
        this.lengthArrayVehicles = lengthArrayVehicles;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Clears the shared list, copies the given vehicles into it and requests a full redraw.
     */
    public void updateData(List<Vehicle> vehicles) {
        //clean all data
        this.vehicles.clear();
        this.vehicles.addAll(vehicles);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.card_view_vehicle, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Empties the shared list in place and requests a full redraw.
     */
    public void removeAll() {
        vehicles.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.textBrandVehicle.setText(vehicles.get(position).getBrand());
        holder.textViewIdVehicle.setText(vehicles.get(position).getCode());

        // Vehicles with an image URL get a circle-cropped picture; a null URL falls back to the
        // not-found drawable with no crop.
        if (vehicles.get(position).getImageUrl() != null) {
            Glide.with(App.getInstance().getContext()).
                    load(vehicles.get(position).getImageUrl()).
                    apply(RequestOptions.circleCropTransform()).
                    into(holder.imageViewVehicle);
        } else {
            Glide.with(App.getInstance().getContext()).
                    load(R.drawable.imagenotfound).
                    into(holder.imageViewVehicle);
        }
        // The handler captures the holder's adapter position at bind time and uses it to fetch the
        // vehicle when tapped.
        addListenerItem(holder, holder.getAdapterPosition());

    }

    private void addListenerItem(final ViewHolder viewHolder, final int position) {
        viewHolder.itemContentVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API 21 and above, a tap sets the ripple background on the row before the
                // listener runs.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    rippleEffectBackground(viewHolder);
                }
                onItemClickListener.onItemClick(vehicles.get(position));
            }
        });
    }

    private void rippleEffectBackground(ViewHolder viewHolder) {
        viewHolder.itemContentVehicle.setBackgroundResource(R.drawable.ripple_efect_selected);
    }

    /**
     * Returns lengthArrayVehicles, not the list size; each position below that count is looked up
     * in the list when its row is bound.
     */
    @Override
    public int getItemCount() {
        return lengthArrayVehicles;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageViewVehicle;
        private TextView textViewIdVehicle, textBrandVehicle;
        private LinearLayout itemContentVehicle;

        public ViewHolder(View itemView) {
            super(itemView);
            imageViewVehicle = (ImageView) itemView.findViewById(R.id.image_vehicle);
            textViewIdVehicle = (TextView) itemView.findViewById(R.id.id_vehicle);
            textBrandVehicle = (TextView) itemView.findViewById(R.id.text_brand_vehicle);
            itemContentVehicle = (LinearLayout) itemView.findViewById(R.id.item_content_vehicle);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Vehicle vehicle);
    }
}
