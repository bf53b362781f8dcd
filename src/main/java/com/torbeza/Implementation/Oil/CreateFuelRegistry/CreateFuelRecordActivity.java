package com.torbeza.Implementation.Oil.CreateFuelRegistry;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bumptech.glide.Glide;
import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Base.Interface.IListenerResponseServicePermissionCreateOdometerRecord;
import com.torbeza.Base.Interface.IListenerResponseServiceUpdateVehicle;
import com.torbeza.Base.Interface.IListenerResponseServiceVehicle;
import com.torbeza.Base.Interface.IListenerStatusNetworkConnectionBroadcastReceiver;
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesAddDriver.AddDriverActivity;
import com.torbeza.Implementation.HomeVehicles.HomeActivity;
import com.torbeza.Implementation.Oil.AddProviderFuel.AddFuelProviderActivity;
import com.torbeza.Implementation.Oil.CreateFuelRegistry.Interfaces.IPresenterCreateFuelRegistry;
import com.torbeza.Implementation.Oil.CreateFuelRegistry.Interfaces.IViewCreateFuelRegistry;
import com.torbeza.Implementation.Oil.CreateFuelRegistry.Presenter.PresenterCreateFuelRegistry;
import com.torbeza.Implementation.Oil.FuelRecordFinished.FuelRecordFinishedActivity;
import com.torbeza.Models.Driver;
import com.torbeza.Models.DriverAndOdometer.DriverToAdd;
import com.torbeza.Models.Oil.AddFuelRecord.FuelProvider;
import com.torbeza.Models.Oil.AddFuelRecord.FuelRecordToSave;
import com.torbeza.Models.Oil.AddFuelRecord.FuelType;
import com.torbeza.Models.Oil.FuelReport.FuelRecordToModify;
import com.torbeza.Models.Oil.FuelReport.FuelRecordToModifySend;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.SQLITE.Models.RegisterToSync;
import com.torbeza.Utils.Constants;
import com.torbeza.Utils.Utils;
import com.torbeza.mobile.log.LogService;
import com.torbeza.mobile.log.Models.LogVariables;
import com.google.gson.Gson;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Form that creates a fuel record, or edits one when the intent extras carry "fuelRecordToModify".
 * The "vehicle" extra is required. Saving does not call a service from here. It queues a
 * RegisterToSync entry on the app-wide list and opens FuelRecordFinishedActivity.
 */
public class CreateFuelRecordActivity
        extends BaseActivity
        implements IViewCreateFuelRegistry, IListenerResponseServiceVehicle, IListenerStatusNetworkConnectionBroadcastReceiver, IListenerResponseServiceUpdateVehicle, IListenerResponseServicePermissionCreateOdometerRecord {

    /**
     * Set by the permission callbacks below.
     */
    private boolean userHasPermissionToCreateOdometerRecord;
    private Toolbar toolbar;
    private IPresenterCreateFuelRegistry iPresenterCreateFuelRegistry;
    private TextInputEditText
            editTextQuantityGallons,
            editTextOilCost,
            editTextOdometer,
            editTextTicket,
            editTextComment;
    private EditText
            editTextDatePicker,
            editTextDateTimePicker;
    private TextView
            textViewBrandVehicle,
            textViewVehicleCode,
            textViewResultCostCalculation,
            textViewOdometerUnitInfo,
            textViewOdometerUnitLastOdometer,
            textViewLastOdometer,
            textViewDateLastOdometerRegistered;
    private RelativeLayout
            buttonAddDriver,
            contentResourceUploaded,
            buttonAddFuelProvider;
    private LinearLayout
            contentResultFuelCalculationCost,
            contentShowMore,
            contentAttachPicture,
            contentOilType,
            contentOdometer,
            controlContentShowMore,
            controlContentAttachPicture;
    private RadioButton
            possitiveRadioButton, negativeRadioButton;
    private ImageView
            imageViewVehicle,
            imageViewControlShowMoreContent,
            imageViewControlAtachResourceContent,
            imageViewResourceFromCamera,
            imageViewResourceFromGallery,
            imageViewResourceUploaded,
            imageViewClearPictureUploaded;
    private Spinner
            spinnerFuelType,
            spinnerFuelProviders,
            spinnerTypeCost,
            spinnerDrivers;
    /**
     * Replaced wholesale by the service callbacks. Spinner entries map back to these lists by
     * index or by display name.
     */
    private List<Driver> driverList = new ArrayList<>();
    private List<FuelProvider> fuelProviders = new ArrayList<>();
    private List<FuelType> fuelTypes = new ArrayList<>();
    private Uri imageUri;
    private long cameraRequestTimeSeconds;
    private Bitmap currentBitmap;
    /**
     * selectedDateFuelLoad holds the full date and time in Constants.SimpleDateFormatToSend and is
     * what is sent as dateLoad. Both strings empty means no date has been chosen yet.
     */
    private String selectedDateFuelLoad = "", selectedTimeFuelLoad = "";
    private Vehicle vehicle;
    private TextView buttonSaveFuelRegistry;
    /**
     * Set only in edit mode, and only when the record has a vendor id and name.
     */
    private FuelProvider currentFuelProviderLoadedFromReportToModify;
    private FuelRecordToModify fuelRecordToModify;
    private RadioGroup
            toggleOptionsTankFull;

    /**
     * Whole values print without decimals: 40.0 gives "40" and 40.5 gives "40.5". Non-whole values
     * use Double.toString, which switches to exponent form for very small or large values, such as
     * 1.0E-4.
     */
    public static String format(double value) {
        if (value == (long) value)
            return String.format("%d", (long) value);
        else
            return String.format("%s", value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_create_record);

        // Services and loggers read the context and activity from App. They are set again in
        // onResume because another activity may have replaced them.
        App.getInstance().setContext(this);
        App.getInstance().setActivity(this);

        implementListenerStatusNetworkConnectionBroadcastReceiver(this);
        implementListenerServiceVehicle(this);
        implementListenerServiceUpdateVehicle(this);
        implementListenerServicePermissionCreateOdometerRecord(this);

        toolbar = findViewById(R.id.toolbar_oil_create_register);

        editTextQuantityGallons = findViewById(R.id.edit_quantity_gallons_oil);
        editTextOilCost = findViewById(R.id.edit_text_oil_cost);
        editTextDatePicker = findViewById(R.id.edit_datepicker_form_oil);
        editTextDateTimePicker = findViewById(R.id.edit_date_time_picker_form_oil);
        editTextOdometer = findViewById(R.id.edit_text_odometer_oil_form);
        editTextTicket = findViewById(R.id.edit_ticket_oil_form);
        editTextComment = findViewById(R.id.edit_text_comment_fuel_record);
        spinnerTypeCost = findViewById(R.id.spinner_fuel_type_cost);
        spinnerFuelType = findViewById(R.id.spinner_fuel_type);
        spinnerFuelProviders = findViewById(R.id.spinner_fuel_providers);
        spinnerDrivers = findViewById(R.id.spinner_drivers_oil_form);
        textViewResultCostCalculation = findViewById(R.id.result_calculation_cost);
        textViewVehicleCode = findViewById(R.id.text_view_code_vehicle_form_fuel);
        textViewBrandVehicle = findViewById(R.id.text_view_brand_vehicle_form_fuel);
        textViewOdometerUnitInfo = findViewById(R.id.text_view_odometer_unit_odometer_info);
        textViewOdometerUnitLastOdometer = findViewById(R.id.text_view_odometer_unit_last_odometer);
        textViewDateLastOdometerRegistered = findViewById(R.id.text_view_date_last_odometer_registered_create_fuel_record);
        textViewLastOdometer = findViewById(R.id.text_view_last_odomter_create_fuel_record);
        controlContentShowMore = findViewById(R.id.control_content_show_more_form_oil);
        controlContentAttachPicture = findViewById(R.id.control_content_attach_picture_form_oil);
        contentShowMore = findViewById(R.id.content_show_more_oil_form);
        contentAttachPicture = findViewById(R.id.content_attach_picture_form_oil);
        contentResultFuelCalculationCost = findViewById(R.id.content_result_calculation_fuel_cost);
        imageViewResourceFromCamera = findViewById(R.id.image_view_camera_oil_form);
        imageViewResourceFromGallery = findViewById(R.id.image_view_gallery_oil_form);
        imageViewResourceUploaded = findViewById(R.id.image_view_resource_uploaded_form_oil);
        imageViewClearPictureUploaded = findViewById(R.id.button_clear_picture_uploaded_form_oil);
        imageViewVehicle = findViewById(R.id.image_view_vehicle_fuel_form);
        imageViewControlShowMoreContent = findViewById(R.id.image_view_control_show_more_content);
        imageViewControlAtachResourceContent = findViewById(R.id.image_view_control_atach_resource_fuel_record);
        buttonAddDriver = findViewById(R.id.button_add_driver_to_list_drivers_oil_form);
        buttonAddFuelProvider = findViewById(R.id.button_add_fuel_provider);
        buttonSaveFuelRegistry = findViewById(R.id.button_save_fuel_registry);
        contentResourceUploaded = findViewById(R.id.content_resource_uploaded);
        contentOilType = findViewById(R.id.content_oil_type);
        possitiveRadioButton = findViewById(R.id.possitive_radio_button_fuel_tank_full);
        negativeRadioButton = findViewById(R.id.negative_radio_button_fuel_tank_full);
        toggleOptionsTankFull = findViewById(R.id.toggle_options_tank_full);
        contentOdometer = findViewById(R.id.content_odometer_fuel_record);

        iPresenterCreateFuelRegistry = new PresenterCreateFuelRegistry(this);

        // Order matters here. getVehicle must run before setOdometerUnit,
        // updateInformationCurrentVehicle and getFuelTypes, because each of them reads vehicle.
        // getFuelReporttoModify must run before initializeFormDateCreateFuelRecord, whose early
        // return relies on fuelRecordToModify already being set. addListeners runs first so the
        // spinner listeners are in place when adapters are filled.
        addListeners();
        getVehicle();
        setOdometerUnit();
        updateInformationCurrentVehicle();
        getPermissionToCreateOdometer();
        getFuelTypes();
        getFuelReporttoModify();
        settingsToolbar();
        initializeFormDateCreateFuelRecord();
    }

    /**
     * The result arrives through the permission callbacks further down.
     */
    private void getPermissionToCreateOdometer() {
        validateCreateOdometerPermission(Constants.moduleRequestPermission.FUEL);
    }

    /**
     * Initialize date and time fields with the current date when creating a new record
     */
    private void initializeFormDateCreateFuelRecord() {

        // In edit mode the date and time come from loadDateFuel and must not be replaced with now.
        if (fuelRecordToModify != null) return;

        final SimpleDateFormat simpleDateFormatToSend = Constants.SimpleDateFormatToSend;

        // Constants.SimpleDateFormatUser is a shared static formatter, so this time zone change
        // also applies wherever else it is used. The Calendar below still uses the device default
        // zone.
        Constants.SimpleDateFormatUser.setTimeZone(TimeZone.getTimeZone(Utils.getCurrentTimeZoneUser()));

        final Calendar calendar = Calendar.getInstance();

        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int year = calendar.get(Calendar.YEAR);

        //Default initialization
        selectedDateFuelLoad = simpleDateFormatToSend.format(calendar.getTime());   //Default
        // selectedTimeFuelLoad is not padded, so 9:05:07 becomes "9:5:7". In this class it is only
        // checked for emptiness. dateLoad is taken from selectedDateFuelLoad.
        selectedTimeFuelLoad = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND); //Default

        //Fill editText with default initialization
        editTextDatePicker.setText(
                new StringBuilder()
                        .append((day < 10) ? "0" + day : day)
                        .append("-")
                        .append((month < 10) ? "0" + month : month)
                        .append("-")
                        .append(year)
        );

        editTextDateTimePicker.setText(
                new StringBuilder()
                        .append(calendar.get(Calendar.HOUR_OF_DAY))
                        .append(":")
                        .append((calendar.get(Calendar.MINUTE) < 10 ? "0" + calendar.get(Calendar.MINUTE) : calendar.get(Calendar.MINUTE)))
        );
    }

    /**
     * Fill odometer unit from current vehicle
     */
    private void setOdometerUnit() {
        textViewOdometerUnitInfo.setText(vehicle.getOdometerUnit());
        textViewOdometerUnitLastOdometer.setText(vehicle.getOdometerUnit());
    }

    /**
     * Get report data to load it into the form
     */
    private void getFuelReporttoModify() {
        // The intent must carry extras. requireNonNull throws NullPointerException otherwise.
        if (Objects.requireNonNull(getIntent().getExtras()).get("fuelRecordToModify") != null) {
            fuelRecordToModify = (FuelRecordToModify) getIntent().getExtras().get("fuelRecordToModify");
            loadDataFuelReport();
        }
    }

    /**
     * Get vehicle
     */
    private void getVehicle() {
        // A missing "vehicle" extra leaves vehicle null, and every later call on it throws.
        vehicle = (Vehicle) Objects.requireNonNull(getIntent().getExtras()).get("vehicle");
    }

    /**
     * Get fuel types
     */
    private void getFuelTypes() {
        iPresenterCreateFuelRegistry.getFuelTypes(vehicle.getCode());
    }

    /**
     * Add listeners
     */
    private void addListeners() {
        buttonSaveFuelRegistry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateParametersForm();
            }
        });

        buttonAddFuelProvider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(CreateFuelRecordActivity.this, AddFuelProviderActivity.class), 125);
            }
        });

        buttonAddDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(CreateFuelRecordActivity.this, AddDriverActivity.class), 123);
            }
        });

        imageViewClearPictureUploaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearCurrentResourceUploaded();
            }
        });

        editTextDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputManager();
                buildDatePicker();
                validateParametersCalculationOil();
            }
        });

        editTextDateTimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputManager();
                buildDateTimePicker();
                validateParametersCalculationOil();
            }
        });

        imageViewResourceFromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateProvidersCamera();
            }
        });

        imageViewResourceFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateProvidersGallery();
            }
        });

        controlContentShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlActionShowMoreContent();
            }
        });

        controlContentAttachPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlActionAtachResourceContent();
            }
        });

        spinnerTypeCost.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                validateParametersCalculationOil();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerFuelType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner adapter is built from fuelTypes in the same order, so the position
                // indexes fuelTypes directly. Rebuilding the cost spinner resets its selection to
                // "Total".
                fillSpinnerTypeQuantityCost(fuelTypes.get(position));
                focusEditTextQuantityGallons();
                editTextQuantityGallons.setHint(String.format(getString(R.string.tittle_unit_short_name_quantity), fuelTypes.get(position).getUnitShortName()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        editTextOilCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                validateParametersCalculationOil();
            }
        });

        editTextQuantityGallons.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                validateParametersCalculationOil();
            }
        });

        negativeRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The text colour follows the checked state. Each radio button updates only
                // itself.
                if (isChecked)
                    negativeRadioButton.setTextColor(ContextCompat.getColor(CreateFuelRecordActivity.this, R.color.colorWhite));
                else
                    negativeRadioButton.setTextColor(ContextCompat .getColor(CreateFuelRecordActivity.this, R.color.colorPrimaryDark));
            }
        });

        possitiveRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked)
                    possitiveRadioButton.setTextColor(ContextCompat.getColor(CreateFuelRecordActivity.this, R.color.colorWhite));
                else
                    possitiveRadioButton.setTextColor(ContextCompat .getColor(CreateFuelRecordActivity.this, R.color.colorPrimaryDark));
            }
        });

        // Gaining focus also opens the date picker, in addition to the click listener.
        editTextDatePicker.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) buildDatePicker();
            }
        });
    }

    /**
     * Function to load the data received through the intent is a fuelRecordToModify
     */
    private void loadDataFuelReport() {

        editTextQuantityGallons.setText(String.valueOf(fuelRecordToModify.getQuantity()));
        // format drops a whole ".0", so 120.0 shows as "120".
        editTextOilCost.setText(new StringBuilder().append(format(fuelRecordToModify.getTotalCost())));
        editTextTicket.setText(fuelRecordToModify.getTicket());
        editTextComment.setText(fuelRecordToModify.getComment() == null ? "" : fuelRecordToModify.getComment());
        contentResultFuelCalculationCost.setVisibility(View.VISIBLE);

        spinnerTypeCost.setSelection(1, true);

        //odometer
        if (fuelRecordToModify.getOdometer() != null) {
            editTextOdometer.setText(Utils.formatOdometerToShow(fuelRecordToModify.getOdometer()));
            showContentOdometer();
        }

        //is full
        if (fuelRecordToModify.getFull() != null)
            if (fuelRecordToModify.getFull()) possitiveRadioButton.performClick();
            else negativeRadioButton.performClick();

        //photo
        if (fuelRecordToModify.getImageB64() != null) {
            // Kept as currentBitmap so that saving an unchanged record sends the same picture
            // again, rather than an empty string.
            currentBitmap = (Utils.decodeBitmapBase64(fuelRecordToModify.getImageB64()));
            imageViewResourceUploaded.setImageBitmap(currentBitmap);
            contentResourceUploaded.setVisibility(View.VISIBLE);
        }

        loadDateFuel();
        loadFuelTypeSelected();
        loadFuelProviderSelected();
        loadDriverSelected();
    }

    /**
     * Disable editText odometer when user dont has permission
     */
    private void disableEditTextOdometerRecord() {
        editTextOdometer.setEnabled(false);
    }

    /**
     * Fill editText's with date fill
     */
    private void loadDateFuel() {
        final Calendar calendar = Calendar.getInstance();

        SimpleDateFormat simpleDateFormatUser = Constants.SimpleDateFormatUser;

        try {
            // dateLoad from the record is converted from UTC to the user's local ISO form and then
            // parsed with the user format. On a ParseException the fields keep their previous
            // contents. Because initializeFormDateCreateFuelRecord skips edit mode,
            // selectedDateFuelLoad then stays empty and saving reports the date as required.
            final Date date = simpleDateFormatUser.parse(Utils.getISO8601LocalizedFromDateUTC(fuelRecordToModify.getDateLoad()));

            calendar.setTime(date);

            final int day = calendar.get(Calendar.DAY_OF_MONTH);
            final int month = calendar.get(Calendar.MONTH) + 1;
            final int year = calendar.get(Calendar.YEAR);

            editTextDatePicker.setText(
                    new StringBuilder()
                            .append((day < 10) ? "0" + day : day)
                            .append("-")
                            .append((month < 10) ? "0" + month : month)
                            .append("-")
                            .append(year)
            );

            // This path pads both hour and minute, so 9:05 shows as "09:05". The new-record path
            // pads only the minute, showing "9:05".
            editTextDateTimePicker.setText(
                    new StringBuilder()
                            .append(date.getHours() < 10 ? "0" + date.getHours() : date.getHours())
                            .append(":")
                            .append(date.getMinutes() < 10 ? "0" + date.getMinutes() : date.getMinutes())
            );

            //Default date for initialization
            selectedDateFuelLoad = Constants.SimpleDateFormatToSend.format(calendar.getTime());

            //Default time initialization
            selectedTimeFuelLoad = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Load driver
     */
    private void loadDriverSelected() {

        // The record's driver is skipped when either its id or its name is missing, and until the
        // driver list has loaded.
        if (fuelRecordToModify.getDriverId() == null || fuelRecordToModify.getDriverName() == null || driverList.isEmpty())
            return;

        int currentDriverId = fuelRecordToModify.getDriverId();

        // A listed driver is selected. One missing from the list is appended and selected.
        for (int i = 0; i < driverList.size(); i++) {
            if (driverList.get(i).getId() == currentDriverId) {
                spinnerDrivers.setSelection(i);
                return;
            }
        }

        driverList.add(new Driver(fuelRecordToModify.getDriverId(), fuelRecordToModify.getDriverName()));
        fillSpinnerDrivers(driverList);
        spinnerDrivers.setSelection(driverList.size() - 1);
    }

    /**
     * Load fuel type selected
     */
    private void loadFuelTypeSelected() {

        // Waits for the fuel type list. A listed type is selected; one missing is appended and
        // selected.
        if(fuelTypes.size() == 0) return;

        int currentFuelType = fuelRecordToModify.getFuelTypeId();

        for (int i = 0; i < fuelTypes.size(); i++) {
            if (fuelTypes.get(i).getId() == currentFuelType) {
                spinnerFuelType.setSelection(i);
                return;
            }
        }

        fuelTypes.add(
                new FuelType(
                        fuelRecordToModify.getFuelTypeId(),
                        fuelRecordToModify.getFuelTypeName(),
                        fuelRecordToModify.getFuelUnitShortName()
                )
        );
        fillSpinnerFuelTypes(fuelTypes);
        spinnerFuelType.setSelection(fuelTypes.size() - 1);
    }

    /**
     * Load fuel provider selected
     */
    private void loadFuelProviderSelected() {
        //Exit point
        if (fuelRecordToModify.getFuelVendorName() == null || fuelRecordToModify.getFuelVendorId() == null)
            return;

        // Kept in a field so getFuelVendorId can still return this vendor while the provider list
        // is empty.
        currentFuelProviderLoadedFromReportToModify = new FuelProvider(fuelRecordToModify.getFuelVendorId(), fuelRecordToModify.getFuelVendorName());

        // Once the provider list has loaded, the record's provider is selected in it, and appended
        // first when missing.
        if (!fuelProviders.isEmpty())
            fillInformationFuelProviderSelected(currentFuelProviderLoadedFromReportToModify);
    }

    /**
     * Update vehicle information
     * Last odometer
     * last date odometer
     */
    private void updateInformationCurrentVehicle() {
        // The header is filled from the callbacks. On success it uses the fresh vehicle, and on
        // error or failure it uses the vehicle from the intent.
        getInformationVehicleById(vehicle.getId());
    }

    /**
     * Fill information car
     */
    private void fillInformationHeaderVehicle() {

        // A null image URL falls back to the placeholder image.
        if (vehicle.getImageUrl() != null) {
            Glide.with(this).load(vehicle.getImageUrl()).into(imageViewVehicle);
        } else {
            Glide.with(this).load(R.drawable.imagenotfound).into(imageViewVehicle);
        }

        textViewVehicleCode.setText(vehicle.getCode());
        textViewBrandVehicle.setText(vehicle.getBrand());
        textViewLastOdometer.setText(vehicle.getOdometer());
        textViewDateLastOdometerRegistered.setText(vehicle.getOdometerDate());
    }

    /**
     * Hide or show control content
     */
    private void controlActionShowMoreContent() {
        hideInputManager();
        // Drivers are requested the first time the section opens, and again on each opening while
        // the list is still empty. Fuel providers are requested only from the driver callbacks, so
        // they load after the driver request finishes.
        if (contentShowMore.getVisibility() == View.GONE) {
            Utils.expand(contentShowMore);
            changeStateImageViewControlAction(imageViewControlShowMoreContent, true);
            contentShowMore.requestFocus();
            if (driverList.isEmpty()) callServiceGetDriversAssociatedToVehicle();
        } else {
            Utils.collapse(contentShowMore);
            editTextOdometer.requestFocus();
            changeStateImageViewControlAction(imageViewControlShowMoreContent, false);
        }
    }

    /**
     * Hide or show control content for attach resource
     */
    private void controlActionAtachResourceContent() {
        hideInputManager();
        if (contentAttachPicture.getVisibility() == View.GONE) {
            Utils.expand(contentAttachPicture);
            changeStateImageViewControlAction(imageViewControlAtachResourceContent, true);
            contentAttachPicture.requestFocus();
        } else {
            Utils.collapse(contentAttachPicture);
            editTextOdometer.requestFocus();
            changeStateImageViewControlAction(imageViewControlAtachResourceContent, false);
        }
    }

    /**
     * Change icon in image view control action
     *
     * @param imageViewControlAction image view to update
     * @param action                 true shows the up arrow, false the down arrow
     */
    private void changeStateImageViewControlAction(ImageView imageViewControlAction, boolean action) {

        if (action) {
            imageViewControlAction.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icarrowupgray));
        } else {
            imageViewControlAction.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icarrowdowngray));
        }
    }

    /**
     * Validate the form fields filled in by the user
     * quantity gallons
     * Date
     * Cost
     * Odometer
     */
    private void validateParametersForm() {

        // Checks run in a fixed order. Only the first failing field raises an alert, and nothing
        // is saved.
        if (editTextQuantityGallons.getText().toString().trim().equals("")) {
            showExpandableAlert(getString(R.string.message_field_quantity_gallons_required), R.drawable.alerter_ic_notifications, true);
            return;
        }

        if (selectedDateFuelLoad.trim().equals("") || selectedTimeFuelLoad.trim().equals("")) {
            showExpandableAlert(getString(R.string.message_field_date_required), R.drawable.alerter_ic_notifications, true);
            return;
        }

        if (editTextOilCost.getText().toString().trim().equals("")) {
            showExpandableAlert(getString(R.string.message_field_cost_required), R.drawable.alerter_ic_notifications, true);
            return;
        }

        if (editTextOdometer.isEnabled() && editTextOdometer.getText().toString().trim().equals("")) {
            showExpandableAlert(getString(R.string.message_field_odometer_required), R.drawable.alerter_ic_notifications, true);
            return;
        }

        // Edit mode sends FuelRecordToModifySend. Create mode sends FuelRecordToSave and also
        // requires the tank-full choice.
        try {
            if (fuelRecordToModify != null)
                getFormDataReportToModify();
            else
                getFormDataCreateFuelRecord();
        } catch (NumberFormatException e) {
            showExpandableAlertWarning(getString(R.string.message_value_valid), R.drawable.alerter_ic_notifications);
        }
    }

    /**
     * Get form data for the fuel record to modify
     */
    private void getFormDataReportToModify() {

        FuelRecordToModifySend fuelRecordToModifySend = new FuelRecordToModifySend();

        fuelRecordToModifySend.setId(fuelRecordToModify.getId());
        fuelRecordToModifySend.setNumber(fuelRecordToModify.getNumber());
        fuelRecordToModifySend.setVehicleCode(vehicle.getCode());
        fuelRecordToModifySend.setFuelTypeId(getFuelTypeSelectedId());
        fuelRecordToModifySend.setDateLoad(selectedDateFuelLoad);

        if (!editTextOdometer.getText().toString().trim().equals(""))
            fuelRecordToModifySend.setOdometer(Double.valueOf(editTextOdometer.getText().toString().trim()));
        else fuelRecordToModifySend.setOdometer(null);

        // The quantity and cost texts must parse as Java doubles, with a dot as the decimal
        // separator. Double.valueOf is not guarded here; validateParametersForm catches the failure.
        fuelRecordToModifySend.setQuantity(Double.valueOf(editTextQuantityGallons.getText().toString()));
        fuelRecordToModifySend.setTotalCost(Double.valueOf(getTotalCost()));
        fuelRecordToModifySend.setTicket(!editTextTicket.getText().toString().equals("") ? editTextTicket.getText().toString() : "");
        fuelRecordToModifySend.setComment(!editTextComment.getText().toString().equals("") ? editTextComment.getText().toString() : "");

        // 0 from getFuelVendorId means no provider matched. Sending null lets the edited record
        // drop its vendor. The create path leaves the vendor unset instead.
        if (getFuelVendorId() != 0) {
            fuelRecordToModifySend.setFuelVendorId(getFuelVendorId());
        } else
            fuelRecordToModifySend.setFuelVendorId(null);

        fuelRecordToModifySend.setDriverId(getSelectedDriverId());
        fuelRecordToModifySend.setIsFull(possitiveRadioButton.isChecked());
        // The picture is re-encoded as JPEG at quality 40. An empty string is sent when there is
        // no picture, which includes a picture cleared with the delete button.
        fuelRecordToModifySend.setImageB64(currentBitmap != null ? Utils.encodeBitmapToBase64(currentBitmap, Bitmap.CompressFormat.JPEG, 40) : "");

        finishModifyFuelReport(fuelRecordToModifySend);
    }

    /**
     * Get form data for fuel record
     */
    private void getFormDataCreateFuelRecord() {

        final FuelRecordToSave save = new FuelRecordToSave();

        save.setVehicleCode(vehicle.getCode());
        save.setQuantity(Float.valueOf(editTextQuantityGallons.getText().toString()));
        save.setOdometer(!editTextOdometer.getText().toString().trim().equals("") ? Double.valueOf(editTextOdometer.getText().toString().trim()) : null);
        save.setDateLoad(selectedDateFuelLoad);
        save.setFuelTypeId(getFuelTypeSelectedId());
        save.setDriverId(getSelectedDriverId());
        save.setTotalCost(getTotalCost());
        save.setImageB64(currentBitmap != null ? Utils.encodeBitmapToBase64(currentBitmap, Bitmap.CompressFormat.JPEG, 40) : "");
        save.setTicket(!editTextTicket.getText().toString().equals("") ? editTextTicket.getText().toString() : "");
        save.setComment(!editTextComment.getText().toString().equals("") ? editTextComment.getText().toString() : "");

        // A new record is not saved until one of the two radio buttons is checked. In edit mode,
        // isFull is simply whether the positive button is checked, so false when neither is.
        if (possitiveRadioButton.isChecked())
            save.setIsFull(true);
        else if (negativeRadioButton.isChecked())
            save.setIsFull(false);
        else {
            showExpandableAlert(getString(R.string.message_field_tank_full_required), R.drawable.alerter_ic_notifications, true);
            return;
        }

        if (getFuelVendorId() != 0)
            save.setFuelVendorId(getFuelVendorId());

        finishFuelRecord(save);
    }

    /**
     * Get the total cost, multiplying by the quantity when the cost is per unit
     *
     * @return total cost as text
     */
    private String getTotalCost() {
        // Position 0 means the typed cost is already the total and is returned as typed. Otherwise
        // it is a unit price times quantity: 3.5 per unit and 12 units give "42.0", because
        // String.valueOf keeps the ".0".
        if (spinnerTypeCost.getSelectedItemPosition() == 0) {
            return editTextOilCost.getText().toString();
        } else
            return String.valueOf(Double.parseDouble(editTextOilCost.getText().toString()) * Double.parseDouble(editTextQuantityGallons.getText().toString()));
    }

    /**
     * Open finished activity and serialize fuel object
     */
    private void finishModifyFuelReport(final FuelRecordToModifySend fuelRecordToModifySend) {

        //add to the list of registers to sync
        App.getInstance().getRegisterToSyncList()
                .add(new RegisterToSync(
                        getAccountIdSession(),
                        "2",
                        new Gson().toJson(fuelRecordToModifySend),
                        Utils.getCurrentTimeFormatedWitoutTimeZone(),
                        Utils.getCurrentTimeFormatedWitoutTimeZone(),
                        App.getInstance().getContext().getSharedPreferences("User", MODE_PRIVATE).getString("username", ""),
                        App.getInstance().getContext().getSharedPreferences("User", MODE_PRIVATE).getString("password", ""),
                        App.getInstance().getContext().getSharedPreferences("User", MODE_PRIVATE).getString("accountUserID", "")
                ));

        // The sync entry is queued before navigating. This activity is not finished here.
        Intent intent = new Intent(this, FuelRecordFinishedActivity.class);
        intent.putExtra("fuelRecordToModifySend", fuelRecordToModifySend);
        intent.putExtra("vehicle", vehicle);
        startActivity(intent);
    }

    /**
     * Open finished activity and serialize fuel object
     */
    private void finishFuelRecord(FuelRecordToSave save) {

        // Both create and modify queue an entry with type "2". The entry holds the Gson JSON of
        // the payload, the current time twice, and username, password and accountUserID read from
        // the "User" preferences. Each of these three values is an empty string when it is
        // missing.
        App.getInstance().getRegisterToSyncList()
                .add(new RegisterToSync(
                        getAccountIdSession(),
                        "2",
                        new Gson().toJson(save),
                        Utils.getCurrentTimeFormatedWitoutTimeZone(),
                        Utils.getCurrentTimeFormatedWitoutTimeZone(),
                        App.getInstance().getContext().getSharedPreferences("User", MODE_PRIVATE).getString("username", ""),
                        App.getInstance().getContext().getSharedPreferences("User", MODE_PRIVATE).getString("password", ""),
                        App.getInstance().getContext().getSharedPreferences("User", MODE_PRIVATE).getString("accountUserID", "")
                ));

        Intent intent = new Intent(this, FuelRecordFinishedActivity.class);
        intent.putExtra("fuelRecordToSave", save);
        intent.putExtra("vehicle", vehicle);
        startActivity(intent);
    }

    private void callServiceGetDriversAssociatedToVehicle() {
        iPresenterCreateFuelRegistry.getDriversAssociatedToVehicle(String.valueOf(vehicle.getId()));
    }

    /**
     * Get fuel providers for the vehicle code
     */
    private void callServiceGetFuelProviders(final String vehicleCode) {
        iPresenterCreateFuelRegistry.getFuelProviders(vehicleCode);
    }

    /**
     * Set focus in quantity gallons after select fuel type
     */
    private void focusEditTextQuantityGallons() {
        editTextQuantityGallons.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editTextQuantityGallons, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Get fuel type id from spinner
     */
    private int getFuelTypeSelectedId() {
        // The match is made by display name. With duplicate names the last match wins. 0 is
        // returned when nothing is selected or no name matches. getSelectedDriverId and
        // getFuelVendorId follow the same rule.
        int fuelTypeId = 0;
        for (int i = 0; i < fuelTypes.size(); i++) {
            if (fuelTypes.get(i).getTypeName().equals(spinnerFuelType.getSelectedItem()))
                fuelTypeId = fuelTypes.get(i).getId();
        }
        return fuelTypeId;
    }

    /**
     * Get selected driver id
     */
    private int getSelectedDriverId() {
        // Until the driver list is loaded, an edited record keeps its own driver.
        int driverId = (fuelRecordToModify != null && fuelRecordToModify.getDriverId() != null && driverList.isEmpty()) ? fuelRecordToModify.getDriverId() : 0;
        for (int i = 0; i < driverList.size(); i++) {
            if (driverList.get(i).getName().equals(spinnerDrivers.getSelectedItem()))
                driverId = driverList.get(i).getId();
        }
        return driverId;
    }

    /**
     * Get fuel provider id
     */
    private int getFuelVendorId() {

        // When the provider list has not been loaded yet, this falls back to the provider of the
        // record being edited. The list is only loaded after the "show more" section has been
        // opened. loadFuelProviderSelected only builds that provider with a non-null id, so
        // requireNonNull holds. 0 means no provider.
        int vendorId = (currentFuelProviderLoadedFromReportToModify != null && fuelProviders.isEmpty()) ? Objects.requireNonNull(currentFuelProviderLoadedFromReportToModify.getId()) : 0;

        for (int i = 0; i < fuelProviders.size(); i++) {
            if (fuelProviders.get(i).getName().equals(spinnerFuelProviders.getSelectedItem()))
                vendorId = fuelProviders.get(i).getId();
        }

        return vendorId;
    }

    /**
     * Validate parameters to calculation oil
     */
    private void validateParametersCalculationOil() {
        // The result panel is hidden while either field is empty. Any other text that fails to
        // parse raises NumberFormatException inside typeOfFuelCostCalculation, which logs it at
        // WARN and shows a warning.
        if (editTextOilCost.getText().toString().equals("") || editTextQuantityGallons.getText().toString().equals("")) {
            contentResultFuelCalculationCost.setVisibility(View.GONE);
            return;
        }
        typeOfFuelCostCalculation(spinnerTypeCost.getSelectedItemPosition());
    }

    /**
     * Action for click over button delete picture
     */
    private void clearCurrentResourceUploaded() {
        currentBitmap = null;
        imageViewResourceUploaded.setImageBitmap(null);
        Utils.collapse(contentResourceUploaded);
    }

    /**
     * Build the time picker for the fuel load time
     */
    private void buildDateTimePicker() {

        final SimpleDateFormat simpleDateFormatToSend = Constants.SimpleDateFormatToSend;

        // The calendar below uses the device default zone.
        Constants.SimpleDateFormatUser.setTimeZone(TimeZone.getTimeZone(Utils.getCurrentTimeZoneUser()));

        final Calendar calendar = Calendar.getInstance();

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Start from the previously selected date and time
        if (!selectedDateFuelLoad.isEmpty()) {
            try {
                //Changing to last time value
                calendar.setTime(simpleDateFormatToSend.parse(selectedDateFuelLoad));    //set time had contained in selectedDate
            } catch (ParseException e) {
                e.printStackTrace();
            }
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }

        //Build time picker
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, R.style.AlertDatePicker, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {

                // The date parts are read before hour and minute change. Setting the time of day
                // does not move the day, so the date text is rewritten unchanged.
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH) + 1;
                int year = calendar.get(Calendar.YEAR);

                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minuteOfHour);
                // Seconds are carried over from the calendar, not reset to zero.
                selectedDateFuelLoad = simpleDateFormatToSend.format(calendar.getTime());   //selectedDate contain date and time formatted SimpleDateFormatToSend
                selectedTimeFuelLoad = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND); //Default

                editTextDatePicker.setText(
                        new StringBuilder()
                                .append((day < 10) ? "0" + day : day)
                                .append("-")
                                .append((month < 10) ? "0" + month : month)
                                .append("-")
                                .append(year)
                );

                editTextDateTimePicker.setText(
                        new StringBuilder()
                                .append(calendar.get(Calendar.HOUR_OF_DAY))
                                .append(":")
                                .append((calendar.get(Calendar.MINUTE) < 10 ? "0" + calendar.get(Calendar.MINUTE) : calendar.get(Calendar.MINUTE)))
                );
            }
        }, hour, minute, false);

        timePickerDialog.show();
    }

    private void buildDatePicker() {

        final SimpleDateFormat simpleDateFormatToSend = Constants.SimpleDateFormatToSend;

        Constants.SimpleDateFormatUser.setTimeZone(TimeZone.getTimeZone(Utils.getCurrentTimeZoneUser()));

        final Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Start from the previously selected date
        if (!selectedDateFuelLoad.isEmpty()) {
            try {
                //Changing to last date value
                calendar.setTime(simpleDateFormatToSend.parse(selectedDateFuelLoad));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            day = calendar.get(Calendar.DAY_OF_MONTH);
            month = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);
        }

        DatePickerDialog datePicker = new DatePickerDialog(this, R.style.AlertDatePicker, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker reports months from 0. One is added for display and subtracted again
                // for Calendar. The day is not zero-padded here, so the fifth shows as "5" while
                // the month shows as "03".
                month = month + 1;

                editTextDatePicker.setText(
                        new StringBuilder()
                                .append(dayOfMonth)
                                .append("-")
                                .append((month < 10) ? "0" + month : month)
                                .append("-")
                                .append(year)
                );

                // Only the date changes here. The hour and minute already in the calendar are kept
                // in selectedDateFuelLoad.
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.YEAR, year);

                selectedDateFuelLoad = simpleDateFormatToSend.format(calendar.getTime());   //selectedDate contain date and time formatted SimpleDateFormatToSend
                selectedTimeFuelLoad = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND); //Default
            }
        }, year, month, day);

        datePicker.show();
    }

    /**
     * Validate and request permission to use scope read disk
     */
    private void validateProvidersGallery() {
        if (Utils.validateProvidersExtractResources(this, this, 124)) {
            validateProvidersReadLocalStorage();
        }
    }

    /**
     * Validate permissions to read local storage
     */
    private void validateProvidersReadLocalStorage() {
        // From API 23 storage permission is granted at runtime. Below that it is granted at
        // install.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openGalleryRequest();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 124);
            }
        } else {
            openGalleryRequest();
        }
    }

    /**
     * Validate and request permission inside provider and inside local storage to create ans save a file
     */
    private void validateProvidersCamera() {
        if (Utils.validateProvidersCameraAndRequest(this, this, 100)) {
            validateProvidersWriteLocalStorage();
        }
    }

    /**
     * Request permission to write in local storage
     */
    private void validateProvidersWriteLocalStorage() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openCameraRequest();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 124);
            }
        } else {
            openCameraRequest();
        }
    }

    /**
     * Reset the VM policy from api 24 so file uris can be shared
     */
    private void strictModeFileContentProvider() {
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    /**
     * Open local storage to select a file like a picture
     */
    private void openGalleryRequest() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser result comes back under request code 2.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2);
    }

    /**
     * Open camera for capture a new picture
     */
    private void openCameraRequest() {

        strictModeFileContentProvider();    // Necessary for api 24

        File file;
        // Cleared so a uri left from an earlier capture is never read back after this capture.
        imageUri = null;
        cameraRequestTimeSeconds = System.currentTimeMillis() / 1000;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            Intent intentImageCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            try {
                // The file is named with a GUID. If creating the GUID throws, the name falls back
                // to the current time plus the installation date.
                file = new File(Environment.getExternalStorageDirectory(), Utils.createGUID() + ".jpg");
            } catch (Exception e) {
                file = new File(Environment.getExternalStorageDirectory(), Utils.getCurrentTimeFormatedWitoutTimeZone() + Utils.getInstallationDate(this) + ".jpg");
            }

            imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            intentImageCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intentImageCapture, 3);
        } else {
            Intent intentImageCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            try {
                file = new File(Environment.getExternalStorageDirectory(), Utils.createGUID() + ".jpg");
            } catch (Exception e) {
                file = new File(Environment.getExternalStorageDirectory(), Utils.getCurrentTimeFormatedWitoutTimeZone() + Utils.getInstallationDate(this) + ".jpg");
            }

            intentImageCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            // onActivityResult reads the picture back through imageUri when the camera returns no
            // data uri.
            imageUri = Uri.fromFile(file);
            startActivityForResult(intentImageCapture, 3);
        }
    }

    /**
     * Indicate if selected option is calculate Unitary cost or total cost
     *
     * @param position selected position of the cost type spinner
     */
    private void typeOfFuelCostCalculation(final int position) {

        try {

            // Position 0 shows the unit cost, which is total divided by quantity: 42 over 12 shows
            // 3.5. Otherwise it shows cost times quantity. A quantity of 0 gives Infinity or NaN
            // in double arithmetic rather than an exception, so that value is formatted, not
            // caught.
            if (position == 0)
                calculationUnitaryCost();
            else
                calculationTotalCost();

            contentResultFuelCalculationCost.setVisibility(View.VISIBLE);

        } catch (Exception ex) {
            //IF EXCEPTION OCURRED
            List<LogVariables> logVariables = new ArrayList<>();

            logVariables.add(new LogVariables("textCuantityGallons", editTextQuantityGallons.getText().toString()));
            logVariables.add(new LogVariables("textOilCost", editTextOilCost.getText().toString()));

            // The anonymous Object's enclosing method gives the name of this method for the log
            // entry.
            Utils.getLogInfoException(ex, LogService.LogLevel.WARN.toString(), logVariables, App.getInstance().getContext(), this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            showExpandableAlertWarning(getString(R.string.message_value_valid), R.drawable.alerter_ic_notifications);
        }
    }

    private void calculationUnitaryCost() {
        Double result = Double.valueOf(editTextOilCost.getText().toString()) / Double.valueOf(editTextQuantityGallons.getText().toString());
        // The amount is formatted as currency for the device's default locale.
        textViewResultCostCalculation.setText(new StringBuilder().append("Costo unitario").append(" ").append(" : ").append(DecimalFormat.getCurrencyInstance().format(result)));
    }

    private void calculationTotalCost() {
        textViewResultCostCalculation.setText(new StringBuilder().append("Costo total").append(" ").append(" : ").append(DecimalFormat.getCurrencyInstance().format(Double.parseDouble(editTextOilCost.getText().toString()) * Double.parseDouble(editTextQuantityGallons.getText().toString()))));
    }

    private void settingsToolbar() {
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            toolbar.setTitle(getString(R.string.tittle_oil_create_register));
            toolbar.inflateMenu(R.menu.menu_generic_with_home_action);
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.arrowbackiconwhite));
        }
    }

    /**
     * Fill spinner type cost
     *
     * @param fuelType fuel type whose unit is shown
     */
    private void fillSpinnerTypeQuantityCost(final FuelType fuelType) {
        // Position 0 is "Total" and position 1 is the cost per unit. getTotalCost and
        // typeOfFuelCostCalculation depend on this order. Replacing the adapter puts the selection
        // back at position 0.
        List<String> typeCost = new ArrayList<>();

        typeCost.add("Total");
        typeCost.add(getString(R.string.tittle_x) + " " + fuelType.getUnitShortName());

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.text_view_spinner, typeCost);
        spinnerTypeCost.setAdapter(arrayAdapter);
    }

    /**
     * Load the picture selected from the gallery
     *
     * @param resultCode result code of the gallery request
     * @param data       result intent
     */
    private void extractResourceImageSelectedFromGallery(final int resultCode, final Intent data) {

        if (data == null)
            return;

        // -1 is RESULT_OK. The size limit of 8000000 is checked on the original bitmap, but the
        // scaled bitmap is what is kept.
        if (resultCode == -1) {

            if (data.getData() != null) {
                Uri uri = data.getData();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    Bitmap bitmapScalated = Utils.createScalatedBitmap(bitmap);
                    if (Utils.sizeOfBitMapIsCorrectlyFromGallery(bitmapScalated, 8000000)) {
                        currentBitmap = bitmapScalated;
                        contentResourceUploaded.setVisibility(View.VISIBLE);
                        // The preview is forced to 210 by 310 without keeping the aspect ratio.
                        // The stored bitmap keeps its own scaled size.
                        imageViewResourceUploaded.setImageBitmap(Bitmap.createScaledBitmap(bitmapScalated, 210, 310, false));
                    } else
                        showExpandableAlertWarning(getString(R.string.message_limit_size_image_evaluation), R.drawable.alerter_ic_notifications);

                } catch (Exception e) {
                    List<LogVariables> logVariables = new ArrayList<>();
                    logVariables.add(new LogVariables("dataContent", data.toString()));
                    Utils.getLogInfoException(e, LogService.LogLevel.ERROR.toString(), logVariables, App.getInstance().getContext(), this.getClass().getName(), new Object() {
                    }.getClass().getEnclosingMethod().getName());
                    showExpandableAlert(getString(R.string.message_error_generic), R.drawable.alerter_ic_notifications, true);
                }
            }
        }

        // This runs for every non-null result, including cancelled or failed picks.
        Utils.collapse(contentAttachPicture);
        Utils.expand(contentResourceUploaded);
        changeStateImageViewControlAction(imageViewControlAtachResourceContent, false);
    }

    /**
     * Load the picture captured with the camera
     *
     * @param resultCode result code of the camera request
     * @param data       result intent
     */
    private void extractResourceImageCaptured(final int resultCode, final Intent data) {

        // A cancelled capture returns before the section toggling at the end. The gallery path
        // still toggles the sections.
        if (resultCode == RESULT_CANCELED) return;

        try {

            // At least one of the result intent and imageUri is needed to find the picture.
            if (data == null && imageUri == null) return;

            if (data != null && data.getData() == null) {
                if (imageUri == null) return;
            }

        } catch (Exception e) {
            List<LogVariables> logVariables = new ArrayList<>();
            logVariables.add(new LogVariables("dataContent", data.toString()));
            Utils.getLogInfoException(e, LogService.LogLevel.ERROR.toString(), logVariables, App.getInstance().getContext(), this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            showExpandableAlert(getString(R.string.message_error_generic), R.drawable.alerter_ic_notifications, true);
            return;
        }

        if (Utils.validateExtrasResultCamera(data)) {

            // The camera returned the picture uri
            if (data.getData() != null) {
                try {
                    // The local bitmap shadows the field. The field is only replaced once the size
                    // check passes.
                    Bitmap currentBitmap = Utils.createScalatedBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData()));

                    if (Utils.sizeOfBitMapIsCorrectlyFromGallery(currentBitmap, 8000000)) {
                        this.currentBitmap = currentBitmap;
                        contentResourceUploaded.setVisibility(View.VISIBLE);
                        imageViewResourceUploaded.setImageBitmap(currentBitmap);
                    } else
                        showExpandableAlertWarning(getString(R.string.message_limit_size_image_evaluation), R.drawable.alerter_ic_notifications);

                } catch (Exception e) {
                    Map<String, String> extras = new HashMap<>();
                    extras.put("dataContent", data.toString());
                    Utils.UtilsLogService(extras, e, null, this.getClass().getName(), new Object() {
                    }.getClass().getEnclosingMethod().getName());
                    showExpandableAlert(getString(R.string.message_error_generic), R.drawable.alerter_ic_notifications, true);
                }
            } else {  // Take the latest image from the media store, or the thumbnail in the extras
                try {
                    // Rows are ordered by DATE_ADDED descending, so the first row is the newest
                    // image in the media store. Its DATA column path is decoded directly.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.ImageColumns.ORIENTATION}, MediaStore.Images.Media.DATE_ADDED + " >= ?", new String[]{String.valueOf(cameraRequestTimeSeconds)}, MediaStore.Images.Media.DATE_ADDED + " DESC");
                    Bitmap currentBitmap = null;

                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                String filePath = Uri.parse(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))).toString();
                                if (filePath != null) {
                                    currentBitmap = BitmapFactory.decodeFile(filePath);
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                    }

                    // When no file could be decoded, the thumbnail in the "data" extra is used
                    // instead.
                    if (currentBitmap == null) {
                        final Bitmap bitmapOriginal = (Bitmap) data.getExtras().get("data");
                        final Bitmap bitmapScalated = Utils.createScalatedBitmap(bitmapOriginal);

                        if (Utils.sizeOfBitMapIsCorrectlyFromGallery(bitmapScalated, 8000000)) {
                            this.currentBitmap = bitmapScalated;
                            contentResourceUploaded.setVisibility(View.VISIBLE);
                            imageViewResourceUploaded.setImageBitmap(bitmapScalated);
                        } else
                            showExpandableAlertWarning(getString(R.string.message_limit_size_image_evaluation), R.drawable.alerter_ic_notifications);

                    } else {

                        final Bitmap bitmapScalated = Utils.createScalatedBitmap(currentBitmap);

                        if (Utils.sizeOfBitMapIsCorrectlyFromGallery(bitmapScalated, 8000000)) {
                            this.currentBitmap = bitmapScalated;
                            contentResourceUploaded.setVisibility(View.VISIBLE);
                            imageViewResourceUploaded.setImageBitmap(bitmapScalated);
                        } else
                            showExpandableAlertWarning(getString(R.string.message_limit_size_image_evaluation), R.drawable.alerter_ic_notifications);
                    }

                } catch (Exception e) {
                    Utils.UtilsLogService(new HashMap<String, String>(), e, null, this.getClass().getName(), new Object() {
                    }.getClass().getEnclosingMethod().getName());
                }
            }
        } else {
            // Read the picture from the uri passed to the camera
            try {
                // This branch reads the full-size picture the camera wrote to the uri passed as
                // EXTRA_OUTPUT.
                final Bitmap bitmapSrc = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                final Bitmap bitmapScalated = Utils.createScalatedBitmap(bitmapSrc);
                if (Utils.sizeOfBitMapIsCorrectlyFromGallery(bitmapScalated, 8000000)) {
                    currentBitmap = bitmapScalated;
                    contentResourceUploaded.setVisibility(View.VISIBLE);
                    imageViewResourceUploaded.setImageBitmap(bitmapScalated);
                } else
                    showExpandableAlertWarning(getString(R.string.message_limit_size_image_evaluation), R.drawable.alerter_ic_notifications);

            } catch (Exception e) {
                Utils.UtilsLogService(new HashMap<String, String>(), e, null, this.getClass().getName(), new Object() {
                }.getClass().getEnclosingMethod().getName());
            }
        }
        // This runs after every non-cancelled capture, including failed ones and those that were
        // too large.
        Utils.collapse(contentAttachPicture);
        Utils.expand(contentResourceUploaded);
        changeStateImageViewControlAction(imageViewControlAtachResourceContent, false);
    }

    /**
     * Fill fuel type spinner
     *
     * @param fuelTypes fuel types to show
     */
    public void fillSpinnerFuelTypes(List<FuelType> fuelTypes) {

        List<String> list = new ArrayList<>();

        for (int i = 0; i < fuelTypes.size(); i++) {
            list.add(i, fuelTypes.get(i).getTypeName());
        }

        //Set list of fuel in spinner
        ArrayAdapter<String> arrayAdapterFuelType = new ArrayAdapter<>(this, R.layout.text_view_spinner, list);
        spinnerFuelType.setAdapter(arrayAdapterFuelType);

        // If fuel types size is 1
        if (fuelTypes.size() == 1) {
            spinnerFuelType.setSelection(0, true);
            contentOilType.setVisibility(View.GONE);
            editTextQuantityGallons.setHint(String.format(getString(R.string.tittle_unit_short_name_quantity), fuelTypes.get(0).getUnitShortName()));
        }

        // Validate that was selected index to show fuel type selected
        for (int i = 0; i < fuelTypes.size(); i++) {
            if (spinnerFuelType.getSelectedItem().equals(fuelTypes.get(i).getTypeName())) {
                fillSpinnerTypeQuantityCost(fuelTypes.get(i));
                return;
            }
        }
    }

    /**
     * get information to add provider
     *
     * @param data result intent
     */
    private void getInformationProviderToAdd(Intent data) {

        if (data == null)
            return;


        if (data.getExtras() == null)
            return;

        FuelProvider fuelProvider = (FuelProvider) Objects.requireNonNull(data.getExtras().get("providerToAdd"));

        fillInformationFuelProviderSelected(fuelProvider);
    }

    /**
     * Select the fuel provider, adding it to the spinner when missing
     *
     * @param fuelProvider provider to select
     */
    private void fillInformationFuelProviderSelected(FuelProvider fuelProvider) {
        List<String> list = new ArrayList<>();

        fuelProviders = fuelProviders;

        // A provider that is already listed is only selected. A new one is appended, and the last
        // entry is selected after the adapter is rebuilt.
        for (int i = 0; i < fuelProviders.size(); i++) {
            if (Objects.equals(fuelProviders.get(i).getId(), fuelProvider.getId())) {
                spinnerFuelProviders.setSelection(i);
                return;
            }
        }

        fuelProviders.add(fuelProvider);

        for (int i = 0; i < fuelProviders.size(); i++) {
            list.add(i, fuelProviders.get(i).getName());
        }

        //Set list of providers in spinner
        ArrayAdapter<String> arrayAdapterProviders = new ArrayAdapter<>(this, R.layout.text_view_spinner, list);

        spinnerFuelProviders.setAdapter(arrayAdapterProviders);
        spinnerFuelProviders.setSelection(list.size() - 1);
    }

    /**
     * get information to add driver
     *
     * @param data result intent
     */
    private void getInformationDriverToAdd(Intent data) {
        if (data == null)
            return;

        if (data.getExtras() == null)
            return;

        fillInformationDriverSelected((DriverToAdd) Objects.requireNonNull(data.getExtras().get("driverToAdd")));
    }

    /**
     * Add the driver to the spinner and select it when missing
     *
     * @param driverToAdd driver to add
     */
    private void fillInformationDriverSelected(DriverToAdd driverToAdd) {

        // A driver that is already listed leaves the spinner and its selection untouched.
        for (int i = 0; i < driverList.size(); i++) {
            if (Objects.equals(driverList.get(i).getId(), driverToAdd.getPersonId())) {
                return;
            }
        }

        driverList.add(new Driver(driverToAdd.getPersonId(), driverToAdd.getName()));

        List<String> list = new ArrayList<>();

        for (int i = 0; i < driverList.size(); i++) {
            list.add(i, driverList.get(i).getName());
        }

        //Set list of drivers in spinner
        ArrayAdapter<String> arrayAdapterDrivers = new ArrayAdapter<>(this, R.layout.text_view_spinner, list);
        spinnerDrivers.setAdapter(arrayAdapterDrivers);
        spinnerDrivers.setSelection(list.size() - 1);
    }

    /**
     * Ask to cancel the fuel record creation
     */
    private void buildDialogCancelFuelRecordCreation() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);

        builder.setTitle(getString(R.string.tittle_alert));

        // The dialog is not cancelable, so only its buttons close it. Accept finishes the activity
        // without saving.
        builder.setCancelable(false);

        builder.setMessage(getString(R.string.message_cancel_creation_fuel_record));

        builder.setNegativeButton(getString(R.string.neutral_button_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        builder.setPositiveButton(getString(R.string.neutral_button_accept), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });

        builder.create().show();
    }

    /**
     * @param driverList drivers to show
     */
    private void fillSpinnerDrivers(List<Driver> driverList) {

        final List<String> list = new ArrayList<>();

        for (int i = 0; i < driverList.size(); i++) {
            list.add(i, driverList.get(i).getName());
        }

        //Set list of drivers in spinner
        final ArrayAdapter<String> arrayAdapterFuelType = new ArrayAdapter<>(this, R.layout.text_view_spinner, list);
        spinnerDrivers.setAdapter(arrayAdapterFuelType);

        // A single driver is selected automatically.
        if (driverList.size() == 1) {
            spinnerDrivers.setSelection(0, true);
        }
    }

    /**
     * @param fuelProvidersList fuel providers to show
     */
    private void fillSpinnerFuelProviders(List<FuelProvider> fuelProvidersList) {

        final List<String> list = new ArrayList<>();

        list.add(0, getString(R.string.tittle_select_fuel_provider));

        for (int i = 0; i < fuelProvidersList.size(); i++) {
            list.add(i, fuelProvidersList.get(i).getName());
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.text_view_spinner, list);
        spinnerFuelProviders.setAdapter(arrayAdapter);
        // The hint entry is selected by its text, so no provider is chosen until the user picks
        // one.
        spinnerFuelProviders.setSelection(arrayAdapter.getPosition(getString(R.string.tittle_select_fuel_provider)), true);
    }

    /**
     * Desactivating action copy and paste last odometer
     */
    private void disableActionCopyPasteLastOdometerAction() {
        textViewLastOdometer.setOnClickListener(null);
    }

    /**
     * Enabling action copy and paste last odometer
     */
    private void enableActionCopyPasteLastOdometerAction() {
        textViewLastOdometer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the last odometer text into the odometer field.
                Utils.setStringResourceToTextViewWithAnimation(null, editTextOdometer, textViewLastOdometer.getText().toString());
            }
        });
    }

    /**
     * Showing content odometer
     */
    private void showContentOdometer() {
        contentOdometer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back and the toolbar home button both ask before leaving, and nothing is saved.
        buildDialogCancelFuelRecordCreation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().setContext(this);
        App.getInstance().setActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 2 is the gallery, 3 the camera, 123 an added driver and 125 an added
        // provider.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 2:
                extractResourceImageSelectedFromGallery(resultCode, data);                      //Request for get resource by gallery
                break;
            case 3:
                extractResourceImageCaptured(resultCode, data);                                 //Request for get resource by camera
                break;
            case 123:
                if (resultCode == RESULT_OK)
                    getInformationDriverToAdd(data);
                break;
            case 125:
                if (resultCode == RESULT_OK)
                    getInformationProviderToAdd(data);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.menu_item_view_home_vehicles:
                goToHome();
                break;

        }

        // Returns true for every item, so every menu selection counts as handled.
        return true;
    }

    /**
     * Go to home vehicles
     */
    private void goToHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * Listener field vehicle validated
     *
     * @param message message to show
     */
    @Override
    public void onFieldVehicleEmpty(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onDeviceDontHaveNetworkConnection(String message) {
        // The save button stays disabled while there is no network connection.
        Utils.changeStatusButton(false, buttonSaveFuelRegistry);
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetFuelTypesResponseSuccess(List<FuelType> fuelTypes) {
        this.fuelTypes = fuelTypes;
        fillSpinnerFuelTypes(fuelTypes);
        if (fuelRecordToModify != null) loadFuelTypeSelected();
    }

    @Override
    public void onApiGetFuelTypesResponseNull(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetFuelTypesResponseError(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetFuelTypesResponseFailure(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetFuelProvidersResponseSuccess(List<FuelProvider> fuelProviders) {
        this.fuelProviders = fuelProviders;
        fillSpinnerFuelProviders(fuelProviders);
        if (fuelRecordToModify != null) loadFuelProviderSelected();
    }

    @Override
    public void onApiGetFuelProvidersResponseNull(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetFuelProvidersResponseError(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetFuelProvidersResponseFailure(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetDriversAssociatedToVehicleResponseSuccess(List<Driver> driverList) {
        this.driverList = driverList;
        fillSpinnerDrivers(driverList);
        if (fuelRecordToModify != null) loadDriverSelected();
        // Providers are requested on every outcome of the driver request, so the provider spinner
        // fills even when drivers fail.
        callServiceGetFuelProviders(vehicle.getCode());
    }

    @Override
    public void onApiGetDriversAssociatedToVehicleResponseNull(String message) {
        callServiceGetFuelProviders(vehicle.getCode());
    }

    @Override
    public void onApiGetDriversAssociatedToVehicleResponseError(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
        callServiceGetFuelProviders(vehicle.getCode());
    }

    @Override
    public void onApiGetDriversAssociatedToVehicleResponseFailure(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
        callServiceGetFuelProviders(vehicle.getCode());
    }

    @Override
    public void onDeviceHasNetworkConnection() {
        Utils.changeStatusButton(true, buttonSaveFuelRegistry);
    }

    @Override
    public void onDeviceDontHasNetworkConnection() {
        showExpandableAlert(getString(R.string.message_error_connection_network), R.drawable.alerter_ic_notifications, true);
        Utils.changeStatusButton(false, buttonSaveFuelRegistry);
    }

    @Override
    public void onApiGetVehicleByCodeResponseSuccessView(List<Vehicle> vehicles) {
        // The first vehicle in the response replaces the current one.
        vehicle = vehicles.get(0);
    }

    @Override
    public void onApiGetVehicleByCodeResponseNullView(String message) {
        //Not used
    }

    @Override
    public void onApiGetVehicleByCodeResponseErrorView(String message) {
        // The header is still filled with the current vehicle when the lookup fails.
        fillInformationHeaderVehicle();
    }

    @Override
    public void onApiGetVehicleByIdResponseSuccessView(Vehicle vehicle) {
        this.vehicle = vehicle;
        fillInformationHeaderVehicle();
    }

    @Override
    public void onApiGetVehicleByIdResponseFailureView(String message) {
        fillInformationHeaderVehicle();
    }

    @Override
    public void onApiGetVehicleByIdResponseErrorView(String message) {
        fillInformationHeaderVehicle();
    }

    @Override
    public void onUserHasPermissionToCreateOdometerRecordView() {
        // With permission, the odometer section is shown and tapping the last odometer copies it
        // into the field.
        this.userHasPermissionToCreateOdometerRecord = true;
        showContentOdometer();
        enableActionCopyPasteLastOdometerAction();
    }

    @Override
    public void onUserDontHasPermissionToCreateOdometerRecordView() {
        this.userHasPermissionToCreateOdometerRecord = false;
        // Without permission, the odometer field is disabled and the copy action removed. The
        // section's visibility is left as it is.
        disableActionCopyPasteLastOdometerAction();
        disableEditTextOdometerRecord();
    }

    @Override
    public void onApiGetCreateOdometerPermissionResponseFailureView(String message) {
        // Only the flag is reset here. The odometer field and the copy action keep their state.
        userHasPermissionToCreateOdometerRecord = false;                                 //default value assigment
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }
}
