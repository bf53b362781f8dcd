/*
 * Lists recent maintenance issues, one card per entry, showing the number, an optional comment and
 * task name, the date, a priority badge and an image indicator. Tapping a row opens a popup menu
 * anchored at the row's options view, and its three entries pass the issue to the show, modify or
 * delete callback of OnItemClickListener. The adapter shares the list given to its constructor,
 * and clearData empties that list in place. filter builds a separate list of matches by issue
 * number and does not change what the RecyclerView shows.
 */
package com.torbeza.Utils.Adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.torbeza.App.App;
import com.torbeza.Models.Maintenance.IssueMaintenanceRecent;
import com.torbeza.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdapterIssueMaintenanceRecent extends RecyclerView.Adapter<AdapterIssueMaintenanceRecent.ViewHolder> {

    /**
     * Entries being displayed. The constructor keeps the caller's list reference, and binding, the
     * menu callbacks, clearData and filter all read this same list.
     */
    private List<IssueMaintenanceRecent> IssueMaintenanceRecents;

    /**
     * Result list reused by filter. It is created once in the constructor and then cleared and
     * refilled on each call, so a list returned earlier changes when filter runs again.
     */
    private List<IssueMaintenanceRecent> tmpListIssueMaintenanceRecents;

    private OnItemClickListener onItemClickListener;

    @Override
    public AdapterIssueMaintenanceRecent.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.card_view_issue_maintenance_recent, parent, false);
        return new AdapterIssueMaintenanceRecent.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterIssueMaintenanceRecent.ViewHolder holder, int position) {
        IssueMaintenanceRecent IssueMaintenanceRecent = IssueMaintenanceRecents.get(position);
        holder.textViewNumber.setText(String.valueOf(IssueMaintenanceRecent.getNumber()));

        // The comment view is shown only when the text is non-null and not blank after trimming.
        // Otherwise it is hidden, which also stops a recycled card from showing the previous
        // entry's comment.
        if(IssueMaintenanceRecent.getComment()!=null&&!IssueMaintenanceRecent.getComment().trim().equals("")) {
            holder.textViewComment.setVisibility(View.VISIBLE);
            holder.textViewComment.setText(IssueMaintenanceRecent.getComment());
        } else {
            holder.textViewComment.setVisibility(View.GONE);
        }

        // The task name follows the same rule: a null, empty or whitespace-only value hides the
        // view.
        if(IssueMaintenanceRecent.getTaskName()!=null&&!IssueMaintenanceRecent.getTaskName().trim().equals("")) {
            holder.textViewTaskAssociated.setVisibility(View.VISIBLE);
            holder.textViewTaskAssociated.setText(IssueMaintenanceRecent.getTaskName());
        } else {
            holder.textViewTaskAssociated.setVisibility(View.GONE);
        }
        holder.textViewDate.setText(IssueMaintenanceRecent.getIssueDateFormated());

        // Priority sets both the label text and the badge background; for example, 2 gives the
        // medium label on the orange rounded shape. Any other value only prints a message and
        // leaves the badge untouched.
        int priority = IssueMaintenanceRecent.getPriority();
        // 1 = low, 2 = medium, 3 = high
        switch (priority) {
            case 1:
                holder.textViewPriority.setText(App.getInstance().getActivity().getString(R.string.tittle_low_priority));
                holder.textViewPriority.setBackground(ContextCompat.getDrawable(App.getInstance().getContext(), R.drawable.rounded_corner_color_yellow));
                break;
            case 2:
                holder.textViewPriority.setText(App.getInstance().getActivity().getString(R.string.tittle_medium_priority));
                holder.textViewPriority.setBackground(ContextCompat.getDrawable(App.getInstance().getContext(), R.drawable.rounded_corner_color_orange));
                break;
            case 3:
                holder.textViewPriority.setText(App.getInstance().getActivity().getString(R.string.tittle_high_priority));
                holder.textViewPriority.setBackground(ContextCompat.getDrawable(App.getInstance().getContext(), R.drawable.rounded_corner_red));
                break;
            default:
                System.out.println("Unexpected status priority");
                break;
        }
        // The indicator appears only for entries flagged as having images and is hidden otherwise,
        // so recycled cards are reset.
        if(IssueMaintenanceRecent.isHasImage()){
            holder.imageViewIndicatorHasImage.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewIndicatorHasImage.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind, so the captured position is the one of the entry
        // just bound.
        addListenersItem(position, holder);
    }
    /**
     * Opens a popup menu when the row is tapped. The position captured at bind time selects which
     * issue the chosen menu option acts on.
     */
    private void addListenersItem(final int position, final AdapterIssueMaintenanceRecent.ViewHolder holder) {

        //click on item row
        holder.contentItemIssueMaitenanceRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API 21 and above, the tap sets the ripple background on the row, and it stays
                // set after the popup closes.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    rippleEffectBackground(holder);
                }
                // The popup is anchored at the options text view, not at the tapped point, so it
                // always opens next to that view.
                PopupMenu popup = new PopupMenu(App.getInstance().
                        getContext(), holder.textViewPopupMenuOptionsItem);
                popup.inflate(R.menu.menu_popup_issue_maintenance_recent_item);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each menu id maps to one callback that receives the issue at the
                        // captured position; an unknown id only prints a message.
                        switch (item.getItemId()) {
                            case R.id.menu_item_show_issue_maintenance_recent:
                                onItemClickListener.onItemRequestShowIssueMaintenance(IssueMaintenanceRecents.get(position));
                                break;
                            case R.id.menu_item_edit_issue_maintenance_recent:
                                onItemClickListener.onItemRequestModifyIssueMaintenance(IssueMaintenanceRecents.get(position));
                                break;
                            case R.id.menu_item_delete_issue_maintenance_recent:
                                onItemClickListener.onItemRequestDeleteIssueMaintenance(IssueMaintenanceRecents.get(position));
                                break;
                            default:
                                System.out.println("Unexpected option selected");
                                break;
                        }
                        // Returning false tells PopupMenu the click was not consumed, though the
                        // chosen callback has already run.
                        return false;
                    }
                });
                popup.show();
            }
        });
    }
    private void rippleEffectBackground(AdapterIssueMaintenanceRecent.ViewHolder viewHolder) {
        viewHolder.contentItemIssueMaitenanceRecent.setBackgroundResource(R.drawable.ripple_efect_selected);
    }

    @Override
    public int getItemCount() {
        return IssueMaintenanceRecents.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewNumber, textViewComment,
                textViewTaskAssociated, textViewDate, textViewPriority, textViewPopupMenuOptionsItem;
        private ImageView imageViewIndicatorHasImage;
        private LinearLayout contentItemIssueMaitenanceRecent;
        public ViewHolder(View itemView) {
            super(itemView);
            contentItemIssueMaitenanceRecent = (LinearLayout) itemView.findViewById(R.id.content_item_issue_maintenance_recent);
            textViewNumber = (TextView) itemView.findViewById(R.id.text_view_number_issue_maintenance);
            textViewComment = (TextView) itemView.findViewById(R.id.text_view_comment_issue_maintenance);
            textViewTaskAssociated = (TextView) itemView.findViewById(R.id.text_view_task_name_issue_maintenance);
            textViewPriority = (TextView) itemView.findViewById(R.id.text_view_priority_issue_maintenance);
            textViewDate = (TextView) itemView.findViewById(R.id.text_view_date_issue_maintenance);
            textViewPopupMenuOptionsItem = (TextView) itemView.findViewById(R.id.popup_menu_issue_maintenance);
            imageViewIndicatorHasImage = (ImageView) itemView.findViewById(R.id.image_view_indicator_issue_maintenance_record_recent_have_images);
        }
    }
    /**
     * Stores the given list by reference and starts the filter result list empty.
     */
    public AdapterIssueMaintenanceRecent(List<IssueMaintenanceRecent> IssueMaintenanceRecents,
                                         OnItemClickListener onItemClickListener) {
        this.IssueMaintenanceRecents = IssueMaintenanceRecents;
        this.onItemClickListener = onItemClickListener;
        this.tmpListIssueMaintenanceRecents = new ArrayList<>();
    }

    /**
     * Clears the shared list and redraws. A null list is skipped, so calling this before any data
     * exists does nothing.
     */
    public void clearData() {
        if (IssueMaintenanceRecents != null) {
            this.IssueMaintenanceRecents.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Collects the entries whose issue number, in decimal, contains the lowercased query. With the
     * query "20", numbers 120 and 2045 match but 210 does not. An empty query matches every entry,
     * and a null query throws at toLowerCase.
     */
    public List<IssueMaintenanceRecent> filter(String strText) {
        if (tmpListIssueMaintenanceRecents != null) {
            this.tmpListIssueMaintenanceRecents.clear();
        }
        strText = strText.toLowerCase(Locale.getDefault());
        for (IssueMaintenanceRecent i : IssueMaintenanceRecents) {
            if (String.valueOf(i.getNumber()).toLowerCase(Locale.getDefault()).contains(strText)) {
                tmpListIssueMaintenanceRecents.add(i);
            }
        }
        return tmpListIssueMaintenanceRecents;
    }

    /**
     * Callbacks for the three popup menu choices; each receives the issue from the row whose menu
     * was used.
     */
    public interface OnItemClickListener {
        void onItemRequestShowIssueMaintenance(IssueMaintenanceRecent IssueMaintenanceRecent);

        void onItemRequestModifyIssueMaintenance(IssueMaintenanceRecent IssueMaintenanceRecent);

        void onItemRequestDeleteIssueMaintenance(IssueMaintenanceRecent IssueMaintenanceRecent);

    }
}
