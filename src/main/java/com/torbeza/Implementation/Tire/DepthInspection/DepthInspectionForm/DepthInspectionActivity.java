/*
 * Shows a vehicle's tire scheme and walks the user through depth inspections one tire at a time.
 * The vehicle arrives as an intent extra, and each resume reloads the scheme. A successful scheme
 * response triggers an odometer-permission check, whose outcome decides whether the scheme
 * fragment is shown enabled. Tapping a tire first asks for an odometer reading and inspection date
 * unless one is already held in the App singleton. Once the server accepts that reading, the form
 * activity opens, and each finished form advances to the next tire the fragment reports until none
 * remain.
 */
package com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Base.Interface.IListenerRequestSchemeTireInteraction;
import com.torbeza.Base.Interface.IListenerResponseServicePermissionCreateOdometerRecord;
import com.torbeza.Base.Interface.IListenerResponseServiceStatusOdometer;
import com.torbeza.Base.Interface.IListenerResponseServiceTire;
import com.torbeza.Base.Interface.IListenerResponseServiceUpdateVehicle;
import com.torbeza.Base.Interface.IListenerResponseServiceVehicle;
import com.torbeza.Implementation.Fragments.SchemeTireFragment;
import com.torbeza.Implementation.HomeVehicles.HomeActivity;
import com.torbeza.Models.Tire.DepthInspection.TempOdometerAndDateCreationRegisteredToDephtInspection;
import com.torbeza.Models.Tire.DepthInspection.TireToInspect;
import com.torbeza.Models.Tire.SchemeTire.ContentScheme;
import com.torbeza.Models.Tire.SchemeTire.Tire;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.Utils.Constants;
import com.torbeza.Utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Registered as its own listener for scheme, vehicle, odometer-status and permission responses, so
 * every service result in this screen arrives through the callbacks below. The selected tire and
 * its position are kept in fields because the odometer dialog and server validation sit between
 * the tap and opening the form.
 */
public class DepthInspectionActivity extends BaseActivity implements IListenerRequestSchemeTireInteraction, IListenerResponseServiceVehicle, IListenerResponseServiceTire, IListenerResponseServiceStatusOdometer, IListenerResponseServiceUpdateVehicle, IListenerResponseServicePermissionCreateOdometerRecord {
    private Toolbar toolbar;
    private Vehicle vehicle;
    private SchemeTireFragment schemeTireFragment;
    private TextView textViewVehicleCodeWindowSwipe;
    /**
     * Shared format used both to store inspectionDateSelected and to parse it back when a picker
     * reopens, so both pickers must use this same pattern.
     */
    public SimpleDateFormat SimpleDateFormatToSend = Constants.SimpleDateFormatToSend;
    /**
     * Starts empty so the pickers fall back to the current date and time; after a pick it holds
     * the value formatted with SimpleDateFormatToSend.
     */
    private String inspectionDateSelected = "";
    private String inspectionDateFormated;
    private AlertDialog alertDialog;
    /**
     * Rebuilt from the dialog on each Continue press and copied to the App singleton only after
     * the server accepts the odometer.
     */
    private TempOdometerAndDateCreationRegisteredToDephtInspection tempOdometerAndDateCreationRegisteredToDephtInspection = new TempOdometerAndDateCreationRegisteredToDephtInspection();
    private ContentScheme contentScheme;
    private Tire lastTireSelected;
    private int currentPositionTireSelected;

    /**
     * Every listener is registered before any request is made, so the vehicle-by-id request below
     * reports back to this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tire_scheme);

        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);

        implementListenerServiceTire(this);
        implementListenerServiceStatusOdometer(this);
        implementListenerServiceVehicle(this);
        implementListenerServiceUpdateVehicle(this);
        implementListenerServicePermissionCreateOdometerRecord(this);

        toolbar = findViewById(R.id.toolbar_scheme_tire);
        textViewVehicleCodeWindowSwipe = findViewById(R.id.text_view_code_vehicle_window_swipe);

        setTheme(R.style.AppThemeTire);

        // Must run first: the vehicle refresh, the swipe-window text and the scheme request in
        // onResume all read the vehicle field.
        getVehicle();
        updateInformationCurrentVehicle();
        settingsToolbar();
        fillInformationWindowSwipe();
    }

    private void getVehicle() {
        // Throws if the intent carries no extras, so callers must always pass the vehicle under
        // the "vehicle" key.
        vehicle = (Vehicle) Objects.requireNonNull(getIntent().getExtras()).get("vehicle");
    }

    private void settingsToolbar() {
        toolbar.setTitle(getString(R.string.tittle_scheme_tire));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlueTire));
        // The action bar exists only after setSupportActionBar, so the back-arrow settings come
        // after it.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.arrowbackiconwhite));
        }
    }

    private void fillInformationWindowSwipe() {
        if (vehicle != null) {
            textViewVehicleCodeWindowSwipe.setText(vehicle.getCode());
        }
    }

    /**
     * A null scheme shows nothing. Any exception from creating or committing the fragment is
     * logged with this class and method name instead of crashing. A committed transaction can
     * throw, for example, once the activity state is saved. The anonymous Object is there only to
     * read the enclosing method's name for the log.
     */
    private void showFragmentSchemeTire(ContentScheme contentScheme, boolean enableSchemeTire) {
        if (contentScheme != null) {
            try {
                schemeTireFragment = SchemeTireFragment.newInstance(contentScheme, enableSchemeTire);
                // Wires the fragment back to this activity so tire taps reach onRequestActionTire.
                schemeTireFragment.instantiateInterfaceImplementations(this);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_scheme_tires, schemeTireFragment).commit();
            } catch (Exception e) {
                Map<String, String> map = new HashMap<>();
                map.put("show fragment", getString(R.string.message_exception_ilegal_state_show_a_fragment));
                Utils.UtilsLogService(map, e, null, getClass().getName(), new Object() {
                }.getClass().getEnclosingMethod().getName());
            }
        }
    }


    private void updateInformationCurrentVehicle() {
        // The reply lands in onApiGetVehicleByIdResponseSuccessView and replaces the vehicle
        // received in the intent.
        getInformationVehicleById(vehicle.getId());
    }

    /**
     * Runs after the form returns OK. It asks the fragment for the tire after the one just
     * inspected. A missing tire or one without a code ends the run with the completion message;
     * otherwise the next tire is requested as a follow-up with typeNextTireRequest set to true.
     */
    private void getTirePositionInspected(Intent data) {
        if (data == null) {
            return;
        }
        if (data.getExtras() == null) {
            return;
        }
        Tire lastTireInspected = (Tire) Objects.requireNonNull(data.getExtras()).get("tireInspected");
        TireToInspect tireToInspect = schemeTireFragment.getNextTireToInspect(lastTireInspected);
        if (tireToInspect.getTire() == null) {
            showMessageDepthInspectionSchemeWasCompletedSuccessfully();
            return;
        }
        if (tireToInspect.getTire().getTireCode() == null) {
            showMessageDepthInspectionSchemeWasCompletedSuccessfully();
            return;
        }
        onRequestActionTire(tireToInspect.getCurrentPosition(), tireToInspect.getTire(), true);
    }

    private void showMessageDepthInspectionSchemeWasCompletedSuccessfully() {
        showExpandableAlert(getString(R.string.message_depth_inspection_scheme_completed), R.drawable.alerter_ic_notifications, false);
    }


    /**
     * Builds the odometer-and-date dialog and keeps it in alertDialog, which the time picker and
     * the odometer-status callbacks later look up or dismiss. Continue only sends the reading to
     * the server; the form opens from onApiValidateStatusOdometerResponseRigth.
     */
    private void buildDialogEditOdometer() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustomTire);
        final View alertDialogLayout = getLayoutInflater().inflate(R.layout.dialog_date_and_odometer_tire, null);
        builder.setView(alertDialogLayout);
        final TextView textViewLastOdometer = alertDialogLayout.findViewById(R.id.text_view_last_odomter_create_fuel_record);
        TextView textViewDateLastOdometer = alertDialogLayout.findViewById(R.id.text_view_date_last_odometer_registered_dialog_validate_odometer_status);
        final EditText editTextDateCreationAndOdometer = alertDialogLayout.findViewById(R.id.edit_text_date_create_depth_inspection_and_odometer);
        final EditText editTextOdometer = alertDialogLayout.findViewById(R.id.edit_text_odometer);
        final TextView buttonContinue = alertDialogLayout.findViewById(R.id.button_continue_odometer_and_date_dialog_shceme_tire);
        TextView buttonCancel = alertDialogLayout.findViewById(R.id.button_cancel_odometer_and_date_dialog_scheme_tire);
        ImageView imageViewCalendarIcon = alertDialogLayout.findViewById(R.id.image_view_calendar_icon_tire);
        // The vehicle's last odometer reading and its date are shown for reference; tapping the
        // reading copies it into the odometer field.
        textViewLastOdometer.setText(vehicle.getOdometer());
        textViewDateLastOdometer.setText(vehicle.getOdometerDate());

        editTextOdometer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Continue is enabled only while both the odometer text and the date text are
                // non-empty; the date text is filled only by the time picker.
                Utils.setEnableButton(buttonContinue, !s.toString().isEmpty() && (!editTextDateCreationAndOdometer.getText().toString().isEmpty()) && (inspectionDateSelected != null));
            }
        });
        imageViewCalendarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildDatePickerDialog();
            }
        });

        editTextDateCreationAndOdometer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildDatePickerDialog();
            }
        });
        textViewLastOdometer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.setStringResourceToTextViewWithAnimation(null, editTextOdometer, textViewLastOdometer.getText().toString());
            }
        });
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputManagerFromDialog(v);
                // The temp record keeps the raw SimpleDateFormatToSend string, not the display
                // text shown in the date field.
                tempOdometerAndDateCreationRegisteredToDephtInspection = new TempOdometerAndDateCreationRegisteredToDephtInspection(vehicle.getCode(), inspectionDateSelected, editTextOdometer.getText().toString());
                validateStatusOdometer(vehicle.getCode(), editTextOdometer.getText().toString(), inspectionDateSelected);
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        builder.setCancelable(true);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Opens on the previously chosen date if one exists, otherwise on today. If parsing fails, the
     * stack trace is printed and the calendar keeps the current time, so the picker still opens on
     * today.
     */
    private void buildDatePickerDialog() {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        if (!inspectionDateSelected.isEmpty()) {
            try {
                c.setTime(SimpleDateFormatToSend.parse(inspectionDateSelected));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            day = c.get(Calendar.DATE);
            month = c.get(Calendar.MONTH);
            year = c.get(Calendar.YEAR);
        }
        // The callback reuses the same Calendar, so any time parsed from an earlier choice is
        // overwritten by the current hour, minute and second.
        DatePickerDialog datePickerDialog = new DatePickerDialog(DepthInspectionActivity.this, R.style.AlertDialogCustomTire, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int mYear, int mMonth, int mDay) {
                c.set(Calendar.DATE, mDay);
                // The +1 and -1 cancel out, so the picker's 0-based month goes straight into
                // Calendar.MONTH.
                c.set(Calendar.MONTH, mMonth + 1 - 1);
                c.set(Calendar.YEAR, mYear);
                c.set(Calendar.HOUR_OF_DAY, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
                c.set(Calendar.MINUTE, Calendar.getInstance().get(Calendar.MINUTE));
                c.set(Calendar.SECOND, Calendar.getInstance().get(Calendar.SECOND));
                // Stored before the time picker opens so that picker can parse this value and
                // start from the current clock time on the chosen day.
                inspectionDateSelected = SimpleDateFormatToSend.format(c.getTime());
                buildTimePickerDialog();
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Always runs right after a date is set. It parses inspectionDateSelected so the chosen day
     * survives, and only the hour and minute are replaced.
     */
    private void buildTimePickerDialog() {
        final Calendar c = Calendar.getInstance();
        int HOUR = c.get(Calendar.HOUR_OF_DAY);
        int MIN = c.get(Calendar.MINUTE);
        if (!inspectionDateSelected.isEmpty()) {
            try {
                c.setTime(SimpleDateFormatToSend.parse(inspectionDateSelected));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            HOUR = c.get(Calendar.HOUR_OF_DAY);
            MIN = c.get(Calendar.MINUTE);
        }

        TimePickerDialog timePickerDialog = new TimePickerDialog(DepthInspectionActivity.this, R.style.AlertDialogCustomTire, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minute);
                int mDay = c.get(Calendar.DATE);
                int mMonth = c.get(Calendar.MONTH) + 1;
                int mYear = c.get(Calendar.YEAR);
                int mHour = c.get(Calendar.HOUR_OF_DAY);
                int mMinutes = c.get(Calendar.MINUTE);
                inspectionDateSelected = SimpleDateFormatToSend.format(c.getTime());
                // Only the month is zero-padded. Day 5, Calendar month index 2, hour 9 and minute
                // 7 give "5-03-" plus the year plus " 9:7". This display text goes into the
                // dialog, while inspectionDateSelected keeps the sendable form.
                inspectionDateFormated = mDay + "-" + (mMonth < 10 ? "0" + mMonth : mMonth) + "-" + mYear + " " + mHour + ":" + mMinutes;
                ((EditText) Objects.requireNonNull(alertDialog.findViewById(R.id.edit_text_date_create_depth_inspection_and_odometer))).setText(inspectionDateFormated);
                // Unlike the text watcher, this re-check looks only at the odometer field, because
                // the date field has just been filled.
                Utils.setEnableButton((TextView) alertDialog.findViewById(R.id.button_continue_odometer_and_date_dialog_shceme_tire), !((EditText) alertDialog.findViewById(R.id.edit_text_odometer)).getText().toString().isEmpty());
            }
        }, HOUR, MIN, false);
        timePickerDialog.show();
    }


    /**
     * With no network, only a warning is shown and the tire selection stays in the fields.
     * Otherwise the form is started with request code 126. The form gets the vehicle, tire,
     * position, the odometer/date record, and whether this is a follow-up tire.
     */
    private void requestInspectionView(Tire tire, TempOdometerAndDateCreationRegisteredToDephtInspection tempOdometerAndDateCreationRegisteredToDephtInspection, int currentPositionTireSelected, boolean typeNextTireRequest) {
        if (Utils.checkInternetConection(App.getInstance().getContext())) {
            // Request code 126 is matched in onActivityResult
            startActivityForResult(new Intent(this, DepthInspectionFormActivity.class)
                            .putExtra("vehicle", vehicle)
                            .putExtra("tire", tire)
                            .putExtra("depthIspectionToModifyRequest", false)
                            .putExtra("typeNextTireRequest", typeNextTireRequest)
                            .putExtra("tempOdometerAndDateCreationRegisteredToDephtInspection", tempOdometerAndDateCreationRegisteredToDephtInspection)
                            .putExtra("currentPositionTireInspection", currentPositionTireSelected),
                    126);
        } else {
            showExpandableAlertWarning(getString(R.string.message_error_connection_network), R.drawable.alerter_ic_notifications);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generic_with_home_action, menu);
        return true;
    }

    /**
     * Returns true for every item, including ones not matched here. The home-vehicles item
     * finishes this screen after starting HomeActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_item_view_home_vehicles:
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored, so backing out of the form does
        // not advance to the next tire.
        if (requestCode == 126 && resultCode == RESULT_OK) {
            getTirePositionInspected(data);
        }
    }

    /**
     * The scheme is fetched on every resume, so returning from the form rebuilds the fragment with
     * fresh data.
     */
    @Override
    protected void onResume() {
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);
        getSchemeVehicle(vehicle.getCode());
        super.onResume();
    }

    /**
     * Reached from a tire tap in the fragment or from getTirePositionInspected. If the App
     * singleton already holds an odometer/date record, the dialog is skipped and the form opens
     * directly.
     */
    @Override
    public void onRequestActionTire(int currentPositionTireSelected, Tire tire, boolean typeNextTireRequest) {
        lastTireSelected = tire;
        this.currentPositionTireSelected = currentPositionTireSelected;
        if (App.getInstance().getTempOdometerAndDateCreationRegisteredToDephtInspection() == null) {
            buildDialogEditOdometer();
        } else {
            requestInspectionView(lastTireSelected, App.getInstance().getTempOdometerAndDateCreationRegisteredToDephtInspection(), currentPositionTireSelected, typeNextTireRequest);
        }
    }

    /**
     * The scheme is held until the permission check answers, because only that answer decides
     * whether the fragment is enabled.
     */
    @Override
    public void onApiGetSchemeTireResponseSuccessView(ContentScheme contentScheme) {
        this.contentScheme = contentScheme;
        validateCreateOdometerPermission(Constants.moduleRequestPermission.TIRE);
    }

    @Override
    public void onApiGetShcemeTireResponseFailureView(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetSchemeTireResponseErrorView(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }


    /**
     * Saving the record in the App singleton makes later tire taps skip the dialog. The form is
     * always opened with typeNextTireRequest false here, since this path starts from a tap.
     */
    @Override
    public void onApiValidateStatusOdometerResponseRigth() {
        if (tempOdometerAndDateCreationRegisteredToDephtInspection != null) {
            App.getInstance().setTempOdometerAndDateCreationRegisteredToDephtInspection(tempOdometerAndDateCreationRegisteredToDephtInspection);
        }
        alertDialog.dismiss();
        requestInspectionView(lastTireSelected, tempOdometerAndDateCreationRegisteredToDephtInspection, currentPositionTireSelected, false);
    }

    /**
     * The dialog is dismissed and the odometer/date record is not stored, so the next tire tap
     * shows the dialog again.
     */
    @Override
    public void onApiValidateStatusOdometerResponseNotRigth(String message) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiValidateStatusOdometerResponseError(String error) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        showExpandableAlert(error, R.drawable.alerter_ic_notifications, true);
    }


    /**
     * Takes the first result, so the list must be non-empty when this is called.
     */
    @Override
    public void onApiGetVehicleByCodeResponseSuccessView(List<Vehicle> vehicles) {
        vehicle = vehicles.get(0);
    }

    /**
     * Null and error results from vehicle lookups leave the current vehicle unchanged.
     */
    @Override
    public void onApiGetVehicleByCodeResponseNullView(String message) {

    }

    @Override
    public void requestGetPositions() {

    }

    @Override
    public void onApiGetVehicleByCodeResponseErrorView(String message) {

    }

    /**
     * Replaces the intent's vehicle, so later dialogs show the refreshed odometer data.
     */
    @Override
    public void onApiGetVehicleByIdResponseSuccessView(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    @Override
    public void onApiGetVehicleByIdResponseFailureView(String message) {

    }

    @Override
    public void onApiGetVehicleByIdResponseErrorView(String message) {

    }

    /**
     * With permission the scheme is interactive. Without it, the fragment gets false, which passes
     * enableSchemeTire as false.
     */
    @Override
    public void onUserHasPermissionToCreateOdometerRecordView() {
        showFragmentSchemeTire(contentScheme, true);
    }

    @Override
    public void onUserDontHasPermissionToCreateOdometerRecordView() {
        showFragmentSchemeTire(contentScheme, false);
    }

    /**
     * A failed permission check shows the message but still shows the scheme enabled, as if
     * permission were granted.
     */
    @Override
    public void onApiGetCreateOdometerPermissionResponseFailureView(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
        showFragmentSchemeTire(contentScheme, true);
    }

}
