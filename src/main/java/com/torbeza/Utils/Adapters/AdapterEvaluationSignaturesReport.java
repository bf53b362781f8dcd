/*
 * Lists the signatures of a checklist report as cards showing the signer's name, position and
 * date, an optional comment and a thumbnail that Glide loads from the signature's image URL.
 * onBindViewHolder fills each card from the signature at its index. It also attaches a click
 * handler that reports the tapped Signature to the host through OnItemClickListener. The signature
 * list is kept by reference and read on every bind and every tap.
 */
package com.torbeza.Utils.Adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torbeza.App.App;
import com.torbeza.Models.CheckListReport.ChecklistReport.Item;
import com.torbeza.Models.CheckListReport.ChecklistReport.Signature;
import com.torbeza.R;

import java.util.List;

public class AdapterEvaluationSignaturesReport extends RecyclerView.Adapter<AdapterEvaluationSignaturesReport.ViewHolder> {

    private List<Signature> signatureList;
    public OnItemClickListener onItemClickListener;

    public AdapterEvaluationSignaturesReport(
            List<Signature> signatureList,
            OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.signatureList = signatureList;
    }

    public void updateData(List<Item> items){
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AdapterEvaluationSignaturesReport.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_item_signature, parent, false);

        return new AdapterEvaluationSignaturesReport.ViewHolder(view);
    }

    public void removeAll(){
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterEvaluationSignaturesReport.ViewHolder holder, int position) {
        holder.textNameSignature.setText(signatureList.get(position).getName());
        holder.textPositionSignature.setText(signatureList.get(position).getPosition());
        holder.textDateSignature.setText(signatureList.get(position).getSignatureDate());
        // A non-empty comment is shown with its text, and an empty one hides the comment view.
        if(signatureList.get(position).getComment() != null){
            if(!signatureList.get(position).getComment().equals("")){
                holder.textCommentSignatureReport.setVisibility(View.VISIBLE);
                holder.textCommentSignatureReport.setText(signatureList.get(position).getComment());
            }
            else{
                holder.textCommentSignatureReport.setVisibility(View.GONE);
            }
        }
        // Glide loads the image asynchronously into the thumbnail using the application context
        // from App; no load starts when the URL is null.
        if(signatureList.get(position).getImgUrl() != null){
            Glide
                    .with(App.getInstance().getContext())
                    .load(signatureList.get(position).getImgUrl())
                    .into(holder.imageViewSignatureThumbnail);
        }

        // The click handler reads the position from the holder when tapped and looks up the
        // signature then.
        addListenerItem(holder, holder.getAdapterPosition());
    }

    private void addListenerItem(final AdapterEvaluationSignaturesReport.ViewHolder holder, final int position){
        holder.contentSignatureItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns RecyclerView.NO_POSITION while the holder has no
                // current position, for example during a removal; skipping that case keeps
                // signatureList.get from being called with -1, which would throw.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(signatureList.get(current));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return signatureList.size();
    }

    /**
     * Caches the card's text, container and thumbnail views once per inflated layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textNameSignature, textPositionSignature, textDateSignature,
                textCommentSignatureReport;
        private LinearLayout contentSignatureItem;
        private ImageView imageViewSignatureThumbnail;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.contentSignatureItem = itemView.findViewById(R.id.content_signature_item);
            this.textNameSignature = itemView.findViewById(R.id.text_name_signature_report);
            this.textCommentSignatureReport = itemView.findViewById(R.id.text_view_comment_signature_report);
            this.textPositionSignature = itemView.findViewById(R.id.text_position_signature_report);
            this.textDateSignature = itemView.findViewById(R.id.text_date_signature_report);
            this.imageViewSignatureThumbnail = itemView.findViewById(R.id.image_signature_thumbnail);
        }
    }

    /**
     * Implemented by the host to receive the Signature behind a tapped card.
     */
    public interface OnItemClickListener {
        void onItemClick(Signature signature);
    }
}
