/*
 * Lists staff members with their name, position and picture, and passes a tapped member to the
 * OnItemClickListener from the constructor. Each holder remembers the row layout's original
 * background, so binding can undo the ripple background that an earlier tap left on a recycled
 * view. Pictures load through Glide: members with an image URL get a circle crop, and the rest get
 * a placeholder drawable. clearData empties the shared list the adapter was built with.
 */
package com.torbeza.Utils.Adapters;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torbeza.App.App;
import com.torbeza.Models.Staff;
import com.torbeza.R;

import java.util.List;

public class AdapterStaff extends RecyclerView.Adapter<AdapterStaff.ViewHolder> {

    private List<Staff> staffList;

    private OnItemClickListener onItemClickListener;

    @Override
    public AdapterStaff.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.card_view_staff, parent, false);
        return new AdapterStaff.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterStaff.ViewHolder holder, int position) {
        // Restores the background saved when the holder was created; without this, a recycled row
        // tapped earlier would keep the ripple background.
        holder.contentStaff.setBackgroundDrawable(holder.defaultBackground);
        holder.textViewName.setText(staffList.get(position).getName());
        holder.textViewPositionStaff.setText(staffList.get(position).getPosition());

        // A non-null URL is loaded and circle-cropped, while a null URL loads the not-found
        // drawable with no crop. An empty string still takes the URL branch.
        if (staffList.get(position).getImageUrl() != null) {
            Glide.with(App.getInstance().getContext()).
                    load(staffList.get(position).getImageUrl()).
                    apply(RequestOptions.circleCropTransform()).
                    into(holder.imageViewUser);
        } else {
            Glide.with(App.getInstance().getContext()).
                    load(R.drawable.imagenotfound).
                    into(holder.imageViewUser);
        }
        addListenersItem(position, holder);
    }

    /**
     * Captures the bound position. A tap switches the row to the ripple background on API 21 and
     * above, then gives the member at that position to the listener.
     */
    private void addListenersItem(final int position, final AdapterStaff.ViewHolder holder) {

        //click on item row
        holder.contentStaff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    rippleEffectBackground(holder);
                }
                onItemClickListener.onItemClick(staffList.get(position));
            }
        });
    }

    private void rippleEffectBackground(AdapterStaff.ViewHolder viewHolder) {
        viewHolder.contentStaff.setBackgroundResource(R.drawable.ripple_efect_selected);
    }

    @Override
    public int getItemCount() {
        return staffList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewName, textViewPositionStaff;

        private ImageView imageViewUser;
        private LinearLayout contentStaff;
        /**
         * The row layout's background as inflated, kept so onBindViewHolder can put it back on
         * each bind.
         */
        private Drawable defaultBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewName = (TextView) itemView.findViewById(R.id.text_view_name_staff_item);
            textViewPositionStaff = (TextView) itemView.findViewById(R.id.text_view_position_staff_to_add);
            imageViewUser = (ImageView) itemView.findViewById(R.id.image_view_staff_to_add);
            contentStaff = (LinearLayout) itemView.findViewById(R.id.content_staff_item);
            defaultBackground = contentStaff.getBackground();
        }
    }
    public AdapterStaff(List<Staff> staffList,
                        OnItemClickListener onItemClickListener) {
        this.staffList = staffList;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Does nothing when the list is null or already empty. Otherwise it clears the shared list in
     * place and redraws, so a redraw is requested only when something was removed.
     */
    public void clearData() {
        if(staffList == null){
            return;
        }
        if (staffList.size() > 0) {
            this.staffList.clear();
            notifyDataSetChanged();
        }
    }


    public interface OnItemClickListener {
        void onItemClick(Staff staff);
    }
}
