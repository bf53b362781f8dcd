package com.torbeza.Utils.Adapters;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbeza.Models.CheckListType;
import com.torbeza.R;

import java.util.List;

/**
 * Adapter para la lista de tipos de checklist
 */
public class AdapterCheckListTypes extends RecyclerView.Adapter<AdapterCheckListTypes.ViewHolder> {

    private List<CheckListType> checkListTypes;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(CheckListType checkListType);
    }

    public class ViewHolder extends  RecyclerView.ViewHolder{
        //Card para la lista Tipos de checklist

        private TextView textCheckListName;
        private LinearLayout contentCheckListType;

        public ViewHolder(View view) {
            super(view);
            textCheckListName = (TextView) view.findViewById(R.id.checklist_type_name);
            contentCheckListType = (LinearLayout) view.findViewById(R.id.content_checklist_type);
        }
    }

    public AdapterCheckListTypes(List<CheckListType> checkListTypes, OnItemClickListener onItemClickListener){
        this.checkListTypes = checkListTypes;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cardViewCheckListType = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_check_list_type, parent,false);

        return new ViewHolder(cardViewCheckListType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textCheckListName.setText(checkListTypes.get(position).getName());
        addListenersItem(position, holder);
    }

    /**
     * Agregar listeners a los elementos de la lista
     *
     * @param position Posicion en el recycler del elemento
     * @param holder   Referencia al item del RecyclerView
     */
    private void addListenersItem(final int position, final ViewHolder holder) {

        holder.contentCheckListType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    /**
                     * Si el elemento del recycler fue clickeado se le aplica al fondo un color especifico.
                     */
                    rippleEffectBackground(holder);
                }
                onItemClickListener.onItemClick(checkListTypes.get(position));

            }
        });
    }

    /**
     * Si el elemento del recycler fue clickeado se le aplica al fondo un color especifico.
     *
     * @param holder Referencia al item del RecyclerView
     */
    private void rippleEffectBackground(AdapterCheckListTypes.ViewHolder holder) {
        holder.contentCheckListType.setBackgroundResource(R.drawable.ripple_efect_selected);
    }
    @Override
    public int getItemCount() {
        return checkListTypes.size();
    }
}
