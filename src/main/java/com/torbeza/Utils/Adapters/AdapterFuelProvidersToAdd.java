/*
 * Shows fuel providers as a list of names and hands the tapped FuelProvider to the host through
 * OnItemClickListener. Each bind sets the name and reattaches a click handler. That handler
 * captures the bound position and looks the provider up in the list when the row is tapped.
 */
package com.torbeza.Utils.Adapters;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbeza.Models.Oil.AddFuelRecord.FuelProvider;
import com.torbeza.R;

import java.util.List;

public class AdapterFuelProvidersToAdd extends RecyclerView.Adapter<AdapterFuelProvidersToAdd.ViewHolder> {

    private List<FuelProvider> fuelProviders;
    private OnItemClickListener onItemClickListener;

    public AdapterFuelProvidersToAdd(List<FuelProvider> fuelProviders, OnItemClickListener onItemClickListener) {
        this.fuelProviders = fuelProviders;
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(FuelProvider fuelProvider);
    }

    @NonNull
    @Override
    public AdapterFuelProvidersToAdd.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_fuel_provider_to_add, parent, false);

        return new AdapterFuelProvidersToAdd.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterFuelProvidersToAdd.ViewHolder holder, int position) {
        holder.textViewNameProviderToAdd.setText(fuelProviders.get(position).getName());
        addListenersItem(position, holder);
    }

    /**
     * The listener is reattached on every bind so a recycled row reports the provider it shows
     * now.
     */
    private void addListenersItem(final int position, final AdapterFuelProvidersToAdd.ViewHolder holder){
        holder.contentProviderToAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ripple background is set only from Lollipop on; the listener is called on
                // every version.
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    rippleEffectBackground(holder);
                }
                // The index is the one captured at bind time, so the provider passed on is
                // whatever sits at that index in the list when the tap happens.
                onItemClickListener.onItemClick(fuelProviders.get(position));
            }
        });
    }

    private void rippleEffectBackground(AdapterFuelProvidersToAdd.ViewHolder holder){
        holder.contentProviderToAdd.setBackgroundResource(R.drawable.ripple_efect_selected);
    }

    @Override
    public int getItemCount() {
        return this.fuelProviders.size();
    }

    /**
     * Empties the caller's list in place and redraws it. A null list returns at once, and an empty
     * list skips both the clear and notifyDataSetChanged, so no redraw happens.
     */
    public void clearData() {
        if (this.fuelProviders == null) return;

        if(this.fuelProviders.size() > 0){
            this.fuelProviders.clear();
            this.notifyDataSetChanged();
        }
    }

    /**
     * Caches the name text and the clickable container once per inflated layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView textViewNameProviderToAdd;
        private RelativeLayout contentProviderToAdd;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            textViewNameProviderToAdd = itemView.findViewById(R.id.text_view_name_provider_to_add);
            contentProviderToAdd = itemView.findViewById(R.id.content_provider_to_add);
        }
    }
}
