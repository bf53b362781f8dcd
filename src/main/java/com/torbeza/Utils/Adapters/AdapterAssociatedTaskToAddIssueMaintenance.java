/*
 * Shows maintenance tasks as cards, one task name per card, and hands the tapped card's task to
 * the listener given at construction. On Android 5.0 and later the tapped card also gets the
 * selected ripple background. clearData empties the list and redraws.
 */
package com.torbeza.Utils.Adapters;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbeza.Models.Maintenance.Task;
import com.torbeza.R;

import java.util.List;

public class AdapterAssociatedTaskToAddIssueMaintenance extends RecyclerView.Adapter<AdapterAssociatedTaskToAddIssueMaintenance.ViewHolder> {

    private List<Task> tasks;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(Task item);
    }

    /**
     * The list reference is kept as given, so clearData empties the caller's own list;
     * getItemCount calls size() on it, so it must not be null while the adapter is in use.
     */
    public AdapterAssociatedTaskToAddIssueMaintenance(List<Task> tasks, OnItemClickListener onItemClickListener){
        this.tasks = tasks;
        this.onItemClickListener = onItemClickListener;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card is not attached here; the RecyclerView attaches it, while the parent still
        // supplies its layout params.
        View cardViewAssociatedTaskToAdd = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.card_view_associated_task_to_add,parent,false);
        return new ViewHolder(cardViewAssociatedTaskToAdd);
    }

    @Override
    public void onBindViewHolder(AdapterAssociatedTaskToAddIssueMaintenance.ViewHolder holder, int position) {
        holder.textViewNameAssociatedWork.setText(tasks.get(position).getTaskName());
        addListenersItem(position, holder);
    }
    /**
     * Agregar listeners a los elementos de la lista
     *
     */
    private void addListenersItem(final int position, final ViewHolder holder )
    {
        // position is fixed when the card is bound; if the list changes without a notify call, a
        // tap reports whatever task now sits at that index.
        holder.contentAssociatedWork.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The ripple drawable is applied only from API 21 (Lollipop) up; older devices get
                // no highlight but still report the click.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    /**
                     * Si el elemento del recycler fue clickeado se le aplica al fondo un color especifico.
                     */
                    rippleEffectBackground(holder);
                }
                onItemClickListener.onItemClick(tasks.get(position));
            }
        });
    }
    /**
     * Si el elemento del recycler fue clickeado se le aplica al fondo un color especifico.
     *
     * @param holder Referencia al item del RecyclerView
     */
    private void rippleEffectBackground(ViewHolder holder)
    {
        holder.contentAssociatedWork.setBackgroundResource(R.drawable.ripple_efect_selected);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewNameAssociatedWork;
        private RelativeLayout contentAssociatedWork;
        public ViewHolder(View itemView) {
            super(itemView);
            textViewNameAssociatedWork = (TextView) itemView.findViewById(R.id.text_view_name_associated_work_to_add);
            contentAssociatedWork = (RelativeLayout) itemView.findViewById(R.id.content_associated_task_to_add);
        }
    }

    public void clearData(){
        // A null list is left alone instead of being cleared.
        if (tasks == null)
            return;
        // Clears and notifies only when there is something to remove, so an empty list causes no
        // redraw.
        if(tasks.size() > 0){
            tasks.clear();
            notifyDataSetChanged();
        }
    }

}
