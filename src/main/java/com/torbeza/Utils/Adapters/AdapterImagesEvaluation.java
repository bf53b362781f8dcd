/*
 * Shows checklist-evaluation images, held as base64 strings, as scaled thumbnails in a
 * RecyclerView. A tap on a row passes that image and its position to an OnItemClickListener. The
 * constructor's list is kept by reference, and updateData and removeAll rewrite it in place before
 * calling notifyDataSetChanged.
 */
package com.torbeza.Utils.Adapters;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torbeza.Models.EvaluationCheckList.CheckListResultImages.CheckListResultImage;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

import java.util.List;

public class AdapterImagesEvaluation extends RecyclerView.Adapter<AdapterImagesEvaluation.ViewHolder> {

    /**
     * Shared with the caller, so the in-place edits made by updateData and removeAll are visible
     * outside the adapter.
     */
    private List<CheckListResultImage> imagesList;
    public OnItemClickListener onItemClickListener;


    public AdapterImagesEvaluation(List<CheckListResultImage> imagesList, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.imagesList = imagesList;
    }

    /**
     * The list is cleared first and then refilled, so the argument must not be the held list
     * itself, or nothing gets copied back.
     */
    public void updateData(List<CheckListResultImage> imagesItems){
        this.imagesList.clear();
        this.imagesList.addAll(imagesItems);
        this.notifyDataSetChanged();
    }

    @Override
    public AdapterImagesEvaluation.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_image_item_evaluation, parent, false);
        return new ViewHolder(view);
    }

    public void removeAll(){
        this.imagesList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final AdapterImagesEvaluation.ViewHolder holder, final int position) {

        // The base64 string is decoded on each bind, and the result is scaled to a fixed 120 by
        // 150 pixel bitmap without filtering.
        Bitmap imageItemComplete = Utils.decodeBitmapBase64(imagesList.get(position).getImageBase64());
        holder.imageViewNovely.setImageBitmap(Bitmap.createScaledBitmap(imageItemComplete, 120, 150, false));

        // These params give the image WRAP_CONTENT size and 2-pixel side margins, overriding what
        // the row layout set.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(2, 0, 2, 0);
        holder.imageViewNovely.setLayoutParams(params);

        // The position passed here is the holder's adapter position at the moment of binding.
        addListenerItem(holder, holder.getAdapterPosition());

    }

    private void addListenerItem(final AdapterImagesEvaluation.ViewHolder holder, final int position){
        holder.contentItemImageNovelty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the image at click time, at the position captured during binding.
                onItemClickListener.onItemClick(imagesList.get(position), position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Reflects the held list's current size.
        return imagesList.size();
    }


    /*This is interface for get back the image list selected when was do click*/
    public interface OnItemClickListener {
        /**
         * Called with the tapped image and the position its row was bound at.
         */
        void onItemClick(CheckListResultImage imageItem, int position);
    }



    /**
     * Class that represents the elements to be
     * manipulated, which are displayed in the rows
     * of the general RecyclerView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageViewNovely;
        private LinearLayout contentItemImageNovelty;


        /**
         * Resolves the image view and its clickable container once, when the row is created.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            imageViewNovely = (ImageView) itemView.findViewById(R.id.image_view_novelty_evaluation);
            contentItemImageNovelty = (LinearLayout) itemView.findViewById(R.id.content_item_image_novelty_to_evaluate);

        }
    }
}
