/*
 * Shows the evaluated items of a checklist report as cards, each with a name, a result, a comment
 * and a colored status marker, and forwards a tapped item to the host. onBindViewHolder hides any
 * text field whose value is empty, so the card shrinks around what is present. It then calls
 * setStatusItem to color the marker from the item's status id and addListener to wire the tap. The
 * item list is held by reference and read again on every bind.
 */
package com.torbeza.Utils.Adapters;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbeza.App.App;
import com.torbeza.Models.CheckListReport.ChecklistReport.Item;
import com.torbeza.R;

import java.util.List;

public class AdapterEvaluationReportItemsEvaluated extends RecyclerView.Adapter<AdapterEvaluationReportItemsEvaluated.EvaluationReportViewHolder>{

    /**
     * Items in display order; getItemCount and onBindViewHolder index into it directly.
     */
    private List<Item> itemList;
    // Listener to action press item EvaluationReport
    public OnItemClickListener onItemClickListener;

    public AdapterEvaluationReportItemsEvaluated(List<Item> itemList, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.itemList = itemList;
    }

    public interface OnItemClickListener {
        void onItemClick(Item item);
    }

    @NonNull
    @Override
    public EvaluationReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_item_evaluation_report, parent, false);

        return new EvaluationReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EvaluationReportViewHolder holder, int position) {
        Item item = itemList.get(position);

        // Name and result are shown only when they are non-null and non-empty; each field is set
        // in both branches so a recycled card does not keep the text or visibility of its previous
        // item.
        if(item.getName() != null && !item.getName().equals("")){
            holder.textItemName.setText(item.getName());
            holder.textItemName.setVisibility(View.VISIBLE);
        }
        else{
            holder.textItemName.setVisibility(View.GONE);
        }

        if(item.getResult() != null && !item.getResult().equals("")){
            holder.textItemResult.setText(item.getResult());
            holder.textItemResult.setVisibility(View.VISIBLE);
        }
        else{
            holder.textItemResult.setVisibility(View.GONE);
        }

        // The comment is compared with the empty string without a null check first, so getComment
        // is expected to return a non-null value here.
        if(!item.getComment().equals("")){
            holder.textItemComment.setText(item.getComment());
            holder.textItemComment.setVisibility(View.VISIBLE);
        }
        else{
            holder.textItemComment.setVisibility(View.GONE);
        }

        setStatusItem(holder, item);
        addListener(holder, item);
    }

    /**
     * Maps the status id to a marker color: 3 gives red, 2 orange and 1 the primary dark color.
     * Any other id leaves the marker's background as it already is.
     */
    private void setStatusItem(EvaluationReportViewHolder holder, Item item){
        int idStatusItem = item.getStatusId();

        switch (idStatusItem){
            case 3:
                holder.imageViewStatus
                        .setBackgroundColor(
                                App
                                        .getInstance()
                                        .getContext()
                                        .getResources()
                                        .getColor(R.color.colorRed)
                        );
                break;
            case 2:
                holder.imageViewStatus
                        .setBackgroundColor(
                                App
                                        .getInstance()
                                        .getContext()
                                        .getResources()
                                        .getColor(R.color.colorOrange)
                        );
                break;
            case 1:
                holder.imageViewStatus
                        .setBackgroundColor(
                                App
                                        .getInstance()
                                        .getContext()
                                        .getResources()
                                        .getColor(R.color.colorPrimaryDark)
                        );
                break;
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Sets the ripple drawable as the card background; it is called from addListener only from
     * Lollipop on.
     */
    private void rippleEffectBackground(LinearLayout item){
        item.setBackgroundResource(R.drawable.ripple_efect_selected);
    }

    /**
     * The item is captured when the row is bound, so a tap reports the item shown at that bind
     * without reading the list again.
     */
    private void addListener(final EvaluationReportViewHolder holder, final Item item){
        holder.contentItemEvaluationReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ripple background is set only from Lollipop on; older versions go straight
                // to the listener call.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    rippleEffectBackground(holder.contentItemEvaluationReport);
                }
                onItemClickListener.onItemClick(item);
            }
        });
    }

    /**
     * Holds the card's container, texts and status image. Its own onClick is empty and is not
     * registered on any view here; taps are handled by the listener set in addListener.
     */
    public class EvaluationReportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final LinearLayout contentItemEvaluationReport;
        final TextView textItemName;
        final TextView textItemResult;
        final ImageView imageViewStatus;
        final TextView textItemComment;

        EvaluationReportViewHolder(final View itemView) {
            super(itemView);
            this.contentItemEvaluationReport = itemView.findViewById(R.id.content_item_list_evaluation_report);
            this.textItemName = itemView.findViewById(R.id.text_name_item_evaluation_report);
            this.textItemResult = itemView.findViewById(R.id.text_result_item_evaluation_report);
            this.imageViewStatus = itemView.findViewById(R.id.image_view_status_novelty);
            this.textItemComment = itemView.findViewById(R.id.text_comment_item_evaluation_report);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
