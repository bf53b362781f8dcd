/*
 * Shows images for an issue-maintenance entry either from base64 strings or from URLs. One mode is
 * chosen once, in the constructor. Base64 rows are decoded and set directly, while URL rows are
 * loaded with Glide. Tapping a row hands the raw string and the mode number (1 or 2) to an
 * OnItemClickListener, so the receiver knows which kind of string it got. The row count is fixed
 * at construction.
 */
package com.torbeza.Utils.Adapters;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torbeza.App.App;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

import java.util.List;

public class AdapterImagesToAddIssueMaintenance extends RecyclerView.Adapter<AdapterImagesToAddIssueMaintenance.ViewHolder> {

    /**
     * Both lists are read by index in whichever mode was chosen, so the active one needs at least
     * as many entries as sizeList.
     */
    private List<String> imagesBase64;
    private List<String> imagesURL;
    /* 1: images from base64, 2: images from URL */
    private int typeImagesLoad;
    /**
     * A snapshot of the chosen list's size. getItemCount returns it instead of a live size.
     */
    private int sizeList;
    public OnItemClickListener onItemClickListener;


    public AdapterImagesToAddIssueMaintenance(List<String> imagesBase64, OnItemClickListener onItemClickListener, List<String> imagesURL) {
        this.imagesBase64 = imagesBase64;
        this.imagesURL = imagesURL;
        this.onItemClickListener = onItemClickListener;
        // Mode and count are set only here, so later edits to either list do not change them.
        getSizeAndTypeImagesToShow();
    }

    private void getSizeAndTypeImagesToShow() {
        // Base64 wins whenever it holds any entry. For example, 3 base64 strings and 5 URLs give 3
        // rows of type 1. URLs are used only when base64 is empty; if both are empty, the mode is
        // 2 and the count is 0.
        if (imagesBase64.size() > 0) {
            sizeList = imagesBase64.size();
            typeImagesLoad = 1;
        } else {
            sizeList = imagesURL.size();
            typeImagesLoad = 2;
        }
    }


    @Override
    public AdapterImagesToAddIssueMaintenance.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_image_to_add, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterImagesToAddIssueMaintenance.ViewHolder holder, final int position) {

        // Mode 1 sets the decoded bitmap unscaled. Any other value loads the URL through Glide
        // with noTransformation, so no resizing transform is applied.
        if (typeImagesLoad == 1) {

            /**Set image in the imageView*/
            Bitmap imageItemComplete = Utils.decodeBitmapBase64(imagesBase64.get(position));
            holder.imageViewPictureToAdd.setImageBitmap(imageItemComplete);

        } else {
            /**Load image in the imageView*/
            Glide.with(App.getInstance().getContext())
                    .load(imagesURL.get(position))
                    .apply(RequestOptions.noTransformation())
                    .into(holder.imageViewPictureToAdd);

            /**Load image in the imageView*/
        }

        // Zero-margin WRAP_CONTENT params replace the image's layout params from the row layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        holder.imageViewPictureToAdd.setLayoutParams(params);

        // The adapter position read at bind time is captured for the click handler.
        addListenerItem(holder, holder.getAdapterPosition());
    }

    private void addListenerItem(final AdapterImagesToAddIssueMaintenance.ViewHolder viewHolder, final int position) {
        viewHolder.contentItemImageToAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ripple background is set only on API 21 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    rippleEffectBackground(viewHolder);
                }

                String imageSelected;
                // The string is read at click time from the list that matches the mode, at the
                // position captured during binding.
                if (typeImagesLoad == 1) {
                    imageSelected = imagesBase64.get(position);

                } else {
                    imageSelected = imagesURL.get(position);

                }

                onItemClickListener.onItemClick(imageSelected, typeImagesLoad);
            }
        });
    }

    private void rippleEffectBackground(ViewHolder holder) {
        holder.contentItemImageToAdd.setBackgroundResource(R.drawable.ripple_efect_selected);
    }

    @Override
    public int getItemCount() {
        // Returns the count fixed in the constructor.
        return sizeList;
    }


    /*This is interface for get back the image list selected when was do click*/
    public interface OnItemClickListener {
        /**
         * imageItem is a base64 string when typeImagesLoad is 1 and a URL when it is 2.
         */
        void onItemClick(String imageItem, int typeImagesLoad);
    }



    /**
     * Class that represents the elements to be
     * manipulated, which are displayed in the rows
     * of the general RecyclerView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageViewPictureToAdd;
        private RelativeLayout contentItemImageToAdd;


        /**
         * Looks up the image and its clickable container once per row.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            imageViewPictureToAdd = (ImageView) itemView.findViewById(R.id.image_view_picture_to_add);
            contentItemImageToAdd = (RelativeLayout) itemView.findViewById(R.id.content_item_image_to_add);

        }
    }
}
