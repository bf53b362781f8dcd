/*
 * Lists checklist-report images in a RecyclerView. For each row it loads the picture with Glide
 * from the item's URL and shows the image date and an optional comment. When the URL is null, a
 * fixed placeholder image address is loaded instead. Tapping a row sends the item and its position
 * to an OnItemClickListener. The list handed in is kept by reference, and updateData and removeAll
 * edit it in place before redrawing every row.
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
import com.torbeza.App.App;
import com.torbeza.Models.CheckListReport.ChecklistReport.Images;
import com.torbeza.R;

import java.util.List;

public class AdapterImagesEvaluationReport extends RecyclerView.Adapter<AdapterImagesEvaluationReport.ViewHolder> {

    /**
     * Same object the caller passed in, so changes made through updateData and removeAll reach the
     * caller's list.
     */
    private List<Images> imagesList;
    public OnItemClickListener onItemClickListener;


    public AdapterImagesEvaluationReport(List<Images> imagesList, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.imagesList = imagesList;
    }

    /**
     * Clears and then copies, so imagesItems must be a separate list from the held one; passing
     * the held list would leave it empty.
     */
    public void updateData(List<Images> imagesItems) {
        this.imagesList.clear();
        this.imagesList.addAll(imagesItems);
        this.notifyDataSetChanged();
    }

    @Override
    public AdapterImagesEvaluationReport.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without attaching to the parent, because the RecyclerView adds them.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_image_item_report, parent, false);
        return new ViewHolder(view);
    }

    public void removeAll() {
        this.imagesList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final AdapterImagesEvaluationReport.ViewHolder holder, final int position) {

        // The date is shown as the raw string from getImgDate, with no formatting here.
        holder.textViewDateCreatedImageReport.setText(imagesList.get(position).getImgDate());

        // Both branches call Glide into the same view, so a recycled row always gets a new load
        // and never keeps the previous item's picture.
        if(imagesList.get(position).getImgUrl() != null){
            /**Load image in the imageView*/
            Glide.with(App.getInstance().getContext())
                    .load(imagesList.get(position).getImgUrl())
                    .into(holder.imageViewNovely);
            /**Load image in the imageView*/
        }else {
            /**Load image in the imageView*/
            Glide.with(App.getInstance().getContext())
                    .load("http://ecommerce.example/content/image-not-found.png")
                    .into(holder.imageViewNovely);
            /**Load image in the imageView*/
        }

        // A null comment hides its view and a non-null comment shows it. Setting both states keeps
        // a recycled row from showing a stale comment. An empty, non-null comment still leaves the
        // view visible.
        if (imagesList.get(position).getComment() != null) {
            holder.textViewCommentImageReport.setText(imagesList.get(position).getComment());
            holder.textViewCommentImageReport.setVisibility(View.VISIBLE);
        } else {
            holder.textViewCommentImageReport.setVisibility(View.GONE);
        }

        // Captures the adapter position read at bind time for the click handler.
        addListenerItem(holder, holder.getAdapterPosition());

    }

    private void addListenerItem(final AdapterImagesEvaluationReport.ViewHolder holder, final int position) {
        holder.contentItemImageNovelty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up in the current list when the click happens, at the
                // position captured when the row was bound.
                onItemClickListener.onItemClick(imagesList.get(position), position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Follows the live size of the held list.
        return imagesList.size();
    }


    /*This is interface for get back the image list selected when was do click*/
    public interface OnItemClickListener {
        /**
         * Receives the tapped report image and its bound position.
         */
        void onItemClick(Images imageItem, int position);
    }


    /**
     * Class that represents the elements to be
     * manipulated, which are displayed in the rows
     * of the general RecyclerView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageViewNovely;
        private LinearLayout contentItemImageNovelty;
        private TextView textViewCommentImageReport, textViewDateCreatedImageReport;


        /**
         * Finds the image, its clickable container and both text views once per row. The casts
         * require these ids to have these view types in the layout.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            /* Layout elements in item 'imageviews... */
            imageViewNovely = (ImageView) itemView.findViewById(R.id.image_view_novelty_evaluation);
            contentItemImageNovelty = (LinearLayout) itemView.findViewById(R.id.content_item_image_novelty_to_evaluate);
            textViewCommentImageReport = (TextView) itemView.findViewById(R.id.text_view_comment_image_report);
            textViewDateCreatedImageReport = (TextView) itemView.findViewById(R.id.text_view_date_created_image_report);


        }
    }
}
