/*
 * Drives a single form for a vehicle maintenance issue. It creates a new issue, or edits an
 * existing one when the intent carries a report under "issueMaintenanceReportToModify"; whether
 * that report is null decides the mode everywhere. The form collects priority, observation,
 * associated task, responsible person, reporter, date and time, odometer and photos. It fills
 * itself from BaseActivity request callbacks, from picker dialogs and from the results of child
 * activities, and all of these write shared fields that the save step reads. On save it checks the
 * inputs and builds a create or modify package. That package is serialized with Gson into a
 * RegisterToSync entry, queued in the App-wide list, and then the finished screen opens.
 */
package com.torbeza.Implementation.Maintenance.CreateMaintenanceIssue;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Base.Interface.IListenerResponseRequestInformationUser;
import com.torbeza.Base.Interface.IListenerResponseServicePermissionCreateOdometerRecord;
import com.torbeza.Base.Interface.IListenerResponseServiceUpdateVehicle;
import com.torbeza.Base.Interface.IListenerResponseServiceVehicle;
import com.torbeza.Base.Interface.IListenerStatusNetworkConnectionBroadcastReceiver;
import com.torbeza.Implementation.Maintenance.AddAssociatedTask.AddAssociatedTaskIssueMaintenanceActivity;
import com.torbeza.Implementation.Maintenance.AddStaff.AddStaffActivity;
import com.torbeza.Implementation.Maintenance.IssueMaintenanceFinished.IssueMaintenanceFinishedActivity;
import com.torbeza.Models.Maintenance.ImageIssueMaintenance;
import com.torbeza.Models.Maintenance.IssueMaintenanceReportToModify;
import com.torbeza.Models.Maintenance.IssueMaintenanceReportedBy;
import com.torbeza.Models.Maintenance.PackageToSend.IssueMaintenanceReportToModifySend;
import com.torbeza.Models.Maintenance.PackageToSend.IssueMaintenanceToSave;
import com.torbeza.Models.Maintenance.PackageToSend.PackageIssueMaintenanceModify;
import com.torbeza.Models.Maintenance.PackageToSend.PackageIssueMaintenanceSave;
import com.torbeza.Models.Maintenance.Task;
import com.torbeza.Models.Staff;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.SQLITE.Models.RegisterToSync;
import com.torbeza.Utils.Adapters.AdapterImagesToAddIssueMaintenance;
import com.torbeza.Utils.Constants;
import com.torbeza.Utils.Utils;
import com.google.gson.Gson;

import java.io.File;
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
 * Implements the BaseActivity listener interfaces so that the user, vehicle and
 * odometer-permission requests started in onCreate report back here. It also receives carousel
 * clicks from AdapterImagesToAddIssueMaintenance.
 */
public class CreateIssueMaintenanceActivity extends BaseActivity implements IListenerResponseRequestInformationUser, IListenerStatusNetworkConnectionBroadcastReceiver, IListenerResponseServiceVehicle, IListenerResponseServiceUpdateVehicle, AdapterImagesToAddIssueMaintenance.OnItemClickListener, IListenerResponseServicePermissionCreateOdometerRecord {

    private Toolbar toolbar;
    /**
     * Starts as the "vehicle" intent extra. It is replaced by the server copy when a lookup by id
     * or code succeeds, and a failed lookup keeps the intent copy. Its code goes into the create
     * payload, and the vehicle is passed on to the finished screen.
     */
    private Vehicle vehicle;
    /**
     * Non-null only in edit mode. Form loading, date initialisation, image removal and the save
     * branch all test it.
     */
    private IssueMaintenanceReportToModify issueMaintenanceReportToModify;
    private IssueMaintenanceReportToModifySend issueMaintenanceReportToModifySend;
    /**
     * Time of day as "H:m:s" with no zero padding, so 9:05:07 becomes "9:5:7". Each date/time
     * writer updates it, but neither payload reads it.
     */
    private String selectedTimeCreationIssueMaintenance = "";
    /**
     * Issue date/time formatted with Constants.SimpleDateFormatToSend. It is empty until set. The
     * picker dialogs parse it to open at the current choice, and both payloads send it as the
     * issue date.
     */
    private String selectedDateCreationIssueMaintenance = "";
    private boolean userHasPermissionToCreateOdometerRecord;
    /**
     * Epoch seconds taken when the camera was launched. The MediaStore query after capture uses it
     * to find only images added since then.
     */
    private long cameraRequestTimeSeconds;

    //RADIO BUTTON
    private RadioButton radioButtonLowPriority;
    private RadioButton radioButtonMediumPriority;
    private RadioButton radioButtonHighPriority;

    //TEXT VIEW
    private TextView textViewReportedBy;
    private TextView textViewAssociatedTask;
    private TextView textViewVehicleCode;
    private TextView textViewBrandVehicle;
    private TextView textViewLastOdometer;
    private TextView textViewDateLastOdometer;
    private TextView buttonSaveIssueMaintenance;
    private TextView textViewResponsible;

    //EDIT TEXT
    private EditText editTextDatePicker;
    private EditText editTextTimePicker;
    private TextInputEditText editTextOdometer;
    private TextInputEditText editTextObservation;
    /**
     * Reporter sent in the modify payload. It is seeded from the loaded report and replaced when a
     * staff member is picked for "reported by".
     */
    private IssueMaintenanceReportedBy issueMaintenanceReportedBy;

    //IMAGE VIEW
    private ImageView imageViewVehicle;
    private ImageView buttonAddResponsible;
    private ImageView buttonAddReportedByPerson;
    private ImageView buttonAddTaskAssociated;

    //SWITCH
    private SwitchCompat switchSendMail;

    //IMAGE VIEW
    private ImageView imageViewResourceFromCamera;
    private ImageView imageViewResourceFromGallery;
    private ImageView imageViewControlAtachResourceContent;

    //LINEAR LAYOUT
    private LinearLayout controlContentAttachPicture;
    private LinearLayout contentAttachPicture;
    private LinearLayout contentOdometer;
    private LinearLayout contentRecyclerViewImagesToAdd;

    /**
     * Holds "staffName" and "staffId" of the reporter. It is filled by the current-user response
     * or by a reporter pick, and the create payload parses "staffId" from it.
     */
    private HashMap<String, String> informationCurrentUser;

    private Bitmap currentBitmap;

    //ATTACH IMAGES
    private Uri imageUri;
    private RecyclerView recyclerViewImages;
    /**
     * Base64 JPEG strings of photos added in this session. They are sent with both packages and
     * shown in the carousel as type 1 images.
     */
    private List<String> imagesList = new ArrayList<>();
    /**
     * URLs of images already stored on the loaded report. They are shown in the carousel next to
     * the new photos and are never sent.
     */
    private List<String> imagesURL = new ArrayList<>();
    /**
     * Ids of stored images the user removed in edit mode. They are sent in the modify package.
     */
    private List<String> imagesToDelete = new ArrayList<>();
    /**
     * Kept as a field so the delete and close buttons, whose listeners are built before the dialog
     * exists, can reach the dialog at click time.
     */
    private AlertDialog alertDialog;
    /**
     * Associated task. It is null until one is loaded or picked, and the observation becomes
     * required while it is null.
     */
    private Task currentTask;
    /**
     * Responsible staff member. It is null when none is set, and then no responsible id is sent.
     */
    private Staff currentResponsibleIssueMaintenance;

    /**
     * Row holding the send-mail switch. It is shown only when a responsible person is set, and
     * hidden again when a picked person has no email.
     */
    private RelativeLayout layoutContentSendMailToResponsible;

    /**
     * The setup order matters. Listeners are registered before any request is started so that
     * responses find this activity. getVehicle must run before updateInformationCurrentVehicle,
     * which reads vehicle.getId(). addListeners runs after edit-mode loading, so that loading
     * colours the priority buttons by hand. The date initialiser runs last and leaves any date
     * loaded in edit mode untouched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_issue_maintenance);
        // Registers this activity as the current activity and context in the App singleton. The
        // sync step later reads shared preferences through that stored context.
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);
        implementListenerRequestInformationFromCurrentUser(this);
        implementListenerServiceVehicle(this);
        implementListenerServiceUpdateVehicle(this);
        implementListenerServicePermissionCreateOdometerRecord(this);

        toolbar = findViewById(R.id.toolbar_create_issue_maintenance);
        imageViewVehicle = findViewById(R.id.image_view_vehicle_create_maintenance_issue);
        textViewVehicleCode = findViewById(R.id.text_view_code_vehicle_create_maintenance_issue);
        textViewBrandVehicle = findViewById(R.id.text_view_brand_vehicle_create_maintenance_issue);
        textViewLastOdometer = findViewById(R.id.text_view_last_odomter_create_issue_maintenance);
        textViewDateLastOdometer = findViewById(R.id.text_view_date_last_odometer_registered_create_issue_maintenance);
        textViewResponsible = findViewById(R.id.text_view_responsible_issue_maintenance);
        textViewAssociatedTask = findViewById(R.id.text_view_task_associated);
        textViewReportedBy = findViewById(R.id.text_view_issue_maintenance_reported_by);
        editTextOdometer = findViewById(R.id.edit_text_odometer_create_issue_form);
        editTextObservation = findViewById(R.id.edit_text_observation_create_issue_maintenance);
        radioButtonLowPriority = findViewById(R.id.radio_button_low_priority_create_maintenance_issue);
        radioButtonMediumPriority = findViewById(R.id.radio_button_medium_priority_create_maintenance_issue);
        radioButtonHighPriority = findViewById(R.id.radio_button_high_priority_create_maintenance_issue);
        editTextDatePicker = findViewById(R.id.edit_text_date_picker_form_issue_maintenance);
        editTextTimePicker = findViewById(R.id.edit_text_time_picker_form_issue_maintenance);
        buttonSaveIssueMaintenance = findViewById(R.id.button_save_issue_maintenance);

        buttonAddResponsible = findViewById(R.id.button_add_responsible_issue_maintenance);
        buttonAddTaskAssociated = findViewById(R.id.button_add_task_associated);
        buttonAddReportedByPerson = findViewById(R.id.button_add_issue_maitenance_reported_by_person);

        switchSendMail = findViewById(R.id.switch_send_mail_issue_maintenance_creation);
        layoutContentSendMailToResponsible = findViewById(R.id.content_send_mail_to_reponsible);

        //ATTACH IMAGES
        controlContentAttachPicture = findViewById(R.id.control_content_attach_picture_form_issue_maintenance);
        contentAttachPicture = findViewById(R.id.content_attach_picture_form_issue_maintenance);
        contentOdometer = findViewById(R.id.content_odometer_issue_maintenance);
        imageViewControlAtachResourceContent = findViewById(R.id.image_view_control_attach_resource_issue_maintenance);
        imageViewResourceFromCamera = findViewById(R.id.image_view_camera_issue_maintenance_form);
        imageViewResourceFromGallery = findViewById(R.id.image_view_gallery_issue_maintenance_form);
        recyclerViewImages = findViewById(R.id.recycler_view_images_to_add_issue_maintenance_form);
        contentRecyclerViewImagesToAdd = findViewById(R.id.content_recycler_view_images_to_add_issue_maintenance_form);

        // Asks for the signed-in user's staff name and id. The reply arrives in
        // responseStaffNameAndStaffIdFromCurrentUserView and fills the reporter fields. In create
        // mode loadForm repeats this call.
        getStaffnameAndStaffIdFromCurrentUser();
        // Decides the mode and fills the form from the loaded report in edit mode.
        getInformationIssueMaintenanceReportToModify();
        getVehicle();
        settingsToolbar();
        updateInformationCurrentVehicle();
        getPermissionToCreateOdometer();
        addListeners();
        initializeFormDateCreationIssueMaintenance();
    }

    /**
     * Asks whether the user may record odometer values for the ISSUE_MAINTENANCE module. The
     * answer arrives in one of the three odometer-permission callbacks near the end of the class.
     */
    private void getPermissionToCreateOdometer() {

        validateCreateOdometerPermission(Constants.moduleRequestPermission.ISSUE_MAINTENANCE);
    }

    private void updateInformationCurrentVehicle() {
        // Requests the latest copy of the vehicle by id. Whether the request succeeds or fails,
        // the callbacks fill the vehicle header.
        getInformationVehicleById(vehicle.getId());
    }

    private void getVehicle() {
        // requireNonNull throws a NullPointerException when the intent has no extras at all. The
        // cast assumes the "vehicle" extra is a Vehicle.
        vehicle = (Vehicle) Objects.requireNonNull(getIntent().getExtras()).get("vehicle");
    }

    private void getInformationIssueMaintenanceReportToModify() {
        // A missing key yields null, which selects create mode. Extras themselves must exist, or
        // requireNonNull throws.
        issueMaintenanceReportToModify = (IssueMaintenanceReportToModify) Objects.requireNonNull(getIntent().getExtras()).get("issueMaintenanceReportToModify");

        if (issueMaintenanceReportToModify != null) {
            loadDataInformationIssueMaintenanceReportToModify();
        } else {
            loadForm();
        }
    }

    /**
     * Maps the radio buttons to 1 for low, 2 for medium and 3 for high. It returns 0 when none is
     * checked, but validateParametersForm stops a save before that case can reach a payload.
     * Because each check overwrites the last, a later button would win if several were ever
     * checked.
     */
    private Integer getPriorityResult() {

        Integer priority = 0;

        if (radioButtonLowPriority.isChecked()) {
            priority = 1;
        }

        if (radioButtonMediumPriority.isChecked()) {
            priority = 2;
        }

        if (radioButtonHighPriority.isChecked()) {
            priority = 3;
        }

        return priority;
    }

    /**
     * Pre-fills the date and time with the current moment, in create mode only. In edit mode
     * loadDate has already set them from the report, so the method returns early.
     */
    private void initializeFormDateCreationIssueMaintenance() {

        if (issueMaintenanceReportToModify != null) {
            return;
        }

        SimpleDateFormat sdf = Constants.SimpleDateFormatToSend;
        // Sets the user's time zone on the shared Constants.SimpleDateFormatUser instance, which
        // loadDate also uses. The value stored below is formatted with SimpleDateFormatToSend.
        Constants.SimpleDateFormatUser.setTimeZone(TimeZone.getTimeZone(Utils.getCurrentTimeZoneUser()));
        Calendar calendar = Calendar.getInstance();

        int month = 0;
        int day = 0;
        int year = 0;

        // Calendar.MONTH is zero-based, so 1 is added for display. For example, MONTH 3 shows as
        // "04".
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        year = calendar.get(Calendar.YEAR);
        selectedDateCreationIssueMaintenance = sdf.format(calendar.getTime());
        // For 9:05:07 this stores "9:5:7", because no part is padded.
        selectedTimeCreationIssueMaintenance = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(calendar.get(Calendar.MINUTE)) + ":" + String.valueOf(calendar.get(Calendar.SECOND)) ;

        // Shows "dd-MM-yyyy" by padding day and month below 10: day 3 of month 4 gives "03-04-"
        // followed by the year. The time text pads only the minutes, so 9:05 shows as "9:05".
        editTextDatePicker.setText(new StringBuilder().append((day < 10) ? "0" + day : day).append("-").append((month < 10) ? "0" + month : month).append("-").append(year));
        editTextTimePicker.setText(new StringBuilder().append(calendar.get(Calendar.HOUR_OF_DAY)).append(":").append((calendar.get(Calendar.MINUTE) < 10) ? "0" + calendar.get(Calendar.MINUTE) : calendar.get(Calendar.MINUTE)));
    }

    /**
     * Create-mode loading. It only asks again for the current user's staff data, which becomes the
     * default reporter.
     */
    private void loadForm() {

        getStaffnameAndStaffIdFromCurrentUser();
    }

    /**
     * Copies the report into the form. Null comment, task or responsible fall back to an empty
     * field or the default titles, and null odometer leaves the odometer field empty and its
     * section hidden. It also rebuilds currentTask, currentResponsibleIssueMaintenance and
     * issueMaintenanceReportedBy from the report's ids, because saving reads those fields and not
     * the labels.
     */
    private void loadDataInformationIssueMaintenanceReportToModify() {

        editTextObservation.setText((issueMaintenanceReportToModify.getComment() != null) ? issueMaintenanceReportToModify.getComment() : "");
        textViewReportedBy.setText(issueMaintenanceReportToModify.getReportedByName());
        textViewAssociatedTask.setText((issueMaintenanceReportToModify.getTaskName() != null) ? issueMaintenanceReportToModify.getTaskName() : getString(R.string.tittle_associated_task));
        textViewResponsible.setText((issueMaintenanceReportToModify.getResponsibleName() != null) ? issueMaintenanceReportToModify.getResponsibleName() : getString(R.string.tittle_responsible));
        if (issueMaintenanceReportToModify.getOdometer() != null) {
            showContentOdometer();
        }
        editTextOdometer.setText((issueMaintenanceReportToModify.getOdometer() != null) ? Utils.formatOdometerToShow(issueMaintenanceReportToModify.getOdometer()) : "");
        issueMaintenanceReportedBy = new IssueMaintenanceReportedBy(issueMaintenanceReportToModify.getReportedByName(), issueMaintenanceReportToModify.getReportedById());
        // Raw report date as a fallback. loadDate replaces it with the localised, reformatted
        // value when parsing succeeds, and on a ParseException this raw value stays in place.
        selectedDateCreationIssueMaintenance = issueMaintenanceReportToModify.getIssueDate();
        loadDate();

        if (issueMaintenanceReportToModify.getTaskId() != null) {
            currentTask = new Task(issueMaintenanceReportToModify.getTaskId(), issueMaintenanceReportToModify.getTaskName());
        }

        if (issueMaintenanceReportToModify.getResponsibleId() != null) {
            currentResponsibleIssueMaintenance = new Staff(issueMaintenanceReportToModify.getResponsibleId(), issueMaintenanceReportToModify.getResponsibleName());
        }

        // The checked-change listeners are not attached yet, because addListeners runs later in
        // onCreate. Each case therefore sets all three text colours itself: white for the chosen
        // level, black for the others. Any priority other than 1 to 3 leaves every button
        // unchecked.
        switch (issueMaintenanceReportToModify.getPriority()) {
            case 1:
                radioButtonLowPriority.toggle();
                radioButtonLowPriority.setTextColor(ContextCompat.getColor(CreateIssueMaintenanceActivity.this, R.color.colorWhite));
                radioButtonMediumPriority.setTextColor(ContextCompat.getColor(CreateIssueMaintenanceActivity.this, R.color.colorBlack));
                radioButtonHighPriority.setTextColor(ContextCompat.getColor(CreateIssueMaintenanceActivity.this, R.color.colorBlack));
                break;
            case 2:
                radioButtonMediumPriority.toggle();
                radioButtonLowPriority.setTextColor(ContextCompat.getColor(CreateIssueMaintenanceActivity.this, R.color.colorBlack));
                radioButtonMediumPriority.setTextColor(ContextCompat.getColor(CreateIssueMaintenanceActivity.this, R.color.colorWhite));
                radioButtonHighPriority.setTextColor(ContextCompat.getColor(CreateIssueMaintenanceActivity.this, R.color.colorBlack));
                break;
            case 3:
                radioButtonHighPriority.toggle();
                radioButtonLowPriority.setTextColor(ContextCompat.getColor(CreateIssueMaintenanceActivity.this, R.color.colorBlack));
                radioButtonMediumPriority.setTextColor(ContextCompat.getColor(CreateIssueMaintenanceActivity.this, R.color.colorBlack));
                radioButtonHighPriority.setTextColor(ContextCompat.getColor(CreateIssueMaintenanceActivity.this, R.color.colorWhite));
                break;
        }

        // Shows the send-mail row whenever a responsible id exists. Email is not checked here,
        // unlike after a new pick.
        if (issueMaintenanceReportToModify.getResponsibleId() != null) {
            layoutContentSendMailToResponsible.setVisibility(View.VISIBLE);
        }

        fillImagesIssueMaintenanceToModify();
    }

    private void disableOdometerRecord() {
        editTextOdometer.setEnabled(false);
    }

    /**
     * Collects the URLs of images already stored on the report and shows them in the carousel. A
     * report with null images shows no carousel.
     */
    private void fillImagesIssueMaintenanceToModify() {
        if (issueMaintenanceReportToModify.getImages() != null) {
            for (ImageIssueMaintenance image : issueMaintenanceReportToModify.getImages()) {
                imagesURL.add(image.getUrl());
            }

            fillCarouselImagesToAdd();
        }
    }

    /**
     * Converts the report's UTC issue date to the user's local ISO form and parses it with
     * SimpleDateFormatUser. It then fills the date and time fields, padding each part below 10, so
     * day 7, month 9, 8:03 show as "07-09-" plus the year and "08:03". The same instant is stored
     * back in the ToSend format.
     */
    private void loadDate() {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = Constants.SimpleDateFormatUser;
        Date inputtedDate = null;

        try {
            inputtedDate = sdf.parse(Utils.getISO8601LocalizedFromDateUTC(issueMaintenanceReportToModify.getIssueDate()));
            c.setTime(inputtedDate);

            int month = 0;
            int day = 0;
            int year = 0;

            month = c.get(Calendar.MONTH) + 1;
            day = c.get(Calendar.DAY_OF_MONTH);
            year = c.get(Calendar.YEAR);

            editTextDatePicker.setText(new StringBuilder().append((day < 10) ? "0" + day : day).append("-").append((month < 10) ? "0" + month : month).append("-").append(year));
            editTextTimePicker.setText(new StringBuilder().append((inputtedDate.getHours() < 10) ? "0" + inputtedDate.getHours() : inputtedDate.getHours()).append(":").append((inputtedDate.getMinutes() < 10) ? "0" + inputtedDate.getMinutes() : inputtedDate.getMinutes()));
            selectedDateCreationIssueMaintenance = Constants.SimpleDateFormatToSend.format(c.getTime());
            // Unpadded as elsewhere: 14:03:00 is stored as "14:3:0".
            selectedTimeCreationIssueMaintenance = String.valueOf(c.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(c.get(Calendar.MINUTE)) + ":" + String.valueOf(c.get(Calendar.SECOND));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires every control. The priority listeners keep text colours in step with the checked
     * state, because each button reports both its check and its uncheck.
     */
    private void addListeners() {

        radioButtonLowPriority.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setTextColorRadioButtonCheked(isChecked, radioButtonLowPriority);
            }
        });
        radioButtonMediumPriority.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setTextColorRadioButtonCheked(isChecked, radioButtonMediumPriority);
            }
        });
        radioButtonHighPriority.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setTextColorRadioButtonCheked(isChecked, radioButtonHighPriority);
            }
        });

        buttonSaveIssueMaintenance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save tap only validates. The package is built and queued from
                // validateParametersForm when the checks pass.
                validateParametersForm();
            }
        });

        buttonAddResponsible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAddResponsibleIssueMaintenance();
            }
        });

        buttonAddReportedByPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAddReportedByPerson();
            }
        });

        buttonAddTaskAssociated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAddAssociatedTask();
            }
        });

        editTextDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first, because the text field gets a tap but is edited only
                // through the dialog.
                hideInputManager();
                buildDatePickerDialog();
            }
        });

        editTextTimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputManager();
                buildTimePickerDialog();
            }
        });

        controlContentAttachPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlActionAtachResourceContent();
            }
        });

        imageViewResourceFromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateProvidersCamera();
            }
        });

        imageViewResourceFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateProvidersGallery();
            }
        });
    }

    /**
     * Checks in a fixed order and stops at the first failure with a warning. First a priority must
     * be chosen. Then an observation or an associated task must be present, so a blank observation
     * with a task passes. Finally the date and time fields must not be blank. Only then is the
     * payload for the current mode built.
     */
    private void validateParametersForm() {

        if (!radioButtonLowPriority.isChecked() && !radioButtonMediumPriority.isChecked() && !radioButtonHighPriority.isChecked()) {
            showExpandableAlertWarning(getString(R.string.message_status_priority_required), R.drawable.alerter_ic_notifications);
            return;
        }

        if (editTextObservation.getText().toString().trim().equals("") && currentTask == null) {
            showExpandableAlertWarning(getString(R.string.message_observation_or_associated_task_required), R.drawable.alerter_ic_notifications);
            return;
        }

        if (editTextDatePicker.getText().toString().trim().equals("") || editTextTimePicker.getText().toString().trim().equals("")) {
            showExpandableAlertWarning(getString(R.string.message_field_date_required), R.drawable.alerter_ic_notifications);
            return;
        }

        // Number parsing happens while the payload is built. Odometer text such as "12a" makes
        // Double.valueOf throw, as does a missing "staffId", which becomes the text "null" in
        // Integer.valueOf. Either one is caught here and shown as a value warning, and nothing is
        // queued.
        try {
            if (issueMaintenanceReportToModify != null) {
                getFormDataIssueMaintenanceReportToModify();
            } else {
                getFormDataCreateIssueMaintenance();
            }
        } catch (NumberFormatException e) {
            showExpandableAlertWarning(getString(R.string.message_value_valid), R.drawable.alerter_ic_notifications);
        }
    }

    /**
     * The camera check and request go through Utils with request code 100. Storage permission is
     * checked only once it returns true.
     */
    private void validateProvidersCamera() {
        if (Utils.validateProvidersCameraAndRequest(this, this, 100)) {
            validateProvidersWriteLocalStorage();
        }
    }

    private void validateProvidersWriteLocalStorage() {
        // From API 23 (M) on, permissions are granted at runtime, so a missing grant triggers a
        // request with code 124 and the camera does not open on this tap. Older versions open the
        // camera at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openCameraRequest();
            } else {
                ActivityCompat.requestPermissions(CreateIssueMaintenanceActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        124);
            }
        }else {
            openCameraRequest();
        }
    }

    /**
     * The gallery path checks through Utils with code 124, then the read-storage permission.
     */
    private void validateProvidersGallery() {
        if (Utils.validateProvidersExtractResources(this, this, 124)) {
            validateProvidersReadLocalStorage();
        }
    }

    /**
     * Same runtime-permission split as the camera path. A missing read grant requests it with code
     * 124 and does not open the gallery on this tap.
     */
    private void validateProvidersReadLocalStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openGalleryRequest();
            } else {
                ActivityCompat.requestPermissions(CreateIssueMaintenanceActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        124);
            }
        }else {
            openGalleryRequest();
        }
    }

    /**
     * Launches the camera with a target file on external storage and remembers its Uri in
     * imageUri, which extractResourceImageCaptured reads when no usable result data comes back.
     * From API 24 (N) on, the Uri comes from FileProvider with authority "<package>.provider".
     * Below that a plain file Uri is used. Both paths use request code 3.
     */
    private void openCameraRequest() {
        strictModeFileContentProvider();
        // Clears the previous target and records the launch time in seconds. For example, 5,250 ms
        // becomes 5 s, which matches the seconds used by MediaStore's DATE_ADDED column in the
        // later query.
        imageUri = null;
        cameraRequestTimeSeconds = System.currentTimeMillis() / 1000;
        File file;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                // The file name is a GUID. If creating it throws, the name is built from the
                // current time and the installation date.
                file = new File(Environment.getExternalStorageDirectory(), Utils.createGUID() + ".jpg");
            }catch (Exception ex){
                file = new File(Environment.getExternalStorageDirectory(), Utils.getCurrentTimeFormatedWitoutTimeZone() + Utils.getInstallationDate(this) + ".jpg");

            }
            imageUri = FileProvider.getUriForFile(
                    CreateIssueMaintenanceActivity.this,
                    getApplicationContext().getPackageName() + ".provider",
                    file);

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(cameraIntent, 3);
        }else {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                file = new File(Environment.getExternalStorageDirectory(), Utils.createGUID() + ".jpg");
            }catch (Exception e){
                file = new File(Environment.getExternalStorageDirectory(), Utils.getCurrentTimeFormatedWitoutTimeZone() + Utils.getInstallationDate(this) + ".jpg");
            }

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            imageUri = Uri.fromFile(file);
            startActivityForResult(cameraIntent, 3);
        }
    }

    private void openGalleryRequest() {

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2);
    }

    /**
     * On API 24 (N) and above, installs a VmPolicy built with no checks enabled, replacing the
     * process-wide VM policy. It runs before every camera launch.
     */
    private void strictModeFileContentProvider() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    /**
     * Half alpha marks the save button as disabled while there is no network connection, and
     * setEnabled also blocks taps.
     */
    private void changeStatusButtonFinishIssueMaintenance(boolean enabled) {

        if (enabled) {
            buttonSaveIssueMaintenance.setAlpha(1.0f);
        } else {
            buttonSaveIssueMaintenance.setAlpha(0.5f);
        }

        buttonSaveIssueMaintenance.setEnabled(enabled);
    }

    /**
     * Toggles the photo section. Expanding moves focus into it and shows the up arrow. Collapsing
     * returns focus to the odometer field and shows the down arrow.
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

    private void changeStateImageViewControlAction(ImageView imageView, boolean expand){

        if (expand) {
            imageView.setImageDrawable(ContextCompat.getDrawable(CreateIssueMaintenanceActivity.this, R.drawable.icarrowupgray));
        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(CreateIssueMaintenanceActivity.this, R.drawable.icarrowdowngray));
        }
    }

    /**
     * Opens a 12-hour time picker (the last argument false) at the time already chosen, or at the
     * current time when nothing is chosen yet. Picking a time keeps the date part of the calendar,
     * changes only hour and minute, and rewrites both stored strings and both text fields.
     */
    private void buildTimePickerDialog() {

        SimpleDateFormat sdf = Constants.SimpleDateFormatToSend;
        Constants.SimpleDateFormatUser.setTimeZone(TimeZone.getTimeZone(Utils.getCurrentTimeZoneUser()));
        final Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        if (!selectedDateCreationIssueMaintenance.isEmpty()) {

            try {
                // A parse failure is only logged. The calendar then keeps the current moment, and
                // the hour and minute below are read from it.
                calendar.setTime(sdf.parse(selectedDateCreationIssueMaintenance));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, R.style.AlertDatePicker, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {

                int month = 0;
                int day = 0;
                int year = 0;

                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                year = calendar.get(Calendar.YEAR);

                // Seconds are not reset. They stay at whatever the parsed or current calendar
                // held.
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minuteOfHour);

                selectedDateCreationIssueMaintenance = sdf.format(calendar.getTime());
                selectedTimeCreationIssueMaintenance = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(calendar.get(Calendar.MINUTE)) + ":" + String.valueOf(calendar.get(Calendar.SECOND)) ;

                editTextDatePicker.setText(new StringBuilder().append((day < 10) ? "0" + day : day).append("-").append((month < 10) ? "0" + month : month).append("-").append(year));
                editTextTimePicker.setText(new StringBuilder().append(calendar.get(Calendar.HOUR_OF_DAY)).append(":").append((calendar.get(Calendar.MINUTE) < 10) ? "0" + calendar.get(Calendar.MINUTE) : calendar.get(Calendar.MINUTE)));
            }
        }, hour, minute, false);
        timePickerDialog.show();
    }

    /**
     * Opens a date picker at the chosen date, or at today. The picked day, month and year replace
     * those of the calendar while keeping its time of day, so changing the date does not lose a
     * time picked earlier.
     */
    private void buildDatePickerDialog() {

        SimpleDateFormat sdf = Constants.SimpleDateFormatToSend;
        Constants.SimpleDateFormatUser.setTimeZone(TimeZone.getTimeZone(Utils.getCurrentTimeZoneUser()));
        final Calendar calendar = Calendar.getInstance();
        // DatePickerDialog expects a zero-based month, matching Calendar.MONTH, so no offset is
        // applied here.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int year = calendar.get(Calendar.YEAR);

        if (!selectedDateCreationIssueMaintenance.isEmpty()) {

            try {
                calendar.setTime(sdf.parse(selectedDateCreationIssueMaintenance));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            day = calendar.get(Calendar.DATE);
            month = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.AlertDatePicker, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int mMonth, int mDay) {

                // The picker's month is zero-based: mMonth 0 shows as "01". The day is written
                // without padding, so day 5 shows as "5".
                int selectedMonth = mMonth + 1;
                editTextDatePicker.setText(new StringBuilder().append(mDay)
                        .append("-").append((selectedMonth < 10) ? "0" + selectedMonth : selectedMonth)
                        .append("-").append(year));
                calendar.set(Calendar.DATE, mDay);
                calendar.set(Calendar.MONTH, selectedMonth - 1);
                calendar.set(Calendar.YEAR, year);
                selectedDateCreationIssueMaintenance = sdf.format(calendar.getTime());
                selectedTimeCreationIssueMaintenance = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(calendar.get(Calendar.MINUTE)) + ":" + String.valueOf(calendar.get(Calendar.SECOND)) ;
            }
        }, year, month, day);

        datePickerDialog.show();

    }

    /**
     * Create-mode payload. Priority comes from the radio buttons. An empty odometer becomes null.
     * Task and responsible become null when unset. The reporter id is parsed from
     * informationCurrentUser, so a reporter picked from staff or the current user's default both
     * work. New Base64 photos travel with it in PackageIssueMaintenanceSave.
     */
    private void getFormDataCreateIssueMaintenance() {

        IssueMaintenanceToSave issueMaintenanceToSave = new IssueMaintenanceToSave();
        issueMaintenanceToSave.setIssueDate(selectedDateCreationIssueMaintenance);
        issueMaintenanceToSave.setVehicleCode(vehicle.getCode());
        issueMaintenanceToSave.setComment(editTextObservation.getText().toString());
        issueMaintenanceToSave.setTaskId((currentTask != null) ? currentTask.getTaskId() : null);
        issueMaintenanceToSave.setPriority(getPriorityResult());
        // Only an empty field counts as no value. Text holding only spaces is not empty and
        // reaches Double.valueOf, which throws a NumberFormatException that validateParametersForm
        // catches.
        issueMaintenanceToSave.setOdometer((!editTextOdometer.getText().toString().isEmpty()) ? Double.valueOf(editTextOdometer.getText().toString()) : null);
        issueMaintenanceToSave.setResponsibleId((currentResponsibleIssueMaintenance != null) ? currentResponsibleIssueMaintenance.getPersonId() : null);
        issueMaintenanceToSave.setReportedById((informationCurrentUser != null) ? Integer.valueOf(String.valueOf(informationCurrentUser.get("staffId"))) : null);
        issueMaintenanceToSave.setSendMail(switchSendMail.isChecked());

        PackageIssueMaintenanceSave packageIssueMaintenanceSave = new PackageIssueMaintenanceSave(issueMaintenanceToSave, imagesList);

        finishIssueMaintenance(packageIssueMaintenanceSave);
    }

    /**
     * Edit-mode payload. The id and vehicle code come from the loaded report rather than from the
     * vehicle. The reporter comes from issueMaintenanceReportedBy. New photos and the ids of
     * removed stored images go together into PackageIssueMaintenanceModify.
     */
    private void getFormDataIssueMaintenanceReportToModify() {

        issueMaintenanceReportToModifySend = new IssueMaintenanceReportToModifySend();
        issueMaintenanceReportToModifySend.setId(issueMaintenanceReportToModify.getId());
        issueMaintenanceReportToModifySend.setVehicleCode(issueMaintenanceReportToModify.getVehicleCode());
        issueMaintenanceReportToModifySend.setIssueDate(selectedDateCreationIssueMaintenance);
        issueMaintenanceReportToModifySend.setComment(editTextObservation.getText().toString());
        issueMaintenanceReportToModifySend.setTaskId((currentTask != null) ? currentTask.getTaskId() : null);
        issueMaintenanceReportToModifySend.setPriority(getPriorityResult());
        issueMaintenanceReportToModifySend.setOdometer((!editTextOdometer.getText().toString().isEmpty()) ? Double.valueOf(editTextOdometer.getText().toString()) : null);
        issueMaintenanceReportToModifySend.setResponsibleId((currentResponsibleIssueMaintenance != null) ? currentResponsibleIssueMaintenance.getPersonId() : null);
        issueMaintenanceReportToModifySend.setReportedById((issueMaintenanceReportedBy != null) ? issueMaintenanceReportedBy.getReportedById() : null);
        issueMaintenanceReportToModifySend.setSendMail(switchSendMail.isChecked());

        PackageIssueMaintenanceModify packageIssueMaintenanceModify = new PackageIssueMaintenanceModify(issueMaintenanceReportToModifySend, imagesList, imagesToDelete);
        finishModifyIssueMaintenanceRecent(packageIssueMaintenanceModify);
    }

    /**
     * Request code 126 routes the chosen task back through onActivityResult.
     */
    private void requestAddAssociatedTask() {
        Intent intent = new Intent(CreateIssueMaintenanceActivity.this, AddAssociatedTaskIssueMaintenanceActivity.class);
        startActivityForResult(intent, 126);
    }

    /**
     * Opens the staff picker with code 128, so its result sets the responsible person. The extras
     * set its title and colours.
     */
    private void requestAddResponsibleIssueMaintenance() {
        Intent intent = new Intent(CreateIssueMaintenanceActivity.this, AddStaffActivity.class);
        intent.putExtra("activityName", getString(R.string.tittle_staff));
        intent.putExtra("colorActivity", ContextCompat.getColor(CreateIssueMaintenanceActivity.this, R.color.colorPrimary));
        intent.putExtra("tittleColorActivity", ContextCompat.getColor(CreateIssueMaintenanceActivity.this, R.color.colorWhite));
        startActivityForResult(intent, 128);
    }

    /**
     * Opens the same staff picker as the responsible button but with code 129, so onActivityResult
     * applies the result to the reporter instead.
     */
    private void requestAddReportedByPerson() {
        Intent intent = new Intent(CreateIssueMaintenanceActivity.this, AddStaffActivity.class);
        intent.putExtra("activityName", getString(R.string.tittle_staff));
        intent.putExtra("colorActivity", ContextCompat.getColor(CreateIssueMaintenanceActivity.this, R.color.colorPrimary));
        intent.putExtra("tittleColorActivity", ContextCompat.getColor(CreateIssueMaintenanceActivity.this, R.color.colorWhite));
        startActivityForResult(intent, 129);
    }

    /**
     * White text marks the checked priority and black the unchecked ones. The same colours are set
     * by hand when edit-mode data is loaded.
     */
    private void setTextColorRadioButtonCheked(boolean isCheked, RadioButton radioButton) {

        if (isCheked) {
            radioButton.setTextColor(ContextCompat.getColor(CreateIssueMaintenanceActivity.this, R.color.colorWhite));
        } else {
            radioButton.setTextColor(ContextCompat.getColor(CreateIssueMaintenanceActivity.this, R.color.colorBlack));
        }
    }

    /**
     * Installs the toolbar as the action bar with an up arrow. Taps on it reach
     * onOptionsItemSelected as android.R.id.home.
     */
    private void settingsToolbar() {

        toolbar.setTitle(getString(R.string.tittle_create_issue_maintenance));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(this.getResources().getDrawable(R.drawable.arrowbackiconwhite));
        }
    }

    /**
     * Fills the vehicle header from the current vehicle field. When there is no image URL, the
     * bundled not-found drawable is shown.
     */
    private void fillInformationVehicle() {

        if (vehicle.getImageUrl() != null) {
            Glide.with(this).load(vehicle.getImageUrl()).into(imageViewVehicle);
        } else {
            Glide.with(this).load(R.drawable.imagenotfound).into(imageViewVehicle);
        }

        textViewVehicleCode.setText(vehicle.getCode());
        textViewBrandVehicle.setText(vehicle.getBrand());
        textViewLastOdometer.setText(vehicle.getOdometer());
        textViewDateLastOdometer.setText(vehicle.getOdometerDate());
    }

    /**
     * Stores the picked responsible person for saving. The send-mail row is shown only when that
     * person has an email; with null email it is hidden.
     */
    private void fillInformationResponsibleIssueMaintenance(Staff staff) {

        currentResponsibleIssueMaintenance = staff;
        textViewResponsible.setText(staff.getName());

        if(staff.getEmail() == null){
            layoutContentSendMailToResponsible.setVisibility(View.GONE);
        }else {
            layoutContentSendMailToResponsible.setVisibility(View.VISIBLE);
        }
    }

    private void fillInformationAssociatedTaskIssueMaintenance(Task task) {

        currentTask = task;
        textViewAssociatedTask.setText(task.getTaskName());
    }

    /**
     * Sets the reporter data that the create payload parses and shows its "staffName".
     */
    private void fillInformationReportedBy(HashMap<String, String> dataReportedBy) {

        informationCurrentUser = dataReportedBy;
        textViewReportedBy.setText(dataReportedBy.get("staffName"));
    }

    /**
     * Returns silently when the picker sends no intent or no extras. A present extras bundle
     * without "staffSelected" makes requireNonNull throw.
     */
    private void getInformationResposibleIssueMaintenance(Intent data) {

        if (data == null) {
            return;
        }

        if (data.getExtras() == null) {
            return;
        }

        Staff staffSelected = (Staff) Objects.requireNonNull(data.getExtras().get("staffSelected"));
        fillInformationResponsibleIssueMaintenance(staffSelected);
    }

    /**
     * Same guards as the staff result, reading the "task" extra instead.
     */
    private void getInformationAssociatedTaskToAdd(Intent data) {

        if (data == null) {
            return;
        }

        if (data.getExtras() == null) {
            return;
        }

        Task task = (Task) Objects.requireNonNull(data.getExtras().get("task"));
        fillInformationAssociatedTaskIssueMaintenance(task);
    }

    /**
     * Stores the picked reporter in both forms. The map feeds the create payload, and
     * issueMaintenanceReportedBy feeds the modify payload, so the pick counts in either mode.
     */
    private void getInformationReportedByIssueMaintenance(Intent data) {

        if (data == null) {
            return;
        }

        if (data.getExtras() == null) {
            return;
        }

        Staff staffSelected = (Staff) Objects.requireNonNull(data.getExtras().get("staffSelected"));
        HashMap<String, String> dataInformationReportedBy = new HashMap<>();
        dataInformationReportedBy.put("staffName", staffSelected.getName());
        dataInformationReportedBy.put("staffId", String.valueOf(staffSelected.getPersonId()));
        fillInformationReportedBy(dataInformationReportedBy);
        issueMaintenanceReportedBy = new IssueMaintenanceReportedBy(staffSelected.getName(), staffSelected.getPersonId());
    }

    /**
     * Queues the edit as a RegisterToSync entry of type "3" holding the package as JSON. Both time
     * fields are stamped with the current time, and the account fields are read from the "User"
     * shared preferences. It then opens the finished screen with the vehicle and does not call
     * finish() itself.
     */
    private void finishModifyIssueMaintenanceRecent(PackageIssueMaintenanceModify packageIssueMaintenanceModify) {

        App.getInstance().getRegisterToSyncList().add(new RegisterToSync(getAccountIdSession(), "3", new Gson().toJson(packageIssueMaintenanceModify), Utils.getCurrentTimeFormatedWitoutTimeZone(), Utils.getCurrentTimeFormatedWitoutTimeZone(), App.getInstance().getContext().getSharedPreferences("User", Context.MODE_PRIVATE).getString("username", ""), App.getInstance().getContext().getSharedPreferences("User", Context.MODE_PRIVATE).getString("password", ""), App.getInstance().getContext().getSharedPreferences("User", Context.MODE_PRIVATE).getString("accountUserID", "")));

        startActivity(new Intent(this, IssueMaintenanceFinishedActivity.class).putExtra("vehicle", vehicle));
    }

    /**
     * Same queuing as the edit path, with the create package and the same type "3".
     */
    private void finishIssueMaintenance(PackageIssueMaintenanceSave packageIssueMaintenanceSave) {

        App.getInstance().getRegisterToSyncList().add(new RegisterToSync(getAccountIdSession(), "3", new Gson().toJson(packageIssueMaintenanceSave), Utils.getCurrentTimeFormatedWitoutTimeZone(), Utils.getCurrentTimeFormatedWitoutTimeZone(), App.getInstance().getContext().getSharedPreferences("User", Context.MODE_PRIVATE).getString("username", ""), App.getInstance().getContext().getSharedPreferences("User", Context.MODE_PRIVATE).getString("password", ""), App.getInstance().getContext().getSharedPreferences("User", Context.MODE_PRIVATE).getString("accountUserID", "")));

        startActivity(new Intent(this, IssueMaintenanceFinishedActivity.class).putExtra("vehicle", vehicle));
    }

    /**
     * Asks before leaving. The dialog cannot be dismissed by tapping outside it, Cancel only
     * closes it, and Accept finishes the activity without saving anything.
     */
    private void buildDialogCancelIssueMaintenanceCreation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(getString(R.string.tittle_alert));
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.message_cancel_creation_issue_maintenance_record));
        builder.setNegativeButton(getString(R.string.neutral_button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setPositiveButton(getString(R.string.neutral_button_accept), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.create().show();
    }

    /**
     * Handles a camera result. The first parameter receives the result code from onActivityResult,
     * and 0 equals RESULT_CANCELED, so a cancelled capture adds nothing. Three sources are tried:
     * a content Uri returned in the data, the newest MediaStore image added since launch with the
     * "data" thumbnail as a fallback, or the file at imageUri. Every accepted image is scaled,
     * checked against the 8000000 limit in Utils, encoded, and then the carousel is redrawn.
     */
    private void extractResourceImageCaptured(int requestCode, Intent data) {

        if (requestCode == 0) {
            return;
        }

        try {
            // Stops when there is nothing to read: no intent and no target file, or an intent
            // without a Uri and no target file.
            if ((data == null) && (imageUri == null)) {
                return;
            }

            if ((data != null) && (data.getData() == null) && (imageUri == null)) {
                return;
            }
        } catch (Exception e) {
            Map<String, String> vars = new HashMap<>();
            vars.put("reusltCode", String.valueOf(requestCode));
            vars.put("intent", data.toString());
            Utils.UtilsLogService(vars, e, null, getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            showExpandableAlert(getString(R.string.message_error_generic), R.drawable.alerter_ic_notifications, true);
            return;
        }

        // Utils.validateExtrasResultCamera decides whether the returned intent is used. Otherwise
        // the image is read from the file the camera was told to write.
        if (Utils.validateExtrasResultCamera(data)) {
            if (data.getData() != null) {

                try {
                    Bitmap image = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                    image = Utils.createScalatedBitmap(image);
                    if (Utils.sizeOfBitMapIsCorrectlyFromGallery(image, 8000000)) {
                        addImageList(image);
                        fillCarouselImagesToAdd();
                    } else {
                        showExpandableAlertWarning(getString(R.string.message_limit_size_image_evaluation), R.drawable.alerter_ic_notifications);
                    }
                } catch (Exception e) {
                    Map<String, String> vars = new HashMap<>();
                    vars.put("data", data.toString());
                    Utils.UtilsLogService(vars, e, null, getClass().getName(), new Object() {
                    }.getClass().getEnclosingMethod().getName());
                    showExpandableAlert(getString(R.string.message_error_generic), R.drawable.alerter_ic_notifications, true);
                }
            } else {
                try {
                    Bitmap thumb = null;
                    // Looks for images added at or after cameraRequestTimeSeconds, newest first,
                    // so moveToFirst picks the latest capture. The cursor is closed in the finally
                    // block even when decoding throws.
                    Cursor cursor = getContentResolver()
                            .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.ImageColumns.ORIENTATION }, MediaStore.Images.Media.DATE_ADDED + " >= ?", new String[] { String.valueOf(cameraRequestTimeSeconds) }, MediaStore.Images.Media.DATE_ADDED + " DESC");

                    try {
                        if (cursor != null && cursor.moveToFirst()) {
                            Uri uri = Uri.parse(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                            String url = uri.toString();
                            if (url != null) {
                                thumb = BitmapFactory.decodeFile(url);
                            }
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    // When no file was found or decoded, it falls back to the Bitmap in the
                    // intent's "data" extra.
                    if (thumb == null) {
                        Bitmap image = (Bitmap) data.getExtras().get("data");
                        image = Utils.createScalatedBitmap(image);
                        if (Utils.sizeOfBitMapIsCorrectlyFromGallery(image, 8000000)) {
                            addImageList(image);
                            fillCarouselImagesToAdd();
                        } else {
                            showExpandableAlertWarning(getString(R.string.message_limit_size_image_evaluation), R.drawable.alerter_ic_notifications);
                        }

                    } else {
                        Bitmap image = Utils.createScalatedBitmap(thumb);
                        if (Utils.sizeOfBitMapIsCorrectlyFromGallery(image, 8000000)) {
                            addImageList(image);
                            fillCarouselImagesToAdd();
                        } else {
                            showExpandableAlertWarning(getString(R.string.message_limit_size_image_evaluation), R.drawable.alerter_ic_notifications);
                        }

                    }
                }catch (Exception e) {
                    Utils.UtilsLogService(new HashMap<>(), e, null, getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
                }
            }
        } else {
            // Reads the full image from the file Uri given to the camera as EXTRA_OUTPUT.
            try{
                Bitmap image = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                image = Utils.createScalatedBitmap(image);
                if(Utils.sizeOfBitMapIsCorrectlyFromGallery(image, 8000000)) {
                    addImageList(image);
                    fillCarouselImagesToAdd();
                }else{
                    showExpandableAlertWarning(getString(R.string.message_limit_size_image_evaluation), R.drawable.alerter_ic_notifications);
                }

            }catch (Exception e){
                Utils.UtilsLogService(new HashMap<>(), e, null, getClass().getName(), new Object(){}.getClass().getEnclosingMethod().getName());
            }
        }
    }

    /**
     * The first parameter receives the result code, so anything other than RESULT_OK, such as a
     * cancelled chooser, is ignored. A multi-selection arrives as ClipData and a single pick as
     * getData, and both are handled here.
     */
    private void extractResourceImageSelectedFromGallery(int requestCode, Intent data) {

        if (requestCode != RESULT_OK) {
            return;
        } else {

            if (data == null) {
                return;
            }

            try {
                if (data.getClipData() != null) {
                    Bitmap image;
                    ClipData clipData = data.getClipData();
                    // Each selected image is scaled and checked on its own. An oversized one shows
                    // a warning, and the loop goes on with the rest. The carousel is redrawn after
                    // every accepted image.
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        Uri uri = clipData.getItemAt(i).getUri();
                        image = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                        Bitmap imageScalated = Utils.createScalatedBitmap(image);
                        if (Utils.sizeOfBitMapIsCorrectlyFromGallery(imageScalated, 8000000)) {
                            addImageList(imageScalated);
                            fillCarouselImagesToAdd();
                        } else {
                            showExpandableAlertWarning(getString(R.string.message_limit_size_image_evaluation), R.drawable.alerter_ic_notifications);
                        }
                    }
                } else if (data.getData() != null) {
                    Bitmap image;
                    Uri uri = data.getData();
                    image = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    Bitmap imageScalated = Utils.createScalatedBitmap(image);
                    if (Utils.sizeOfBitMapIsCorrectlyFromGallery(imageScalated, 8000000)) {
                        addImageList(imageScalated);
                        fillCarouselImagesToAdd();
                    } else {
                        showExpandableAlertWarning(getString(R.string.message_limit_size_image_evaluation), R.drawable.alerter_ic_notifications);
                    }
                }
            } catch (Exception e) {
                showExpandableAlert(getString(R.string.message_error_generic), R.drawable.alerter_ic_notifications, true);
            }
        }
    }

    /**
     * Builds a new adapter over the same image lists on every call, so it always shows their
     * current contents, and replays the slide-in animation. The container is shown the first time
     * an image appears.
     */
    private void fillCarouselImagesToAdd() {

        if (contentRecyclerViewImagesToAdd.getVisibility() == View.GONE) {
            contentRecyclerViewImagesToAdd.setVisibility(View.VISIBLE);
        }

        AdapterImagesToAddIssueMaintenance adapterImagesToAddIssueMaintenance = new AdapterImagesToAddIssueMaintenance(imagesList, this, imagesURL);
        recyclerViewImages.setAdapter(adapterImagesToAddIssueMaintenance);
        recyclerViewImages.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_rigth_to_left));
        recyclerViewImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewImages.scheduleLayoutAnimation();
    }

    /**
     * Compresses to JPEG at quality 35 and stores the Base64 text. That string also serves as the
     * image's identity when it is removed later.
     */
    private void addImageList(Bitmap image) {
        String imageEncoded = Utils.encodeBitmapToBase64(image, Bitmap.CompressFormat.JPEG, 35);
        imagesList.add(imageEncoded);
    }

    /**
     * Shows one image full size with delete and close buttons. typeImage 1 is decoded as Base64,
     * and any other value is loaded as a URL through Glide. The dialog is not cancelable, so it
     * closes only through its buttons.
     */
    private void buildDialogDetailImageIssueMaintenance(final String image, final int typeImage) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustomTire);
        View view = getLayoutInflater().inflate(R.layout.dialog_detail_image_issue_maintenance, null);
        builder.setView(view);
        final ImageView imageViewItem = view.findViewById(R.id.image_view_item_list_dialog);
        TextView buttonDeleteImage = view.findViewById(R.id.button_delete_image_item_dialog);
        TextView buttonClose = view.findViewById(R.id.button_close_dialog_detail_image_issue_maintenance);
        buttonDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImageIssueMaintenance(image, typeImage);
                alertDialog.dismiss();
            }
        });

        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        builder.setCancelable(false);
        // Assigned before show, so the button listeners above, which read this field when tapped,
        // act on this dialog.
        alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // Drawing happens in onShow, after the dialog's views exist. For a Base64 image
                // the decoded bitmap is scaled to its own width and height before display.
                if (typeImage == 1) {
                    Bitmap imageConverted = Utils.decodeBitmapBase64(image);
                    imageViewItem.setImageBitmap(Bitmap.createScaledBitmap(imageConverted, imageConverted.getWidth(),
                            imageConverted.getHeight(), false));
                } else {
                    Glide.with(App.getInstance().getContext()).load(image).apply(RequestOptions.noTransformation()).into(imageViewItem);
                }
            }
        });
        Objects.requireNonNull(alertDialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        alertDialog.show();
        // Called after show, so BaseActivity resizes a window that is already attached.
        fullSizeDialogWindow(alertDialog, null);
    }

    /**
     * In edit mode, removing an image also records the ids of stored images whose URL matches the
     * removed string. A new Base64 photo matches no URL, so nothing is recorded for it.
     */
    private void removeImageIssueMaintenance(String image, int typeImage) {

        if(issueMaintenanceReportToModify != null){
            addImageIdListImagesToDelete(image);
        }

        removeImageIssueMaintenanceItemCarousel(image, typeImage);
    }

    /**
     * Removes the first matching string from the list for its type. A duplicate entry stays in the
     * list, and the carousel is redrawn afterwards.
     */
    private void removeImageIssueMaintenanceItemCarousel(String image, int typeImage) {

        if (typeImage == 1) {
            for (int i = 0; i < imagesList.size(); i++) {
                if (imagesList.get(i).equals(image)) {
                    imagesList.remove(i);
                    break;
                }
            }
        } else {
            for (int i = 0; i < imagesURL.size(); i++) {
                if (imagesURL.get(i).equals(image)) {
                    imagesURL.remove(i);
                    break;
                }
            }
        }

        fillCarouselImagesToAdd();

    }

    /**
     * Adds the id of every stored image whose URL equals the given string, so duplicate URLs add
     * each matching id.
     */
    private void addImageIdListImagesToDelete(String image) {
        for (ImageIssueMaintenance imageItem : issueMaintenanceReportToModify.getImages()){
            if(imageItem.getUrl().equals(image)){
                imagesToDelete.add(imageItem.getId());
            }
        }
    }

    private void disableActionCopyPasteLastOdometerAction() {
        textViewLastOdometer.setOnClickListener(null);
    }

    /**
     * Tapping the last recorded odometer copies its text into the odometer field with an
     * animation. This is enabled only when the user may record odometer values.
     */
    private void enableActionCopyPasteLastOdometerAction() {
        textViewLastOdometer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.setStringResourceToTextViewWithAnimation(null, editTextOdometer, textViewLastOdometer.getText().toString());
            }
        });
    }

    private void showContentOdometer() {
        contentOdometer.setVisibility(View.VISIBLE);
    }

    /**
     * Registers this activity again as the App's current activity and context on return. Another
     * screen may have replaced them, and the sync step reads preferences through that context.
     */
    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);
    }

    /**
     * The up arrow asks for confirmation like the back button. The method returns true for every
     * item, so no item is passed on to other handlers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                buildDialogCancelIssueMaintenanceCreation();
                break;
            default:
                System.out.println("Unexpected response");
        }
        return true;
    }

    /**
     * Routes child results by request code. Staff, reporter and task results are applied only on
     * RESULT_OK, while the camera and gallery handlers receive the result code and check it
     * themselves.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            //RESPONSABLE DE MANTENIMIENTO
            case 128:
                if (resultCode == RESULT_OK) {
                    getInformationResposibleIssueMaintenance(data);
                }
                break;

            //REPORTADO POR
            case 129:
                if (resultCode == RESULT_OK) {
                    getInformationReportedByIssueMaintenance(data);
                }
                break;

            //CAPTURAR IMAGEN DE LA CAMARA
            case 3:
                extractResourceImageCaptured(resultCode, data);
                break;

            //IMAGEN DE LA GALERIA
            case 2:
                extractResourceImageSelectedFromGallery(resultCode, data);
                break;

            //TAREA ASOCIADA
            case 126:
                if (resultCode == RESULT_OK) {
                    getInformationAssociatedTaskToAdd(data);
                }
                break;

            default:
                System.out.println("Unexpected response");
        }
    }

    /**
     * Back asks for confirmation instead of leaving directly.
     */
    @Override
    public void onBackPressed() {
        buildDialogCancelIssueMaintenanceCreation();
    }

    /**
     * Reply to the current-user request made in onCreate. It sets the default reporter.
     */
    @Override
    public void responseStaffNameAndStaffIdFromCurrentUserView(HashMap<String, String> dataInformationReportedBy) {
        fillInformationReportedBy(dataInformationReportedBy);
    }

    /**
     * Network state changes from the BaseActivity receiver enable or disable the save button.
     */
    @Override
    public void onDeviceHasNetworkConnection() {
        changeStatusButtonFinishIssueMaintenance(true);
    }

    /**
     * Shows the network error and disables saving until a connection is reported again.
     */
    @Override
    public void onDeviceDontHasNetworkConnection() {
        showExpandableAlert(getString(R.string.message_error_connection_network), R.drawable.alerter_ic_notifications, true);
        changeStatusButtonFinishIssueMaintenance(false);
    }

    /**
     * Carousel tap from the adapter. It opens the detail dialog with the image string and its
     * type.
     */
    @Override
    public void onItemClick(String image, int typeImage) {
        buildDialogDetailImageIssueMaintenance(image, typeImage);
    }

    /**
     * Keeps the server copy of the vehicle and redraws the header.
     */
    @Override
    public void onApiGetVehicleByIdResponseSuccessView(Vehicle vehicle) {
        this.vehicle = vehicle;
        fillInformationVehicle();
    }

    /**
     * On a failed lookup the header is drawn from the vehicle received in the intent.
     */
    @Override
    public void onApiGetVehicleByIdResponseFailureView(String errorMessage) {
        fillInformationVehicle();
    }

    @Override
    public void onApiGetVehicleByIdResponseErrorView(String errorMessage) {
        fillInformationVehicle();
    }

    /**
     * The staff-by-name callbacks from the vehicle service interface do nothing here.
     */
    @Override
    public void onApiGetStaffByNameResponseSuccessView(List<Staff> staffList) {
    }

    @Override
    public void onApiGetStaffByNameResponseSuccessNullView(String message) {
    }

    @Override
    public void onApiGetStaffByNameResponseFailureView(String errorMessage) {
    }

    @Override
    public void onApiGetStaffByNameResponseErrorView(String errorMessage) {

    }

    /**
     * Permission granted: records it, shows the odometer section and enables copying the last
     * odometer value into the field.
     */
    @Override
    public void onUserHasPermissionToCreateOdometerRecordView() {
        this.userHasPermissionToCreateOdometerRecord = true;
        showContentOdometer();
        enableActionCopyPasteLastOdometerAction();
    }

    /**
     * Permission denied: records it, removes the copy tap and makes the odometer field read-only.
     * The section's visibility is left as it is, so in edit mode a loaded value stays visible but
     * cannot be edited.
     */
    @Override
    public void onUserDontHasPermissionToCreateOdometerRecordView() {

        this.userHasPermissionToCreateOdometerRecord = false;
        disableActionCopyPasteLastOdometerAction();
        disableOdometerRecord();

    }

    /**
     * On a failed permission check the flag is set to false and the error is shown. The odometer
     * controls stay as they were.
     */
    @Override
    public void onApiGetCreateOdometerPermissionResponseFailureView(String errorMessage) {
        this.userHasPermissionToCreateOdometerRecord = false;
        showExpandableAlert(errorMessage, R.drawable.alerter_ic_notifications, true);
    }

    /**
     * Uses the first vehicle of the returned list as the current vehicle.
     */
    @Override
    public void onApiGetVehicleByCodeResponseSuccessView(List<Vehicle> vehicleList) {
        this.vehicle = vehicleList.get(0);
        fillInformationVehicle();
    }

    @Override
    public void onApiGetVehicleByCodeResponseNullView(String message) {
        fillInformationVehicle();
    }

    @Override
    public void onApiGetVehicleByCodeResponseErrorView(String message) {
        fillInformationVehicle();
    }
}
