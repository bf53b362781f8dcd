/*
 * Runs a form that records a tire depth inspection or edits a stored one: four depth readings,
 * pressure, a comment and up to a handful of photos. onCreate reads the vehicle, tire, temporary
 * odometer and date, and mode flags from the launching intent, fills the header, and requests the
 * current vehicle, the odometer permission, the last readings and, in edit mode, the stored
 * inspection. Replies arrive through the listener and view callbacks, which fill fields, set flags
 * or finish the screen. The image list, the comment map keyed by image name and the shared
 * alertDialog field tie the picture and dialog flows together, and saving hands a create or modify
 * payload to the presenter.
 */
package com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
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
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Base.Interface.IListenerResponseServiceDepthInspection;
import com.torbeza.Base.Interface.IListenerResponseServicePermissionCreateOdometerRecord;
import com.torbeza.Base.Interface.IListenerResponseServiceStatusOdometer;
import com.torbeza.Base.Interface.IListenerResponseServiceUpdateVehicle;
import com.torbeza.Base.Interface.IListenerResponseServiceVehicle;
import com.torbeza.Base.Interface.IListenerStatusNetworkConnectionBroadcastReceiver;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm.Interfaces.IPresenterDepthInspectionForm;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm.Interfaces.IViewDepthInspectionForm;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm.Presenter.PresenterDepthInspectionFormActivity;
import com.torbeza.Models.Tire.DepthInspection.DataLastDepthTire;
import com.torbeza.Models.Tire.DepthInspection.DepthImage;
import com.torbeza.Models.Tire.DepthInspection.DepthInspectionImageItem;
import com.torbeza.Models.Tire.DepthInspection.DepthInspectionToModify;
import com.torbeza.Models.Tire.DepthInspection.DepthInspectionToModifySend;
import com.torbeza.Models.Tire.DepthInspection.DepthInspectionToSave;
import com.torbeza.Models.Tire.DepthInspection.TempOdometerAndDateCreationRegisteredToDephtInspection;
import com.torbeza.Models.Tire.DepthInspection.TempOdometerAndDateCreationRegisteredToDephtInspectionToChange;
import com.torbeza.Models.Tire.SchemeTire.Tire;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.Utils.Adapters.AdapterImagesDepthInspection;
import com.torbeza.Utils.Constants;
import com.torbeza.Utils.DialogManager.DialogManager.DialogManager;
import com.torbeza.Utils.Utils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Serves as the view for PresenterDepthInspectionFormActivity and as the target of the service
 * listeners registered in onCreate; the service requests it makes (vehicle lookup, odometer
 * validation, permission check, fetch for modify) are inherited helpers, and their answers come
 * back through the callback methods at the end of the class.
 */
public class DepthInspectionFormActivity extends BaseActivity implements AdapterImagesDepthInspection.OnItemClickListener,
        IListenerStatusNetworkConnectionBroadcastReceiver, IViewDepthInspectionForm,
        IListenerResponseServiceStatusOdometer,
        IListenerResponseServiceVehicle,
        IListenerResponseServiceDepthInspection,
        IListenerResponseServiceUpdateVehicle,
        IListenerResponseServicePermissionCreateOdometerRecord {

    //region View members

    private Toolbar toolbar;
    private TextView textViewTireCode;
    private TextView textViewVehicleCode;
    private TextView textViewInformationTire;
    private TextView textViewOdometer;
    private TextView textViewPosition;
    /**
     * The four depth fields and the pressure field take free text that is parsed with
     * Double.valueOf only at save time; an empty field is sent as null, while text such as "3,5"
     * throws NumberFormatException and the save is abandoned with a generic error.
     */
    private EditText editTextDepthTireInternal;
    private EditText editTextDepthTireCenter;
    private EditText editTextDepthTireExternal;
    private EditText editTextDepthTireExternalCenter;
    private EditText editTextPressure;
    private EditText editTextDepthComment;
    private TextView textViewDateCreationInspectionAndOdometer;
    private LinearLayout contentAttachPicture;
    private LinearLayout contentSwitchGoToNextTireDepthInspection;
    private LinearLayout contentInformationTire;
    /**
     * The save button is a TextView whose enabled state is switched by the save flow, the network
     * callbacks and Utils.changeStatusButton; while a request is pending it is disabled and drawn
     * at half opacity.
     */
    private TextView buttonSaveDepthInspection;
    private ImageView imageViewControlAtachResourceContent;
    private RelativeLayout controlContentAttachPicture;
    private ImageView imageViewAttachImageFromCameraDepthInspection;
    private ImageView imageViewAttachImageFromGalleryDepthInspection;
    private RecyclerView recyclerView;
    /**
     * When this switch is on at the moment a new inspection is saved, the screen returns RESULT_OK
     * with the inspected tire; in modify mode its container is hidden.
     */
    private SwitchCompat switchGoToNextTireDepthInspection;
    private ImageView imageViewEditDateAndOdometer;

    //endregion

    //region Variables members
    private List<DepthInspectionImageItem> depthInspectionImageItemList = new ArrayList<>();
    /**
     * Target of the current camera capture, reset to null on every camera launch; it holds a
     * content URI from FileProvider on Android N and later and a plain file URI below that, and
     * extractResourceImageCaptured reads the photo back from it.
     */
    private Uri imageUri;
    /**
     * Epoch seconds taken when the camera opens; MediaStore's DATE_ADDED column is also in
     * seconds, so the capture query can ask for images added at or after this moment.
     */
    private long cameraRequestTimeSeconds;
    /**
     * Read from the intent only in create mode; in modify mode it keeps the default 0.
     */
    private int currentPositionSchemeTire;
    private Tire tire;
    /**
     * Maps an image name to its comment and goes out unchanged with both payloads; an entry is
     * added when a comment is saved, replaced when it is edited and dropped when its image is
     * removed. Fetched images with a non-empty comment are keyed by their id plus ".JPEG".
     */
    private HashMap<String, String> imageComments = new HashMap<>();
    /**
     * Pre-incremented for each new image, giving image1.JPEG, image2.JPEG and so on; it never goes
     * down, so removing image2 and adding another yields image3 and a stale comment key can never
     * land on a newer image. These names also never clash with the id-based names of fetched
     * images.
     */
    private int imageNameSequence;
    /**
     * Shared format from Constants used both to write inspectionDateSelected and to parse it back
     * in the two pickers, so the pickers depend on the value surviving that round trip.
     */
    private SimpleDateFormat simpleDateFormatToSave = Constants.SimpleDateFormatToSend;
    /**
     * Date and time chosen in the pickers, in the format above; it stays null until the user picks
     * a date or the edit dialog pre-fills it in modify mode, and the dialog's Continue button
     * cannot be enabled while it is null.
     */
    private String inspectionDateSelected;
    /**
     * Text shown in the dialog's date field; hour, minute and second are written without padding,
     * so five past nine with zero seconds reads "9:5:0" after the padded day and month.
     */
    private String inspectionDateFormated;
    /**
     * Null until the stored inspection has been fetched; its presence, not the intent flag,
     * decides whether saving modifies or creates, and whether the edit dialog is pre-filled.
     */
    private DepthInspectionToModify depthInspectionToModify;
    /**
     * Intent flag for modify mode; it hides the switch and tire info, skips the position extra and
     * the last-readings fetch, and replaces the header tire code and date.
     */
    private boolean depthIspectionToModifyRequest;
    /**
     * Shared by the image detail dialog and the date and odometer dialog, so whichever was built
     * last is stored here; buildDateTimePicker looks up fields inside it and hideAlertDialog
     * dismisses it.
     */
    private AlertDialog alertDialog;
    /**
     * Odometer (as text) and date that a new inspection is saved with; it comes from the intent
     * and is replaced after a date and odometer change succeeds.
     */
    private TempOdometerAndDateCreationRegisteredToDephtInspection tempOdometerAndDateCreationRegisteredToDephtInspection;
    /**
     * Pending change built when Continue is pressed: vehicle code, current date, selected date and
     * typed odometer; the validation, confirmation and update steps all read it from here.
     */
    private TempOdometerAndDateCreationRegisteredToDephtInspectionToChange tempOdometerAndDateCreationRegisteredToDephtInspectionToChange;
    /**
     * Set by the choice dialog: true sends the change through the confirmation dialog and a
     * presenter update, false applies it to this screen only.
     */
    private boolean lastRequestEditDateAndOdometerIsChangeAllInspectionsCreated;
    private Vehicle vehicle;
    /**
     * Stays false until the permission callback reports otherwise; it is read when the date and
     * odometer dialog is built to decide whether the odometer field is editable.
     */
    private boolean userHasPermissionToCreateOdometerRecord;
    /**
     * Modify-mode date shown in the header, pre-filled in the edit dialog and sent as the date of
     * the modify payload.
     */
    private String dateDepthInspectionRecent;
    /**
     * Modify-mode tire code shown in the header and sent in the modify payload.
     */
    private String tireCodeRequestModify;
    /**
     * Created fresh for each save attempt and dismissed by every save or modify response and by a
     * network loss; it remains null until the first save is tried.
     */
    private ProgressDialog progressDialog;

    //endregion

    //region Interfaces members
    private IPresenterDepthInspectionForm iPresenterDepthInspectionForm;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depth_inspection_form);

        //region Bind views
        toolbar = (Toolbar) findViewById(R.id.toolbar_depth_inspection_form);
        textViewTireCode = (TextView) findViewById(R.id.text_view_code_tire_form_depth_inspection);
        textViewVehicleCode = (TextView) findViewById(R.id.text_view_vehicle_code_form_depth_inspection);
        textViewInformationTire = (TextView) findViewById(R.id.text_view_tire_information_depth_inspection_form);
        textViewOdometer = (TextView) findViewById(R.id.text_view_odometer_depth_inspection_form);
        textViewPosition = (TextView) findViewById(R.id.text_view_current_position_tire_form_inspection);
        editTextDepthTireInternal = (EditText) findViewById(R.id.edit_text_depth_internal);
        editTextDepthTireCenter = (EditText) findViewById(R.id.edit_text_depth_center);
        editTextDepthTireExternalCenter = (EditText) findViewById(R.id.edit_text_depth_center_external);
        editTextDepthTireExternal = (EditText) findViewById(R.id.edit_text_depth_external);
        editTextPressure = (EditText) findViewById(R.id.edit_text_pressure);
        editTextDepthComment = (EditText) findViewById(R.id.edit_text_comment_depth_inspection);
        textViewDateCreationInspectionAndOdometer = (TextView) findViewById(R.id.text_view_date_creation_inspection_and_odometer);
        contentAttachPicture = (LinearLayout) findViewById(R.id.content_attach_picture_form_depth_inspection);
        contentSwitchGoToNextTireDepthInspection = (LinearLayout) findViewById(R.id.content_switch_go_to_next_tire_depth_inspection);
        contentInformationTire = (LinearLayout) findViewById(R.id.content_information_tire);
        buttonSaveDepthInspection = (TextView) findViewById(R.id.button_save_depth_inspection);
        imageViewControlAtachResourceContent = (ImageView) findViewById(R.id.image_view_control_atach_resource_depth_inspection);
        controlContentAttachPicture = (RelativeLayout) findViewById(R.id.control_atach_resource_depth_inspection);
        imageViewAttachImageFromCameraDepthInspection = (ImageView) findViewById(R.id.image_view_camera_depth_inspection_form);
        imageViewAttachImageFromGalleryDepthInspection = (ImageView) findViewById(R.id.image_view_gallery_depth_inspection_form);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_images_depth_inspection);
        switchGoToNextTireDepthInspection = (SwitchCompat) findViewById(R.id.switch_go_to_next_tire_depth_inspection);
        imageViewEditDateAndOdometer = (ImageView) findViewById(R.id.image_view_edit_date_and_odometer_depht_inspection_creation);
        //endregion

        iPresenterDepthInspectionForm = new PresenterDepthInspectionFormActivity(this);
        // Registers this screen as the current context and activity on the App singleton; onResume
        // repeats this so returning from the camera or gallery registers it again.
        App.getInstance().setContext(this);
        App.getInstance().setActivity(this);
        // These listener registrations are made before any of the requests issued further down in
        // onCreate.
        implementListenerStatusNetworkConnectionBroadcastReceiver(this);
        implementListenerServiceStatusOdometer(this);
        implementListenerServiceDepthInspection(this);
        implementListenerServiceVehicle(this);
        // Must run before getDepthInspectionToModifyAndInspectionRecent, which overwrites the
        // create title with the modify title in modify mode.
        settingsToolbar();
        implementListenerServiceUpdateVehicle(this);
        implementListenerServicePermissionCreateOdometerRecord(this);
        // The vehicle has to be read before updateInformationCurrentVehicle uses its code; the
        // looked-up vehicle later replaces it in the success callback.
        getVehicle();
        updateInformationCurrentVehicle();
        // Sets the modify flag that getCurrentPositionSchemeTire, fillInformationHeader and
        // getLastDataDepthTire read, so it has to come before them.
        getDepthInspectionToModifyAndInspectionRecent();//Indica si la vista se abre para continuar el flujo de creacion o como un request para modificar
        // fillInformationHeader dereferences this object directly, so the extra has to be present
        // and loaded first.
        getTempOdometerTireRegisteredToVehicle(); // Obtiene la fecha y el kilometraje con los cuales se creara la inspeccion
        getTire();
        getCurrentPositionSchemeTire();
        // Only ever turns the switch on; when the extra is absent getBoolean gives false and the
        // layout's default state stays.
        getTypeRequestInspection();
        fillInformationHeader();
        addListeners();
        getLastDataDepthTire();
        // The reply sets userHasPermissionToCreateOdometerRecord, which the date and odometer
        // dialog reads when it is built.
        validateCreateOdometerPermission(Constants.moduleRequestPermission.TIRE);
    }

    /**
     * Casting get() to boolean unboxes, so an absent flag extra throws a NullPointerException. In
     * modify mode the tire code and display date are kept, the view is switched to modify layout
     * and the stored inspection is requested by the "tireCode" and "date" extras; its reply is
     * stored by onApiGetDepthInspectionToModifyResponseSuccessView, while
     * "dateDepthInspectionRecent" is used for display and for the payload.
     */
    private void getDepthInspectionToModifyAndInspectionRecent() {
        depthIspectionToModifyRequest = (boolean) Objects.requireNonNull(getIntent().getExtras()).get("depthIspectionToModifyRequest");
        if (depthIspectionToModifyRequest){
            tireCodeRequestModify = Objects.requireNonNull(getIntent().getExtras()).getString("tireCode");
            dateDepthInspectionRecent = Objects.requireNonNull(getIntent().getExtras()).getString("dateDepthInspectionRecent");
            settingsViewRequestModifyDepthInspection();
            getDepthInspectionToModify(Objects.requireNonNull(getIntent().getExtras()).getString("tireCode"),
                    Objects.requireNonNull(getIntent().getExtras()).getString("date"));
        }
    }

    /**
     * Obtiene la instancia de la llanta
     */
    private void getTire() {
        // Objects.requireNonNull guards only the extras bundle; the tire itself may be null, which
        // fillInformationHeader and getLastDataDepthTire both check for.
        tire = (Tire) Objects.requireNonNull(getIntent().getExtras()).get("tire");
    }

    private void getVehicle() {
        vehicle = (Vehicle) Objects.requireNonNull(getIntent().getExtras()).get("vehicle");
    }

    /**
     * Obtiene el kilometraje creado temporamente para la creacion de una inspeccion de profundidad en una llanta
     */
    private void getTempOdometerTireRegisteredToVehicle() {
        tempOdometerAndDateCreationRegisteredToDephtInspection = (TempOdometerAndDateCreationRegisteredToDephtInspection)
                Objects.requireNonNull(getIntent().getExtras()).get("tempOdometerAndDateCreationRegisteredToDephtInspection");
    }

    /**
     * Obtiene la posicion actual del esquema con relacion a la ultima llanta evaluada
     */
    private void getCurrentPositionSchemeTire() {
        // The position extra is read only in create mode; there the int cast unboxes, so the extra
        // is required.
        if(!depthIspectionToModifyRequest){
            currentPositionSchemeTire = (int) Objects.requireNonNull(getIntent().getExtras()).get("currentPositionTireInspection");
        }
    }

    /**
     * Activa el paso a la siguiente llanta si asi fue solicitado al abrir la vista
     */
    private void getTypeRequestInspection() {
        if (Objects.requireNonNull(getIntent().getExtras()).getBoolean("typeNextTireRequest")) {
            switchGoToNextTireDepthInspection.setChecked(true);
        }
    }

    /**
     * Actualiza la informacion del vehiculo en uso perteneciente al formulario de las inspecciones de profundidad en llantas
     */
    private void updateInformationCurrentVehicle() {
        // Asks the inherited vehicle lookup for fresh data by code; success replaces the vehicle,
        // while the error and null callbacks leave the intent's vehicle in place.
        getInformationVehicleByCode(vehicle.getCode());
    }

    private void disableEditDateAndOdometerOption() {
        textViewOdometer.setEnabled(false);
        textViewDateCreationInspectionAndOdometer.setEnabled(false);
    }

    /**
     * Modifica la vista para una peticion de modificacion de inspeccion de profundidad en llantas
     */
    private void settingsViewRequestModifyDepthInspection() {
        // Runs after settingsToolbar, so the modify title wins; the next-tire switch and tire
        // information are hidden and the button label becomes modify.
        toolbar.setTitle(getString(R.string.tittle_modify_inspection));
        contentSwitchGoToNextTireDepthInspection.setVisibility(View.GONE);
        contentInformationTire.setVisibility(View.GONE);
        buttonSaveDepthInspection.setText(getString(R.string.neutral_button_modify));
    }

    /**
     * Llena los datos de informacion en la cabecera/toolbar del formulario de las inspecciones de profundidad en las llantas
     */
    private void fillInformationHeader() {
        // Only the code is null-checked; the vehicle object itself must be present.
        if (vehicle.getCode() != null) {
            textViewVehicleCode.setText(vehicle.getCode());
        }
        if (tire != null) {
            if (tire.getTireCode() != null) {
                textViewTireCode.setText(tire.getTireCode());
            }
            if (tire.getTire() != null) {
                textViewInformationTire.setText(tire.getTire());
            }
            if (tire.getPosition() != null) {
                // The position is passed as text into the resource format string.
                textViewPosition.setText(String.format(getString(R.string.tittle_tire_position_with_value), String.valueOf(tire.getPosition())));
            }
        }
        //region Fill information date_and_odometer_tire
        if (tempOdometerAndDateCreationRegisteredToDephtInspection.getOdometer() != null) {
            textViewOdometer.setText(tempOdometerAndDateCreationRegisteredToDephtInspection.getOdometer());
        }
        if (tempOdometerAndDateCreationRegisteredToDephtInspection.getInspectionAt() != null) {
            textViewDateCreationInspectionAndOdometer.setText(Utils.getTimeFormatedFromDateUserView(tempOdometerAndDateCreationRegisteredToDephtInspection.getInspectionAt()));
        }

        //region Specific configurations fill request to modify inspection
        if (depthIspectionToModifyRequest){
            textViewTireCode.setText(tireCodeRequestModify);
            textViewDateCreationInspectionAndOdometer.setText(Utils.getTimeFormatedFromDateUserView(dateDepthInspectionRecent));
        }
        //endregion
        //endregion
    }

    /**
     * Copies the fetched values into the inputs as real text, not hints, so fields the user leaves
     * alone are sent back with their stored values. Each fetched image becomes a list item named
     * by its id plus ".JPEG" with its base64 and comment, and a non-empty comment is also put in
     * imageComments so a save keeps it; getComment() must not return null here.
     */
    private void fillInformationDepthInspectionToModify() {
        // The fetched odometer and position overwrite what the header showed from the intent.
        textViewOdometer.setText(String.valueOf(depthInspectionToModify.getOdometer()));
        textViewPosition.setText(String.format(getString(R.string.tittle_tire_position_with_value), String.valueOf(depthInspectionToModify.getPosition())));
        if (depthInspectionToModify.getDepthInternal() != null) {
            editTextDepthTireInternal.setText(String.valueOf(depthInspectionToModify.getDepthInternal()));
        }
        if (depthInspectionToModify.getDepthCentral() != null) {
            editTextDepthTireCenter.setText(String.valueOf(depthInspectionToModify.getDepthCentral()));
        }
        if (depthInspectionToModify.getDepthExternalCenter() != null) {
            editTextDepthTireExternalCenter.setText(String.valueOf(depthInspectionToModify.getDepthExternalCenter()));
        }
        if (depthInspectionToModify.getDepthExternal() != null) {
            editTextDepthTireExternal.setText(String.valueOf(depthInspectionToModify.getDepthExternal()));
        }
        if (depthInspectionToModify.getPressure() != null) {
            editTextPressure.setText(String.valueOf(depthInspectionToModify.getPressure()));
        }
        if (depthInspectionToModify.getDepthComment() != null) {
            editTextDepthComment.setText(depthInspectionToModify.getDepthComment());
        }
        if (depthInspectionToModify.getimageList() != null){
            for (DepthImage image : depthInspectionToModify.getimageList()) {
                DepthInspectionImageItem newImage = new DepthInspectionImageItem(image.getId()+".JPEG",image.getBase64(),image.getComment());
                depthInspectionImageItemList.add(newImage);
                if (!image.getComment().isEmpty()){
                    imageComments.put(newImage.getImageName(),image.getComment());
                }
                // Called inside the loop, so the list is redrawn once per image; the final state
                // is the full list.
                fillImagesDepthInspection(depthInspectionImageItemList);
            }
        }

    }

    /**
     * Agrega los escuchadores de eventos a los componentes de la vista
     */
    private void addListeners() {
        controlContentAttachPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlActionAtachResourceContent();
            }
        });
        buttonSaveDepthInspection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard before validation, which either shows a warning or starts
                // the request.
                hideInputManager();
                validateFieldsRequiredForm();
            }
        });
        imageViewAttachImageFromCameraDepthInspection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Utils camera check runs first with request code 100 and only a true result
                // moves on to the storage check; the storage request uses the same code, so a
                // grant of either goes through case 100 in onRequestPermissionsResult, which runs
                // the storage check again.
                if (Utils.validateProvidersCameraAndRequest(DepthInspectionFormActivity.this, DepthInspectionFormActivity.this, 100)) {
                    validateProvidersWriteLocalStorage();
                }
            }
        });
        imageViewAttachImageFromGalleryDepthInspection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery path uses request code 124 for both the Utils check and the
                // read-storage request; a grant goes straight to the image count check.
                if (Utils.validateProvidersExtractResources(DepthInspectionFormActivity.this, DepthInspectionFormActivity.this, 124)) {
                    validateProvidersReadLocalStorage();
                }
            }
        });
        imageViewEditDateAndOdometer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Editing date and odometer first asks whether to change only this inspection or
                // correct the ones already created.
                buildDialogTypeChangeDateDateAndOdometer();
            }
        });
    }

    /**
     * Valida que el formulario tenga la minima informacion para poder crear la inspeccion de profundidad a documentar
     */
    private void validateFieldsRequiredForm() {
        //Se requiere al menos uno de los campos de profundidad, una imagen adjunta o la presion
        int countFields = 0;
        // Depth fields are trimmed before counting; for example, only " 4 " in the center field
        // gives countFields 1 and the form passes.
        if (!editTextDepthTireInternal.getText().toString().trim().isEmpty()) {
            countFields = countFields + 1;
        }
        if (!editTextDepthTireCenter.getText().toString().trim().isEmpty()) {
            countFields = countFields + 1;
        }
        if (!editTextDepthTireExternal.getText().toString().trim().isEmpty()) {
            countFields = countFields + 1;
        }
        if (!editTextDepthTireExternalCenter.getText().toString().trim().isEmpty()) {
            countFields = countFields + 1;
        }
        // All three must be empty to block the save: no depth value, no image and an empty
        // pressure field. With only pressure "30" the form goes on; with nothing filled a warning
        // is shown and no request is made.
        if (countFields == 0 && depthInspectionImageItemList.size() == 0 && editTextPressure.getText().toString().equals("")) {
            String message = getString(R.string.message_any_value_required_form_depth_tire);
            int icon = R.drawable.alerter_ic_notifications;
            showExpandableAlertWarning(message, icon);
            return;
        }
        validateTypeRequest();
    }

    /**
     * Realiza el request de creacion o actualizacion de una inspeccion de profundidad en una llanta
     */
    private void validateTypeRequest() {
        // The button is disabled and the progress dialog shown before the payload is built; every
        // response callback and the parse-failure branch below undo both, except modify success,
        // which leaves the button off while the screen finishes.
        disableOptionSaveDepthInspection();
        progressDialog = DialogManager.createSimpleProgressDialog(getString(R.string.tittle_loading), getString(R.string.message_wait_moment), this);
        progressDialog.show();
        // Catches the NumberFormatException that Double.valueOf throws from either builder, then
        // restores the button, closes the progress dialog and shows a generic error.
        try {
            // Chooses by whether the stored inspection has been fetched; until it arrives, a save
            // builds the create payload.
            if (depthInspectionToModify != null) {
                getAllFieldsFormDepthInspectionToModify();
            } else {
                getAllFieldsFormDepthInspectionToSave();
            }
        } catch (NumberFormatException exception) {
            enableOptionSaveDepthInspection();
            progressDialog.dismiss();
            showExpandableAlert(getString(R.string.message_error_generic), R.drawable.alerter_ic_notifications, true);
        }
    }

    private void getAllFieldsFormDepthInspectionToModify() {
        DepthInspectionToModifySend depthInspectionToModifySend = new DepthInspectionToModifySend();
        // Double.valueOf ignores surrounding whitespace, so "3.5" and " 3.5 " both give 3.5; an
        // empty field sends null.
        depthInspectionToModifySend.setDepthInternal(!editTextDepthTireInternal.getText().toString().isEmpty() ? Double.valueOf(editTextDepthTireInternal.getText().toString()) : null);
        depthInspectionToModifySend.setDepthCentral(!editTextDepthTireCenter.getText().toString().isEmpty() ? Double.valueOf(editTextDepthTireCenter.getText().toString()) : null);
        depthInspectionToModifySend.setDepthExternal(!editTextDepthTireExternal.getText().toString().isEmpty() ? Double.valueOf(editTextDepthTireExternal.getText().toString()) : null);
        depthInspectionToModifySend.setDepthExternalCenter(!editTextDepthTireExternalCenter.getText().toString().isEmpty() ? Double.valueOf(editTextDepthTireExternalCenter.getText().toString()) : null);
        //Estos valores no son editables, por tal motivo se obtienen con los metodos
        depthInspectionToModifySend.setDepthId(depthInspectionToModify.getDepthId());
        // Tire code, odometer and date are taken from the intent extras and the fetched record,
        // not from the form, so the form cannot change them here.
        depthInspectionToModifySend.setTireCode(tireCodeRequestModify);
        depthInspectionToModifySend.setOdometer(depthInspectionToModify.getOdometer());
        depthInspectionToModifySend.setDate(dateDepthInspectionRecent);
        depthInspectionToModifySend.setPressure(!editTextPressure.getText().toString().isEmpty() ? Double.valueOf(editTextPressure.getText().toString()) : null);
        depthInspectionToModifySend.setPressureId(depthInspectionToModify.getPressureId());
        depthInspectionToModifySend.setDepthComment(!editTextDepthComment.getText().toString().isEmpty() ? editTextDepthComment.getText().toString() : null);
        depthInspectionToModifySend.setImageComments(imageComments);
        // Sends every fetched image id in fetch order, whatever the user removed since; for
        // fetched ids 7 and 9 the array is [7, 9], and the current image list travels separately.
        if (depthInspectionToModify.getimageList() != null){
            int [] imagesId = new int[depthInspectionToModify.getimageList().size()];
            for (int i = 0; i < depthInspectionToModify.getimageList().size(); i++) {
                imagesId[i]= depthInspectionToModify.getimageList().get(i).getId();
            }
            depthInspectionToModifySend.setOriginalImagesId(imagesId);
        }
        // An empty image list is sent as null rather than as an empty list, in both builders.
        List<DepthInspectionImageItem> list = null;
        if (depthInspectionImageItemList.size() > 0) {
            list = depthInspectionImageItemList;
        }
        modifyDepthInspection(depthInspectionToModifySend, list);
    }

    private void getAllFieldsFormDepthInspectionToSave() {
        DepthInspectionToSave depthInspectionToSave = new DepthInspectionToSave();
        depthInspectionToSave.setDepthInternal(!editTextDepthTireInternal.getText().toString().isEmpty() ? Double.valueOf(editTextDepthTireInternal.getText().toString()) : null);
        depthInspectionToSave.setDepthCentral(!editTextDepthTireCenter.getText().toString().isEmpty() ? Double.valueOf(editTextDepthTireCenter.getText().toString()) : null);
        depthInspectionToSave.setDepthExternal(!editTextDepthTireExternal.getText().toString().isEmpty() ? Double.valueOf(editTextDepthTireExternal.getText().toString()) : null);
        depthInspectionToSave.setDepthExternalCenter(!editTextDepthTireExternalCenter.getText().toString().isEmpty() ? Double.valueOf(editTextDepthTireExternalCenter.getText().toString()) : null);
        // The tire code comes from the tire extra, and the odometer is parsed from the temporary
        // object's text: "12500" becomes 12500.0, while non-numeric text throws
        // NumberFormatException and is caught in validateTypeRequest.
        depthInspectionToSave.setTireCode(tire.getTireCode());
        depthInspectionToSave.setOdometer(Double.valueOf(tempOdometerAndDateCreationRegisteredToDephtInspection.getOdometer()));
        // The date is passed on as the temporary object's string, unchanged.
        depthInspectionToSave.setDate(tempOdometerAndDateCreationRegisteredToDephtInspection.getInspectionAt());
        depthInspectionToSave.setPressure(!editTextPressure.getText().toString().isEmpty() ? Double.valueOf(editTextPressure.getText().toString()) : null);
        depthInspectionToSave.setDepthComment(!editTextDepthComment.getText().toString().isEmpty() ? editTextDepthComment.getText().toString() : null);
        depthInspectionToSave.setImageComments(imageComments);
        List<DepthInspectionImageItem> list = null;
        if (depthInspectionImageItemList.size() > 0) {
            list = depthInspectionImageItemList;
        }
        saveDepthInspection(depthInspectionToSave, list);
    }

    private void getLastDataDepthTire() {
        // The last readings are fetched only for a new inspection on a known tire; in modify mode
        // the form is filled from the stored inspection instead.
        if (depthIspectionToModifyRequest) {
            return;
        }
        if (tire == null) {
            return;
        }
        getDataLastInspection();
    }

    private void getDataLastInspection() {
        // Keyed by tire id; the reply comes back through the onApiGetDataLastInspection callbacks.
        iPresenterDepthInspectionForm.getDataLastInspection(tire.getTireId());
    }

    private void saveDepthInspection(DepthInspectionToSave depthInspectionToSave, List<DepthInspectionImageItem> imageList) {
        // Thin delegate; the outcome returns through the onApiSaveDepthInspection callbacks.
        iPresenterDepthInspectionForm.saveDepthInspection(depthInspectionToSave, imageList);
    }

    private void modifyDepthInspection(DepthInspectionToModifySend depthInspectionToModify, List<DepthInspectionImageItem> imageList) {
        // Thin delegate; the outcome returns through the onApiUpdateDepthInspection callbacks.
        iPresenterDepthInspectionForm.modifyDepthInspection(depthInspectionToModify, imageList);
    }

    /**
     * Configuracion del toolbar
     */
    private void settingsToolbar() {
        // Create title by default; modify mode replaces it later in onCreate.
        toolbar.setTitle(getString(R.string.tittle_create_inspection));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlueTire));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.arrowbackiconwhite));
        }
    }

    /**
     * Se muestra u oculta el siguiente bloque,para adjuntar imagenes respectivamente
     */
    private void controlActionAtachResourceContent() {
        // Toggles on the panel's current visibility: GONE expands it, shows the up arrow and
        // focuses it; any other state collapses it with the down arrow, so the next tap depends on
        // the visibility that Utils.expand and Utils.collapse leave behind.
        hideInputManager();
        if (contentAttachPicture.getVisibility() == View.GONE) {
            Utils.expand(contentAttachPicture);
            changeStateImageViewControlAction(imageViewControlAtachResourceContent, true);
            contentAttachPicture.requestFocus();
        } else {
            Utils.collapse(contentAttachPicture);
            changeStateImageViewControlAction(imageViewControlAtachResourceContent, false);
        }
    }

    /**
     * Se cambia el icono respectivamente para el estado en el contenido que esta colapsado
     *
     * @param imageView
     * @param state
     */
    private void changeStateImageViewControlAction(ImageView imageView, boolean state) {
        // true means the panel is open and gets the up arrow; false gets the down arrow.
        if (state) {
            imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icarrowupgray));
        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icarrowdowngray));
        }
    }

    /**
     * Llena la vista correspondiente para imagenes seleccionadas para adjuntar como soporte de la inspeccion de profundidad en la llanta
     */
    public void fillImagesDepthInspection(List<DepthInspectionImageItem> imagesList) {
        // A new adapter and horizontal layout manager are built on every call with the given list;
        // an empty list clears the recycler's views and hides it, which is how removing the last
        // image hides the strip.
        if (imagesList.size() > 0) {
            AdapterImagesDepthInspection adapterImagesDepthInspection = new AdapterImagesDepthInspection(imagesList, DepthInspectionFormActivity.this);
            recyclerView.setAdapter(adapterImagesDepthInspection);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(DepthInspectionFormActivity.this, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.removeAllViewsInLayout();
            recyclerView.setVisibility(View.GONE);
        }

    }

    //Realizar la validacion con relacion al permiso correspondiente
    private void validateProvidersWriteLocalStorage() {
        // Runtime permission checks exist only from Android M; below that the permission is
        // granted at install, so the count check runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            {
                validateCountImageListCameraRequest();
            }
            else {
                // Code 100 is shared with the camera request made through Utils.
                ActivityCompat.requestPermissions(DepthInspectionFormActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        } else {
            validateCountImageListCameraRequest();
        }
    }

    private void validateCountImageListCameraRequest() {
        // Checked before the camera opens: with 4 images it opens, so a fifth can be added; with 5
        // it shows the limit warning.
        if (depthInspectionImageItemList.size() <= 4) {
            openCameraRequest();
        } else {
            String message = getString(R.string.message_limit_images_register);
            int icon = R.drawable.alerter_ic_notifications;
            showExpandableAlertWarning(message, icon);
        }
    }

    /**
     * Abre la camara nativa para solicitar la toma de captura imagenes para adjuntar y documentar
     */
    private void openCameraRequest() {
        // Resets the VM policy before building the capture URI.
        strictModeFileContentProvider();
        imageUri = null;
        // Seconds, matching MediaStore's DATE_ADDED, for the fallback query in
        // extractResourceImageCaptured.
        cameraRequestTimeSeconds = System.currentTimeMillis() / 1000;

        // On N and later the camera gets a content URI from FileProvider under the package name
        // plus ".provider"; the file is named from a GUID without dashes plus the current image
        // count, or, when creating it throws, from the current time and installation date.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File cacheFileImage;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                cacheFileImage = new File(Environment.getExternalStorageDirectory(),
                        Utils.createGUID().replace("-", "") + depthInspectionImageItemList.size() + ".jpg");
            } catch (Exception ex) {
                cacheFileImage = new File(Environment.getExternalStorageDirectory(),
                        Utils.getCurrentTimeFormatedWitoutTimeZone() + Utils.getInstallationDate(this) + ".jpg");
            }
            imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider",
                    cacheFileImage);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 3);
        } else {
            File cacheFileImage;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                cacheFileImage = new File(Environment.getExternalStorageDirectory(),
                        Utils.createGUID() + depthInspectionImageItemList.size() + ".jpg");
            } catch (Exception ex) {
                cacheFileImage = new File(Environment.getExternalStorageDirectory(),
                        Utils.getCurrentTimeFormatedWitoutTimeZone() + Utils.getInstallationDate(this) + ".jpg");
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cacheFileImage));
            imageUri = Uri.fromFile(cacheFileImage);
            startActivityForResult(intent, 3);
        }
    }

    /**
     * Abre la galeria para extraer el o las imagenes seleccionadas para adjuntar como soporte de la inspeccion de profundidad en la llanta
     */
    private void openGalleryRequest() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2);
    }

    //Realizar la validacion con relacion al permiso correspondiente
    private void validateProvidersReadLocalStorage() {
        // Code 124 is shared with the gallery request made through Utils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                validateCountImageListGalleryRequest();
            } else {
                ActivityCompat.requestPermissions(DepthInspectionFormActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 124);
            }
        } else {
            validateCountImageListGalleryRequest();
        }
    }

    private void validateCountImageListGalleryRequest() {
        // Same rule as the camera: with 4 images the picker opens, with 5 a warning is shown,
        // using the evaluation limit message.
        if (depthInspectionImageItemList.size() <= 4) {
            openGalleryRequest();
        } else {
            String message = getString(R.string.message_limit_images_evaluation);
            int icon = R.drawable.alerter_ic_notifications;
            showExpandableAlertWarning(message, icon);
        }
    }

    private void strictModeFileContentProvider() {
        // Replaces the process-wide VM policy with one built from an empty builder, so no VM
        // checks stay active after the first camera launch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    /**
     * Extrae la imagen desde la camara tomada y que se va a enviar para el soporte respectivo en la inspeccion
     *
     * @param resultCode
     * @param data
     */
    private void extractResourceImageCaptured(int resultCode, Intent data) {
        // When Utils reports the result unusable for this resultCode, intent and imageUri, nothing
        // is added.
        if (Utils.validateResultExtractResourceImageCapturedIsInvalidOrNull(resultCode, data, imageUri)) {
            return;
        }
        //Validar si tiene informacion en la propiedad Extras del Intent
        if (Utils.validateExtrasResultCamera(data)) {
            // First path: the result carries a URI, which is loaded, scaled, checked against the
            // 8000000 limit, encoded as JPEG at quality 35, named and added; any failure shows a
            // generic error.
            if (data.getData() != null) {
                try {
                    Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                    Bitmap imageScalate = Utils.createScalatedBitmap(imageBitmap);
                    if (Utils.sizeOfBitMapIsCorrectlyFromGallery(imageScalate, 8000000)) {
                        DepthInspectionImageItem imageItem = new DepthInspectionImageItem();
                        imageItem.setImageName("image" + (++imageNameSequence) + ".JPEG");
                        imageItem.setImageBase64(Utils.encodeBitmapToBase64(imageScalate, Bitmap.CompressFormat.JPEG, 35));
                        depthInspectionImageItemList.add(imageItem);
                        fillImagesDepthInspection(depthInspectionImageItemList);
                    } else {
                        String message = getString(R.string.message_limit_size_image_evaluation);
                        int icon = R.drawable.alerter_ic_notifications;
                        showExpandableAlertWarning(message, icon);
                    }
                } catch (Exception exception) {
                    String message = getString(R.string.message_error_generic);
                    int icon = R.drawable.alerter_ic_notifications;
                    boolean isFailed = true;
                    showExpandableAlert(message, icon, isFailed);
                }
            }
            //Sin datos en el intent: se toma la ultima imagen registrada o la miniatura de los extras
            else {
                Bitmap imageBitmap;
                try {
                    // Queries for images added at or after the camera launch, newest first; if the
                    // camera opened at second 1000, an image added at 1003 qualifies and one at
                    // 998 does not, and the path in the first row is decoded.
                    String[] projection = new String[]{
                            MediaStore.Images.ImageColumns.DATA,
                            MediaStore.Images.ImageColumns.DATE_ADDED,
                            MediaStore.Images.ImageColumns.ORIENTATION};
                    Cursor myCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                            MediaStore.Images.ImageColumns.DATE_ADDED + " >= ?", new String[]{String.valueOf(cameraRequestTimeSeconds)}, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
                    try {
                        if ((myCursor != null) && myCursor.moveToFirst()) {
                            imageBitmap = BitmapFactory.decodeFile(Uri.parse(myCursor.getString(myCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA))).toString());
                        } else {
                            imageBitmap = null;
                        }
                    } finally {
                        // Closing in finally releases the cursor even when decoding throws.
                        if (myCursor != null) {
                            myCursor.close();
                        }
                    }
                    // With no matching row or an undecodable file, the bitmap from the intent's
                    // "data" extra is used instead; ACTION_IMAGE_CAPTURE puts only a small
                    // thumbnail there.
                    if (imageBitmap == null) {
                        imageBitmap = (Bitmap) Objects.requireNonNull(data.getExtras()).get("data");
                        Bitmap imageScalate = Utils.createScalatedBitmap(imageBitmap);
                        if (Utils.sizeOfBitMapIsCorrectlyFromGallery(imageScalate, 8000000)) {
                            DepthInspectionImageItem imageItem = new DepthInspectionImageItem();
                            imageItem.setImageName("image" + (++imageNameSequence) + ".JPEG");
                            imageItem.setImageBase64(Utils.encodeBitmapToBase64(imageScalate, Bitmap.CompressFormat.JPEG, 35));
                            depthInspectionImageItemList.add(imageItem);
                            fillImagesDepthInspection(depthInspectionImageItemList);
                        } else {
                            String message = getString(R.string.message_limit_size_image_evaluation);
                            int icon = R.drawable.alerter_ic_notifications;
                            showExpandableAlertWarning(message, icon);
                        }
                    } else {
                        Bitmap imageScalate = Utils.createScalatedBitmap(imageBitmap);
                        if (Utils.sizeOfBitMapIsCorrectlyFromGallery(imageScalate, 8000000)) {
                            DepthInspectionImageItem imageItem = new DepthInspectionImageItem();
                            imageItem.setImageName("image" + (++imageNameSequence) + ".JPEG");
                            imageItem.setImageBase64(Utils.encodeBitmapToBase64(imageScalate, Bitmap.CompressFormat.JPEG, 35));
                            depthInspectionImageItemList.add(imageItem);
                            fillImagesDepthInspection(depthInspectionImageItemList);
                        } else {
                            String message = getString(R.string.message_limit_size_image_evaluation);
                            int icon = R.drawable.alerter_ic_notifications;
                            showExpandableAlertWarning(message, icon);
                        }
                    }
                } catch (Exception exception) {
                    // Errors on this path are only logged through Utils.UtilsLogService and no
                    // alert is shown; the anonymous class supplies the enclosing method name for
                    // the log.
                    Utils.UtilsLogService(new HashMap<>(), exception, null, getClass().getName(), new Object() {
                    }.getClass().getEnclosingMethod().getName());
                }
            }
        } else {
            try {
                // Last path: the photo is read back from imageUri, where the camera was told to
                // write it, and added only when both the URI and the bitmap are non-null; errors
                // are logged, not shown.
                Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                Bitmap imageScalate = Utils.createScalatedBitmap(imageBitmap);
                if (Utils.sizeOfBitMapIsCorrectlyFromGallery(imageScalate, 8000000)) {
                    if (imageUri != null && imageBitmap != null) {
                        DepthInspectionImageItem imageItem = new DepthInspectionImageItem();
                        imageItem.setImageName("image" + (++imageNameSequence) + ".JPEG");
                        imageItem.setImageBase64(Utils.encodeBitmapToBase64(imageScalate, Bitmap.CompressFormat.JPEG, 35));
                        depthInspectionImageItemList.add(imageItem);
                        fillImagesDepthInspection(depthInspectionImageItemList);
                    }
                } else {
                    String message = getString(R.string.message_limit_size_image_evaluation);
                    int icon = R.drawable.alerter_ic_notifications;
                    showExpandableAlertWarning(message, icon);
                }
            } catch (Exception exception) {
                Utils.UtilsLogService(new HashMap<>(), exception, null, getClass().getName(), new Object() {
                }.getClass().getEnclosingMethod().getName());
            }
        }
    }

    /**
     * Extrae las imagenes selecciondas desde la galeria y las acopla a la lista de imagenes a enviar al API REST
     */
    private void extractResourceImageSelectedFromGallery(int resultCode, Intent data) {
        // A cancelled pick or an empty result adds nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        try {
            // Several images arrive in ClipData; unlike camera photos they are not scaled before
            // the size check and encoding. An oversized image gets a warning and the loop goes on,
            // but any exception ends the loop, keeps the images already added and shows a generic
            // error.
            if (data.getClipData() != null) {
                ClipData clipData = data.getClipData();
                for (int index = 0; index < clipData.getItemCount(); index++) {
                    Uri imageUri = clipData.getItemAt(index).getUri();
                    Bitmap imageSelected = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                    if (Utils.sizeOfBitMapIsCorrectlyFromGallery(imageSelected, 8000000)) {
                        DepthInspectionImageItem imageItem = new DepthInspectionImageItem();
                        imageItem.setImageName("image" + (++imageNameSequence) + ".JPEG");
                        imageItem.setImageBase64(Utils.encodeBitmapToBase64(imageSelected, Bitmap.CompressFormat.JPEG, 35));
                        depthInspectionImageItemList.add(imageItem);
                        fillImagesDepthInspection(depthInspectionImageItemList);
                    } else {
                        String message = getString(R.string.message_limit_size_image_evaluation);
                        int icon = R.drawable.alerter_ic_notifications;
                        showExpandableAlertWarning(message, icon);
                    }
                }
            } else if (data.getData() != null) {
                //Solo una imagen seleccionada
                Uri imageUri = data.getData();
                Bitmap imageSelected = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                if (Utils.sizeOfBitMapIsCorrectlyFromGallery(imageSelected, 8000000)) {
                    DepthInspectionImageItem imageItem = new DepthInspectionImageItem();
                    imageItem.setImageName("image" + (++imageNameSequence) + ".JPEG");
                    imageItem.setImageBase64(Utils.encodeBitmapToBase64(imageSelected, Bitmap.CompressFormat.JPEG, 35));
                    depthInspectionImageItemList.add(imageItem);
                    fillImagesDepthInspection(depthInspectionImageItemList);
                } else {
                    String message = getString(R.string.message_limit_size_image_evaluation);
                    int icon = R.drawable.alerter_ic_notifications;
                    showExpandableAlertWarning(message, icon);
                }
            }
        } catch (Exception exception) {
            String message = getString(R.string.message_error_generic);
            int icon = R.drawable.alerter_ic_notifications;
            boolean isFailed = true;
            showExpandableAlert(message, icon, isFailed);
        }
    }

    private void buildDialogCancelDepthInspection() {
        // Cannot be dismissed by tapping outside; accepting finishes with RESULT_CANCELED, and
        // cancel only closes this dialog.
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.AlertDialogCustomTire);
        alertBuilder.setTitle(getString(R.string.neutral_button_warning));
        alertBuilder.setMessage(getString(R.string.message_dialog_cancel_depth_inspection));
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton(getString(R.string.neutral_button_accept), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                hideInputManager();
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        alertBuilder.setNegativeButton(getString(R.string.neutral_button_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertBuilder.create();
        alertBuilder.show();
    }

    /**
     * Muestra la informacion de la imagen seleccionada, y permite eliminarla de la lista de imagenes a enviar al API REST para la inspeccion
     *
     * @param depthInspectionImageItem instancia del item de imagen
     */
    private void buildDialogDetailImage(final DepthInspectionImageItem depthInspectionImageItem, int position) {
        // Shows one image with delete and comment actions; the dialog is stored in alertDialog,
        // which the click listeners below dismiss.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.AlertDialogCustomTire);
        View viewRootDialogDetailImage = getLayoutInflater().inflate(R.layout.dialog_detail_image, null);
        alertBuilder.setView(viewRootDialogDetailImage);
        final ImageView imageViewItem = viewRootDialogDetailImage.findViewById(R.id.image_view_item_list_dialog);
        final TextView textViewDeleteImageItem = viewRootDialogDetailImage.findViewById(R.id.button_delete_image_item_dialog);
        final TextView buttonCancelDetailImageItem = viewRootDialogDetailImage.findViewById(R.id.button_cancel_detail_image_item_dialog);
        final TextView textViewSaveObservationImage = viewRootDialogDetailImage.findViewById(R.id.button_save_comment_item_image_dialog);
        final TextView textViewAddObservationImage = viewRootDialogDetailImage.findViewById(R.id.button_add_comment_to_image_dialog);
        final EditText editObservationImage = viewRootDialogDetailImage.findViewById(R.id.edit_comment_item_image_dialog);
        textViewSaveObservationImage.setText(getString(R.string.tittle_save_observation));
        textViewAddObservationImage.setText(getString(R.string.tittle_add_observation));
        // Pre-fills an existing comment and relabels the add button as edit.
        validateImageItemHasObservation(editObservationImage, textViewAddObservationImage, depthInspectionImageItem);
        editObservationImage.setHint(getString(R.string.tittle_entry_observation_optional));
        editObservationImage.setSingleLine();

        textViewSaveObservationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty comment is refused with a toast and the dialog stays open, so an
                // existing comment can be replaced here but never cleared. A saved comment goes
                // both on the item and into imageComments under the image name.
                if (!editObservationImage.getText().toString().isEmpty()) {
                    depthInspectionImageItem.setObservation(editObservationImage.getText().toString());
                    //Reemplaza el comentario asociado a la imagen
                    if (!imageComments.isEmpty()) {
                        if (imageComments.containsKey(depthInspectionImageItem.getImageName())) {
                            imageComments.remove(depthInspectionImageItem.getImageName());
                        }
                    }
                    imageComments.put(depthInspectionImageItem.getImageName(), editObservationImage.getText().toString());
                    hideInputManager();
                    alertDialog.dismiss();
                } else {
                    Toast.makeText(DepthInspectionFormActivity.this, getString(R.string.message_error_field_comment_empty), Toast.LENGTH_SHORT).show();
                }
            }
        });
        textViewAddObservationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters comment mode: the field and save button appear, while delete and add are
                // hidden.
                editObservationImage.setVisibility(View.VISIBLE);
                textViewSaveObservationImage.setVisibility(View.VISIBLE);
                textViewDeleteImageItem.setVisibility(View.GONE);
                textViewAddObservationImage.setVisibility(View.GONE);
            }
        });
        textViewDeleteImageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImageItemList(depthInspectionImageItem);
                alertDialog.dismiss();
            }
        });
        buttonCancelDetailImageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In comment mode (add hidden) cancel goes back to the first layout; otherwise it
                // closes the dialog.
                if (textViewAddObservationImage.getVisibility() == View.GONE) {
                    textViewAddObservationImage.setVisibility(View.GONE);
                    textViewSaveObservationImage.setVisibility(View.GONE);
                    textViewDeleteImageItem.setVisibility(View.VISIBLE);
                    textViewAddObservationImage.setVisibility(View.VISIBLE);
                } else {
                    alertDialog.cancel();
                }
            }
        });
        // Only the dialog's own buttons can close it; it is stored in the shared field before the
        // listeners use it at click time.
        alertBuilder.setCancelable(false);
        alertDialog = alertBuilder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The image is decoded from base64 each time the dialog is shown; scaling to its
                // own width and height gives an unfiltered copy of the same size.
                Bitmap bitmap = Utils.decodeBitmapBase64(depthInspectionImageItem.getImageBase64());
                Bitmap bitmapScalated = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
                imageViewItem.setImageBitmap(bitmapScalated);
            }
        });
        Objects.requireNonNull(alertDialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//Adjust the form with the keyboard
        alertDialog.show();
        fullSizeDialogWindow(alertDialog, null);
    }

    private void buildDialogEditDateAndOdometer() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.AlertDialogCustomTire);
        View viewRoot = getLayoutInflater().inflate(R.layout.dialog_date_and_odometer_tire, null);
        alertBuilder.setView(viewRoot);
        final TextView textViewLastOdometer = viewRoot.findViewById(R.id.text_view_last_odomter_create_fuel_record);
        final TextView textViewDateLastOdometer = viewRoot.findViewById(R.id.text_view_date_last_odometer_registered_dialog_validate_odometer_status);
        final EditText editTextDateCreationAndOdometer = viewRoot.findViewById(R.id.edit_text_date_create_depth_inspection_and_odometer);
        final EditText editTextOdometer = viewRoot.findViewById(R.id.edit_text_odometer);
        final TextView buttonContinue = viewRoot.findViewById(R.id.button_continue_odometer_and_date_dialog_shceme_tire);
        final TextView buttonCancelOdometerAndDate = viewRoot.findViewById(R.id.button_cancel_odometer_and_date_dialog_scheme_tire);
        ImageView imageViewCalendarIcon = viewRoot.findViewById(R.id.image_view_calendar_icon_tire);

        // Shows the vehicle's last odometer and its date, from the looked-up vehicle if that reply
        // has arrived, otherwise from the intent.
        textViewLastOdometer.setText(vehicle.getOdometer());
        textViewDateLastOdometer.setText(vehicle.getOdometerDate());
        // Follows the permission flag as it stands when the dialog is built; if the permission
        // reply has not arrived yet, the field stays disabled.
        editTextOdometer.setEnabled(userHasPermissionToCreateOdometerRecord);
        //Llena los campos con los datos de la inspeccion a modificar
        if (depthInspectionToModify != null){
            if (depthInspectionToModify.getOdometer() != null){
                editTextOdometer.setText(String.valueOf(depthInspectionToModify.getOdometer()));
            }
            if (dateDepthInspectionRecent != null){
                editTextDateCreationAndOdometer.setText(Utils.getTimeFormatedFromDateUserView(dateDepthInspectionRecent));
                // Setting inspectionDateSelected here lets the pickers start from the stored date
                // and lets Continue be enabled without picking again.
                inspectionDateSelected = dateDepthInspectionRecent;
            }
        }

        imageViewCalendarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildDatePicker();
            }
        });
        // These watchers only ever enable Continue and need a non-empty date field plus a selected
        // date; with a date picked, typing "1" enables it, and clearing the odometer afterwards
        // leaves it enabled.
        editTextOdometer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    if (!editTextDateCreationAndOdometer.getText().toString().isEmpty() && inspectionDateSelected != null) {
                        Utils.setEnableButton(buttonContinue, true);
                    }
                }
            }
        });
        editTextDateCreationAndOdometer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    if (!editTextDateCreationAndOdometer.getText().toString().isEmpty() && inspectionDateSelected != null) {
                        Utils.setEnableButton(buttonContinue, true);
                    }
                }
            }
        });
        // Tapping the date field or the calendar icon opens the same date picker.
        editTextDateCreationAndOdometer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildDatePicker();
            }
        });
        textViewLastOdometer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView stringWithResource = null;
                String stringWithoutResource = textViewLastOdometer.getText().toString();
                // Copies the last registered odometer text into the odometer field through a Utils
                // animation, with no resource TextView.
                Utils.setStringResourceToTextViewWithAnimation(stringWithResource, editTextOdometer, stringWithoutResource);
            }
        });
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputManagerFromDialog(v);
                // The pending change keeps the current temporary date as the before value and the
                // picked date and typed odometer as the after values.
                tempOdometerAndDateCreationRegisteredToDephtInspectionToChange = new TempOdometerAndDateCreationRegisteredToDephtInspectionToChange(
                        vehicle.getCode(),
                        tempOdometerAndDateCreationRegisteredToDephtInspection.getInspectionAt(),
                        inspectionDateSelected,
                        editTextOdometer.getText().toString());
                // The inherited odometer validation gets the vehicle code, typed odometer and
                // selected date; the dialog stays open until an onApiValidateStatusOdometer
                // callback answers.
                validateStatusOdometer(tempOdometerAndDateCreationRegisteredToDephtInspectionToChange.getVehicleCode(),
                        editTextOdometer.getText().toString(),
                        inspectionDateSelected);
            }
        });
        buttonCancelOdometerAndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputManagerFromDialog(v);
                alertDialog.dismiss();
            }
        });
        // Stored in the shared field, which the time picker and hideAlertDialog rely on.
        alertBuilder.setCancelable(true);
        alertDialog = alertBuilder.create();
        alertDialog.show();
    }

    private void buildDialogConfirmChangeDateAndOdometer() {
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.AlertDialogCustomTire);
        alertBuilder.setTitle(getString(R.string.neutral_button_warning));
        alertBuilder.setMessage(getString(R.string.message_confirm_change_previus_date_and_odometer_by_depth_inspection));
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton(getString(R.string.neutral_button_accept), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The confirmation dialog is never stored in alertDialog, so hideAlertDialog here
                // closes the date and odometer dialog behind it before the presenter update runs.
                if (tempOdometerAndDateCreationRegisteredToDephtInspectionToChange == null) {
                    return;
                }
                hideAlertDialog();
                iPresenterDepthInspectionForm.updateOdometerAndDateToDepthInspection(tempOdometerAndDateCreationRegisteredToDephtInspectionToChange);
            }
        });
        alertBuilder.setNegativeButton(getString(R.string.neutral_button_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertBuilder.create();
        alertBuilder.show();
    }

    private void buildDialogTypeChangeDateDateAndOdometer() {
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.AlertDialogCustomTire);
        alertBuilder.setTitle(getString(R.string.tittle_type_change_date_and_odometer_depth_inspection));
        alertBuilder.setMessage(R.string.message_type_change_date_and_odometer_depth_inspection);
        alertBuilder.setCancelable(true);
        alertBuilder.setPositiveButton(getString(R.string.tittle_create_new_inspection), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // This choice keeps the change local to this screen once validation passes.
                lastRequestEditDateAndOdometerIsChangeAllInspectionsCreated = false;
                buildDialogEditDateAndOdometer();
            }
        });
        alertBuilder.setNegativeButton(getString(R.string.tittle_correct), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // This choice sends the change through confirmation and a presenter update once
                // validation passes.
                lastRequestEditDateAndOdometerIsChangeAllInspectionsCreated = true;
                buildDialogEditDateAndOdometer();
            }
        });
        alertBuilder.create();
        alertBuilder.show();
    }

    private void buildDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        if (inspectionDateSelected != null) {
            try {
                // Starts the picker on the previously selected day; if parsing fails the trace is
                // printed and today is used.
                calendar.setTime(simpleDateFormatToSave.parse(inspectionDateSelected));
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Adding and subtracting one leaves monthOfYear unchanged; DatePicker and Calendar
                // both count months from 0, so March arrives as 2 and is stored as 2.
                calendar.set(Calendar.MONTH, monthOfYear + 1 - 1);
                calendar.set(Calendar.YEAR, year);
                // The date is written right away with the calendar's time of day, then the time
                // picker parses it back, which is how the chosen day carries into the time step.
                inspectionDateSelected = simpleDateFormatToSave.format(calendar.getTime());
                buildDateTimePicker();
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.AlertDatePickerTire, dateListener, year, month, dayOfMonth);
        datePickerDialog.show();
    }

    private void buildDateTimePicker() {
        final Calendar calendar = Calendar.getInstance();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        if (inspectionDateSelected != null) {
            try {
                // Parsing inspectionDateSelected, which the date step has just written, keeps the
                // chosen day; on a parse error the calendar stays at the current moment.
                calendar.setTime(simpleDateFormatToSave.parse(inspectionDateSelected));
                hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Calendar months count from 0, so one is added for display; day 5 with month
                // index 2 gives the prefix "05-03-".
                int month = calendar.get(Calendar.MONTH) + 1;
                int year = calendar.get(Calendar.YEAR);
                inspectionDateSelected = simpleDateFormatToSave.format(calendar.getTime());
                inspectionDateFormated = (day < 10 ? "0" + day : day) + "-" + (month < 10 ? "0" + month : month) + "-" + year + " " + String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(calendar.get(Calendar.MINUTE)) + ":" + String.valueOf(calendar.get(Calendar.SECOND));
                // These views are looked up in whatever alertDialog currently holds;
                // requireNonNull throws if it is not the date and odometer dialog.
                EditText editTextDateCreationAndOdometer = Objects.requireNonNull(alertDialog.findViewById(R.id.edit_text_date_create_depth_inspection_and_odometer));
                editTextDateCreationAndOdometer.setText(inspectionDateFormated);
                TextView buttonHandler = alertDialog.findViewById(R.id.button_continue_odometer_and_date_dialog_shceme_tire);
                EditText odometer = alertDialog.findViewById(R.id.edit_text_odometer);
                // Unlike the text watchers, this step can also disable Continue: it is enabled
                // exactly when the odometer field holds text.
                boolean state = !odometer.getText().toString().isEmpty();
                Utils.setEnableButton(buttonHandler, state);
            }
        };
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, R.style.AlertDatePickerTire, timeListener, hourOfDay, minute, false);
        timePickerDialog.show();
    }

    /**
     * Permite mostrar el comentario de la imagen en un campo EditText controlado
     *
     * @param editTextComment
     * @param textViewAddObservation
     * @param item
     */
    private void validateImageItemHasObservation(EditText editTextComment, TextView textViewAddObservation, DepthInspectionImageItem item) {
        // A null or empty comment leaves the field blank and the add label as it is.
        if (item.getObservation() == null) {
            return;
        }
        if (!item.getObservation().equals("")) {
            editTextComment.setText(item.getObservation());
            textViewAddObservation.setText(getString(R.string.tittle_edit_comment));
        }
    }

    /**
     * Elimina la imagen de la lista de imagenes a enviar al API REST
     *
     * @param item
     */
    private void removeImageItemList(DepthInspectionImageItem item) {
        // Works on a copy and then swaps the field to the new list, so the earlier list object is
        // left unchanged. The comment is dropped by image name first; removing the middle one of
        // three items leaves two, and the redraw hides the strip once the list is empty.
        List<DepthInspectionImageItem> depthInspectionImageItemLists = new ArrayList<>(depthInspectionImageItemList);
        //Elimina el comentario asociado a la imagen
        if (!imageComments.isEmpty()) {
            if (imageComments.containsKey(item.getImageName())) {
                imageComments.remove(item.getImageName());
            }
        }
        if (depthInspectionImageItemLists.size() > 0) {
            depthInspectionImageItemLists.remove(item);
            depthInspectionImageItemList = depthInspectionImageItemLists;
        }
        fillImagesDepthInspection(depthInspectionImageItemList);
    }

    private void disableOptionSaveDepthInspection() {
        buttonSaveDepthInspection.setEnabled(false);
        // Half opacity marks the button as disabled while a request is pending.
        buttonSaveDepthInspection.setAlpha(0.5f);
    }

    private void enableOptionSaveDepthInspection() {
        buttonSaveDepthInspection.setEnabled(true);
        buttonSaveDepthInspection.setAlpha(1.0f);
    }

    //region Delays
    private void finishDelay() {
        // Posts finish to the current thread's looper 4210 ms later, so the alert shown just
        // before stays on screen until the activity closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DepthInspectionFormActivity.this.finish();
            }
        }, 4210);
    }

    //endregion


    private void fillInformationDataLastDepthTire(DataLastDepthTire dataLastDepthTire) {
        if (dataLastDepthTire.getDepthInternal() != null) {
            // Previous readings go in as hints, not text: a last internal depth of 6.2 shows as a
            // placeholder, and the field is still sent as null unless the user types a value.
            editTextDepthTireInternal.setHint(String.valueOf(dataLastDepthTire.getDepthInternal()));
        }
        if (dataLastDepthTire.getDepthCentral() != null) {
            editTextDepthTireCenter.setHint(String.valueOf(dataLastDepthTire.getDepthCentral()));
        }
        if (dataLastDepthTire.getDepthExternalCenter() != null) {
            editTextDepthTireExternalCenter.setHint(String.valueOf(dataLastDepthTire.getDepthExternalCenter()));
        }
        if (dataLastDepthTire.getDepthExternal() != null) {
            editTextDepthTireExternal.setHint(String.valueOf(dataLastDepthTire.getDepthExternal()));
        }
        if (dataLastDepthTire.getPressure() != null) {
            editTextPressure.setHint(String.valueOf(dataLastDepthTire.getPressure()));
        }
    }

    private void hideAlertDialog() {
        // Does nothing when no dialog has been built and closes only a dialog that is showing,
        // whichever was stored last.
        if (alertDialog == null) {
            return;
        }
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    //region Update date and odometer

    private void updateInformationVehicle(TempOdometerAndDateCreationRegisteredToDephtInspectionToChange tempOdometerAndDateCreationRegisteredToDepthInspectionToChange) {
        textViewVehicleCode.setText(tempOdometerAndDateCreationRegisteredToDepthInspectionToChange.getVehicleCode());
        // The header takes the after date, formatted for display, and the after odometer from the
        // change.
        textViewDateCreationInspectionAndOdometer.setText(Utils.getTimeFormatedFromDateUserView(tempOdometerAndDateCreationRegisteredToDepthInspectionToChange.getDateAfterIso8601()));
        textViewOdometer.setText(tempOdometerAndDateCreationRegisteredToDepthInspectionToChange.getOdometerAfter());
    }

    private void setCurrentTempDateAndOdometerInstance() {

        // Only the presenter-update success path pushes the new values to the App singleton; the
        // local-only path changes just this screen.
        App.getInstance().setTempOdometerAndDateCreationRegisteredToDephtInspection(tempOdometerAndDateCreationRegisteredToDephtInspection);
    }

    private void updateCurrentTempDateAndOdometer(TempOdometerAndDateCreationRegisteredToDephtInspectionToChange tempOdometerAndDateCreationRegisteredToDephtInspectionToChange) {
        // Rebuilds the temporary object from the after values, so later saves use the new date and
        // odometer.
        tempOdometerAndDateCreationRegisteredToDephtInspection = new TempOdometerAndDateCreationRegisteredToDephtInspection(
                tempOdometerAndDateCreationRegisteredToDephtInspectionToChange.getVehicleCode(),
                tempOdometerAndDateCreationRegisteredToDephtInspectionToChange.getDateAfterIso8601(),
                tempOdometerAndDateCreationRegisteredToDephtInspectionToChange.getOdometerAfter());
    }

    //endregion


    /**
     * Se implementa el evento OnResume para establecer la instancia actual correspondiente en una aplicacion
     */
    @Override
    protected void onResume() {
        // Registration happens before super.onResume.
        App.getInstance().setContext(this);
        App.getInstance().setActivity(this);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it asks for confirmation first.
        buildDialogCancelDepthInspection();
    }

    /**
     * Permite seleccionar la opcion home que por defecto se renderiza en el actionbar o toolbar
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through the same confirmation, and every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            buildDialogCancelDepthInspection();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // Code 100 covers both the camera request and the write-storage request; a grant
                // runs the storage check again, which can trigger the next request or reach the
                // count check, and a denial shows a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    validateProvidersWriteLocalStorage();
                } else {
                    Toast.makeText(DepthInspectionFormActivity.this, getString(R.string.message_camera_permission_no_granted), Toast.LENGTH_SHORT).show();
                }
                break;
            case 124:
                // A grant for code 124 goes straight to the count check without re-checking read
                // storage.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    validateCountImageListGalleryRequest();
                } else {
                    Toast.makeText(DepthInspectionFormActivity.this, getString(R.string.message_write_external_storage_no_granted), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 2 is the gallery picker and code 3 the camera; any other code is ignored.
        switch (requestCode) {
            case 2:
                extractResourceImageSelectedFromGallery(resultCode, data);
                break;
            case 3:
                extractResourceImageCaptured(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Interface recycler view implementation, para obtener el item selecccionado
     *
     * @param imageItem
     */
    @Override
    public void onImageItemListSelected(DepthInspectionImageItem imageItem, int position) {
        // The tapped item goes to the detail dialog; the position is passed along.
        buildDialogDetailImage(imageItem, position);
    }

    //region Interfaces implementation

    /**
     * IListenerStatusNetworkConnectionBroadcastReceiver implementation in BaseActivity
     */
    @Override
    public void onDeviceHasNetworkConnection() {
        // Network recovery re-enables the save button through Utils.
        Utils.changeStatusButton(true, buttonSaveDepthInspection);
    }

    @Override
    public void onDeviceDontHaveNetworkConnection(String message) {
        super.onDeviceDontHaveNetworkConnection(message);
        // Restores the save button and closes the progress dialog; after the first save the dialog
        // reference stays set, so later losses restore the button as well.
        if (progressDialog != null) {
            enableOptionSaveDepthInspection();
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDeviceDontHasNetworkConnection() {
        // Disables saving and shows a network error.
        Utils.changeStatusButton(false, buttonSaveDepthInspection);
        String message = getString(R.string.message_error_connection_network);
        int icon = R.drawable.alerter_ic_notifications;
        boolean isFailed = true;
        showExpandableAlert(message, icon, isFailed);
    }

    /**
     * IViewDepthInspectionForm implementations.
     * Se crea la clase PresenterDepthInspectionFormActivity como interface intermediaria entre el API REST
     */
    @Override
    public void onApiSaveDepthInspectionResponseSuccess() {
        // The button is restored and a success alert shown; only with the switch on is RESULT_OK
        // and the tire returned, otherwise no result is set and the caller gets Android's default
        // RESULT_CANCELED, and the screen closes after the delay.
        enableOptionSaveDepthInspection();
        progressDialog.dismiss();
        String message = getString(R.string.message_result_depth_inspection_post_sync_success);
        int icon = R.drawable.alerter_ic_notifications;
        boolean isFailed = false;
        showExpandableAlert(message, icon, isFailed);
        if (switchGoToNextTireDepthInspection.isChecked()){
            setResult(RESULT_OK, new Intent().putExtra("tireInspected",tire));
        }
        finishDelay();
    }

    @Override
    public void onApiSaveDepthInspectionResponseError(String message) {
        // Error and failure replies are handled the same way: the button is restored and the
        // message shown.
        enableOptionSaveDepthInspection();
        progressDialog.dismiss();
        String _message = message;
        int icon = R.drawable.alerter_ic_notifications;
        boolean isFailed = true;
        showExpandableAlert(_message, icon, isFailed);
    }

    @Override
    public void onApiSaveDepthInspectionResponseFailure(String message) {
        enableOptionSaveDepthInspection();
        progressDialog.dismiss();
        String _message = message;
        int icon = R.drawable.alerter_ic_notifications;
        boolean isFailed = true;
        showExpandableAlert(_message, icon, isFailed);
    }

    @Override
    public void onApiUpdateDateAndOdometerDepthInspectionResponseSuccess(TempOdometerAndDateCreationRegisteredToDephtInspectionToChange tempOdometerAndDateCreationRegisteredToDepthInspectionToChange) {
        // The temporary object is updated before setCurrentTempDateAndOdometerInstance, because
        // that method pushes the field as it stands to the App singleton; the header follows.
        updateCurrentTempDateAndOdometer(tempOdometerAndDateCreationRegisteredToDepthInspectionToChange);
        setCurrentTempDateAndOdometerInstance();
        updateInformationVehicle(tempOdometerAndDateCreationRegisteredToDepthInspectionToChange);
        String message = getString(R.string.message_data_was_updated_successfully);
        int icon = R.drawable.alerter_ic_notifications;
        boolean isFailed = false;
        showExpandableAlert(message, icon, isFailed);
    }

    @Override
    public void onApiUpdateDateAndOdometerDepthInspectionResponseFailure(String message) {
        // Only an alert is shown; the edit dialog was already closed on confirmation, and the
        // pending change stays stored.
        String _message = message;
        int icon = R.drawable.alerter_ic_notifications;
        boolean isFailed = true;
        showExpandableAlert(_message, icon, isFailed);
    }

    @Override
    public void onApiUpdateDateAndOdometerDepthInspectionResponseError(String message) {
        String _message = message;
        int icon = R.drawable.alerter_ic_notifications;
        boolean isFailed = true;
        showExpandableAlert(_message, icon, isFailed);
    }

    @Override
    public void onApiUpdateDepthInspectionResponseFailure(String message) {
        // A failed modify restores the button so the user can try again.
        enableOptionSaveDepthInspection();
        progressDialog.dismiss();
        String _message = message;
        int icon = R.drawable.alerter_ic_notifications;
        boolean isFailed = true;
        showExpandableAlert(_message, icon, isFailed);
    }

    @Override
    public void onApiUpdateDepthInspectionResponseSuccess(){
        // The button stays disabled because the screen finishes after the delay.
        progressDialog.dismiss();
        String message = getString(R.string.message_result_depth_inspection_to_modify_post_sync);
        int icon = R.drawable.alerter_ic_notifications;
        boolean isFailed = false;
        showExpandableAlert(message, icon, isFailed);
        finishDelay();
    }

    @Override
    public void onApiUpdateDepthInspectionResponseError(String message) {
        enableOptionSaveDepthInspection();
        progressDialog.dismiss();
        String _message = message;
        int icon = R.drawable.alerter_ic_notifications;
        boolean isFailed = true;
        showExpandableAlert(_message, icon, isFailed);
    }

    @Override
    public void onApiGetDataLastInspectionResponseSuccess(DataLastDepthTire dataLastDepthTire) {
        // Fills the hints with the previous readings.
        fillInformationDataLastDepthTire(dataLastDepthTire);
    }

    @Override
    public void onApiGetDataLastInspectionResponseFailure(String message) {
        // A failure shows an error alert, while an error reply below shows only a warning; neither
        // stops the form.
        String _message = message;
        int icon = R.drawable.alerter_ic_notifications;
        boolean isFailed = true;
        showExpandableAlert(_message, icon, isFailed);
    }

    @Override
    public void onApiGetDataLastInspectionResponseError(String message) {
        String _message = message;
        int icon = R.drawable.alerter_ic_notifications;
        showExpandableAlertWarning(_message, icon);
    }

    /**
     * IViewDepthInspectionForm validate status odometer implementations
     */
    @Override
    public void onApiValidateStatusOdometerResponseRigth() {
        // Without a pending change nothing happens; with the correct-all choice the confirmation
        // dialog opens over the edit dialog; otherwise the edit dialog closes and the change is
        // applied to this screen only, without touching the App singleton.
        if (tempOdometerAndDateCreationRegisteredToDephtInspectionToChange == null) {
            return;
        }
        if (lastRequestEditDateAndOdometerIsChangeAllInspectionsCreated) {
            buildDialogConfirmChangeDateAndOdometer();
        } else {
            hideAlertDialog();
            updateCurrentTempDateAndOdometer(tempOdometerAndDateCreationRegisteredToDephtInspectionToChange);
            updateInformationVehicle(tempOdometerAndDateCreationRegisteredToDephtInspectionToChange);
            String message = getString(R.string.message_data_was_updated_successfully);
            int icon = R.drawable.alerter_ic_notifications;
            boolean isFailed = false;
            showExpandableAlert(message, icon, isFailed);
        }
    }

    @Override
    public void onApiValidateStatusOdometerResponseNotRigth(String message) {
        // A rejected or failed validation closes the edit dialog and shows the message; the
        // pending change is kept, but a new Continue builds a fresh one.
        hideAlertDialog();
        String _message = message;
        int icon = R.drawable.alerter_ic_notifications;
        boolean isFailed = true;
        showExpandableAlert(_message, icon, isFailed);
    }

    @Override
    public void onApiValidateStatusOdometerResponseError(String message) {
        hideAlertDialog();
        String _message = message;
        int icon = R.drawable.alerter_ic_notifications;
        boolean isFailed = true;
        showExpandableAlert(_message, icon, isFailed);
    }

    @Override
    public void onApiGetDepthInspectionToModifyResponseSuccessView(DepthInspectionToModify depthInspectionToModifyResult) {
        // From here on a save builds the modify payload, and the form shows the stored values.
        this.depthInspectionToModify = depthInspectionToModifyResult;
        fillInformationDepthInspectionToModify();
    }

    @Override
    public void onApiGetDepthInspectionToModifyResponseFailureView(String message) {
        // The screen cannot edit without the stored inspection, so both failure and error replies
        // close it after the alert delay.
        String _message = message;
        int icon = R.drawable.alerter_ic_notifications;
        boolean isFailed = true;
        showExpandableAlert(_message, icon, isFailed);
        finishDelay();
    }

    @Override
    public void onApiGetDepthInspectionToModifyResponseErrorView(String message) {
        String _message = message;
        int icon = R.drawable.alerter_ic_notifications;
        boolean isFailed = true;
        showExpandableAlert(_message, icon, isFailed);
        finishDelay();
    }

    @Override
    public void onApiGetVehicleByCodeResponseSuccessView(List<Vehicle> vehicles) {
        // Takes the first vehicle returned, so the list is expected to be non-empty; the error and
        // null callbacks keep the current vehicle.
        vehicle = vehicles.get(0);
    }

    @Override
    public void onApiGetVehicleByCodeResponseErrorView(String message) {
    }
    @Override
    public void onApiGetVehicleByCodeResponseNullView(String message) {
    }

    @Override
    public void onApiGetVehicleByIdResponseSuccessView(Vehicle vehicleResult) {
        // A lookup by id replaces the current vehicle in the same way.
        this.vehicle = vehicleResult;
    }

    @Override
    public void onApiGetVehicleByIdResponseErrorView(String message) {
    }

    @Override
    public void onApiGetVehicleByIdResponseFailureView(String message) {
    }

    @Override
    public void onUserHasPermissionToCreateOdometerRecordView() {
        // Enables the odometer field in date and odometer dialogs built from now on.
        userHasPermissionToCreateOdometerRecord = true;
    }

    @Override
    public void onUserDontHasPermissionToCreateOdometerRecordView() {
        userHasPermissionToCreateOdometerRecord = false;
    }

    @Override
    public void onApiGetCreateOdometerPermissionResponseFailureView(String message) {
        // A failed permission check counts as no permission.
        userHasPermissionToCreateOdometerRecord = false;
    }


    /**
     * Delete replies need no action on this screen.
     */
    @Override
    public void onApiDeleteDepthInspectionResponseSuccessView() {

    }

    @Override
    public void onApiDeleteDepthInspectionResponseErrorView(String message) {

    }

    @Override
    public void onApiDeleteDepthInspectionResponseFailureView(String message) {

    }

    //endregion

}
