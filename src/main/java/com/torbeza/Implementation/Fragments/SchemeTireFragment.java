/*
 * Draws a vehicle's tire layout from a ContentScheme and turns taps on it into tire requests.
 * buildSchemeTires renders one table row per axis and one cell per position: a mounted tire with
 * its code, alert state and today's inspection icons, an empty numbered slot, a chassis border, or
 * a gray connecting line. Taps on tires and the alert dialog's Inspect action go to the listener's
 * onRequestActionTire, but only when the odometer permission flag is set; otherwise an orange
 * alert is shown. contentScheme and the permission flag come from the arguments in onCreate, so
 * newInstance must be used and onCreate must run before onCreateView or getNextTireToInspect.
 * getNextTireToInspect walks axes and positions in the same order the diagram is drawn.
 */
package com.torbeza.Implementation.Fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torbeza.Base.Interface.IListenerRequestSchemeTireInteraction;
import com.torbeza.Models.Tire.DepthInspection.TireToInspect;
import com.torbeza.Models.Tire.SchemeTire.Axis;
import com.torbeza.Models.Tire.SchemeTire.ContentScheme;
import com.torbeza.Models.Tire.SchemeTire.Tire;
import com.torbeza.Models.Tire.SchemeTire.TirePosition;
import com.torbeza.R;
import com.torbeza.Utils.Constants;
import com.torbeza.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SchemeTireFragment extends Fragment {

    /**
     * Read from the fragment arguments in onCreate; every drawing, lookup and search method
     * indexes into its axis list by the axis and position numbers used while drawing.
     */
    private ContentScheme contentScheme;
    /**
     * Receives every tire request, from both the tire cells and the alert dialog; it is not part
     * of the arguments, so each new instance needs instantiateInterfaceImplementations before the
     * user can tap a tire.
     */
    private IListenerRequestSchemeTireInteraction iListenerRequestSchemeTireInteraction;
    private TableLayout tableLayout;
    /**
     * Holds the most recently shown alert dialog so the click listeners created in
     * buildDialogAlertTire can dismiss it.
     */
    private AlertDialog alertDialog;
    /**
     * Gates both the tap on a mounted tire and the dialog's Inspect action; when false those paths
     * show a message instead of calling the listener.
     */
    private boolean userHasCreateOdometerPermission;

    /**
     * The bundle keys written here must match the ones getInformationFragment reads; storing the
     * scheme as a Serializable argument lets onCreate rebuild the state from the arguments alone.
     */
    public static SchemeTireFragment newInstance(ContentScheme contentScheme, boolean userHasCreateOdometerPermission) {
        SchemeTireFragment fragment = new SchemeTireFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("contentScheme", contentScheme);
        bundle.putBoolean("userHasCreateOdometerPermission", userHasCreateOdometerPermission);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Plain setter with no null check; it must be called before any tire tap or Inspect tap
     * reaches the listener.
     */
    public void instantiateInterfaceImplementations(IListenerRequestSchemeTireInteraction listener) {
        iListenerRequestSchemeTireInteraction = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the arguments here so contentScheme is ready before onCreateView draws the
        // diagram.
        getInformationFragment();
    }

    private void getInformationFragment() {
        // Both keys come from newInstance; a fragment created without those arguments has no
        // arguments bundle to read from.
        userHasCreateOdometerPermission = getArguments().getBoolean("userHasCreateOdometerPermission");
        contentScheme = (ContentScheme) getArguments().getSerializable("contentScheme");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scheme_tires, container, false);
        tableLayout = view.findViewById(R.id.table_scheme_tire);
        // tableLayout must be assigned before buildSchemeTires runs, because every axis row is
        // added to it.
        buildSchemeTires();
        return view;
    }

    //Monta la imagen con la lista de llantas y ejes
    private void buildSchemeTires() {
        // Rows are added in axis order and cells in position order, so the axis index i and
        // position index j used below are the same indices buildDialogAlertTire and
        // getNextTireToInspect later use to find a tire.
        List<Axis> listAxes = contentScheme.getListAxes();
        // Raises the table above its siblings in the inflated layout so the drawn cells sit on
        // top.
        tableLayout.bringToFront();
        //Se recorre los ejes
        for (int i = 0; i < listAxes.size(); i++) {
            TableRow tableRow = new TableRow(getActivity());
            //Ancho y alto de la fila
            tableRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
            //Se recorre la posicions dentro de un eje
            for (int j = 0; j < listAxes.get(i).getTirePosition().size(); j++) {
                //LinearLayout padre de las llantas
                LinearLayout linearLayoutPadre = new LinearLayout(getActivity());
                //Ancho y alto de LinearLayout
                linearLayoutPadre.setLayoutParams(new TableRow.LayoutParams((int) getResources().getDimension(R.dimen.scheme_table_row_tire_width), TableRow.LayoutParams.WRAP_CONTENT));
                //Tipo de orientacion de a aparece el contenido
                linearLayoutPadre.setOrientation(LinearLayout.VERTICAL);
                //Alineacion del contenido
                linearLayoutPadre.setGravity(Gravity.CENTER);

                //Position Tire(Posicion de una llanta)
                TirePosition tirePosition = listAxes.get(i).getTirePosition().get(j);
                // Chassis styling is applied only on axes with more than one position and when the
                // chassis flag is non-null, because drawChasisBody unboxes that flag. For a cell
                // holding a tire or a pv, the tire and pv branches below clear it again and
                // replace its layout params.
                if (listAxes.get(i).getTirePosition().size() > 1 && tirePosition.getIsChassis() != null) {
                    linearLayoutPadre = drawChasisBody(linearLayoutPadre, tirePosition, listAxes.get(i));
                }

                //Contenido para la llanta, medida y codigo
                RelativeLayout relativeLayoutMedidaLlanta = new RelativeLayout(getActivity());
                LinearLayout.LayoutParams layoutMedidaLlanta = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                //Tire
                Tire tire = tirePosition.getC();
                //validar si la posicion esta vacia o esta llena con una llanta
                if (tire != null) {
                    // Clears anything drawChasisBody may have added and sets fresh width params,
                    // so the tire cell always has the standard row width rather than the chassis
                    // width.
                    linearLayoutPadre.removeAllViews();
                    TableRow.LayoutParams layoutLlanta = new TableRow.LayoutParams((int) getResources().getDimension(R.dimen.scheme_table_row_tire_width), LinearLayout.LayoutParams.WRAP_CONTENT);
                    //Para acomodar voids spaces
                    if (contentScheme.getListAxes().get(i).getVoidsSpacesBefore() > 0) {
                        // Axes with void spaces before them are pushed down so their tires line up
                        // below the gap.
                        layoutLlanta.setMargins(0, (int) getResources().getDimension(R.dimen.scheme_margin_top_space_before), 0, 0);
                    }
                    linearLayoutPadre.setLayoutParams(layoutLlanta);
                    linearLayoutPadre.setOrientation(LinearLayout.VERTICAL);

                    relativeLayoutMedidaLlanta.setLayoutParams(layoutMedidaLlanta);
                    // The tire id becomes the view id; getTireSelected relies on this to find the
                    // tapped tire by comparing each tire's id with view.getId().
                    relativeLayoutMedidaLlanta.setId(tirePosition.getC().getTireId());
                    relativeLayoutMedidaLlanta.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //Si la llanta no tiene permiso de crear odómetros se muestra un alerta informativo
                            if (!userHasCreateOdometerPermission) {
                                // Without the permission the tap stops at this message and
                                // getTireSelected is never called.
                                String messageTire = getActivity().getString(R.string.message_user_dont_has_permission_to_create_odometer_record_tire);
                                Utils.showAlertFragment(messageTire, R.color.colorOrange);
                                return;
                            }
                            getTireSelected(view);
                        }
                    });

                    //Validate if tire has status alert
                    Tire tireAlertStatusIcon = tirePosition.getC();
                    // Copies the position's pv into the tire model itself, so the same Tire object
                    // carries its position to later readers.
                    tireAlertStatusIcon.setPosition(tirePosition.getPv());
                    // Passes the axis index i and position index j so the alert dialog can look
                    // the tire up again in contentScheme; this call adds the tire image before the
                    // position label below, so the label is drawn over it.
                    validateStatusTireAlert(tireAlertStatusIcon, relativeLayoutMedidaLlanta, i, j);

                    //Posicion del eje en la que se encuentra la llanta
                    TextView textViewPositionAxis = new TextView(getActivity());
                    RelativeLayout.LayoutParams layoutPositionAxis = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // -1 is the value RelativeLayout uses for true in addRule, which centres the
                    // label over the tire image.
                    layoutPositionAxis.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                    textViewPositionAxis.setLayoutParams(layoutPositionAxis);
                    // A null pv leaves an empty label rather than printing "null".
                    String pvPosition = "";
                    if (listAxes.get(i).getTirePosition().get(j).getPv() != null) {
                        pvPosition = String.valueOf(listAxes.get(i).getTirePosition().get(j).getPv());
                    }
                    textViewPositionAxis.setText(pvPosition);
                    textViewPositionAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    textViewPositionAxis.setTypeface(null, Typeface.BOLD);
                    textViewPositionAxis.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                    relativeLayoutMedidaLlanta.addView(textViewPositionAxis);
                    // Keeps the white position number above the tire image, which was added to the
                    // same RelativeLayout first.
                    textViewPositionAxis.bringToFront();

                    // Child order in the cell is the tire image block, then the tire code text,
                    // then the inspection icon row, added further down.
                    linearLayoutPadre.addView(relativeLayoutMedidaLlanta);

                    RelativeLayout.LayoutParams layoutMedidaTire = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    //Medida de la llanta
                    TextView textViewMedidaTire = new TextView(getActivity());
                    textViewMedidaTire.setLayoutParams(layoutMedidaTire);
                    // Shows the tire code, not the size, under the tire image.
                    textViewMedidaTire.setText(listAxes.get(i).getTirePosition().get(j).getC().getTireCode());
                    textViewMedidaTire.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
                    textViewMedidaTire.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textViewMedidaTire.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);

                    //Inspeccion
                    Calendar calendarPressure = Calendar.getInstance();
                    Calendar calendarDepth = Calendar.getInstance();
                    Date datePressure = null, dateDepth = null;
                    // Both dates are parsed with the app's shared user-facing date format; a
                    // string in another format fails to parse.
                    SimpleDateFormat simpleDateFormat = Constants.SimpleDateFormatUser;
                    // Both parses share one try block, so if the pressure date fails to parse, the
                    // depth date is not parsed either; a date that is not parsed stays null and
                    // its icon is not shown.
                    try {
                        //Se añaden las fechas de la última inspección de presión y de profundidad
                        if (tirePosition.getC().getLastDatePressure() != null) {
                            datePressure = simpleDateFormat.parse(tirePosition.getC().getLastDatePressure());
                            calendarPressure.setTime(datePressure);
                        }
                        if (tirePosition.getC().getLastDateLowestDepth() != null) {
                            dateDepth = simpleDateFormat.parse(tirePosition.getC().getLastDateLowestDepth());
                            calendarDepth.setTime(dateDepth);
                        }

                    } catch (Exception e) {
                        // A parse failure is only logged; drawing continues without the matching
                        // inspection icon.
                        e.printStackTrace();
                    }
                    // The current day is compared with each inspection day by both day of year and
                    // year, so the same day of year in an earlier year does not count as today.
                    Date currentDate = Calendar.getInstance().getTime();
                    Calendar calendarCurrentDate = Calendar.getInstance();
                    calendarCurrentDate.setTime(currentDate);

                    LinearLayout.LayoutParams layoutContainerParentInspectionIcons = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    RelativeLayout containerParentInspectionIcons = new RelativeLayout(getActivity());
                    containerParentInspectionIcons.setLayoutParams(layoutContainerParentInspectionIcons);

                    RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Centres the horizontal icon row inside its container, using the same -1 true
                    // value as above.
                    relativeLayout.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                    LinearLayout containerInspectionIcon = new LinearLayout(getActivity());
                    containerInspectionIcon.setOrientation(LinearLayout.HORIZONTAL);
                    containerInspectionIcon.setLayoutParams(relativeLayout);

                    //Se valida que la fecha de inspeccion sea del dia de hoy
                    if (dateDepth != null && calendarCurrentDate.get(Calendar.DAY_OF_YEAR) == calendarDepth.get(Calendar.DAY_OF_YEAR) && calendarCurrentDate.get(Calendar.YEAR) == calendarDepth.get(Calendar.YEAR)) {
                        //Icon Depth
                        ImageView imageViewDepthInspectionLink = new ImageView(getActivity());
                        // The depth icon is added first and the pressure icon second, so when both
                        // inspections happened today they appear left to right in that order.
                        LinearLayout.LayoutParams layoutImageDepthInspectionLink = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.scheme_width_image_indicator), (int) getResources().getDimension(R.dimen.scheme_heigth_image_indicator));
                        imageViewDepthInspectionLink.setLayoutParams(layoutImageDepthInspectionLink);
                        imageViewDepthInspectionLink.setImageResource(R.drawable.measurerdepthicon);
                        containerInspectionIcon.addView(imageViewDepthInspectionLink);
                    }
                    //Se valida que la fecha de inspeccion sea del dia de hoy
                    if (datePressure != null && calendarCurrentDate.get(Calendar.DAY_OF_YEAR) == calendarPressure.get(Calendar.DAY_OF_YEAR) && calendarCurrentDate.get(Calendar.YEAR) == calendarPressure.get(Calendar.YEAR)) {
                        //Icon Pressure
                        ImageView imageViewPressureInspectionLink = new ImageView(getActivity());
                        LinearLayout.LayoutParams layoutImagePressureInspectionLink = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.scheme_width_image_indicator), (int) getResources().getDimension(R.dimen.scheme_heigth_image_indicator));
                        imageViewPressureInspectionLink.setLayoutParams(layoutImagePressureInspectionLink);
                        imageViewPressureInspectionLink.setImageResource(R.drawable.pressureicon);
                        containerInspectionIcon.addView(imageViewPressureInspectionLink);
                    }
                    // The icon container is added even when empty, which keeps the cell's child
                    // order and layout the same whether or not there are icons.
                    containerParentInspectionIcons.addView(containerInspectionIcon);


                    // The code text goes under the tire image block, and the icon row goes under
                    // the code.
                    linearLayoutPadre.addView(textViewMedidaTire);
                    linearLayoutPadre.addView(containerParentInspectionIcons);

                } else if (tirePosition.getPv() != null) {//Se agregan los espacios vacios para pv

                    // A position with a pv but no tire is drawn as an empty numbered slot, so the
                    // driver can still see where a tire belongs.
                    linearLayoutPadre.removeAllViews();
                    TableRow.LayoutParams layoutEmptyTire = new TableRow.LayoutParams((int) getResources().getDimension(R.dimen.scheme_table_row_tire_width), LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The default 12 px top margin is in raw pixels; it is replaced by a dimension
                    // resource when the axis has void spaces before it.
                    layoutEmptyTire.setMargins(0, 12, 0, 0);
                    //Margin top si el eje en donde se agrego el pv tiene voids space anteriores
                    if (contentScheme.getListAxes().get(i).getVoidsSpacesBefore() > 0) {
                        layoutEmptyTire.setMargins(0, (int) getResources().getDimension(R.dimen.scheme_margin_top_pv_space_before), 0, 0);
                    }
                    linearLayoutPadre.setLayoutParams(layoutEmptyTire);

                    relativeLayoutMedidaLlanta.setLayoutParams(layoutMedidaLlanta);
                    // Tapping an empty slot only shows a message, because there is no tire for the
                    // listener to act on.
                    relativeLayoutMedidaLlanta.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String messageTireToSelect = getActivity().getString(R.string.message_dont_tire_to_select_at_the_position);
                            Utils.showAlertFragment(messageTireToSelect, R.color.colorOrange);
                        }
                    });

                    ImageView imageViewEmptyTire = new ImageView(getActivity());
                    imageViewEmptyTire.setLayoutParams(new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.scheme_image_view_tire_empty_width), (int) getResources().getDimension(R.dimen.scheme_image_view_tire_empty_heigth)));
                    imageViewEmptyTire.setImageResource(R.drawable.tireempty);

                    TextView txtViewpositionNumber = new TextView(getActivity());
                    RelativeLayout.LayoutParams layoutMedidads = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutMedidads.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                    // Pushes the position number down so it sits over the empty-tire image rather
                    // than above it.
                    layoutMedidads.topMargin = (int) getResources().getDimension(R.dimen.scheme_margin_top_position_number);
                    txtViewpositionNumber.setLayoutParams(layoutMedidads);
                    String mPv = "";
                    if (listAxes.get(i).getTirePosition().get(j).getPv() != null) {
                        mPv = String.valueOf(listAxes.get(i).getTirePosition().get(j).getPv());
                    }
                    txtViewpositionNumber.setText(mPv);
                    txtViewpositionNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    txtViewpositionNumber.setTypeface(null, Typeface.BOLD);
                    txtViewpositionNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                    // The image is added before the number, so the number is drawn on top of the
                    // empty tire.
                    relativeLayoutMedidaLlanta.addView(imageViewEmptyTire);
                    relativeLayoutMedidaLlanta.addView(txtViewpositionNumber);
                    linearLayoutPadre.addView(relativeLayoutMedidaLlanta);
                } else {
                    //LinearLayout cuando sea un empty space en la mitad o final
                    if (!Boolean.TRUE.equals(tirePosition.getIsChassis())) {
                        //Se cuenta la cantidad de llantas en el eje
                        int totalTiresInAxis = 0;
                        // Counts the positions on this axis that hold either a tire or a pv. For
                        // example, an axis of tire, nothing, tire counts 2, so the middle cell
                        // gets the line that joins the two tires.
                        for (int k = 0; k < listAxes.get(i).getTirePosition().size(); k++) {
                            if (listAxes.get(i).getTirePosition().get(k).getC() != null || listAxes.get(i).getTirePosition().get(k).getPv() != null) {
                                totalTiresInAxis++;
                            }
                        }
                        // With one or no occupied positions there is nothing to connect, and the
                        // cell stays empty at its default width.
                        if (totalTiresInAxis > 1) {
                            linearLayoutPadre.removeAllViews();
                            RelativeLayout relativeLayoutChassis = new RelativeLayout(getActivity());
                            relativeLayoutChassis.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            // The connector is a 3 px tall gray strip across the full cell width,
                            // lowered by a dimension resource to line up with the middle of the
                            // tires.
                            RelativeLayout.LayoutParams layoutChassis = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3);
                            layoutChassis.topMargin = (int) getResources().getDimension(R.dimen.scheme_margin_top_horizontal_chasis);
                            LinearLayout linearLayout = new LinearLayout(getActivity());
                            linearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorGray));
                            linearLayout.setLayoutParams(layoutChassis);
                            relativeLayoutChassis.addView(linearLayout);
                            linearLayoutPadre.addView(relativeLayoutChassis);
                        }
                    }
                }
                // Each position adds exactly one cell, so the column count of a row equals the
                // number of positions on that axis.
                tableRow.addView(linearLayoutPadre);
            }
            // Rows are appended in axis order, so the first axis in the list is drawn at the top.
            tableLayout.addView(tableRow);
        }
    }

    //Valida que el eje tenga llantas
    private boolean isHasTiresInAxisPosition(int positionAxisTireList) {
        // Returns true as soon as any position on the given axis holds a tire; positions with only
        // a pv do not count. The index must be a valid axis index in contentScheme.
        boolean hasTires = false;
        int totalPositions = contentScheme.getListAxes().get(positionAxisTireList).getTirePosition().size();
        for (int j = 0; j < totalPositions; j++) {
            //validar si la posicion esta vacia o esta llena con una llanta
            if (contentScheme.getListAxes().get(positionAxisTireList).getTirePosition().get(j).getC() != null) {
                hasTires = true;
            }
        }
        return hasTires;
    }

    /**
     * Draws the tire image into the tire's block, choosing between a plain tire and an alert tire.
     * positionTireInAxisList is the axis index and positionTire is the position index within that
     * axis, both handed on to buildDialogAlertTire.
     */
    private void validateStatusTireAlert(Tire tire, RelativeLayout relativeLayoutMedidaLlanta, int positionTireInAxisList, int positionTire) {
        //Se valida el ícono de alerta
        ImageView imageViewTire = new ImageView(getActivity());
        //Si la llanta no tiene ninguna molestia se muestra la imágen de la llanta sin alerta
        if (!(tire.getWasMinimumDepthOvercome() || tire.getIsMinimumDepthNear() || tire.getIsMaximumPressure() || tire.getIsMinimumPressure())) {
            // The plain image is used only when all four alert flags are false; any one flag
            // switches to the alert image, which has its own size.
            RelativeLayout.LayoutParams layoutImageTire = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.scheme_image_view_tire_width), (int) getResources().getDimension(R.dimen.scheme_image_view_tire_heigth));
            layoutImageTire.setMargins(10, 10, 10, 5);
            imageViewTire.setLayoutParams(layoutImageTire);
            imageViewTire.setImageResource(R.drawable.tire);
        } else {
            RelativeLayout.LayoutParams layoutImageTire = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.scheme_image_view_tire_alert_width), (int) getResources().getDimension(R.dimen.scheme_image_view_tire_alert_heigth));
            layoutImageTire.setMargins(10, 10, 10, 5);
            imageViewTire.setLayoutParams(layoutImageTire);
            imageViewTire.setImageResource(R.drawable.tirenotification);
            // Only alert tires get their own click listener; it opens the detail dialog for the
            // same axis and position.
            imageViewTire.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buildDialogAlertTire(positionTireInAxisList, positionTire);
                }
            });
            //Se crea la animación de opacidad
            buildAnimationSetOpacityAlertIcon(imageViewTire);
        }
        // Added here, before the caller adds the position label, so the label stays on top of the
        // image.
        relativeLayoutMedidaLlanta.addView(imageViewTire);
    }

    private void buildDialogAlertTire(int positionTireInAxisList, int positionTire) {
        // Builds the dialog from scratch on every tap and stores it in alertDialog so the buttons
        // below can close it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomTire);
        View viewRoot = getLayoutInflater().inflate(R.layout.dialog_information_status_alert_tire, null);
        alertDialogBuilder.setView(viewRoot);
        //Components
        TextView textViewTittleAlertPressure = viewRoot.findViewById(R.id.text_view_tittle_pressure_alert_dialog);
        TextView textViewTittleAlertDepth = viewRoot.findViewById(R.id.text_view_tittle_depth_alert_dialog);
        TextView textViewValueCurrentPressure = viewRoot.findViewById(R.id.text_view_value_current_pressure_dialog_alert_tire);
        TextView textViewValueSuggestedPressure = viewRoot.findViewById(R.id.text_view_value_suggested_pressure_dialog_alert_tire);
        TextView textViewValueCurrentDepth = viewRoot.findViewById(R.id.text_view_value_current_depth_dialog_alert_tire);
        TextView textViewValueSuggestedDepth = viewRoot.findViewById(R.id.text_view_value_suggested_depth_dialog_alert_tire);
        TextView textViewInspect = viewRoot.findViewById(R.id.text_view_inspect_dialog_alert_tire);
        TextView textViewClose = viewRoot.findViewById(R.id.text_view_close_dialog_alert_tire);
        LinearLayout linearLayoutContentPressure = viewRoot.findViewById(R.id.content_alert_pressure_dialog_tire);
        LinearLayout linearLayoutContentDepth = viewRoot.findViewById(R.id.content_alert_depth_dialog_tire);
        //Tire
        Tire tire = contentScheme.getListAxes().get(positionTireInAxisList).getTirePosition().get(positionTire).getC();
        //Se valida que información de test de pesión se debe mostrar de acuerdo al estado del test
        if (tire.getIsMaximumPressure()) {
            // Maximum pressure is checked before minimum, so if both flags were set only the
            // maximum title and suggested maximum would be shown.
            textViewTittleAlertPressure.setText(getString(R.string.tittle_pressure_maximum_reached));
            // Current and suggested values are filled only when present; a null leaves whatever
            // text the layout defines.
            if (tire.getLastPressure() != null) {
                textViewValueCurrentPressure.setText(String.valueOf(tire.getLastPressure()));
            }
            if (tire.getMaximumPressureSuggested() != null) {
                textViewValueSuggestedPressure.setText(String.valueOf(tire.getMaximumPressureSuggested()));
            }
        } else if (tire.getIsMinimumPressure()) {
            textViewTittleAlertPressure.setText(getString(R.string.tittle_pressure_minimum_reached));
            if (tire.getLastPressure() != null) {
                textViewValueCurrentPressure.setText(String.valueOf(tire.getLastPressure()));
            }
            if (tire.getMinimumPressureSuggested() != null) {
                textViewValueSuggestedPressure.setText(String.valueOf(tire.getMinimumPressureSuggested()));
            }
        } else {
            // With neither pressure flag set, the whole pressure section is hidden.
            linearLayoutContentPressure.setVisibility(View.GONE);
        }
        //Se valida que información de test de profundidad se debe mostrar
        if (tire.getIsMinimumDepthNear()) {
            // The near-minimum depth state is checked before the already-overcome state, so it
            // wins when both flags are set.
            textViewTittleAlertDepth.setText(getString(R.string.tittle_depth_mimimum_overcome));
            if (tire.getLastLowestDepth() != null) {
                textViewValueCurrentDepth.setText(String.valueOf(tire.getLastLowestDepth()));
            }
            if (tire.getMinimumDepthSuggested() != null) {
                textViewValueSuggestedDepth.setText(String.valueOf(tire.getMinimumDepthSuggested()));
            }
        } else if (tire.getWasMinimumDepthOvercome()) {
            textViewTittleAlertDepth.setText(getString(R.string.tittle_depth_minimum_reached));
            if (tire.getLastLowestDepth() != null) {
                textViewValueCurrentDepth.setText(String.valueOf(tire.getLastLowestDepth()));
            }
            if (tire.getMinimumDepthSuggested() != null) {
                textViewValueSuggestedDepth.setText(String.valueOf(tire.getMinimumDepthSuggested()));
            }
        } else {
            // With neither depth flag set, the whole depth section is hidden.
            linearLayoutContentDepth.setVisibility(View.GONE);
        }

        textViewInspect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Si el usuario no tiene permiso para crear un odómetro se muestra un mensaje de alerta
                if (!userHasCreateOdometerPermission) {
                    //Se cierra el alert de información de estado de la llanta
                    alertDialog.dismiss();
                    // Without the permission, the dialog is dismissed before the message is shown,
                    // and the listener is not called.
                    String messageUserPermission = getActivity().getString(R.string.message_user_dont_has_permission_to_create_odometer_record_tire);
                    Utils.showAlertFragment(messageUserPermission, R.color.colorOrange);
                    return;
                }
                // Passes the position index within the axis, not the axis index, as
                // getTireSelected does, with false as the third argument.
                iListenerRequestSchemeTireInteraction.onRequestActionTire(positionTire, tire, false);
                alertDialog.dismiss();
            }
        });

        textViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // The dialog can also be closed with back or by tapping outside, besides the Close text.
        alertDialogBuilder.setCancelable(true);
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Together with buildAnimationSetOpacityAlertIcon, forms an endless blink: each animation
     * starts the other when it ends.
     */
    private void buildAnimationRemoveOpacityAlertIcon(final View view) {
        // Funcion que setea el Alpha del view de 0.1 a 1 con una duración de 800 milisegundos
        final Animation animationRemoveOpacity = new AlphaAnimation(0.1f, 1);
        // Fades back in from 0.1 to full opacity over 800 ms; one full blink cycle is therefore
        // 1600 ms.
        animationRemoveOpacity.setDuration(800);
        animationRemoveOpacity.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //Se ejecuta la animación para dar opacidad
                buildAnimationSetOpacityAlertIcon(view);
            }
        });
        view.startAnimation(animationRemoveOpacity);
    }

    /**
     * Entry point of the blink loop used for alert icons; the first half of each cycle fades out.
     */
    private void buildAnimationSetOpacityAlertIcon(final View view) {
        // Funcion que setea el Alpha del view de 1 a 0.1 con una duración de 800 milisegundos
        Animation animationSetOpacity = new AlphaAnimation(1, 0.1f);
        // Fades the icon from full opacity down to 0.1 over 800 ms, then hands off to the fade-in.
        animationSetOpacity.setDuration(800);
        animationSetOpacity.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //Se ejecuta la animación para remover la opacidad
                buildAnimationRemoveOpacityAlertIcon(view);
            }
        });
        view.startAnimation(animationSetOpacity);
    }

    /**
     * Maps a tapped tire block back to its tire by comparing each mounted tire's id with the view
     * id set in buildSchemeTires. The search runs in drawing order and stops at the first match,
     * so two tires with the same id would both resolve to the first. A tap with no match does
     * nothing.
     */
    private void getTireSelected(View view) {
        List<Axis> listAxes = contentScheme.getListAxes();
        for (int i = 0; i < listAxes.size(); i++) {
            for (int j = 0; j < listAxes.get(i).getTirePosition().size(); j++) {
                //PositionTire
                TirePosition tirePosition = listAxes.get(i).getTirePosition().get(j);
                if (tirePosition.getC() != null) {
                    //Identificar que llanta se selecciono
                    if (tirePosition.getC().getTireId() == view.getId()) {
                        // j is the position within the axis, matching the index
                        // buildDialogAlertTire passes for the same tire.
                        iListenerRequestSchemeTireInteraction.onRequestActionTire(j, tirePosition.getC(), false);
                        return;
                    }
                }
            }
        }
    }

    //Diseño del body del camion o del trailer
    private LinearLayout drawChasisBody(LinearLayout linearLayoutPadre, TirePosition mTirePosition, Axis mAxis) {
        //Cuadro de fondo
        TableRow.LayoutParams layoutBackgroundChasis = new TableRow.LayoutParams((int) getResources().getDimension(R.dimen.scheme_chasis_width), LinearLayout.LayoutParams.MATCH_PARENT);
        // Starts every chassis cell empty at the chassis width and full row height.
        linearLayoutPadre.removeAllViews();
        //If position is chassis and position doesn't have tire or PV
        if (mTirePosition.getC() == null && mTirePosition.getPv() == null) {
            // Side borders only, so chassis cells stacked over several axes form one continuous
            // body.
            if (mTirePosition.getIsChassis()) {
                linearLayoutPadre.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.content_border_without_top_and_bottom));
            }

            //Close Top for chasis
            if (mTirePosition.getCloseTop()) {
                // closeTop overrides the side-only border with one that also closes the top.
                layoutBackgroundChasis.setMargins(0, 0, 0, 0);
                linearLayoutPadre.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.content_border_without_bottom));
            }

            // closeBottom replaces the background again and adds a 13 px bottom margin.
            if (mTirePosition.getCloseBottom()) {
                linearLayoutPadre.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.content_border_without_top));
                //Margin Bottom
                layoutBackgroundChasis.setMargins(0, 0, 0, 13);
            }

            //With Borderto all
            if (mTirePosition.getCloseBottom() & mTirePosition.getCloseTop()) {
                layoutBackgroundChasis.setMargins(0, 0, 0, 0);
                linearLayoutPadre.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.content_border_with_all_border));
            }

            if (mAxis.getVoidsSpacesBefore() > 0) {
                // An 80 px top padding lowers the chassis contents on axes that follow void
                // spaces.
                linearLayoutPadre.setPadding(0, 80, 0, 0);
            }
            linearLayoutPadre.setLayoutParams(layoutBackgroundChasis);
            return linearLayoutPadre;
        } else {
            // Occupied chassis positions get only the chassis-width params; their content is drawn
            // by buildSchemeTires.
            linearLayoutPadre.setLayoutParams(layoutBackgroundChasis);
            return linearLayoutPadre;
        }
    }

    //Obtiene la siguiente llanta en la lista para de inspección
    public TireToInspect getNextTireToInspect(Tire currentTire) {
        // A missing scheme or axis list returns a TireToInspect with no tire at position 0 instead
        // of searching.
        if (validateContentScheme()) {
            return new TireToInspect(null, 0);
        }

        // Callers get the next tire in drawing order after currentTire. When nothing comes after
        // it, the result is a new empty Tire together with the position where the search started.
        List<Axis> listAxes = contentScheme.getListAxes();
        //Tire to inspect
        Tire tireToInspect = new Tire();

        //Axis and position of the current tire, the search of the next tire starts there
        int firstAxisToInspect = 0;
        int firstPositionToInspect = 0;
        // The first pass finds where currentTire sits by tire code, taking the first match; if no
        // position has that code the search starts at the first axis and position.
        searchFirstTireToInspect:
        for (int i = 0; i < listAxes.size(); i++) {
            for (int j = 0; j < listAxes.get(i).getTirePosition().size(); j++) {
                if (listAxes.get(i).getTirePosition().get(j).getC() != null) {
                    String currentTireCode = listAxes.get(i).getTirePosition().get(j).getC().getTireCode();
                    // Tires are matched by code, not by id or object identity.
                    if (currentTireCode.equals(currentTire.getTireCode())) {
                         firstAxisToInspect = i;
                         firstPositionToInspect = j;
                         break searchFirstTireToInspect;
                    }
                }
            }
        }
        //Flag
        boolean isSearchingCurrentTire = false;
        //For getting next tire
        getNextTire:
        for (int i = firstAxisToInspect; i < listAxes.size(); i++) {
            // Once the current tire has been passed, every later axis is scanned from its first
            // position instead of the current tire's position index.
            if (isSearchingCurrentTire) {
                firstPositionToInspect = 0;
            }
            for (int j = firstPositionToInspect; j < listAxes.get(i).getTirePosition().size(); j++) {
                // Only positions with both a tire and a pv count as inspectable, so a tire with no
                // pv is skipped. Example: axes [A,B] and [C,D] all with pv and current B: the
                // first pass gives (0,1), B sets the flag, axis 1 restarts at 0, and C is returned
                // with position 0.
                if (listAxes.get(i).getTirePosition().get(j).getC() != null && listAxes.get(i).getTirePosition().get(j).getPv() != null) {
                    String currentTireCode = listAxes.get(i).getTirePosition().get(j).getC().getTireCode();
                    if (!currentTireCode.equals(currentTire.getTireCode())) {
                        tireToInspect = listAxes.get(i).getTirePosition().get(j).getC();
                        firstPositionToInspect = j;
                        break getNextTire;
                    }
                    else{
                        // Passing the current tire sets the flag that resets the start position
                        // for the following axes.
                        isSearchingCurrentTire = true;
                    }
                }
            }
        }
        // The returned number is the position within its axis only; the axis index is not
        // returned.
        return new TireToInspect(tireToInspect, firstPositionToInspect);
    }

    //Valida el esquema
    private boolean validateContentScheme(){
        // Returns true when the scheme cannot be searched, that is, when the scheme or its axis
        // list is null, and false otherwise.
        if (contentScheme == null){
            return true;
        }
        else{
            if (contentScheme.getListAxes() == null){
                return true;
            }
        }
        return false;
    }
}
