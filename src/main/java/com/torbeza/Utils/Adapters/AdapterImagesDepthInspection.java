/*
 * Shows depth-inspection images, stored as base64, as small thumbnails in a RecyclerView and
 * reports the tapped item and its position to an OnItemClickListener. The adapter keeps the list
 * it was given. updateData and removeAll change that list in place and then redraw all rows.
 */
package com.torbeza.Utils.Adapters;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torbeza.Models.Tire.DepthInspection.DepthInspectionImageItem;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

import java.util.List;

public class AdapterImagesDepthInspection extends RecyclerView.Adapter<AdapterImagesDepthInspection.ViewHolder> {

    /**
     * Held by reference. updateData and removeAll mutate it, so the caller's list changes too.
     */
    private List<DepthInspectionImageItem> imagesList;
    public OnItemClickListener onItemClickListener;


    public AdapterImagesDepthInspection(List<DepthInspectionImageItem> imagesList, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.imagesList = imagesList;
    }

    /**
     * The held list is cleared before copying, so imagesItems must be a different list object from
     * the one held. If it is the same one, it is already empty when addAll runs.
     */
    public void updateData(List<DepthInspectionImageItem> imagesItems){
        this.imagesList.clear();
        this.imagesList.addAll(imagesItems);
        this.notifyDataSetChanged();
    }

    @Override
    public AdapterImagesDepthInspection.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_image_item_depth_inspection, parent, false);
        return new ViewHolder(view);
    }

    public void removeAll(){
        this.imagesList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final AdapterImagesDepthInspection.ViewHolder holder, final int position) {

        // Every bind decodes the full base64 image again and then scales it to 120 by 150 pixels
        // with filtering off.
        Bitmap imageItemComplete = Utils.decodeBitmapBase64(imagesList.get(position).getImageBase64());
        holder.imageView.setImageBitmap(Bitmap.createScaledBitmap(imageItemComplete, 120, 150, false));

        // New WRAP_CONTENT params with 2-pixel left and right margins replace whatever params the
        // layout gave the image.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(2, 0, 2, 0);
        holder.imageView.setLayoutParams(params);

        // The adapter position is read at bind time and captured by the click handler.
        addListenerItem(holder, holder.getAdapterPosition());

    }

    private void addListenerItem(final AdapterImagesDepthInspection.ViewHolder holder, final int position){
        holder.contentItemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is fetched from the current list at click time, using the position
                // captured at bind.
                onItemClickListener.onImageItemListSelected(imagesList.get(position), position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // The count tracks the held list, so removeAll drops it to 0.
        return imagesList.size();
    }


    /*This is interface for get back the image list selected when was do click*/
    public interface OnItemClickListener {
        /**
         * Receives the tapped image item together with the row position it was bound at.
         */
        void onImageItemListSelected(DepthInspectionImageItem imageItem, int position);
    }



    /**
     * Class that represents the elements to be
     * manipulated, which are displayed in the rows
     * of the general RecyclerView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private LinearLayout contentItemImage;


        /**
         * Finds the thumbnail and its clickable container once per row.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.image_view_depth_inspection);
            contentItemImage = (LinearLayout) itemView.findViewById(R.id.content_item_image_depth_inspection);

        }
    }
}
