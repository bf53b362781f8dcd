/*
 * Lets a user attach camera or gallery photos to an existing checklist evaluation report and
 * upload them. On create it reads the report from the intent extras, asks the base activity for
 * the report header and the presenter for upload permission; both answers come back through the
 * listener callbacks below. Each picked image is scaled, size-checked, encoded to base64 and
 * appended to listImagesToAddReport, the list behind a horizontal carousel whose items open a
 * comment/delete dialog. Confirming the upload locks the screen and hands the list to the
 * presenter; success moves on to the report screen with the image count, while error or no network
 * unlocks it again. Network-state callbacks toggle the upload button and a persistent snackbar.
 */
package com.torbeza.Implementation.Checklist.CheckListAddImageReport;

import android.Manifest;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Base.Interface.IListenerResponseServiceInformationHeaderChecklistReport;
import com.torbeza.Base.Interface.IListenerStatusNetworkConnectionBroadcastReceiver;
import com.torbeza.Implementation.Checklist.CheckListAddImageReport.Interfaces.IPresenterCheckListAddImageReport;
import com.torbeza.Implementation.Checklist.CheckListAddImageReport.Interfaces.IViewCheckListAddImageReport;
import com.torbeza.Implementation.Checklist.CheckListAddImageReport.Presenter.PresenterCheckListAddImageReport;
import com.torbeza.Implementation.Checklist.CheckListEvaluationReport.CheckListEvaluationReportActivity;
import com.torbeza.Implementation.Checklist.SendReportToMail.CheckListSendReportToMailActivity;
import com.torbeza.Implementation.Checklist.SignatureReport.CheckListEvaluationSignatureAcitivity;
import com.torbeza.Implementation.HomeVehicles.HomeActivity;
import com.torbeza.Models.CheckListEvaluationReportRecent;
import com.torbeza.Models.CheckListReport.ChecklistAddImagesToReport.ImageToAddReport;
import com.torbeza.Models.EvaluationCheckList.CheckListEvaluationReport.BasicHeaderInformationReport;
import com.torbeza.Models.EvaluationCheckList.CheckListEvaluationReport.EvaluationReport;
import com.torbeza.R;
import com.torbeza.Utils.Adapters.AdapterImagesToAddReport;
import com.torbeza.Utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Acts as the presenter's view, the network-state listener, the carousel click listener and the
 * header-information listener, so every asynchronous result for this screen lands in one of the
 * overridden callbacks at the bottom.
 */
public class CheckListAddImageReportActivity extends BaseActivity implements IViewCheckListAddImageReport, IListenerStatusNetworkConnectionBroadcastReceiver, AdapterImagesToAddReport.OnItemClickListener, IListenerResponseServiceInformationHeaderChecklistReport {

    /**
     * Shared by the image-detail dialog and the QR dialog; the button listeners of both dismiss
     * through this field, so they act on whichever dialog was built last.
     */
    protected AlertDialog alertDialog;
    private TextView textViewNumberReport, textViewCodeVehicle, textViewTypeEvaluationReport, textViewStatusReport, textViewInspectionBy, textViewInspectionDate, buttonLoadImageToReport;
    private ImageView imageViewCameraOption, imageViewGalleryOption;
    private RecyclerView recyclerViewImagesToAdd;
    /**
     * Output location handed to the camera; cleared and set again on each camera launch and read
     * back when the result intent carries no image data.
     */
    private Uri imageUri;
    /**
     * Epoch seconds taken just before the camera launches, used as the lower bound when searching
     * MediaStore for the newly added photo.
     */
    private long cameraRequestTimeSeconds;
    /**
     * Pending images not yet uploaded; every add, edit or removal rebuilds the carousel from it,
     * and a successful upload empties it.
     */
    private List<ImageToAddReport> listImagesToAddReport;
    /**
     * Only one of this and checkListEvaluationReportRecent is normally expected; when both are
     * set, the recent report's number is the one used for new images.
     */
    private EvaluationReport evaluationReport;
    private CheckListEvaluationReportRecent checkListEvaluationReportRecent;
    private LinearLayout contentProgressBar;
    private ProgressBar progressBar;
    private Snackbar snackbar;
    private IPresenterCheckListAddImageReport iPresenterCheckListAddImageReport;
    /**
     * Destination screen chosen by each menu action or the upload success handler right before
     * requestOptionReport builds the intent.
     */
    private Class intentTailClass;
    /**
     * Snapshot of the list size taken when the upload is confirmed, forwarded as an extra after
     * success.
     */
    private int numberImagesAddedToChecklist;
    private Toolbar toolbar;
    /**
     * Starts true so the controls work until the presenter reports a denial; once false nothing in
     * this class sets it back.
     */
    private boolean userHasPermissionToAddImage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below depend on their order: the listeners must be registered before the
        // header request so its response reaches this activity, the extras must be read before
        // getHeaderInformationReport uses them, and the presenter must exist before the permission
        // request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_list_add_image_report);
        // Records this screen as the current activity and context in the App singleton; onResume
        // repeats it so it points here again after returning from another screen.
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);
        implementListenerStatusNetworkConnectionBroadcastReceiver(this);
        implementListenerServiceInformationHeaderChecklistReport(this);
        toolbar = findViewById(R.id.toolbar_checklist_add_image_report);
        textViewNumberReport = findViewById(R.id.text_number_check_list_evaluation_report_add_image);
        textViewCodeVehicle = findViewById(R.id.text_vehicle_code_check_list_evaluation_report_add_image_add_image);
        textViewTypeEvaluationReport = findViewById(R.id.text_type_check_list_evaluation_report_add_image);
        textViewStatusReport = findViewById(R.id.text_view_status_report_add_image);
        textViewInspectionBy = findViewById(R.id.text_inspection_by_report_add_image);
        textViewInspectionDate = findViewById(R.id.text_inspection_date_check_list_report_add_image);
        imageViewCameraOption = findViewById(R.id.image_view_camera_add_image_report);
        imageViewGalleryOption = findViewById(R.id.image_view_gallery_add_image_report);
        buttonLoadImageToReport = findViewById(R.id.button_add_image_to_report);
        recyclerViewImagesToAdd = findViewById(R.id.recycler_view_images_to_add_report);
        contentProgressBar = findViewById(R.id.content_progress_bar_add_image_to_report);
        progressBar = findViewById(R.id.progress_bar_add_images_report);
        listImagesToAddReport = new ArrayList<>();
        iPresenterCheckListAddImageReport = new PresenterCheckListAddImageReport(this);
        getEvaluationReport();
        getCheckListEvaluationReportRecent();
        getHeaderInformationReport();
        getPermissionsToAddImageReport();
        settingsToolbar();
        settingProgressBar();
        addListeners();
    }

    private void settingProgressBar() {
        // Stretches only the bar's height, making the thin horizontal bar about four and a half
        // times thicker without changing its width.
        progressBar.setScaleY((float) 4.5);
    }

    private void getEvaluationReport() {
        // requireNonNull throws a NullPointerException when the activity is started with no extras
        // at all, so callers must always pass a bundle even if this key is absent; the cast
        // assumes the stored value is an EvaluationReport.
        if (Objects.requireNonNull(getIntent().getExtras()).get("evaluationReport") != null) {
            evaluationReport = (EvaluationReport) Objects.requireNonNull(getIntent().getExtras()).get("evaluationReport");
        }
    }

    private void getCheckListEvaluationReportRecent() {
        if (Objects.requireNonNull(getIntent().getExtras()).get("checkListEvaluationReportRecent") != null) {
            checkListEvaluationReportRecent = (CheckListEvaluationReportRecent) Objects.requireNonNull(getIntent().getExtras()).get("checkListEvaluationReportRecent");
        }
    }

    /**
     * If both extras are present two header requests go out, and each response overwrites the
     * header fields it carries, so the later response decides what is shown.
     */
    private void getHeaderInformationReport() {

        if (checkListEvaluationReportRecent != null) {
            getInformationAddImageToReport(checkListEvaluationReportRecent.getNumber());
        }

        if (evaluationReport != null) {
            getInformationAddImageToReport(evaluationReport.getNumber());
        }

    }

    private void getPermissionsToAddImageReport() {
        iPresenterCheckListAddImageReport.getPermissionsToAddImageReport();
    }

    /**
     * Delegates to the base activity; the answer arrives asynchronously in
     * onApiGetInformationHeaderReportResponseSuccessView or the matching error callback.
     */
    private void getInformationAddImageToReport(String number) {
        getInformationHeaderChecklistReport(number);
    }

    /**
     * A denied upload permission disables the camera and gallery icons as well as the upload
     * button. The network handlers only toggle the upload button, and never re-enable it after a
     * denial.
     */
    private void userDontHasPermissionToAddImage() {
        userHasPermissionToAddImage = false;
        buttonLoadImageToReport.setEnabled(false);
        buttonLoadImageToReport.setAlpha((float) 0.5);
        imageViewCameraOption.setEnabled(false);
        imageViewGalleryOption.setEnabled(false);
    }

    /**
     * Disables only the upload button and dims it to half opacity; the camera and gallery icons
     * stay usable so images can still be collected.
     */
    private void disableStateOptionLoadImage() {
        buttonLoadImageToReport.setEnabled(false);
        buttonLoadImageToReport.setAlpha((float) 0.5);
    }

    /**
     * The early return keeps a reconnect or a finished upload from re-enabling the button after
     * the presenter has denied permission.
     */
    private void enableStateOptionLoadImage() {
        if (!userHasPermissionToAddImage) {
            return;
        }
        buttonLoadImageToReport.setEnabled(true);
        buttonLoadImageToReport.setAlpha((float) 1.0);
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore every touch during the upload; each completion
     * path (success, error, offline) calls enableAllEventsScreen to clear it, or the screen stays
     * frozen.
     */
    private void disableAllEventsScreen() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );
    }

    private void enableAllEventsScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Shows the indefinite snackbar first and then disables the upload button, mirroring
     * enableStateOptionLoadImageNetwork in reverse.
     */
    private void disableStateOptionLoadImageNetwork() {
        buildSnackBarNetworkConection();
        disableStateOptionLoadImage();
    }

    private void enableStateOptionLoadImageNetwork() {
        enableStateOptionLoadImage();
        hideSnackBarNetworkConnection();
    }

    /**
     * The up arrow set here is reported as android.R.id.home in onOptionsItemSelected, which
     * routes it through onBackPressed and its upload guard.
     */
    private void settingsToolbar() {
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        toolbar.setTitle(getString(R.string.tittle_add_image_report));
        toolbar.inflateMenu(R.menu.menu_add_image_report);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.moreoptionsiconwhite));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.arrowbackiconwhite));
        }
    }

    private void addListeners() {

        buttonLoadImageToReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateParametersImageToAdd();
            }
        });

        imageViewCameraOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateProvidersCamera();
            }
        });

        imageViewGalleryOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateProvidersGallery();
            }
        });

    }

    /**
     * An empty list only shows an alert; a non-empty list opens the confirmation dialog that
     * starts the upload.
     */
    private void validateParametersImageToAdd() {
        if (listImagesToAddReport.size() > 0) {
            buildDialogLoadImageToReport();
        } else {
            showExpandableAlert(getString(R.string.message_add_image_before_sync_report_finished), R.drawable.alerter_ic_notifications, true);
        }
    }

    /**
     * Request code 100 matches the case in onRequestPermissionsResult that continues to the
     * storage check once the camera permission is granted, so a false result here is resumed from
     * there.
     */
    private void validateProvidersCamera() {
        if (Utils.validateProvidersCameraAndRequest(this, CheckListAddImageReportActivity.this, 100)) {
            validateProvidersWriteLocalStorage();
        }
    }
    
    /**
     * Request code 124 is shared with the read-storage request, and its case in
     * onRequestPermissionsResult re-enters this method, so both checks run again after any grant.
     */
    private void validateProvidersGallery() {
        if (Utils.validateProvidersExtractResources(this, CheckListAddImageReportActivity.this, 124)) {
            validateProvidersReadLocalStorage();
        }
    }

    /**
     * Each field is updated only when the response carries a value; number and type also skip
     * empty strings, while the other fields skip only null. The vehicle code from the local report
     * is written first and then replaced by the response's code when that is non-null.
     */
    private void fillInformationHeaderEvaluation(BasicHeaderInformationReport basicHeaderInformationReport) {

        if (basicHeaderInformationReport.getNumber() != null && !basicHeaderInformationReport.getNumber().equals("")) {
            textViewNumberReport.setText(basicHeaderInformationReport.getNumber());
        }

        if (evaluationReport != null) {
            textViewCodeVehicle.setText(evaluationReport.getVehicleCode());
        }

        if (basicHeaderInformationReport.getVehicleCode() != null) {
            textViewCodeVehicle.setText(basicHeaderInformationReport.getVehicleCode());
        }

        if (basicHeaderInformationReport.getType() != null && !basicHeaderInformationReport.getType().equals("")) {
            textViewTypeEvaluationReport.setText(basicHeaderInformationReport.getType());
        }

        if (basicHeaderInformationReport.getDateTimeChk() != null) {
            textViewInspectionDate.setText(basicHeaderInformationReport.getDateTimeChk());
        }

        if (basicHeaderInformationReport.getCreatedByName() != null) {
            textViewInspectionBy.setText(basicHeaderInformationReport.getCreatedByName());
        }

        if (basicHeaderInformationReport.getStatus() != null) {
            textViewStatusReport.setText(basicHeaderInformationReport.getStatus());
        }

    }

    /**
     * The field is null until the first offline notice, so a connected event before any disconnect
     * has nothing to dismiss.
     */
    private void hideSnackBarNetworkConnection() {

        if (snackbar == null) {
            return;
        }

        if (snackbar.isShown()) {
            snackbar.dismiss();
        }

    }

    /**
     * Each call creates and shows a new snackbar and stores it in the field; LENGTH_INDEFINITE
     * keeps it visible until hideSnackBarNetworkConnection dismisses the instance held there.
     */
    private void buildSnackBarNetworkConection() {
        snackbar = Snackbar.make(getWindow().getDecorView().getRootView(), getString(R.string.message_error_connection_network), Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
    }

    /**
     * permite habilitar la mayoria de ambientes de ejecucion de android
     */
    private void strictModeFileContentProvider() {
        // On API 24 and above this installs a VM policy built with no detections or penalties,
        // replacing the current one, so the file Uri built in the older-device branch of
        // openCameraRequest is not flagged when passed to the camera app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    /**
     * The intent is created as ACTION_PICK and then switched to ACTION_GET_CONTENT, keeping the
     * image type and the multiple-selection flag; several picks come back as ClipData, a single
     * pick as the intent's data, under request code 2.
     */
    private void openGalleryRequest() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), 2);
    }

    /**
     * The Uri is cleared and the launch time recorded before starting the camera so the result
     * handler never reuses a previous capture's values. The file name is a GUID, falling back to
     * current time plus installation date if GUID creation throws. From API 24 the file is wrapped
     * in a FileProvider content Uri whose authority is the package name plus ".provider", which
     * has to match the provider declared for the app; older devices get a plain file Uri. Both use
     * request code 3.
     */
    private void openCameraRequest() {
        strictModeFileContentProvider();
        imageUri = null;
        cameraRequestTimeSeconds = System.currentTimeMillis() / 1000;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file;
            try {
                file = new File(Environment.getExternalStorageDirectory(), Utils.createGUID() + ".jpg");
            } catch (Exception e) {
                file = new File(Environment.getExternalStorageDirectory(), Utils.getCurrentTimeFormatedWitoutTimeZone() + Utils.getInstallationDate(this) + ".jpg");
            }
            imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 3);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file;
            try {
                file = new File(Environment.getExternalStorageDirectory(), Utils.createGUID() + ".jpg");
            } catch (Exception e) {
                file = new File(Environment.getExternalStorageDirectory(), Utils.getCurrentTimeFormatedWitoutTimeZone() + Utils.getInstallationDate(this) + ".jpg");
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            imageUri = Uri.fromFile(file);
            startActivityForResult(intent, 3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Code 2 is the gallery result and code 3 the camera result; any other request code is
        // ignored.
        switch (requestCode) {
            case 2:
                extractResourceImageSelectedFromGallery(resultCode, intent);
                break;
            case 3:
                extractResourceImageCaptured(resultCode, intent);
            default:
                break;
        }
    }

    /**
     * A cancelled result or a null intent is dropped without a message. ClipData is checked before
     * getData because a multi-selection arrives there; each clip item is handled separately, so an
     * oversized item only shows a warning while the others are still added. An exception stops the
     * loop, and items added before it stay in the list.
     */
    private void extractResourceImageSelectedFromGallery(int resultCode, Intent intent) {
        if (resultCode != RESULT_OK) {
            return;
        }

        if (intent == null) {
            return;
        }

        try {
            if (intent.getClipData() != null) {
                ClipData clipData = intent.getClipData();
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uri imageUri = clipData.getItemAt(i).getUri();
                    Bitmap bitmap = Utils.createScalatedBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri));
                    if (Utils.sizeOfBitMapIsCorrectlyFromGallery(bitmap, 8000000)) { // Pre-defined filesize 8MB
                        // The recent report's number takes precedence; if neither report is set
                        // nothing is added, yet the carousel is still rebuilt.
                        if (checkListEvaluationReportRecent != null) {
                            addImageListToSync(bitmap, checkListEvaluationReportRecent.getNumber());
                        } else if (evaluationReport != null) {
                            addImageListToSync(bitmap, evaluationReport.getNumber());
                        }
                        fillCarouselImagesToAddReport();
                    } else {
                        showExpandableAlertWarning(getString(R.string.message_limit_size_image_evaluation), R.drawable.alerter_ic_notifications);
                    }
                }
            } else if (intent.getData() != null) {
                Uri imageUri = intent.getData();
                Bitmap bitmap = Utils.createScalatedBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri));
                if (Utils.sizeOfBitMapIsCorrectlyFromGallery(bitmap, 8000000)) { // Pre-defined filesize 8MB
                    if (checkListEvaluationReportRecent != null) {
                        addImageListToSync(bitmap, checkListEvaluationReportRecent.getNumber());
                    } else if (evaluationReport != null) {
                        addImageListToSync(bitmap, evaluationReport.getNumber());
                    }
                    fillCarouselImagesToAddReport();
                } else {
                    showExpandableAlertWarning(getString(R.string.message_limit_size_image_evaluation), R.drawable.alerter_ic_notifications);
                }
            }
        } catch (Exception e) {
            showExpandableAlert(getString(R.string.message_error_generic), R.drawable.alerter_ic_notifications, true);
        }

    }

    /**
     * Integer.valueOf throws NumberFormatException on a non-numeric report number, which the
     * callers' catch blocks handle; a null number adds nothing. The name strips spaces and colons
     * from the current time text, so a value such as "12 34:56" gives "image123456.jpg"; the
     * bitmap is stored as JPEG at quality 35 with an empty comment.
     */
    private void addImageListToSync(Bitmap bitmap, String number) {
        ImageToAddReport imageToAddReport = null;
        if (number != null) {
            imageToAddReport = new ImageToAddReport(Integer.valueOf(number), "image" + Utils.getCurrentTimeFormatedWitoutTimeZone().replaceAll(" ", "").replaceAll(":", "") + ".jpg", Utils.encodeBitmapToBase64(bitmap, Bitmap.CompressFormat.JPEG, 35), "");
            listImagesToAddReport.add(imageToAddReport);
        }
    }

    /**
     * A result code of 0 is RESULT_CANCELED and ends the flow; other codes continue. The image can
     * then come from three sources: the result intent's data Uri, the newest MediaStore row added
     * since launch, or the thumbnail in the "data" extra, with imageUri as the last path.
     */
    private void extractResourceImageCaptured(int resultCode, Intent intent) {

        if (resultCode == 0) {
            return;
        }

        try {

            if (intent == null && imageUri == null) {
                return;
            }

            if (intent != null) {
                if (intent.getData() == null && imageUri == null) {
                    return;
                }
            }

        } catch (Exception e) {

            Map<String, String> params = new HashMap<>();
            params.put("reusltCode", String.valueOf(resultCode));
            params.put("intent", intent.toString());
            // The anonymous Object subclass is declared inside this method, so
            // getEnclosingMethod().getName() yields this method's name for the log entry.
            Utils.UtilsLogService(params, e ,null, getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            showExpandableAlert(getString(R.string.message_error_generic), R.drawable.alerter_ic_notifications, true);

            return;
        }

        // Utils.validateExtrasResultCamera decides whether the result intent itself is read;
        // otherwise the photo is read from imageUri, where the camera was told to write it.
        if (Utils.validateExtrasResultCamera(intent)) {

            if (intent.getData() != null) {
                try {
                    Bitmap bitmap = Utils.createScalatedBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), intent.getData()));
                    // The scaled copy is measured against the 8 MB limit and is what gets added to
                    // the list.
                    if (Utils.sizeOfBitMapIsCorrectlyFromGallery(bitmap, 8000000)) { // Pre-defined filesize 8MB
                        if (checkListEvaluationReportRecent != null) {
                            addImageListToSync(bitmap, checkListEvaluationReportRecent.getNumber());
                        } else if (evaluationReport != null) {
                            addImageListToSync(bitmap, evaluationReport.getNumber());
                        }

                        fillCarouselImagesToAddReport();
                        return;
                    }

                    showExpandableAlertWarning(getString(R.string.message_limit_size_image_evaluation), R.drawable.alerter_ic_notifications);
                } catch (Exception e) {
                    Map<String, String> params = new HashMap<>();
                    params.put("data", intent.toString());
                    Utils.UtilsLogService(params, e, null, getClass().getName(), new Object() {
                    }.getClass().getEnclosingMethod().getName());
                    showExpandableAlert(getString(R.string.message_error_generic), R.drawable.alerter_ic_notifications, true);

                }
            } else {
                try {

                    // Selects images whose DATE_ADDED is at or after the launch time, newest
                    // first; with a launch at second 1000, a photo added at 1003 matches and the
                    // first row is taken. DATA holds the file path, and parsing it as a Uri and
                    // back yields the same text for decodeFile.
                    Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.ImageColumns.ORIENTATION},
                            MediaStore.Images.Media.DATE_ADDED + " >= ?", new String[]{String.valueOf(cameraRequestTimeSeconds)}, "date_added DESC");

                    Bitmap bitmap = null;
                    String imagePath = null;

                    if (imageCursor != null) {
                        try {
                            if (imageCursor.moveToFirst()) {
                                imagePath = Uri.parse(imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA))).toString();
                            }
                        } finally {
                            // The finally block closes the cursor even if reading the column
                            // throws.
                            imageCursor.close();
                        }
                    }
                    if (imagePath != null) {
                        bitmap = BitmapFactory.decodeFile(imagePath);
                    }

                    // No matching row, or a file that failed to decode, falls back to the bitmap
                    // in the "data" extra; the return keeps the full-size path below from running.
                    if (bitmap == null) {

                        bitmap = Utils.createScalatedBitmap((Bitmap) intent.getExtras().get("data"));
                        if (Utils.sizeOfBitMapIsCorrectlyFromGallery(bitmap, 8000000)) { // Pre-defined filesize 8MB

                            if (checkListEvaluationReportRecent != null) {
                                addImageListToSync(bitmap, checkListEvaluationReportRecent.getNumber());
                            } else if (evaluationReport != null) {
                                addImageListToSync(bitmap, evaluationReport.getNumber());
                            }

                            fillCarouselImagesToAddReport();

                        } else {
                            showExpandableAlertWarning(getString(R.string.message_limit_size_image_evaluation), R.drawable.alerter_ic_notifications);
                        }

                        return;
                    }

                    // The decoded file is scaled before the size check, the same way as every
                    // other source.
                    bitmap = Utils.createScalatedBitmap(bitmap);
                    if (Utils.sizeOfBitMapIsCorrectlyFromGallery(bitmap, 8000000)) { // Pre-defined filesize 8MB
                        if (checkListEvaluationReportRecent != null) {
                            addImageListToSync(bitmap, checkListEvaluationReportRecent.getNumber());
                        } else if (evaluationReport != null) {
                            addImageListToSync(bitmap, evaluationReport.getNumber());
                        }

                        fillCarouselImagesToAddReport();
                        return;
                    }

                    showExpandableAlertWarning(getString(R.string.message_limit_size_image_evaluation), R.drawable.alerter_ic_notifications);

                } catch (Exception e) {
                    // Failures in this branch are only logged, with no alert to the user, unlike
                    // the data-Uri branch above.
                    Utils.UtilsLogService(new HashMap<String, String>(), e, null, getClass().getName(), new Object() {
                    }.getClass().getEnclosingMethod().getName());
                }
            }
        } else {

            try {
                // imageUri is the file or content Uri prepared in openCameraRequest; if reading it
                // fails the error is logged without telling the user.
                Bitmap bitmap = Utils.createScalatedBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri));
                if (Utils.sizeOfBitMapIsCorrectlyFromGallery(bitmap, 8000000)) { // Pre-defined filesize 8MB
                    if (checkListEvaluationReportRecent != null) {
                        addImageListToSync(bitmap, checkListEvaluationReportRecent.getNumber());
                    } else if (evaluationReport != null) {
                        addImageListToSync(bitmap, evaluationReport.getNumber());
                    }
                    fillCarouselImagesToAddReport();
                } else {
                    showExpandableAlertWarning(getString(R.string.message_limit_size_image_evaluation), R.drawable.alerter_ic_notifications);
                }
            } catch (Exception e) {
                Utils.UtilsLogService(new HashMap<String, String>(), e, null, getClass().getName(), new Object() {
                }.getClass().getEnclosingMethod().getName());
            }

        }
    }

    /**
     * A new layout manager and adapter are created on every change instead of notifying the old
     * adapter; passing this routes item taps to onItemClick.
     */
    private void fillCarouselImagesToAddReport() {
        recyclerViewImagesToAdd.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewImagesToAdd.setAdapter(new AdapterImagesToAddReport(listImagesToAddReport, this));
    }

    /**
     * From API 23 the read permission is checked at runtime and requested under code 124 if
     * missing; older versions grant it at install and open the gallery directly.
     */
    private void validateProvidersReadLocalStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openGalleryRequest();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 124);
            }
        } else {
            openGalleryRequest();
        }
    }

    /**
     * Same pattern as the read check, under code 125, whose grant opens the camera directly.
     */
    private void validateProvidersWriteLocalStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openCameraRequest();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 125);
            }
        } else {
            openCameraRequest();
        }
    }

    /**
     * Passes along whichever report extras are set and adds the image count only after an upload;
     * finish removes this screen so back does not return to it.
     */
    public void requestOptionReport(boolean isAddImage) {
        Intent intent = new Intent(this, intentTailClass);
        if (evaluationReport != null) {
            intent.putExtra("evaluationReport", evaluationReport);
        }

        if (checkListEvaluationReportRecent != null) {
            intent.putExtra("checkListEvaluationReportRecent", checkListEvaluationReportRecent);
        }

        if (isAddImage) {
            intent.putExtra("numberImagesAddedToChecklist", numberImagesAddedToChecklist);
        }

        startActivity(intent);
        finish();

    }

    /**
     * The dialog cannot be dismissed by tapping outside. Accepting locks touches, snapshots the
     * list size before the presenter receives the list, and shows the progress bar; cancel only
     * closes the dialog.
     */
    private void buildDialogLoadImageToReport() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(getString(R.string.tittle_confirm));
        builder.setMessage(getString(R.string.message_add_image_to_report_dialog_information_before_load));
        builder.setCancelable(false);

        builder.setPositiveButton(getString(R.string.neutral_button_accept), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                disableAllEventsScreen();
                numberImagesAddedToChecklist = listImagesToAddReport.size();
                stateLoadingImagesToReport();
                iPresenterCheckListAddImageReport.addImageToReport(listImagesToAddReport);
            }
        });

        builder.setNegativeButton(getString(R.string.neutral_button_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * While this container is visible onBackPressed ignores the back key, so the upload cannot be
     * left mid-request.
     */
    private void stateLoadingImagesToReport() {
        contentProgressBar.setVisibility(View.VISIBLE);
        disableStateOptionLoadImage();
    }

    /**
     * Re-enabling goes through enableStateOptionLoadImage, so a user without permission keeps a
     * disabled button.
     */
    private void hideProgressBarLoadingImagesToReport() {
        contentProgressBar.setVisibility(View.INVISIBLE);
        enableStateOptionLoadImage();
    }

    /**
     * Built fresh for each tapped image. The dialog has two modes: view mode shows delete and
     * add-comment, edit mode shows the comment field and save; the listeners below switch between
     * them by toggling visibility.
     */
    private void buildDialogDetailImageList(ImageToAddReport imageToAddReport) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        View view = getLayoutInflater().inflate(R.layout.dialog_detail_image, null);
        builder.setView(view);
        ImageView imageViewItem = view.findViewById(R.id.image_view_item_list_dialog);
        TextView textViewDeleteImageItem = view.findViewById(R.id.button_delete_image_item_dialog);
        TextView textViewCancelDetailImageItem = view.findViewById(R.id.button_cancel_detail_image_item_dialog);
        TextView textViewSaveCommentToImageNovelty = view.findViewById(R.id.button_save_comment_item_image_dialog);
        TextView textViewAddCommentToImageNovelty = view.findViewById(R.id.button_add_comment_to_image_dialog);
        EditText editCommentToImageNovelty = view.findViewById(R.id.edit_comment_item_image_dialog);
        validateImageListHasComment(editCommentToImageNovelty, textViewAddCommentToImageNovelty, imageToAddReport);
        editCommentToImageNovelty.setSingleLine();

        textViewSaveCommentToImageNovelty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty comment is refused with a toast. The item is changed in place, so the
                // set call writes the same reference back at the index indexOf finds.
                if (!editCommentToImageNovelty.getText().toString().isEmpty()) {
                    imageToAddReport.setComment(editCommentToImageNovelty.getText().toString());
                    listImagesToAddReport.set(listImagesToAddReport.indexOf(imageToAddReport), imageToAddReport);
                    fillCarouselImagesToAddReport();
                    alertDialog.dismiss();
                } else {
                    Toast.makeText(CheckListAddImageReportActivity.this, getString(R.string.message_error_field_comment_empty), Toast.LENGTH_SHORT).show();
                }
            }
        });

        textViewAddCommentToImageNovelty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editCommentToImageNovelty.setVisibility(View.VISIBLE);
                textViewSaveCommentToImageNovelty.setVisibility(View.VISIBLE);
                textViewDeleteImageItem.setVisibility(View.GONE);
                textViewAddCommentToImageNovelty.setVisibility(View.GONE);
            }
        });

        textViewDeleteImageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImageItemList(imageToAddReport);
                alertDialog.dismiss();
            }
        });

        textViewCancelDetailImageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The visibility of the add-comment button tells which mode is showing: in edit
                // mode cancel returns to view mode, otherwise it closes the dialog.
                if (textViewAddCommentToImageNovelty.getVisibility() == View.GONE) {
                    editCommentToImageNovelty.setVisibility(View.GONE);
                    textViewSaveCommentToImageNovelty.setVisibility(View.GONE);
                    textViewDeleteImageItem.setVisibility(View.VISIBLE);
                    textViewAddCommentToImageNovelty.setVisibility(View.VISIBLE);
                } else {
                    alertDialog.cancel();
                }
            }
        });

        builder.setCancelable(false);
        alertDialog = builder.create();

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The image is decoded from its base64 text only when the dialog appears; scaling
                // to the bitmap's own width and height produces a same-sized copy.
                Bitmap bitmap = Utils.decodeBitmapBase64(imageToAddReport.getImageBase64());
                imageViewItem.setImageBitmap(Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false));
            }

        });

        alertDialog.show();
    }

    /**
     * A null or empty comment leaves the field blank and the button's default label; an existing
     * comment is prefilled and the button relabelled as edit.
     */
    private void validateImageListHasComment(EditText editCommentToImageNovelty, TextView textViewAddCommentToImageNovelty, ImageToAddReport imageToAddReport) {

        if (imageToAddReport.getComment() == null) {
            return;
        }

        if (!imageToAddReport.getComment().equals("")) {
            editCommentToImageNovelty.setText(imageToAddReport.getComment());
            textViewAddCommentToImageNovelty.setText(getString(R.string.tittle_edit_comment));
        }
    }

    /**
     * List.remove(Object) removes the first element equal to the item, then the carousel is
     * rebuilt.
     */
    private void removeImageItemList(ImageToAddReport imageToAddReport) {
        listImagesToAddReport.remove(imageToAddReport);
        fillCarouselImagesToAddReport();
    }

    /**
     * The transparent window background lets the dialog layout's own shape show instead of the
     * default frame; requireNonNull throws if the dialog has no window.
     */
    private void buildDialogQRCodeAssignedToReport() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.customDialogStyle);
        View view = getLayoutInflater().inflate(R.layout.dialog_qr_detail, null);
        builder.setView(view);
        TextView buttonAcceptDialogQRCode = view.findViewById(R.id.button_accept_qr_code_detail);
        buttonAcceptDialogQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        builder.setCancelable(false);
        alertDialog = builder.create();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_image_report, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The report navigation items set intentTailClass and call requestOptionReport(false),
        // which finishes this screen; the home item starts HomeActivity without extras. Returning
        // true marks every item, even unknown ones, as handled.
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.menu_item_view_qr_code:
                buildDialogQRCodeAssignedToReport();
                break;

            case R.id.menu_item_show_information_report:
                intentTailClass = CheckListEvaluationReportActivity.class;
                requestOptionReport(false);
                break;

            case R.id.menu_item_signature_action_report:
                intentTailClass = CheckListEvaluationSignatureAcitivity.class;
                requestOptionReport(false);
                break;

            case R.id.menu_item_view_home_vehicles:
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;

            case R.id.menu_item_send_report_to_mail:
                intentTailClass = CheckListSendReportToMailActivity.class;
                requestOptionReport(false);
                break;

        }

        return true;
    }

    @Override
    public void onBackPressed() {

        // Applies to the hardware back key and to the toolbar up arrow, which is routed here.
        if (contentProgressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        super.onBackPressed();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers this screen with the App singleton because another activity may have
        // replaced it while this one was in the background.
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // A granted camera permission moves on to the storage check, which may itself
                // request code 125 before the camera opens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    validateProvidersWriteLocalStorage();
                } else {
                    Toast.makeText(this, getString(R.string.message_camera_permission_no_granted), Toast.LENGTH_SHORT).show();
                }
                break;
            // A grant under code 125 (the camera's storage request) opens the camera.
            case 125:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCameraRequest();
                } else {
                    Toast.makeText(this, getString(R.string.message_write_external_storage_no_granted), Toast.LENGTH_SHORT).show();
                }
                break;
            // A grant under code 124 restarts the gallery flow.
            case 124:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    validateProvidersGallery();
                } else {
                    Toast.makeText(this, getString(R.string.message_write_external_storage_no_granted), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Ends a pending upload the same way as the upload error callback: unlock touches, hide the
     * progress bar and show the message.
     */
    @Override
    public void onDeviceDontHaveNetworkConnection(String message) {
        enableAllEventsScreen();
        hideProgressBarLoadingImagesToReport();
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    /**
     * Only the upload button follows connectivity; the camera and gallery icons still work
     * offline.
     */
    @Override
    public void onDeviceHasNetworkConnection() {
        enableStateOptionLoadImageNetwork();
    }

    @Override
    public void onDeviceDontHasNetworkConnection() {
        disableStateOptionLoadImageNetwork();
    }

    @Override
    public void onApiGetInformationHeaderReportResponseSuccessView(BasicHeaderInformationReport basicHeaderInformationReport) {
        fillInformationHeaderEvaluation(basicHeaderInformationReport);
    }

    @Override
    public void onApiGetInformationHeaderReportResponseErrorView(String errorMessage) {
        showExpandableAlert(errorMessage, R.drawable.alerter_ic_notifications, true);
    }

    /**
     * Nothing to do on a grant because the controls start enabled and the permission flag starts
     * true.
     */
    @Override
    public void onApiGetPermissionsAddImageToReportResponseUserHavePermissions() {

    }

    /**
     * The screen is unlocked and the list emptied before moving on; requestOptionReport(true)
     * passes the count taken when the upload was confirmed.
     */
    @Override
    public void onApiAddImageToReportReportResponseSuccess() {
        enableAllEventsScreen();
        hideProgressBarLoadingImagesToReport();
        listImagesToAddReport.clear();
        fillCarouselImagesToAddReport();
        intentTailClass = CheckListEvaluationReportActivity.class;
        requestOptionReport(true);
        finish();
    }

    @Override
    public void onApiAddImageToReportReportResponseError(String errorMessage) {
        enableAllEventsScreen();
        hideProgressBarLoadingImagesToReport();
        showExpandableAlert(errorMessage, R.drawable.alerter_ic_notifications, true);
    }

    /**
     * Shows the warning and then disables every image control for the rest of this screen's life.
     */
    @Override
    public void onApiGetPermissionsAddImageToReportResponseUserDontHavePermissions(String errorMessage) {
        showExpandableAlertWarning(errorMessage, R.drawable.alerter_ic_notifications);
        userDontHasPermissionToAddImage();
    }

    @Override
    public void onApiGetPermissionsAddImageToReportResponseError(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    /**
     * Called by the carousel adapter with the tapped item, which is the same object held in
     * listImagesToAddReport.
     */
    @Override
    public void onItemClick(ImageToAddReport imageToAddReport) {
        buildDialogDetailImageList(imageToAddReport);
    }

}
