/*
 * Shows a read-only strip of images whose URLs are given as strings, loading each into its row
 * with Glide. It has no click handling, and the list is used exactly as passed in.
 */
package com.torbeza.Utils.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torbeza.App.App;
import com.torbeza.R;

import java.util.List;

public class AdapterImagesIssueMaintenanceReport extends RecyclerView.Adapter<AdapterImagesIssueMaintenanceReport.ImageIssueMaintenanceViewHolder> {

    private List<String> imageList;
    private Context context;

    public AdapterImagesIssueMaintenanceReport(List<String> imageList, Context context) {
        this.imageList = imageList;
        this.context = context;
    }

    @Override
    public AdapterImagesIssueMaintenanceReport.ImageIssueMaintenanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_image_issue_maintenance_report, parent, false);
        return new ImageIssueMaintenanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterImagesIssueMaintenanceReport.ImageIssueMaintenanceViewHolder holder, int position) {
        // Each list entry is used as-is as the address passed to Glide.
        String imageUrl = imageList.get(position);

        /**Load image in the imageView*/
        Glide.with(App.getInstance().getContext())
                .load(imageUrl)
                .into(holder.imageViewIssueMaintenanceReport);
        /**Load image in the imageView*/
    }

    @Override
    public int getItemCount() {
        // One row per string in the list.
        return imageList.size();
    }


    public class ImageIssueMaintenanceViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageViewIssueMaintenanceReport;

        /**
         * Finds the row's image view once, when the holder is created.
         */
        ImageIssueMaintenanceViewHolder(View itemView) {
            super(itemView);
            imageViewIssueMaintenanceReport = (ImageView) itemView.findViewById(R.id.image_view_issue_maintenance_report);
        }
    }

}
