/*
 * Screen shown before a checklist evaluation starts, where the user picks a driver and types an
 * odometer reading for a vehicle received in the launching intent. onCreate registers this
 * activity as the callback for several inherited services, creates the presenter and starts
 * independent requests: refresh the vehicle by id, check odometer permission, and load the
 * required-fields configuration, whose success then triggers loading the vehicle's drivers.
 * Pressing the begin button checks the required fields, fetches the checklist items, and then
 * either opens the evaluation screen directly or first gets server time and validates the
 * odometer. The shared checkListResultEvaluation collects vehicle code, type id, driver, odometer
 * and start date along the way and is handed to the next screen.
 */
package com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesDriverAndOdometer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Base.Interface.IListenerResponseServiceDateTimeServer;
import com.torbeza.Base.Interface.IListenerResponseServicePermissionCreateOdometerRecord;
import com.torbeza.Base.Interface.IListenerResponseServiceStatusOdometer;
import com.torbeza.Base.Interface.IListenerResponseServiceUpdateVehicle;
import com.torbeza.Base.Interface.IListenerResponseServiceVehicle;
import com.torbeza.Base.Interface.IListenerStatusNetworkConnectionBroadcastReceiver;
import com.torbeza.Implementation.Checklist.CheckListEvaluation.CheckListEvaluationActivity;
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesAddDriver.AddDriverActivity;
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesDriverAndOdometer.Interfaces.IPresenterCheckListTypesDriverAndOdometer;
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesDriverAndOdometer.Interfaces.IViewCheckListTypesDriverAndOdometer;
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesDriverAndOdometer.Presenter.PresenterCheckListTypesDriverAndOdometer;
import com.torbeza.Implementation.HomeVehicles.HomeActivity;
import com.torbeza.Models.CheckListEvaluation;
import com.torbeza.Models.CheckListResultEvaluation;
import com.torbeza.Models.CheckListType;
import com.torbeza.Models.Driver;
import com.torbeza.Models.DriverAndOdometer.DriverToAdd;
import com.torbeza.Models.EvaluationCheckList.FieldsRequired.FieldsRequiredChecklistEvaluation;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.Utils.Constants;
import com.torbeza.Utils.DialogManager.DialogManager.DialogManager;
import com.torbeza.Utils.Utils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the presenter's view and as the listener for base-class services (odometer status,
 * vehicle lookup, network state, vehicle update, server time, odometer permission); each callback
 * below belongs to one of those contracts.
 */
public class CheckListDriverAndOdometerActivity extends BaseActivity implements IViewCheckListTypesDriverAndOdometer, IListenerResponseServiceStatusOdometer, IListenerResponseServiceVehicle,
        IListenerStatusNetworkConnectionBroadcastReceiver, IListenerResponseServiceUpdateVehicle, IListenerResponseServiceDateTimeServer, IListenerResponseServicePermissionCreateOdometerRecord {

    private TextView buttonBeginChecListEvaluation, buttonCancelBeginCheckListEvaluation, textViewCodeVehicleDetailSwipe, textViewLatestOdometerRegister, textViewDateLastOdometerRegistered;
    private Toolbar toolbar;
    private IPresenterCheckListTypesDriverAndOdometer iPresenterCheckListTypesDriverAndOdometer;
    private ProgressDialog progressDialog;
    private Vehicle vehicle;
    private Intent intent;
    private CheckListType checkListType;
    /**
     * Id of the chosen driver; null until a spinner selection matches a driver or a driver is
     * added, and the driver-required check relies on it being non-null.
     */
    private Integer driverSelected;
    /**
     * Built up across several callbacks and passed whole to the evaluation screen, so fields set
     * here earlier (driver, odometer) persist unless a later step clears them.
     */
    private CheckListResultEvaluation checkListResultEvaluation;
    private Spinner spinner;
    /**
     * Checklist items kept between the server-time request and the odometer validation callback,
     * which needs them to navigate.
     */
    private List<CheckListEvaluation> checkListEvaluation;
    /**
     * Order matches the spinner entries; replaced by the presenter's list on load and appended to
     * when a driver is added.
     */
    private List<Driver> listDriver = new ArrayList<>();
    private SlidingUpPanelLayout mSlidingPaneLayout;
    private LinearLayout contentOptionSelectDriver, contentEditTextOdometer;
    private EditText editTextOdometer;
    private SlidingUpPanelLayout.PanelSlideListener panelListener;
    private RelativeLayout buttonAddDriver;
    private Snackbar snackbar;
    /**
     * Null until the configuration request succeeds; validateFieldsRequired refuses to proceed
     * while it is null.
     */
    private FieldsRequiredChecklistEvaluation fieldsRequiredChecklistEvaluation;
    /**
     * Stays false unless the launching intent carries the allowAddImage extra.
     */
    private boolean allowImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_list_types_driver_and_odometer);
        // Registers this screen in the App singleton; onResume repeats it so the singleton points
        // here again after returning from another screen.
        App.getInstance().setContext(this);
        App.getInstance().setActivity(this);
        // The inherited service calls made below (vehicle by id, permission, server time, odometer
        // status) report back through these listeners, so they are registered before any request
        // starts.
        implementListenerServiceStatusOdometer(this);
        implementListenerStatusNetworkConnectionBroadcastReceiver(this);
        implementListenerServiceVehicle(this);
        implementListenerServiceUpdateVehicle(this);
        implementListenerServiceDateTimeServer(this);
        implementListenerServicePermissionCreateOdometerRecord(this);
        // The presenter is created before any method that calls it; its results arrive through the
        // IViewCheckListTypesDriverAndOdometer callbacks.
        iPresenterCheckListTypesDriverAndOdometer = new PresenterCheckListTypesDriverAndOdometer(this);
        toolbar = findViewById(R.id.toolbar_check_list_types_driver_and_odometer);
        buttonBeginChecListEvaluation = findViewById(R.id.button_begin_check_list);
        buttonCancelBeginCheckListEvaluation = findViewById(R.id.button_cancel_begin_check_list);
        textViewLatestOdometerRegister = findViewById(R.id.text_latest_odometer_vehicle);
        textViewDateLastOdometerRegistered = findViewById(R.id.date_last_odometer_registered);
        contentOptionSelectDriver = findViewById(R.id.content_option_select_driver);
        spinner = findViewById(R.id.spinner_drivers);
        editTextOdometer = findViewById(R.id.edit_odometer);
        textViewCodeVehicleDetailSwipe = findViewById(R.id.text_view_code_vehicle_window_swipe);
        mSlidingPaneLayout = findViewById(R.id.sliding_layout);
        buttonAddDriver = findViewById(R.id.button_add_driver_to_list_drivers);
        contentEditTextOdometer = findViewById(R.id.content_odometer);
        checkListResultEvaluation = new CheckListResultEvaluation();
        intent = getIntent();
        // Must run before addListeners, which registers panelListener; this step creates that
        // listener, and calling them in the other order would register a null listener.
        settingsSlidingPaneUpLayout();
        addListeners();
        settingsToolbar();
        // Reads the vehicle and checklist type from extras; the following calls use
        // vehicle.getId() and checkListType, so this has to come first.
        getVehicleAndCheckListTypeEvaluation();
        updateDataCurrentVehicle();
        getAllowAddImagesEvaluation();
        // The permission result decides whether the odometer input is shown and the last-odometer
        // label becomes tappable.
        getPermissionCreateOdometerRecord();
        // Opens a progress dialog that stays up until the driver-list callbacks dismiss it,
        // because config success chains into the driver request.
        getConfigurationFieldsRequiredChecklistEvaluation();
        fillDetailWindowSwipe();
        requestFocusEditTextOdometer();
    }

    private void getAllowAddImagesEvaluation() {
        // When the extra is absent the field keeps false, and that value is forwarded to the
        // evaluation screen.
        if (getIntent().getExtras().get("allowAddImage") != null) {
            allowImages = (boolean) getIntent().getExtras().get("allowAddImage");
        }
    }

    private void updateDataCurrentVehicle() {
        // Success replaces vehicle and fills the odometer labels; failure and error paths fill
        // them from the intent's vehicle instead.
        getInformationVehicleById(vehicle.getId());
    }

    private void getVehicleAndCheckListTypeEvaluation() {
        vehicle = (Vehicle) intent.getExtras().get("vehicle");
        checkListType = (CheckListType) intent.getExtras().get("checkListType");
    }

    private void getLastOdometerRegistered() {
        textViewLatestOdometerRegister.setText(vehicle.getOdometer());
    }

    private void getDateLastOdometerRegistered(){
        textViewDateLastOdometerRegistered.setText(vehicle.getOdometerDate());
    }

    private void getDriversAsocitedToVehicle() {
        // Called only from the configuration success callback, so drivers load after the
        // required-fields rules are known.
        iPresenterCheckListTypesDriverAndOdometer.getListDriversAsociatedVehicle(String.valueOf(vehicle.getId()));
    }

    private void getPermissionCreateOdometerRecord(){
        // The answer arrives in onUserHasPermission..., onUserDontHasPermission... or the
        // permission failure callback.
        validateCreateOdometerPermission(Constants.moduleRequestPermission.CHECKLIST);
    }

    private void addListeners() {
        buttonBeginChecListEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateFieldsRequired();
            }
        });

        buttonCancelBeginCheckListEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the displayed name back to a driver by comparing names; the loop does not
                // stop at the first match, so with two drivers named alike the later one in
                // listDriver wins.
                String itemSelector = parent.getItemAtPosition(position).toString();
                for (int i = 0; i < listDriver.size(); i++) {
                    if (itemSelector.equals(listDriver.get(i).getName())) {
                        driverSelected = listDriver.get(i).getId();
                        // Stored both in driverSelected, for the required check, and directly in
                        // the result object.
                        checkListResultEvaluation.setDriverId(listDriver.get(i).getId());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        buttonAddDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CheckListDriverAndOdometerActivity.this,
                        AddDriverActivity.class);
                // The result is handled in onActivityResult under request code 123
                startActivityForResult(intent, 123);
            }
        });
        // panelListener was created in settingsSlidingPaneUpLayout, which onCreate calls before
        // this method.
        mSlidingPaneLayout.addPanelSlideListener(panelListener);
    }

    private void validateFieldsRequired() {
        // A null configuration means it has not arrived yet or its request failed, so a generic
        // error is shown instead of guessing which fields are required.
        if (fieldsRequiredChecklistEvaluation == null) {
            showExpandableAlert(getString(R.string.message_error_generic), R.drawable.alerter_ic_notifications, true);
            return;
        }
        // Four cases: both fields required, neither required, only odometer, only driver. For
        // example, with driver required, odometer optional and no driver chosen, control reaches
        // the final else and shows the driver alert.
        if (fieldsRequiredChecklistEvaluation.getDriver() && fieldsRequiredChecklistEvaluation.getOdometer()) {
            if (fieldsRequiredChecklistEvaluation.getOdometer()) {
                // The trim check makes whitespace-only input such as "   " count as empty.
                if (editTextOdometer.getText().toString().isEmpty() || editTextOdometer.getText().toString().trim().equals("")) {
                    showExpandableAlert(getString(R.string.message_checklist_odometer_required),
                            R.drawable.alerter_ic_notifications, true);
                    return;
                }
                if (fieldsRequiredChecklistEvaluation.getDriver()) {
                    if (driverSelected != null) {
                        getCheckListEvaluation();
                    } else {
                        showExpandableAlert(getString(R.string.message_driver_field_obligatory),
                                R.drawable.alerter_ic_notifications, true);
                    }
                }
            }
        } else if (!fieldsRequiredChecklistEvaluation.getOdometer() && !fieldsRequiredChecklistEvaluation.getDriver()) {
            // With nothing required the checklist items are requested straight away, even with an
            // empty odometer and no driver.
            getCheckListEvaluation();
        } else if (fieldsRequiredChecklistEvaluation.getOdometer()) {
            if (editTextOdometer.getText().toString().isEmpty() || editTextOdometer.getText().toString().trim().equals("")) {
                showExpandableAlert(getString(R.string.message_checklist_odometer_required),
                        R.drawable.alerter_ic_notifications, true);
            } else {
                getCheckListEvaluation();
            }
        } else {
            // Reached only when the driver is required and the odometer is not.
            if (driverSelected != null) {
                getCheckListEvaluation();
            } else {
                showExpandableAlert(getString(R.string.message_driver_field_obligatory),
                        R.drawable.alerter_ic_notifications, true);
            }
        }
    }

    private void settingsSlidingPaneUpLayout() {
        // Stored in a field and registered on the panel later in addListeners.
        panelListener = new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float v) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                if (previousState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    System.out.println("");
                } else if (previousState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    System.out.println("");
                }
            }
        };
        // Sets the colour the sliding panel draws over the covered content when it expands;
        // transparent leaves that content undimmed.
        mSlidingPaneLayout.setCoveredFadeColor(getResources().getColor(android.R.color.transparent));
    }

    private void getCheckListEvaluation() {
        // The dialog is dismissed by whichever onApiGetCheckListEvaluation callback answers.
        buildProgressDialog();
        iPresenterCheckListTypesDriverAndOdometer.getCheckListEvaluation(checkListType.getId().toString());
    }

    private void requestFocusEditTextOdometer() {
        editTextOdometer.requestFocus();
    }

    private void fillDetailWindowSwipe() {
        if (vehicle != null) {
            textViewCodeVehicleDetailSwipe.setText(vehicle.getCode());
        }
    }

    private void copyAndPasteToEdiTextLatestOdometerRegistered() {
        // The label text is the last odometer shown by fillInformationVehicle or by the
        // presenter's odometer callbacks.
        String latestOdometerRegistered = textViewLatestOdometerRegister.getText().toString().trim();
        if (latestOdometerRegistered.equals("")) {
            latestOdometerRegistered = "";
        }
        // Passing null as the first argument leaves only the edit text as the target of the
        // animated text change.
        Utils.setStringResourceToTextViewWithAnimation(null, editTextOdometer, latestOdometerRegistered);
    }

    private void buildProgressDialog() {
        // Each call builds a new dialog and overwrites the field, so callbacks dismiss the most
        // recently created one.
        progressDialog = DialogManager.createSimpleProgressDialog(getString(R.string.tittle_loading),
                getString(R.string.message_wait_moment), this);
        progressDialog.show();
    }

    private void settingsToolbar() {
        toolbar.setTitle(getString(R.string.tittle_details_generic));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The white back arrow pairs with the home-item handling in onOptionsItemSelected,
            // which routes it to onBackPressed.
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.arrowbackiconwhite));
        }
    }

    private void buildCheckListResult(List<CheckListEvaluation> checkListEvaluations) {
        // Saved so onApiValidateStatusOdometerResponseRigth can navigate after the asynchronous
        // odometer validation.
        this.checkListEvaluation = checkListEvaluations;
        // If vehicle or checklist type is missing, nothing further happens and no message is
        // shown.
        if (vehicle != null && checkListType != null) {
            checkListResultEvaluation.setVehicleCode(vehicle.getCode());
            checkListResultEvaluation.setChecklistTypeId(checkListType.getId());
            // Repeats the driver id set by the spinner listener, which matters for drivers added
            // via AddDriverActivity since that path sets only driverSelected.
            if (driverSelected != null) {
                if (!spinner.getSelectedItem().toString().isEmpty()) {
                    checkListResultEvaluation.setDriverId(driverSelected);
                }
            }
            // An empty odometer skips server time and validation entirely: the odometer is cleared
            // and the evaluation screen opens at once.
            if (editTextOdometer.getText().toString().trim().equals("") || editTextOdometer.toString().isEmpty()) {
                checkListResultEvaluation.setOdometer(null);
                makeTransaction(checkListEvaluations);
                return;
            }
            // Continues in onApiGetCurrentTimeServerResponseSuccessView, which parses the odometer
            // and asks the server to validate it.
            getCurrentTimeUser();
        }
    }

    private void getConfigurationFieldsRequiredChecklistEvaluation() {
        buildProgressDialog();
        iPresenterCheckListTypesDriverAndOdometer.getConfigurationFieldsRequiredChecklistEvaluation(this);
    }

    private void showSnackBarNetworkConnection() {
        // LENGTH_INDEFINITE keeps the message visible until hideSnackBarNetworkConnection
        // dismisses it when the connection returns.
        snackbar = Snackbar.make(getWindow().getDecorView().getRootView(), getString(R.string.message_error_connection_network), Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
    }

    private void hideSnackBarNetworkConnection() {
        // Nothing to hide if no snackbar has been shown yet.
        if (snackbar == null) return;
        if (snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    private void makeTransaction(List<CheckListEvaluation> checkListEvaluations) {
        Intent intent = new Intent(CheckListDriverAndOdometerActivity.this, CheckListEvaluationActivity.class);
        // The Serializable casts need the runtime list objects to implement Serializable, as
        // ArrayList does.
        intent.putExtra("checkListEvaluation", (Serializable) checkListEvaluations);
        intent.putExtra("checkListResultEvaluation", checkListResultEvaluation);
        intent.putExtra("listDrivers", (Serializable) listDriver);
        // Falls back to the generic evaluation title when the checklist type has no name.
        intent.putExtra("nameCheckListType", checkListType.getName() != null ? checkListType.getName() : getString(R.string.tittle_evaluation));
        intent.putExtra("fieldsRequiredChecklistEvaluation", fieldsRequiredChecklistEvaluation);
        intent.putExtra("vehicle", vehicle);
        intent.putExtra("allowAddImage", allowImages);
        startActivity(intent);
        // Disabled to block a second launch while the evaluation screen opens; onResume enables it
        // again when the user comes back.
        buttonBeginChecListEvaluation.setEnabled(false);
    }

    private void disableActionCopyPasteLastOdometerAction(){
        // Removing the listener makes tapping the last-odometer label do nothing for users without
        // permission.
        textViewLatestOdometerRegister.setOnClickListener(null);
    }

    private void enableActionCopyPasteLastOdometerAction(){
        textViewLatestOdometerRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAndPasteToEdiTextLatestOdometerRegistered();
            }
        });
    }

    private void showContentEditTextOdometer(){
        // The odometer input is made visible only here, after the permission check succeeds.
        contentEditTextOdometer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 123 (AddDriverActivity) with RESULT_OK is processed; a cancelled
            // add leaves the driver list unchanged.
            case (123): {
                if (resultCode == Activity.RESULT_OK) {
                    getInformationDriverToAdd(data);
                }
                break;
            }
            default:
                System.out.println("Unexpected result code");
        }
    }

    private void getInformationDriverToAdd(@Nullable Intent data) {
        // A missing result intent or missing extras are ignored silently.
        if (data == null) {
            return;
        }
        if (data.getExtras() == null) {
            return;
        }
        // Objects.requireNonNull throws NullPointerException if the extras lack "driverToAdd".
        DriverToAdd driverToAdd = (DriverToAdd) Objects.requireNonNull(data.getExtras().get("driverToAdd"));
        fillInformationDriverSelected(driverToAdd);
    }

    private void fillInformationDriverSelected(DriverToAdd driverToAdd) {
        // The driver's id is the added person's id, which is also what the duplicate check
        // compares.
        Driver driver = new Driver(driverToAdd.getPersonId(), driverToAdd.getName());
        // A driver already in the list by id is not added again, and the current selection is left
        // as it was.
        for (int i = 0; i < listDriver.size(); i++) {
            if (Objects.equals(listDriver.get(i).getId(), driver.getId())) {
                return;
            }
        }
        listDriver.add(driver);
        // The names are rebuilt in list order so spinner positions keep matching listDriver
        // indices.
        List<String> nameDriversInArray = new ArrayList<>();
        for (int i = 0; i < listDriver.size(); i++) {
            nameDriversInArray.add(i, listDriver.get(i).getName());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                R.layout.text_view_spinner, nameDriversInArray);
        spinner.setAdapter(dataAdapter);
        // Selects the new driver at the last position; with two drivers already listed, the added
        // one becomes entry 3 and position 2 is selected.
        spinner.setSelection(nameDriversInArray.size() - 1);
        // Only driverSelected is set here; buildCheckListResult later copies it into the result
        // object.
        driverSelected = driverToAdd.getPersonId();
        // Shows the driver section even if no associated drivers were loaded before.
        contentOptionSelectDriver.setVisibility(View.VISIBLE);
    }

    private void fillInformationVehicle(){
        // Uses whichever vehicle is current: the refreshed one on success, the intent's one on
        // failure.
        getLastOdometerRegistered();
        getDateLastOdometerRegistered();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_generic_with_home_action, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the disabling done in makeTransaction when the user returns from the evaluation
        // screen.
        buttonBeginChecListEvaluation.setEnabled(true);
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onFieldIdCheckListIsNull() {
        progressDialog.dismiss();
        Toast.makeText(this, getString(R.string.message_error_generic), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFiledOdometerIsDouble(String message) {
        // The presenter passes an already formatted odometer text, which replaces the label value.
        textViewLatestOdometerRegister.setText(message);
    }

    @Override
    public void onFieldOdometerIsInt(String message) {
        textViewLatestOdometerRegister.setText(message);
    }

    @Override
    public void onFieldOdometerIsEmpty() {
        textViewLatestOdometerRegister.setText("");
    }

    @Override
    public void onApiGetCheckListEvaluationResponseSuccess(List<CheckListEvaluation> checkListEvaluations) {
        progressDialog.dismiss();
        if (checkListEvaluations.size() > 0) {
            buildCheckListResult(checkListEvaluations);
        }
    }

    @Override
    public void onApiGetCheckListEvaluationResponseError(String error) {
        progressDialog.dismiss();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onApiGetCheckListEvaluationResponseNull() {
        progressDialog.dismiss();
        // A null response means the checklist type has nothing to evaluate, so the user is told
        // and stays on this screen.
        showExpandableAlert(getString(R.string.message_checklist_type_dont_have_novelties_evaluation), R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onFieldCodeVehicleEmpty() {
        progressDialog.dismiss();
        Toast.makeText(this, getString(R.string.message_field_code_vehicle_empty), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFieldVehicleOdometerEmpty() {
        progressDialog.dismiss();
        Toast.makeText(this, getString(R.string.message_field_vehicle_odometer_empty), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onApiGetDriversAsociatedToVehicleResponseSuccess(List<Driver> listDriver) {
        progressDialog.dismiss();
        List<String> nameDriversInArray = new ArrayList<>();
        this.listDriver = listDriver;
        for (int i = 0; i < listDriver.size(); i++) {
            nameDriversInArray.add(i, listDriver.get(i).getName());
        }
        ArrayAdapter<String> d = new ArrayAdapter<>(this,
                R.layout.text_view_spinner, nameDriversInArray);
        spinner.setAdapter(d);
        contentOptionSelectDriver.setVisibility(View.VISIBLE);
        progressDialog.dismiss();
    }

    @Override
    public void onApiGetDriversAsociatedToVehicleResponseFailure(String error) {
        progressDialog.dismiss();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onApiGetDriversAsociatedToVehicleResponseNull() {
        // The driver section keeps its current visibility when the server returns no list.
        progressDialog.dismiss();
    }

    @Override
    public void onDeviceDontHaveNetworkConnection() {
        progressDialog.dismiss();
        showSnackBarNetworkConnection();
    }

    @Override
    public void onApiGetConfigurationFieldsRequiredChecklistEvaluationResponseSuccess(FieldsRequiredChecklistEvaluation configurationFieldsRequiredChecklistEvaluation) {
        this.fieldsRequiredChecklistEvaluation = configurationFieldsRequiredChecklistEvaluation;
        getDriversAsocitedToVehicle();
    }

    @Override
    public void onApiGetConfigurationFieldsRequiredChecklistEvaluationResponseFailure(String error) {
        progressDialog.dismiss();
        // On failure the configuration stays null, so every later begin press shows the generic
        // error.
        showExpandableAlert(error, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar arrow behaves like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_item_view_home_vehicles:
                startActivity(new Intent(this, HomeActivity.class));
                // Closes this screen so returning from home does not land back here.
                finish();
                return true;
        }
        // Any other item is also reported as handled.
        return true;
    }

    @Override
    public void onApiValidateStatusOdometerResponseRigth() {
        // The list is set in buildCheckListResult before server time is requested, so the normal
        // flow reaches navigation here.
        if(checkListEvaluation != null){
            makeTransaction(checkListEvaluation);
        }
    }

    @Override
    public void onApiValidateStatusOdometerResponseNotRigth(String message) {
        // Clears the rejected value so it is not carried into a later attempt.
        checkListResultEvaluation.setOdometer(null);
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiValidateStatusOdometerResponseError(String message) {
        // Same handling as a rejected odometer: the value is cleared and the message shown.
        checkListResultEvaluation.setOdometer(null);
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onDeviceHasNetworkConnection() {
        hideSnackBarNetworkConnection();
    }

    @Override
    public void onDeviceDontHasNetworkConnection() {
        showSnackBarNetworkConnection();
    }

    @Override
    public void onApiGetVehicleByCodeResponseSuccessView(List<Vehicle> vehicle) {
        // Only the first element of the result is kept as the current vehicle.
        this.vehicle = vehicle.get(0);
    }

    @Override
    public void onApiGetVehicleByCodeResponseNullView(String message) {

    }

    @Override
    public void onApiGetCurrentTimeServerResponseSuccessView(String currentTimeServer) {
        // The server time is converted by Utils to the localized ISO 8601 form used both as start
        // date and for odometer validation.
        currentTimeServer = Utils.getISO8601LocalizedFromDateUTCWithFormatToSend(currentTimeServer);
        try {
            // Input "12345" becomes 12345.0 and is later sent as the string "12345.0"; text that
            // Double.parseDouble cannot read, such as "12,5", ends the flow with an error.
            checkListResultEvaluation.setOdometer(Double.parseDouble(editTextOdometer.getText().toString()));
        } catch (NumberFormatException e) {
            checkListResultEvaluation.setOdometer(null);
            showExpandableAlert(getString(R.string.message_error_generic), R.drawable.alerter_ic_notifications, true);
            return;
        }
        checkListResultEvaluation.setStartDate(currentTimeServer);
        // The answer arrives in one of the onApiValidateStatusOdometer callbacks; only the
        // positive one opens the evaluation screen.
        validateStatusOdometer(checkListResultEvaluation.getVehicleCode(), String.valueOf(checkListResultEvaluation.getOdometer()), currentTimeServer);
    }

    @Override
    public void onApiGetCurrentTimeServerResponseFailureView(String message) {
        // Without server time the odometer is not validated and the user stays on this screen.
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetVehicleByIdResponseSuccessView(Vehicle vehicle) {
        // The refreshed vehicle replaces the one from the intent, so later steps send its code.
        this.vehicle = vehicle;
        fillInformationVehicle();
    }

    @Override
    public void onApiGetVehicleByIdResponseFailureView(String message) {
        // On failure the vehicle from the intent still supplies the odometer labels.
        fillInformationVehicle();
    }

    @Override
    public void onApiGetVehicleByCodeResponseErrorView(String message) {
        fillInformationVehicle();
    }


    @Override
    public void onApiGetVehicleByIdResponseErrorView(String message) {
        fillInformationVehicle();
    }

    @Override
    public void onUserHasPermissionToCreateOdometerRecordView() {
        // Shows the odometer input and lets a tap on the last odometer copy it into the field.
        showContentEditTextOdometer();
        enableActionCopyPasteLastOdometerAction();
    }

    @Override
    public void onUserDontHasPermissionToCreateOdometerRecordView() {
        // The copy action is disabled; the odometer input is not made visible on this path.
        disableActionCopyPasteLastOdometerAction();
    }

    @Override
    public void onApiGetCreateOdometerPermissionResponseFailureView(String message) {
        // A failed permission check leaves the odometer input hidden and shows the server message.
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }
}
