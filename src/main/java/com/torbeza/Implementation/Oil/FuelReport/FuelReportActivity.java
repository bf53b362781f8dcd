/*
 * Shows one fuel load record taken from the launching intent and lets the user delete or modify it
 * once a permission check passes. onCreate registers this screen as the listener for fuel-record
 * and permission responses, binds every view and reads the extras. It then fills the header and
 * body, where each field is written only when its value is present. The delete and modify menu
 * actions show a progress overlay and pass a request kind plus the record id to
 * validateFuelRecordPermissions. The callbacks below hide that overlay, then show an alert or move
 * to another screen. The overlay's visibility doubles as the busy flag that blocks a second
 * request.
 */
package com.torbeza.Implementation.Oil.FuelReport;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Base.Interface.IListenerResponseServiceFuelRecord;
import com.torbeza.Base.Interface.IListenerResponseServicePermissionsUser;
import com.torbeza.Implementation.DetailVehicleActions.DetailVehiclesActivity;
import com.torbeza.Implementation.HomeVehicles.HomeActivity;
import com.torbeza.Implementation.Oil.CreateFuelRegistry.CreateFuelRecordActivity;
import com.torbeza.Implementation.Oil.FuelRecordFinished.FuelRecordFinishedActivity;
import com.torbeza.Models.Oil.FuelRecordRecent.FuelReport;
import com.torbeza.Models.Oil.FuelReport.FuelRecordToModify;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.Utils.Constants;
import com.torbeza.Utils.Utils;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Objects;

/**
 * Implements both listener interfaces, so it must carry every callback they declare, including the
 * many this screen leaves empty.
 */
public class FuelReportActivity extends BaseActivity implements IListenerResponseServiceFuelRecord, IListenerResponseServicePermissionsUser {

    private Toolbar toolbar;

    private TextView textViewNumber;
    private TextView textViewVehicleCode;
    private TextView textViewTypeVehicle;
    private TextView textViewReportBy;
    private TextView textViewCreatedDate;
    private TextView textViewDateLoad;
    private TextView textViewOdometer;
    private TextView textViewFuelType;
    private TextView textViewQuantity;
    private TextView textViewCostByUnitShortName;
    private TextView textViewTotalCost;
    private TextView textViewTankFull;
    private TextView textViewOilProvider;
    private TextView textViewDriver;

    //Fuel unit measure report
    private TextView textViewTittleFuelUnitMeasure;
    private TextView textViewValueFuelUnitMeasure;
    private TextView textViewTittleFuelUnitMeasureIdeal;
    private TextView textViewValueFuelUnitMeasureIdeal;
    private TextView textViewTittleFuelUnitMeasurePrevius;
    private TextView textViewValueFuelUnitMeasurePrevius;
    private TextView textViewTittleFuelUnitMeasureDifference;
    private TextView textViewValueFuelUnitMeasureDifference;
    private TextView textViewTittleFuelUnitMeasurePreviusDifference;
    private TextView textViewValueFuelUnitMeasurePreviusDifference;

    private ImageView imageViewPictureBillOil;
    private ImageView imageViewIndicatorDifferencePreviusResult;
    private ImageView imageViewIndicatorDifferenceResult;

    private TextView textViewTittleCostByUnitShortName;
    private TextView textViewTicket;
    private TextView textViewComment;
    private TextView textViewDistanceTraveled;

    private RelativeLayout contentPictureFuelBill;

    /**
     * Record being shown, read from the "fuelReport" extra; after onCreate, every fill method and
     * both menu actions read this one instance.
     */
    private FuelReport fuelReport;
    /**
     * Vehicle the record belongs to, read from the "vehicle" extra; it supplies the odometer unit
     * and is passed on to the edit and vehicle-detail screens.
     */
    private Vehicle vehicle;

    /**
     * The difference rows and the previous-efficiency row are made visible only by code below when
     * their data exists; otherwise they keep their layout visibility.
     */
    private LinearLayout contentResultFuelUnitMeasureDifference;
    private LinearLayout contentFuelUnitMeasurePrevius;
    private LinearLayout contentResultFuelUnitMeasurePreviusDifference;

    /**
     * Canonical class name of the screen that opened this one, compared in onBackPressed to choose
     * where back navigation goes.
     */
    private String previousActivityName;

    private ProgressBar progressBar;
    /**
     * Full-screen wrapper of the progress bar; its isShown state is checked before a menu action
     * starts a new request.
     */
    private LinearLayout contentProgressBar;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_report);

        // Points the app-wide singleton at this screen; onResume repeats this so it is restored
        // after another screen has taken it over.
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);

        // Registers this activity to receive the response callbacks; without it the overlay shown
        // by a menu action would never be hidden.
        implementListenerServiceFuelrecord(this);
        implementListenerServicePermissionsUser(this);

        // Views must be bound before initializedLabels, because every step there writes into them.
        initializedWidgets();
        initializedLabels();
    }

    private void getPreviousActivityName() {
        // requireNonNull makes a launch without any extras fail here with NullPointerException;
        // the cast throws ClassCastException if the extra is not a String.
        previousActivityName = (String) Objects.requireNonNull(getIntent().getExtras()).get("previousActivityName");
    }

    private void getVehicle() {
        // Same extras contract as getPreviousActivityName: no extras bundle fails here, and a
        // value of another type fails the cast.
        vehicle = (Vehicle) Objects.requireNonNull(getIntent().getExtras()).get("vehicle");
    }

    private void getFuelReport() {
        fuelReport = (FuelReport) Objects.requireNonNull(getIntent().getExtras()).get("fuelReport");
    }

    private void settingsProgressBar(){
        // Stretches the bar vertically by 4.3 times, so the thin horizontal indicator becomes a
        // thicker band.
        progressBar.setScaleY(4.3f);
    }

    private void settingsTittleMeasureReport(){
        // The same unit string goes into all five titles; for a unit "km/l", each template's
        // placeholder becomes "km/l".
        String efficiencyUnit = fuelReport.getEfficiencyUnit();
        textViewTittleFuelUnitMeasure.setText(String.format(getString(R.string.tittle_efficiency_unit_measure), efficiencyUnit));
        textViewTittleFuelUnitMeasureIdeal.setText(String.format(getString(R.string.tittle_efficiency_unit_measure_ideal), efficiencyUnit));
        textViewTittleFuelUnitMeasurePrevius.setText(String.format(getString(R.string.tittle_efficiency_unit_measure_previus), efficiencyUnit));
        textViewTittleFuelUnitMeasureDifference.setText(String.format(getString(R.string.tittle_efficiency_unit_measure_difference), efficiencyUnit));
        // Uses the same difference template as the ideal-difference title, so both difference rows
        // get identical titles.
        textViewTittleFuelUnitMeasurePreviusDifference.setText(String.format(getString(R.string.tittle_efficiency_unit_measure_difference), efficiencyUnit));
    }

    private void settingsToolbar() {

        toolbar.setTitle(getString(R.string.tittle_fuel_report));
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.moreoptionsiconwhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // Styling is set on the Toolbar before it becomes the action bar; getSupportActionBar is
        // null until this call, hence the check below.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The back arrow set here is delivered as android.R.id.home in onOptionsItemSelected,
            // which routes it to onBackPressed.
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.arrowbackiconwhite));
        }
    }

    private void initializedWidgets() {

        toolbar = findViewById(R.id.toolbar_fuel_report);
        textViewNumber = findViewById(R.id.text_view_number_fuel_report);

        textViewVehicleCode = findViewById(R.id.text_view_vehicle_code_fuel_report);
        textViewTypeVehicle = findViewById(R.id.text_view_type_vehicle_fuel_report);
        textViewReportBy = findViewById(R.id.text_view_fuel_report_by);
        textViewCreatedDate = findViewById(R.id.text_view_created_date_fuel_report);
        textViewDateLoad = findViewById(R.id.text_view_date_load_fuel_report);
        textViewOdometer = findViewById(R.id.text_view_odometer_fuel_report);
        textViewFuelType = findViewById(R.id.text_view_fuel_type_report);
        textViewQuantity = findViewById(R.id.text_view_quantity_fuel_report);
        textViewCostByUnitShortName = findViewById(R.id.text_view_cost_by_unit_short_name_fuel_report);
        textViewTittleCostByUnitShortName = findViewById(R.id.text_view_tittle_cost_by_unit_short_name_fuel_report);
        textViewTotalCost = findViewById(R.id.text_view_total_cost_fuel_report);
        textViewTankFull = findViewById(R.id.text_view_tank_full_fuel_report);
        textViewTicket = findViewById(R.id.text_view_ticket_fuel_report);
        textViewComment = findViewById(R.id.text_view_comment_fuel_report);
        textViewOilProvider = findViewById(R.id.text_view_provider_fuel_report);
        textViewDriver = findViewById(R.id.text_view_driver_fuel_report);
        textViewDistanceTraveled = findViewById(R.id.text_view_distance_traveled);

        textViewTittleFuelUnitMeasure = findViewById(R.id.text_view_tittle_fuel_unit_measure);
        textViewValueFuelUnitMeasure = findViewById(R.id.text_view_value_fuel_unit_measure);
        textViewTittleFuelUnitMeasureIdeal = findViewById(R.id.text_view_tittle_fuel_unit_measure_ideal);
        textViewValueFuelUnitMeasureIdeal = findViewById(R.id.text_view_value_fuel_unit_measure_ideal);
        textViewTittleFuelUnitMeasurePrevius = findViewById(R.id.text_view_tittle_fuel_unit_measure_previus);
        textViewValueFuelUnitMeasurePrevius = findViewById(R.id.text_view_value_fuel_unit_measure_previus);
        imageViewPictureBillOil = findViewById(R.id.image_view_picture_bill_oil_fuel_report);

        textViewTittleFuelUnitMeasureDifference = findViewById(R.id.text_view_tittle_fuel_unit_measure_difference);
        textViewValueFuelUnitMeasureDifference = findViewById(R.id.text_view_value_fuel_unit_measure_difference);

        textViewTittleFuelUnitMeasurePreviusDifference = findViewById(R.id.text_view_tittle_fuel_unit_measure_previus_difference);
        textViewValueFuelUnitMeasurePreviusDifference = findViewById(R.id.text_view_value_fuel_unit_measure_previus_difference);
        imageViewIndicatorDifferencePreviusResult = findViewById(R.id.image_view_indicator_result_fuel_previus_difference);
        imageViewIndicatorDifferenceResult = findViewById(R.id.image_view_indicator_result_fuel_difference);

        contentPictureFuelBill = findViewById(R.id.content_image_view_picture_fuel_bill_report);
        contentResultFuelUnitMeasureDifference = findViewById(R.id.content_result_fuel_unit_measure_difference);
        contentFuelUnitMeasurePrevius = findViewById(R.id.content_fuel_unit_measure_previus);
        contentResultFuelUnitMeasurePreviusDifference = findViewById(R.id.content_result_fuel_unit_measure_previus_difference);

        progressBar = findViewById(R.id.progress_bar_fuel_report);
        contentProgressBar = findViewById(R.id.content_progress_bar_fuel_report);
    }

    /**
     * Order matters: the extras must be read before the unit titles and the fill methods, and the
     * vehicle must be read before fillInformationBody uses its odometer unit.
     */
    private void initializedLabels() {
        settingsToolbar();
        getFuelReport();
        getVehicle();
        getPreviousActivityName();
        settingsTittleMeasureReport();
        fillInformationHeader();
        settingsProgressBar();
   }

    private void fillInformationHeader() {

        // A missing record leaves every field at its layout text, and the body fill is skipped
        // too, because it is called only from the end of this method.
        if (fuelReport == null) {
            return;
        }

        //Header information
        if (fuelReport.getNumber() != null) {
            textViewNumber.setText(String.valueOf(fuelReport.getNumber()));
        }

        if (fuelReport.getCodeVehicle() != null && !fuelReport.getCodeVehicle().isEmpty()) {
            textViewVehicleCode.setText(fuelReport.getCodeVehicle());
        }

        if (fuelReport.getTypeVehicle() != null && !fuelReport.getTypeVehicle().isEmpty()) {
            textViewTypeVehicle.setText(fuelReport.getTypeVehicle());
        }

        if (fuelReport.getCreatedBy() != null && !fuelReport.getCreatedBy().isEmpty()) {
            textViewReportBy.setText(fuelReport.getCreatedBy());
        }

        if (fuelReport.getCreatedAtFormated() != null && !fuelReport.getCreatedAtFormated().isEmpty()) {
            textViewCreatedDate.setText(fuelReport.getCreatedAtFormated());
        }

        // Called last so the body runs only after the null guard above has passed.
        fillInformationBody();
    }

    private void fillInformationBody() {

        if (fuelReport.getDateLoadFormated() != null && !fuelReport.getDateLoadFormated().isEmpty()) {
            textViewDateLoad.setText(fuelReport.getDateLoadFormated());
        }

        if (fuelReport.getOdometer() != null) {
            // Joins the reading and the vehicle's unit with a space, e.g. odometer 12500 with unit
            // "km" shows "12500 km".
            textViewOdometer.setText(fuelReport.getOdometer() + " " + vehicle.getOdometerUnit());
        }

        if (fuelReport.getOdometerTraveled() != null){
            textViewDistanceTraveled.setText(fuelReport.getOdometerTraveled()+" "+vehicle.getOdometerUnit());
        }

        // Missing efficiency values show the not-defined text instead of keeping the layout
        // default, unlike the header fields.
        if (fuelReport.getEfficiency() != null) {
            setTextFormatTwoDecimal(fuelReport.getEfficiency(),textViewValueFuelUnitMeasure);
        }else {
            textViewValueFuelUnitMeasure.setText(getString(R.string.tittle_not_defined));
        }

        if (fuelReport.getEfficiencyIdeal() != null) {
            setTextFormatTwoDecimal(fuelReport.getEfficiencyIdeal(),textViewValueFuelUnitMeasureIdeal);
        }else {
            textViewValueFuelUnitMeasureIdeal.setText(getString(R.string.tittle_not_defined));
        }

        // The previous-efficiency row is revealed only when a last value exists; there is no else
        // branch, so it otherwise stays as the layout sets it.
        if (fuelReport.getLastEfficiency() != null) {
            setTextFormatTwoDecimal(fuelReport.getLastEfficiency(),textViewValueFuelUnitMeasurePrevius);
            contentFuelUnitMeasurePrevius.setVisibility(View.VISIBLE);
        }

        // Both difference calculations run after the three efficiency values above, and each
        // checks its own inputs for null.
        getEfficiencyResultDifference();
        getEfficiencyResultDifferencePrevius();

        if (fuelReport.getQuantity() != null) {
            textViewQuantity.setText(String.valueOf(fuelReport.getQuantity()));
        }

        if (fuelReport.getUnitCost() != null) {

            // The unit-cost title embeds the fuel unit from the record, and it is set only
            // together with the cost value.
            textViewTittleCostByUnitShortName.setText(String.format(getString(R.string.tittle_cost_by_unit_short_name_fuel_report), fuelReport.getUnitFuel()));

            // getCurrencyInstance uses the device's default locale, so symbol and separators vary;
            // under a US locale 21.5 becomes "$21.50".
            String unitCostText = NumberFormat.getCurrencyInstance().format(fuelReport.getUnitCost());
            textViewCostByUnitShortName.setText(unitCostText);
        }

        if (fuelReport.getTotalCost() != null) {
            String totalCostText = NumberFormat.getCurrencyInstance().format(fuelReport.getTotalCost());
            textViewTotalCost.setText(totalCostText);
        }

        if (fuelReport.getFuelTankFull() != null) {
            String value;
            // The Boolean is unboxed only after the null check above; true shows the positive
            // label and false the negative one.
            value = fuelReport.getFuelTankFull() ? getString(R.string.tittle_possitive) : getString(R.string.tittle_negative);
            textViewTankFull.setText(value);
        }

        if (fuelReport.getFuelType() != null) {
            textViewFuelType.setText(fuelReport.getFuelType());
        }

        // Ticket, comment, provider and driver all fall back to the not-defined text when null or
        // empty.
        if (fuelReport.getTicket() != null && !fuelReport.getTicket().isEmpty()) {
            textViewTicket.setText(fuelReport.getTicket());
        } else {
            textViewTicket.setText(getString(R.string.tittle_not_defined));
        }

        if (fuelReport.getComment() != null && !fuelReport.getComment().isEmpty()) {
            textViewComment.setText(fuelReport.getComment());
        } else {
            textViewComment.setText(getString(R.string.tittle_not_defined));
        }

        if (fuelReport.getFuelProvider() != null && !fuelReport.getFuelProvider().isEmpty()) {
            textViewOilProvider.setText(fuelReport.getFuelProvider());
        } else {
            textViewOilProvider.setText(getString(R.string.tittle_not_defined));
        }

        if (fuelReport.getDriver() != null && !fuelReport.getDriver().isEmpty()) {
            textViewDriver.setText(fuelReport.getDriver());
        } else {
            textViewDriver.setText(getString(R.string.tittle_not_defined));
        }

        // With no image data, the bill picture container is never made visible; the early return
        // ends the method here.
        if (fuelReport.getImageB64() == null) {
            return;
        }

        // Decodes the Base64 image through Utils and only then reveals its container, so the
        // picture area appears only when image data exists.
        imageViewPictureBillOil.setImageBitmap(Utils.decodeBitmapBase64(fuelReport.getImageB64()));
        contentPictureFuelBill.setVisibility(View.VISIBLE);

    }

    /**
     * Compares the actual efficiency with the ideal one; it needs both values, otherwise the row
     * is left untouched.
     */
    private void getEfficiencyResultDifference() {
        if (fuelReport.getEfficiency() != null  && fuelReport.getEfficiencyIdeal() != null) {

            // Floating-point subtraction can give a long binary fraction, which is why the result
            // goes through the two-decimal formatter.
            Double difference = fuelReport.getEfficiency()-fuelReport.getEfficiencyIdeal();
            setTextFormatTwoDecimal(difference, textViewValueFuelUnitMeasureDifference);

            // A zero difference still writes its text, but it returns before choosing an arrow or
            // revealing the row, so an exact match shows no indicator row.
            if (difference == 0) {
                return;
            }

            //Set arrow indicators
            if (difference < 0) {
                imageViewIndicatorDifferenceResult.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.downarrowindicator));
            } else {
                imageViewIndicatorDifferenceResult.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.uparrowindicator));
            }

            contentResultFuelUnitMeasureDifference.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same steps as getEfficiencyResultDifference, but against the last recorded efficiency and
     * writing into the previous-difference row.
     */
    private void getEfficiencyResultDifferencePrevius() {
        if (fuelReport.getEfficiency() != null  && fuelReport.getLastEfficiency() != null) {

            // For example, efficiency 9.0 against last 8.0 gives 1.0, which selects the up arrow
            // below.
            Double difference = fuelReport.getEfficiency()-fuelReport.getLastEfficiency();
            setTextFormatTwoDecimal(difference, textViewValueFuelUnitMeasurePreviusDifference);

            if (difference == 0) {
                return;
            }

            //Set arrow indicators
            if (difference < 0) {
                imageViewIndicatorDifferencePreviusResult.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.downarrowindicator));
            } else {
                imageViewIndicatorDifferencePreviusResult.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.uparrowindicator));
            }
            contentResultFuelUnitMeasurePreviusDifference.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rounds the value to two decimals when the Utils check passes: 1.23456 shows "1.23", 12.3456
     * shows "12.35" and 123.456 shows "123.46". Otherwise the full String.valueOf text is shown.
     */
    private void setTextFormatTwoDecimal(Double value, TextView textView){
        String valueString =  String.valueOf(value);

        if (Utils.validateStringContainTwoOrMoreDecimal(valueString)) {
            // Locale.US keeps a dot as the decimal separator whatever the device locale is.
            textView.setText(String.format(Locale.US, "%.2f", value));
        }else{
            textView.setText(valueString);
        }
    }

    /**
     *  Create dialog to confirm action delete fuel record
     */
    private void buildDialogDeleteFuelRecord(final String idFuelReport) {
        // The dialog cannot be cancelled by touching outside or pressing back, so only Cancel or
        // Accept closes it.
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        alertDialog.setTitle(getString(R.string.neutral_button_warning));
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getString(R.string.message_confirm_delete_fuel_record));
        alertDialog.setNegativeButton(getString(R.string.neutral_button_cancel), new DialogInterface.OnClickListener() {
            // Cancel only dismisses; no request is sent and the overlay stays hidden.
            public void onClick(DialogInterface dialog, int which) {}
        });
        alertDialog.setPositiveButton(getString(R.string.neutral_button_accept), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                hideInputManager();
                // The overlay is shown before the permission request, so the menu guards block
                // repeated taps while it is pending.
                contentProgressBar.setVisibility(View.VISIBLE);
                // Delete is not sent directly: it is preceded by a permission check carrying the
                // DELETE_FUEL_REPORT kind and the record id, and the outcome arrives through the
                // callbacks below.
                validateFuelRecordPermissions(Constants.fuelPermissionRequested.DELETE_FUEL_REPORT, idFuelReport);
            }
        });
        alertDialog.create().show();
    }

    private void finishDelay() {
        // Posts the navigation 4210 ms after it is scheduled; it is called right after the delete
        // success alert is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(FuelReportActivity.this, DetailVehiclesActivity.class);
                // With CLEAR_TOP and SINGLE_TOP, an existing vehicle-detail screen on the stack is
                // reused and the screens above it, this one included, are removed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The detail screen reads the vehicle under the key "itemVehicle", not "vehicle"
                // as this screen does.
                intent.putExtra("itemVehicle",vehicle);
                startActivity(intent);
            }
        }, 4210);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_oil_report, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.menu_item_delete_report_oil:
                // A visible overlay means a request is already pending, so the tap is ignored;
                // both menu actions share this guard.
                if (!contentProgressBar.isShown()){
                    // getId is dereferenced directly, so this path expects a record with an id.
                    buildDialogDeleteFuelRecord(fuelReport.getId().toString());
                }
                break;

            case R.id.menu_item_modify_report_oil:
                if (!contentProgressBar.isShown()){
                    // Unlike delete, modify skips the confirmation dialog and starts the
                    // permission check at once, then shows the overlay.
                    validateFuelRecordPermissions(Constants.fuelPermissionRequested.MODIFY_FUEL_REPORT, fuelReport.getId().toString());
                    contentProgressBar.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Returns true for every item, including ids not handled above, so no other menu handling
        // runs.
        return true;
    }

    @Override
    public void onBackPressed() {

        // Opened from the screen that finishes a new fuel record, back leads to the home screen
        // with a clear-top launch instead of that screen.
        if (previousActivityName.equals(FuelRecordFinishedActivity.class.getCanonicalName())){
            newIntentClearTopFlag(this, HomeActivity.class);
        }

        // Runs on both paths, so this screen is always closed on back.
        finish();
    }

    @Override
    protected void onResume() {
        // Re-registers before super.onResume, so the singleton already points here when the base
        // class resumes.
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);
        super.onResume();
    }

    @Override
    public void onApiDeleteReponseSuccessView(String response) {
        // Passes false as the last argument where every error path passes true.
        showExpandableAlert(response,R.drawable.alerter_ic_notifications,false);
        // The overlay is hidden before finishDelay schedules navigation, so the menu becomes
        // usable again during the wait.
        contentProgressBar.setVisibility(View.GONE);
        finishDelay();
    }

    @Override
    public void onApiDeleteResponseErrorView(String response) {
        // Every error, failure and permission-denied callback follows the same steps: hide the
        // overlay, then show the message with the error flag set.
        contentProgressBar.setVisibility(View.GONE);
        showExpandableAlert(response,R.drawable.alerter_ic_notifications,true);
    }

    @Override
    public void onApiDeleteResponseFailureView(String response) {
        contentProgressBar.setVisibility(View.GONE);
        showExpandableAlert(response,R.drawable.alerter_ic_notifications,true);
    }

    @Override
    public void onUserDontHasPermissionToModifyFuelRecordView(String response) {
        contentProgressBar.setVisibility(View.GONE);
        showExpandableAlert(response,R.drawable.alerter_ic_notifications,true);
    }

    @Override
    public void onUserDontHasPermissionToDeleteFuelRecordView(String response) {
        contentProgressBar.setVisibility(View.GONE);
        showExpandableAlert(response,R.drawable.alerter_ic_notifications,true);
    }

    @Override
    public void onApiGetFuelReportToModifyResponseSuccessView(FuelRecordToModify fuelRecordToModify) {
        // The record to edit has arrived, so the overlay is hidden before leaving.
        this.contentProgressBar.setVisibility(View.GONE);

        // The edit screen receives the vehicle and the editable record under "vehicle" and
        // "fuelRecordToModify".
        Intent i = new Intent(this, CreateFuelRecordActivity.class)
                .putExtra("vehicle", vehicle)
                .putExtra("fuelRecordToModify", fuelRecordToModify);
        startActivity(i);
        // Finishing here means back from the edit screen does not return to this copy of the
        // report.
        finish();
    }

    @Override
    public void onApiGetFuelReportToModifyResponseErrorView(String response) {
        this.contentProgressBar.setVisibility(View.GONE);
        showExpandableAlert(response,R.drawable.alerter_ic_notifications,true);
    }

    @Override
    public void onApiGetFuelReportToModifyResponseFailureView(String response) {
        this.contentProgressBar.setVisibility(View.GONE);
        showExpandableAlert(response,R.drawable.alerter_ic_notifications,true);
    }


    /**
     * Callbacks for update, create and null results are required by the listener interface but not
     * used by this screen, so they are left empty.
     */
    @Override
    public void onApiUpdateFuelRecordResponseSuccessView(String response) {

    }

    @Override
    public void onFuelRecordResultNullView() {

    }


    /**
     * Maintenance and checklist permission outcomes belong to other screens; the interface
     * requires them, so they are empty here.
     */
    @Override
    public void onApiGetMaintenancePermissionResponseErrorView(String response) {

    }

    @Override
    public void onApiGetPermissionToCreateChecklistResponseErrorView(String response) {

    }

    @Override
    public void onUserHasPermissionToCreateChecklistEvaluationView(boolean isLastEvaluation) {

    }

    @Override
    public void onUserDontHasPermissionToCreateChecklistEvaluationView(String response) {

    }



    @Override
    public void onApiCreateFuelRecordResultResponseSuccessView(String response) {

    }



    /**
     * A failed permission lookup ends both delete and modify requests, so it clears the overlay
     * the same way as the other error paths.
     */
    @Override
    public void onApiGetPermissionToFuelRecordResponseErrorView(String response) {
        contentProgressBar.setVisibility(View.GONE);
        showExpandableAlert(response,R.drawable.alerter_ic_notifications,true);
    }

    /**
     * Create-record permission results are not requested from this screen, so both handlers are
     * empty.
     */
    @Override
    public void onUserHasPermissionToCreateFuelRecordView() {

    }

    @Override
    public void onUserDontHasPermissionToCreateFuelRecordView(String response) {

    }


    @Override
    public void onApiCreateFuelRecordResultResponseErrorView(String response) {

    }

    @Override
    public void onApiCreateFuelRecordResultResponseFailureView(String response) {

    }


    /**
     * Issue-maintenance permission callbacks are required by the interface but unused here; they
     * do nothing.
     */
    @Override
    public void onUserHasPermissionToCreateIssueMaintenanceView() {

    }

    @Override
    public void onUserDontHasPermissionToCreateIssueMaintenanceView(String response) {

    }

    @Override
    public void onUserHasPermissionToModifyIssueMaintenanceView(String response) {

    }

    @Override
    public void onUserDontHasPermissionToModifyIssueMaintenanceView(String response) {

    }

    @Override
    public void onUserHasPermissionToDeleteIssueMaintenanceView(String response) {

    }

    @Override
    public void onUserDontHasPermissionToDeleteIssueMaintenanceView(String response) {

    }


}
