/*
 * Shows DriverToAdd entries as cards in a RecyclerView and reports the tapped driver to the
 * OnItemClickListener given to the constructor. The adapter reads its mutable collection by
 * position, and each bind hands the holder both the listener and the driver. The holder fills in
 * the name, position and photo, then sets a click handler that marks the card and forwards the
 * driver. clearData empties that same collection object, so a caller who passed in its own
 * collection sees it cleared too.
 */
package com.torbeza.Utils.Adapters

import android.content.Context
import android.os.Build
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.torbeza.App.App
import com.torbeza.Models.DriverAndOdometer.DriverToAdd
import com.torbeza.R

class AdapterDriversToAdd(var driversToAdd: MutableCollection<@JvmSuppressWildcards DriverToAdd>,
                          private val context: Context,
                          private val onItemClickListener: OnItemClickListener): RecyclerView.Adapter<AdapterDriversToAdd.ViewHolder>() {

    /**
     * Rebinding gives the holder this adapter's listener, so each click reaches the adapter
     * that bound the holder.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.clickListener = onItemClickListener
        // Position maps to the collection's iteration order through elementAt.
        holder.bindItems(driversToAdd.elementAt(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.card_view_driver_to_add, parent, false))
    }

    fun clearData() {
        driversToAdd.isEmpty()
        driversToAdd.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return driversToAdd.size
    }

    class ViewHolder (itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * Stays null until the first bind; a click before then forwards nothing.
         */
        var clickListener: OnItemClickListener? = null

        fun bindItems(driverToAdd: DriverToAdd) {
            fillInformationDrivertToAdd(driverToAdd)
        }

        private fun fillInformationDrivertToAdd(driverToAdd: DriverToAdd) {
            // A null name or position skips the update, so the TextView keeps whatever text it
            // already had.
            driverToAdd.name?.let { itemView.findViewById<TextView>(R.id.text_view_name_driver_to_add).text = it }
            driverToAdd.position?.let { itemView.findViewById<TextView>(R.id.text_view_position_driver_to_add).text = it }

            //  Download image user
            driverToAdd.imageUrl?.let {
                if (driverToAdd.imageUrl.isEmpty())
                    Glide.with(App.getInstance().context).load(R.drawable.imagenotfound).into(itemView.findViewById<ImageView>(R.id.image_view_image_driver_to_add))
                else
                    Glide.with(App.getInstance().context!!).load(it).apply(RequestOptions.circleCropTransform()).into(itemView.findViewById<ImageView>(R.id.image_view_image_driver_to_add))
            }

            itemView.setOnClickListener({
                onClick(driverToAdd)
            })
        }

        fun onClick(driverToAdd: DriverToAdd) {
            // The ripple background is applied only on Lollipop (API 21) or later; older versions
            // still forward the click.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rippleEffectBackground()
            }
            clickListener?.onItemClick(driverToAdd)
        }

        private fun rippleEffectBackground() {
            itemView.findViewById<LinearLayout>(R.id.content_driver_to_add)
                    .setBackgroundResource(R.drawable.ripple_efect_selected)
        }

    }

    interface OnItemClickListener {
        fun onItemClick(item: DriverToAdd)
    }
}
