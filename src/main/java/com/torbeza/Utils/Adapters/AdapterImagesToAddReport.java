/*
 * Lists images stored as Base64 strings, one card per image from card_view_image_to_add_report,
 * and passes a tapped image to the OnItemClickListener given at construction. The adapter keeps
 * the caller's list reference, so updateData and removeAll change that same list in place and then
 * ask the RecyclerView to redraw every row. Binding decodes and scales the picture, sets its
 * margins and attaches a click handler that reads the list at the bound position.
 */
package com.torbeza.Utils.Adapters;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torbeza.Models.CheckListReport.ChecklistAddImagesToReport.ImageToAddReport;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

import java.util.List;

public class AdapterImagesToAddReport extends RecyclerView.Adapter<AdapterImagesToAddReport.ViewHolder> {

    /**
     * Backing list. The constructor stores the reference passed in rather than a copy, so the
     * caller and the adapter share one list.
     */
    private List<ImageToAddReport> imagesToAddReport;

    public OnItemClickListener onItemClickListener;

    public AdapterImagesToAddReport(List<ImageToAddReport> imagesToAddReport,
                                    OnItemClickListener onItemClickListener) {
        this.imagesToAddReport = imagesToAddReport;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Clears the shared list, fills it with the given items and redraws all rows; the list
     * instance itself stays the same.
     */
    public void updateData(List<ImageToAddReport> imagesToAddReport) {
        //clean all data
        this.imagesToAddReport.clear();
        this.imagesToAddReport.addAll(imagesToAddReport);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.card_view_image_to_add_report, parent, false);
        return new ViewHolder(view);
    }

    public void removeAll() {
        imagesToAddReport.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The image is decoded from Base64 on every bind, so each time a row scrolls back into
        // view the decode runs again.
        String imageBase64 = imagesToAddReport.get(position).getImageBase64();
        Bitmap bitmapSrc = Utils.decodeBitmapBase64(imageBase64);

        // Scales to a fixed 210 by 280 pixels whatever the source size, with filtering off; a 420
        // by 560 source is halved on each side.
        Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmapSrc,210,280,false);
        holder.imageViewPictureToAddReport.setImageBitmap(bitmapScaled);

        RelativeLayout.LayoutParams layoutParamsImageView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Leaves 2 pixels on the left and right of each image so neighbouring cards do not touch.
        layoutParamsImageView.setMargins(2,0,2,0);
        holder.imageViewPictureToAddReport.setLayoutParams(layoutParamsImageView);
        // The click handler captures the holder's adapter position at bind time and uses it to
        // look up the item when the row is tapped.
        addListenerItem(holder,holder.getAdapterPosition());
    }

    private void addListenerItem(final ViewHolder viewHolder,final int position) {
        viewHolder.contentItemImageToAddReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API 21 and above, the row background is switched to the ripple drawable
                // before the listener is told; nothing sets it back afterwards.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    rippleEffectBackground(viewHolder);
                }
                onItemClickListener.onItemClick(imagesToAddReport.get(position));
            }
        });
    }
    private void rippleEffectBackground(AdapterImagesToAddReport.ViewHolder viewHolder){
        viewHolder.contentItemImageToAddReport.setBackgroundResource(R.drawable.ripple_efect_selected);
    }

    @Override
    public int getItemCount() {
        return imagesToAddReport.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageViewPictureToAddReport;

        private RelativeLayout contentItemImageToAddReport;

        public ViewHolder(View itemView) {
            super(itemView);
            imageViewPictureToAddReport = (ImageView) itemView.findViewById(R.id.image_view_picture_to_add_report);
            contentItemImageToAddReport = (RelativeLayout) itemView.findViewById(R.id.content_item_image_to_add_report);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(ImageToAddReport imageToAddReport);
    }
}
