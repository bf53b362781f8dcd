/*
 * Lists the items of a checklist under evaluation, marking each one with a required indicator and
 * an icon that shows whether it already appears in the result's evaluated novelty list. Binding
 * compares the item's id with the novelty ids of the CheckListResultEvaluation given at
 * construction. Any exception in that check is logged through Utils.UtilsLogService instead of
 * stopping the bind. Tapping a row passes the item and its position to OnItemClickListener.
 */
package com.torbeza.Utils.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbeza.App.App;
import com.torbeza.Models.CheckListEvaluation;
import com.torbeza.Models.CheckListResultEvaluation;
import com.torbeza.R;
import com.torbeza.Utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterItemEvaluationList extends RecyclerView.Adapter<AdapterItemEvaluationList.ViewHolder> {


    /**
     * Checklist items, one row each in list order; getItemCount returns this list's size.
     */
    private List<CheckListEvaluation> checkListEvaluation;

    /**
     * Holds the evaluated novelties that decide each row's icon. It is read on every bind, so
     * changes to it appear once rows are bound again.
     */
    private CheckListResultEvaluation checkListResultEvaluation;

    private OnItemClickListener onItemClickListener;

    public AdapterItemEvaluationList(CheckListResultEvaluation checkListResultEvaluation,
                                     List<CheckListEvaluation> checkListEvaluation,
                                     OnItemClickListener onItemClickListener) {
        this.checkListResultEvaluation = checkListResultEvaluation;
        this.checkListEvaluation = checkListEvaluation;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.card_view_item_list_novelty_evaluation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        validateNoveltyIsRequired(position,holder);
        holder.textNameItemNovelty.setText(checkListEvaluation.get(position).getName());

        // The icon is set only when an evaluated list exists; with a null or empty list, the image
        // view keeps whatever the layout or a previous bind left in it.
        if (checkListResultEvaluation.getChkNoveltyEvaluatedRestList() != null) {
            try {
                // Walks the evaluated list in order. Each entry that does not match sets the
                // loading icon, and the first entry whose novelty id equals the item's id sets the
                // evaluated icon and ends the loop. For item id 7 and novelty ids 3, 7, 9, the
                // loop sets loading, then evaluated, and stops, so the row shows evaluated; with
                // ids 3 and 9 it ends on loading.
                for (int i = 0; i < checkListResultEvaluation.getChkNoveltyEvaluatedRestList().size(); i++) {
                    if (checkListEvaluation.get(position).getId() ==
                            checkListResultEvaluation.getChkNoveltyEvaluatedRestList().get(i).getNoveltyId().intValue()) {
                        // API 21 and above get the drawable straight from App; older versions go
                        // through the context's Resources.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            holder.imageViewItemEvaluated.setImageDrawable(App.getInstance().getDrawable(R.drawable.noveltyevaluatedicon));
                        } else {
                            holder.imageViewItemEvaluated.setImageDrawable(App.getInstance().getContext().getResources().getDrawable(R.drawable.noveltyevaluatedicon));
                        }
                        break;
                    }else {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            holder.imageViewItemEvaluated.setImageDrawable(App.getInstance().getDrawable(R.drawable.noveltyloadingicon));
                        } else {
                            holder.imageViewItemEvaluated.setImageDrawable(App.getInstance().getContext().getResources().getDrawable(R.drawable.noveltyloadingicon));
                        }
                    }
                }
            } catch (Exception e) {
                // The log entry holds the item's toString, the class name and the name of this
                // method. The method name comes from an anonymous class declared here, whose
                // enclosing method is onBindViewHolder.
                final Map<String, String> errorMap = new HashMap<>();
                errorMap.put("itemAdapter", checkListEvaluation.get(position).toString());
                Utils.UtilsLogService(errorMap, e, null, getClass().getName(), new Object() {
                }.getClass().getEnclosingMethod().getName());
            }
        }
        addListenersItem(position,holder);
    }

    /**
     * Shows the required indicator for required items and hides it otherwise, so a recycled row
     * never keeps the previous item's state.
     */
    private void validateNoveltyIsRequired(int indexNovelty, ViewHolder viewHolderNovelty){
        if(checkListEvaluation.get(indexNovelty).isRequired()){
            //set image is required
            viewHolderNovelty.indicatorNoveltyRequiredChecklistItemViewList.setVisibility(View.VISIBLE);
        }else{
            //set image no required
            viewHolderNovelty.indicatorNoveltyRequiredChecklistItemViewList.setVisibility(View.GONE);
        }
    }
    /**
     * Captures the position given at bind time and passes it back with the item when the row is
     * tapped.
     */
    private void addListenersItem(int position, ViewHolder holder){
        holder.layoutContentItemNoveltyEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(checkListEvaluation.get(position),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return checkListEvaluation.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textNameItemNovelty;
        ImageView imageViewItemEvaluated;
        LinearLayout indicatorNoveltyRequiredChecklistItemViewList;

        LinearLayout layoutContentItemNoveltyEvaluation;
        public ViewHolder(View itemView) {
            super(itemView);
            textNameItemNovelty = (TextView) itemView.findViewById(R.id.text_view_name_item_novelty_list);
            imageViewItemEvaluated = (ImageView) itemView.findViewById(R.id.image_view_item_checked_list_evaluation);
            layoutContentItemNoveltyEvaluation = (LinearLayout) itemView.findViewById(R.id.content_item_novelty_list);
            indicatorNoveltyRequiredChecklistItemViewList = (LinearLayout) itemView.findViewById(R.id.indicator_novelty_required_checklist_item_view_list);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(CheckListEvaluation CheckListEvaluation,int position);
    }
}
