/*
 * Lists recent checklist evaluation reports as cards that show type, number, status and date, and
 * whether images or signatures exist. Tapping a card opens a popup menu. Each menu choice passes
 * the report and the activity class for that action to the listener, which decides what to do with
 * them. filter builds a separate list of reports whose number contains a search text, without
 * changing what the adapter shows.
 */
package com.torbeza.Utils.Adapters;

import android.os.Build;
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
import com.torbeza.Implementation.Checklist.CheckListAddImageReport.CheckListAddImageReportActivity;
import com.torbeza.Implementation.Checklist.CheckListEvaluationReport.CheckListEvaluationReportActivity;
import com.torbeza.Implementation.Checklist.SendReportToMail.CheckListSendReportToMailActivity;
import com.torbeza.Implementation.Checklist.SignatureReport.CheckListEvaluationSignatureAcitivity;
import com.torbeza.Implementation.Checklist.VoidCheckList.VoidCheckListActivity;
import com.torbeza.Models.CheckListEvaluationReportRecent;
import com.torbeza.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter para la lista de reportes recientes del evaluador de checklist
 */
public class AdapterCheckListEvaluationReportRecents extends RecyclerView.Adapter<AdapterCheckListEvaluationReportRecents.ViewHolder>{
    /**
     * Receives the chosen report together with the activity class of the selected action.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * List shown by the adapter, held by the reference the caller passed.
     */
    private List<CheckListEvaluationReportRecent> checkListEvaluationReportRecents;
    /**
     * Reused result buffer for filter: every call clears and refills this same list, so a list
     * returned earlier changes on the next call.
     */
    private List<CheckListEvaluationReportRecent> tempListChecklistEvaluationReportRecents = new ArrayList<>();

    public interface OnItemClickListener{
        void onItemClick(CheckListEvaluationReportRecent checklistEvaluationReportRecent, Class classname);
    }

    public AdapterCheckListEvaluationReportRecents(List<CheckListEvaluationReportRecent> checklistEvaluationReportRecents, OnItemClickListener onItemClickListener){
        this.checkListEvaluationReportRecents = checklistEvaluationReportRecents;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached; the RecyclerView attaches
        // it.
        View CardViewChckListEvReportRecent = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_check_list_evaluation_report_recent, parent, false);

        return new ViewHolder(CardViewChckListEvReportRecent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Text is filled before the click listener is set; both are redone on every bind because
        // the holder may be recycled from another report.
        fillIInformationReport(holder, position);
        addListenersItem(position, holder);
    }

    private void fillIInformationReport(ViewHolder holder, int position) {
        // Null and empty values both show as empty text; setting "" explicitly clears what a
        // recycled card showed for its previous report.
        if (checkListEvaluationReportRecents.get(position).getType() != null &&
                !checkListEvaluationReportRecents.get(position).getType().equals("")) {
            holder.textName.setText(checkListEvaluationReportRecents.get(position).getType());
        } else holder.textName.setText("");
        if (checkListEvaluationReportRecents.get(position).getNumber() != null &&
                !checkListEvaluationReportRecents.get(position).getNumber().equals("")) {
            holder.textNumber.setText(checkListEvaluationReportRecents.get(position).getNumber());
        } else holder.textNumber.setText("");
        if (checkListEvaluationReportRecents.get(position).getStatus() != null &&
                !checkListEvaluationReportRecents.get(position).getStatus().equals("")) {
            holder.textStatusCheckList.setText(checkListEvaluationReportRecents.get(position).getStatus());
        } else holder.textStatusCheckList.setText("");
        if (checkListEvaluationReportRecents.get(position).getDateTimeChk() != null &&
                !checkListEvaluationReportRecents.get(position).getDateTimeChk().equals("")) {
            holder.textDateCheck.setText(checkListEvaluationReportRecents.get(position).getDateTimeChk());
        } else holder.textDateCheck.setText("");

        // Visibility is set in both branches for the same reason: a recycled card must not keep
        // the previous report's indicator, and GONE also frees the icon's space.
        if (checkListEvaluationReportRecents.get(position).isHasImages()) {
            holder.indicatorReportHaveImages.setVisibility(View.VISIBLE);
        } else holder.indicatorReportHaveImages.setVisibility(View.GONE);
        if (checkListEvaluationReportRecents.get(position).isHasSignatures()) {
            holder.indicatorReportHaveSignatures.setVisibility(View.VISIBLE);
        } else holder.indicatorReportHaveSignatures.setVisibility(View.GONE);
    }

    /**
     * Agregar listeners a los elementos de la lista
     *
     * @param position Posicion en el recycler del elemento
     * @param holder   Referencia al item del RecyclerView
     */
    private void addListenersItem(final int position, final ViewHolder holder) {

        // The whole card opens the menu; the report is looked up by the bound position when a menu
        // item is chosen, not when the card is tapped.
        holder.contentItemChckListEvaluationReportRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Highlight only from API 21 (Lollipop) up; the menu opens on every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    /**
                     * Si el elemento del recycler fue clickeado se le aplica al fondo un color especifico.
                     */
                    rippleEffectBackground(holder);
                }

                // The menu is anchored to the card's popup text view, so it appears next to it,
                // and it uses the application context from App rather than the view's context.
                PopupMenu popupMenu = new PopupMenu(App.getInstance().getContext(), holder.textPopupMenuContent);
                // A new menu is built on every tap, so no menu state carries over from one tap to
                // the next.
                popupMenu.inflate(R.menu.menu_options_item_report_recents);
                popupMenu.setOnMenuItemClickListener
                        (new PopupMenu.OnMenuItemClickListener()
                        {
                            @Override
                            public boolean onMenuItemClick(MenuItem item)
                            {
                                // Each of the five ids maps to one activity class; any other id
                                // matches no case and the listener is not called.
                                switch (item.getItemId())
                                {
                                    // For example, choosing this item on the card at position 2
                                    // calls the listener with the report at index 2 and
                                    // CheckListEvaluationReportActivity.class.
                                    case R.id.menu_item_show_information_report:
                                        onItemClickListener.onItemClick(checkListEvaluationReportRecents.get(position),
                                                CheckListEvaluationReportActivity.class);
                                        break;
                                    case R.id.menu_item_signature_action_report:
                                        onItemClickListener.onItemClick(checkListEvaluationReportRecents.get(position),
                                                CheckListEvaluationSignatureAcitivity.class);
                                        break;
                                    case R.id.menu_item_send_report_to_mail:
                                        onItemClickListener.onItemClick(checkListEvaluationReportRecents.get(position),
                                                CheckListSendReportToMailActivity.class);
                                        break;
                                    case R.id.menu_item_add_image_report:
                                        onItemClickListener.onItemClick(checkListEvaluationReportRecents.get(position),
                                                CheckListAddImageReportActivity.class);
                                        break;
                                    case R.id.menu_item_void_checklist:
                                        onItemClickListener.onItemClick(checkListEvaluationReportRecents.get(position),
                                                VoidCheckListActivity.class);
                                        break;
                                }
                                // False marks the click as not consumed by this listener,
                                // whichever case ran.
                                return false;
                            }
                        });
                popupMenu.show();
            }
        });
    }

    /**
     * Si el elemento del recycler fue clickeado se le aplica al fondo un color especifico.
     *
     * @param holder Referencia al item del recycler
     */
    private void rippleEffectBackground(AdapterCheckListEvaluationReportRecents.ViewHolder holder) {
        holder.contentItemChckListEvaluationReportRecent.setBackgroundResource(R.drawable.ripple_efect_selected);
    }

    /**
     * Filtra los reportes cuyo numero contiene el texto dado, sin distinguir mayusculas.
     * @param charText Texto a buscar
     * @return Lista de reportes que coinciden
     */
    public List<CheckListEvaluationReportRecent> filter(String charText) {

        // The buffer is emptied first so results from the previous search do not remain.
        if (tempListChecklistEvaluationReportRecents != null)
            tempListChecklistEvaluationReportRecents.clear();

        // charText must not be null; both sides are lowercased with the default locale, so "ab"
        // matches a number "XAB-12", which becomes "xab-12".
        charText = charText.toLowerCase(Locale.getDefault());
        // Searches the full displayed list each time, so a narrower search never depends on the
        // previous result.
        for(CheckListEvaluationReportRecent item : checkListEvaluationReportRecents)
        {
            // Reports with a null number never match; an empty search text matches every report
            // whose number is non-null, because every string contains "".
            if (item.getNumber() != null && item.getNumber().toLowerCase(Locale.getDefault()).contains(charText)){
                tempListChecklistEvaluationReportRecents.add(item);
            }
        }
        // Returns the internal buffer itself; notifyDataSetChanged is not called, so the shown
        // list stays as it is until the caller acts on the result.
        return tempListChecklistEvaluationReportRecents;
    }


    @Override
    public int getItemCount() {
        // The count comes from the full list, not from the filter buffer.
        return checkListEvaluationReportRecents.size();
    }

    public class ViewHolder extends  RecyclerView.ViewHolder
    {
        //Card de la lista de Reportes recientes de evaluación de checklist

        private LinearLayout contentItemChckListEvaluationReportRecent;
        /**
         * Anchor view for the popup menu, separate from the clickable card container.
         */
        private TextView textPopupMenuContent;
        private TextView textName;
        private TextView textNumber;
        private TextView textStatusCheckList;
        private TextView textDateCheck;
        private ImageView indicatorReportHaveImages;
        private ImageView indicatorReportHaveSignatures;

        public ViewHolder(View v)
        {
            super(v);

            // These ids must exist in card_view_check_list_evaluation_report_recent, and the
            // container must be a LinearLayout there, or this cast fails.
            contentItemChckListEvaluationReportRecent = (LinearLayout) v.findViewById(R.id.content_item_checklist_evaluation_report_recent);
            textName= (TextView) v.findViewById(R.id.checklist_evaluation_report_recent_name);
            textNumber= (TextView) v.findViewById(R.id.checklist_evaluation_report_recent_number);
            textPopupMenuContent = (TextView) v.findViewById(R.id.popup_menu_report_recent);
            textStatusCheckList = (TextView) v.findViewById(R.id.checklist_evaluation_report_recent_status);
            textDateCheck = (TextView) v.findViewById(R.id.checklist_evaluation_report_recent_date_check);
            indicatorReportHaveImages = (ImageView) v.findViewById(R.id.image_view_indicator_report_checklist_have_images);
            indicatorReportHaveSignatures = (ImageView) v.findViewById(R.id.image_view_indicator_report_have_signatures);
        }
    }

}
