/*
 * Runs one checklist evaluation: it reads the items, the result object, vehicle, drivers and
 * required-field rules from the launching intent, hosts CheckListEvaluationFragment to step
 * through the items, and answers the callbacks of that fragment, the item adapter and the base
 * class. Camera and gallery photos become Base64 JPEG entries on the result's image list. The
 * driver and odometer dialog fetches server time, then has the base class validate the odometer.
 * On save, images are moved out of the result and restored on return or, after recreation, by the
 * base class's image callback. Finishing queues the result as JSON for sync.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluation;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Base.Interface.IListenerResponseRequestInformationImagesChecklistSaved;
import com.torbeza.Base.Interface.IListenerResponseServiceDateTimeServer;
import com.torbeza.Base.Interface.IListenerResponseServiceStatusOdometer;
import com.torbeza.Implementation.Checklist.CheckListEvaluation.Interfaces.IListenerControlsViewPager;
import com.torbeza.Implementation.Checklist.CheckListEvaluation.Interfaces.IListenerImageItemListSelected;
import com.torbeza.Implementation.Checklist.CheckListEvaluation.Interfaces.IListenerRequestControls;
import com.torbeza.Implementation.Checklist.CheckListEvaluation.Interfaces.IListenerStatusEvaluationResult;
import com.torbeza.Implementation.Checklist.CheckListEvaluation.Interfaces.IListenerStepsEvaluation;
import com.torbeza.Implementation.Checklist.CheckListEvaluationFinished.CheckListEvaluationFinishedActivity;
import com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesAddDriver.AddDriverActivity;
import com.torbeza.Implementation.Fragments.CheckListEvaluationFragment;
import com.torbeza.Implementation.HomeVehicles.HomeActivity;
import com.torbeza.Models.CheckListEvaluation;
import com.torbeza.Models.CheckListItemNovelyResult;
import com.torbeza.Models.CheckListResultEvaluation;
import com.torbeza.Models.Driver;
import com.torbeza.Models.DriverAndOdometer.DriverToAdd;
import com.torbeza.Models.EvaluationCheckList.CheckListResultImages.CheckListResultImage;
import com.torbeza.Models.EvaluationCheckList.FieldsRequired.FieldsRequiredChecklistEvaluation;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.SQLITE.Models.RegisterToSync;
import com.torbeza.Utils.Adapters.AdapterItemEvaluationList;
import com.torbeza.Utils.DialogManager.DialogManager.DialogManager;
import com.torbeza.Utils.Utils;
import com.google.gson.Gson;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Implements the listener roles that the fragment, the item list adapter and the base class's
 * requests call back into; the fragment receives this activity for five listener parameters in
 * showFragmentCheckListNewsToEvaluate.
 */
public class CheckListEvaluationActivity extends BaseActivity implements

        IListenerStepsEvaluation, IListenerStatusEvaluationResult,

        IListenerControlsViewPager, IListenerResponseServiceStatusOdometer, IListenerImageItemListSelected,

        AdapterItemEvaluationList.OnItemClickListener, IListenerRequestControls,

        IListenerResponseRequestInformationImagesChecklistSaved, IListenerResponseServiceDateTimeServer {


    //region [ Variables and Objects]

    private List<CheckListEvaluation> checkListEvaluationNews;

    /**
     * The result being built. Its chkImagesEvaluatedRestList is the image list that camera,
     * gallery, the detail dialog and the limits read and replace, and the whole object is
     * serialized when the evaluation finishes.
     */
    private CheckListResultEvaluation checkListResultEvaluation;

    private SlidingUpPanelLayout mSlidingPaneLayout;

    private Toolbar toolbar;

    /**
     * Static, so it keeps its value across instances in the process; getVehicle only overwrites it
     * when the intent carries a "vehicle" extra.
     */
    private static Vehicle vehicle;

    /**
     * Static like vehicle; set only when the "nameCheckListType" extra is present.
     */
    private static String nameCheckListType;

    /**
     * Where the camera was asked to write its photo: a file URI below API 24, a FileProvider
     * content URI from 24. Reset to null at each camera request and read back in
     * extractResourceImageCaptured.
     */
    private Uri imageUri;
    /**
     * Epoch seconds at the camera request, the same unit as MediaStore's DATE_ADDED, so the
     * capture query can find images added since then.
     */
    private long cameraRequestTimeSeconds;

    /**
     * Passed to the fragment, which decides from it whether adding images is offered.
     */
    private boolean allowAddImage;

    private TextView textViewCodeVehicleDetailSwipe;

    private CheckListEvaluationFragment checkListEvaluationFragment;

    /**
     * The savedInstanceState from onCreate; non-null selects the restore path and makes
     * restoreImageListAfterResumeAppButNotInstanceLost return early. onSaveInstanceState sets it
     * to null, so later returns to this same instance use the parked images instead.
     */
    private Bundle bundleState;

    /**
     * Pager index to return to after recreation, read from the bundle in getDataBundle.
     */
    private int currentIndexViewPagerEvaluation;

    /**
     * Shared by every AlertDialog this activity builds; each builder overwrites it, and click
     * handlers and odometer callbacks act on whichever dialog was stored last.
     */
    private AlertDialog alertDialog;

    /**
     * The item list dialog; onItemClick dismisses it.
     */
    private Dialog dialog;

    /**
     * Drivers offered in the edit dialog spinner; getInformationDriverToAdd appends new ones.
     */
    private List<Driver> listDrivers;

    private ProgressDialog progressDialog;

    /**
     * Odometer text kept while AddDriverActivity is open, so the rebuilt edit dialog shows it
     * again; cleared when validation answers or the dialog is cancelled.
     */
    private String odometerJoinedToValidate;

    /**
     * Edit menu item kept so a newly added driver can reopen the edit dialog through
     * onOptionsItemSelected.
     */
    private MenuItem menuItemditInformationDriverAndOdometer;

    /**
     * Static like vehicle; set only when the extra is present.
     */
    private static FieldsRequiredChecklistEvaluation fieldsRequiredChecklistEvaluation;

    private List<CheckListResultImage> checklistResultImagesActivityResult;

    /**
     * Images parked by saveCurrentAllImageResult while the result's own list is emptied;
     * restoreImageListAfterResumeAppButNotInstanceLost puts them back.
     */
    private List<CheckListResultImage> currentChecklistResultImages = new ArrayList();

    //endregion

    //region [ Life Cycle App]


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist_evaluation);
        // Hands this activity to the base class as receiver for odometer status, saved images and
        // server time; the answers arrive in the onApi methods and
        // getAllChecklistImagesResultDBResponseView.
        implementListenerServiceStatusOdometer(this);
        implementListenerRequestChecklistImagesResultSaved(this);
        implementListenerServiceDateTimeServer(this);
        // Points the App singleton at this activity, whose context is later used for Glide loads
        // and the "User" preferences.
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);
        App.getInstance().setHasTaskProcessingSyncronizationResult(false);
        // Kept so validateBundleContainsDataInstanceLost can tell a recreation from a fresh start.
        bundleState = savedInstanceState;
        toolbar = findViewById(R.id.toolbar_check_list_evaluation);
        textViewCodeVehicleDetailSwipe = findViewById(R.id.text_view_code_vehicle_window_swipe);
        mSlidingPaneLayout = findViewById(R.id.sliding_layout);
        settingsToolbar();
        settingsSlidingPaneUpLayout();
        settingsKeyBoardInputManager();
        getCheckListEvaluation();
        getFieldsRequiredChecklistEvaluation();
        getPermissionAllowAddImage();
        // Must precede fillDetailWindowSwipe, initializeImageListResult and setUniqueIDChecklist,
        // which read the result; setUniqueIDChecklist has no null check, so the intent must carry
        // it.
        getCheckListResult();
        getVehicle();
        getNameChecklistType();
        getListDrivers();
        fillDetailWindowSwipe();
        initializeImageListResult();
        setUniqueIDChecklist();
        // Runs last because the restore path overwrites the items, result and index just read from
        // the intent with the bundled ones.
        validateBundleContainsDataInstanceLost();
    }

    /**
     * With a saved bundle, shows a progress dialog and restores the earlier state, whose delayed
     * step hides that dialog; otherwise shows the fragment for the intent's data.
     */
    private void validateBundleContainsDataInstanceLost() {
        if (validateInstanceDataWasCleaned()) {
            buildProgressDialog();
            configPreviusState();
        } else {
            showFragmentCheckListNewsToEvaluate();
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Runs first so the Base64 images are handed to the base class and the result's list is
        // empty when the result is put in the bundle below.
        saveCurrentAllImageResult();
        removeImagesActivityResult();
        outState.putSerializable("checkListEvaluationNews", (Serializable) checkListEvaluationNews);
        outState.putSerializable("checkListResultEvaluation", checkListResultEvaluation);
        // Needs the fragment to exist, which only happens when the intent carried a result.
        outState.putInt("currentIndexViewPagerEvaluation", checkListEvaluationFragment.countViewsIndex);
        currentIndexViewPagerEvaluation = checkListEvaluationFragment.countViewsIndex;
        // Clearing this means a return to this same instance restores the parked images; only a
        // new instance created from the bundle takes the restore path.
        bundleState = null;
        super.onSaveInstanceState(outState);
    }

    private void settingsToolbar() {
        // The menu is inflated on the toolbar here and again in onCreateOptionsMenu, which is
        // where the edit item is captured.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            toolbar.setTitle(nameCheckListType);
            toolbar.inflateMenu(R.menu.menu_evaluation);
            toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.moreoptionsiconwhite));
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
    }

    private void settingsSlidingPaneUpLayout() {
        // A transparent covered fade, so the content under the sliding panel is not dimmed when
        // the panel opens.
        mSlidingPaneLayout.setCoveredFadeColor(getResources().getColor(android.R.color.transparent));
    }

    private void showFragmentCheckListNewsToEvaluate() {
        // Without a result no fragment is created, and later calls that reach
        // checkListEvaluationFragment assume it exists.
        if (checkListResultEvaluation == null)
            return;
        checkListEvaluationFragment = CheckListEvaluationFragment.newInstance(checkListEvaluationNews, allowAddImage, checkListResultEvaluation);
        checkListEvaluationFragment.instantiateInterfaceImplementations(this, this, this, this, this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_check_list_news_to_evaluate, checkListEvaluationFragment).commit();
    }

    private void fillDetailWindowSwipe() {
        if (checkListResultEvaluation == null)
            return;
        if (checkListResultEvaluation.getVehicleCode() != null)
            textViewCodeVehicleDetailSwipe.setText(checkListResultEvaluation.getVehicleCode());
    }

    private void getVehicle() {
        // Assumes getIntent().getExtras() is non-null; a missing key leaves the static field
        // holding whatever an earlier instance stored.
        if (getIntent().getExtras().get("vehicle") != null)
            vehicle = (Vehicle) getIntent().getExtras().get("vehicle");
    }

    private void getPermissionAllowAddImage() {
        if (getIntent().getExtras().get("allowAddImage") != null)
            allowAddImage = getIntent().getExtras().getBoolean("allowAddImage");
    }

    private void getNameChecklistType() {
        if (getIntent().getExtras().get("nameCheckListType") != null)
            CheckListEvaluationActivity.nameCheckListType = getIntent().getExtras().getString("nameCheckListType");
    }

    private void getCheckListEvaluation() {
        if (getIntent().getExtras().get("checkListEvaluation") != null)
            checkListEvaluationNews = (List<CheckListEvaluation>) getIntent().getExtras().get("checkListEvaluation");
    }

    private void getListDrivers() {
        if (getIntent().getExtras().get("listDrivers") != null)
            listDrivers = (List<Driver>) getIntent().getExtras().get("listDrivers");
        // Reads size directly, so the intent must carry "listDrivers" for this line to run.
        if (listDrivers.size() > 0)
            buildSpinner();
    }


    private void buildSpinner() {
    }

    private void getFieldsRequiredChecklistEvaluation() {
        if (getIntent().getExtras().get("fieldsRequiredChecklistEvaluation") != null)
            fieldsRequiredChecklistEvaluation = (FieldsRequiredChecklistEvaluation) getIntent().getExtras().get("fieldsRequiredChecklistEvaluation");
    }

    private void getCheckListResult() {
        // Read without a presence check, so a missing extra leaves the result null and the
        // null-guarded steps skip their work.
        checkListResultEvaluation = (CheckListResultEvaluation) getIntent().getExtras().get("checkListResultEvaluation");
    }


    private void initializeImageListResult() {
        if (checkListResultEvaluation == null)
            return;
        // Starts every fresh evaluation with an empty image list, even if the intent's result
        // carried images.
        checkListResultEvaluation.setChkImagesEvaluatedRestList(new ArrayList<CheckListResultImage>());
    }

    private void setUniqueIDChecklist() {
        // Gives this run its own id; on the restore path the result is replaced from the bundle,
        // which keeps the id it had when saved.
        checkListResultEvaluation.setId(Utils.createGUID());
    }

    private void initializeImageListResultResourcesFromExtras() {
        checklistResultImagesActivityResult = new ArrayList<CheckListResultImage>();
    }

    private void settingsKeyBoardInputManager() {
        // Only window flags change here: fullscreen is set and the forced non-fullscreen flag is
        // cleared.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    protected void saveCurrentAllImageResult() {
        // Nothing is handed off when the list is null or empty, and the parked list then keeps its
        // earlier contents.
        if (checkListResultEvaluation.getChkImagesEvaluatedRestList() == null)
            return;
        if (checkListResultEvaluation.getChkImagesEvaluatedRestList().size() == 0)
            return;
        // Hands the images to the base class's save step before they are moved out, so a recreated
        // instance can fetch them again.
        saveCurrentAllImageResultChecklist(checkListResultEvaluation.getChkImagesEvaluatedRestList());
        removeImagesCurrentChecklistResult();
    }

    private void removeImagesCurrentChecklistResult() {
        // Keeps the same list object as the parked copy and gives the result a new empty list.
        currentChecklistResultImages = checkListResultEvaluation.getChkImagesEvaluatedRestList();
        checkListResultEvaluation.setChkImagesEvaluatedRestList(new ArrayList<>());
    }

    private void removeImagesActivityResult() {
        checklistResultImagesActivityResult = new ArrayList<CheckListResultImage>();
    }


    /**
     * Detail dialog for one image: it shows the decoded picture and lets the user delete it by
     * position or add or edit its comment. Editing swaps delete and add for the comment field and
     * save; cancel first leaves edit mode, and only a second cancel closes the dialog.
     */
    private void buildDialogDetailImageList(final CheckListResultImage checkListResultImage, final int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        final View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_detail_image, null);
        builder.setView(dialogView);
        final ImageView imageViewItem = (ImageView) dialogView.findViewById(R.id.image_view_item_list_dialog);
        final TextView textViewDeleteImageItem = (TextView) dialogView.findViewById(R.id.button_delete_image_item_dialog);
        final TextView textViewCancelDetailImageItem = (TextView) dialogView.findViewById(R.id.button_cancel_detail_image_item_dialog);
        final TextView textViewSaveCommentToImageNovelty = (TextView) dialogView.findViewById(R.id.button_save_comment_item_image_dialog);
        final TextView textViewAddCommentToImageNovelty = (TextView) dialogView.findViewById(R.id.button_add_comment_to_image_dialog);
        final EditText editCommentToImageNovelty = (EditText) dialogView.findViewById(R.id.edit_comment_item_image_dialog);
        final ScrollView scrollView = (ScrollView) dialogView.findViewById(R.id.scroll_view_dialog_detail_image_checklist_evaluation);
        validateImageListHasComment(editCommentToImageNovelty, textViewAddCommentToImageNovelty, checkListResultImage);
        editCommentToImageNovelty.setSingleLine();
        editCommentToImageNovelty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Handler handler = new Handler();
                // The scroll is posted 300 ms later instead of run at once, so it acts on the
                // layout as it stands after the tap.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, dialogView.getBottom());
                    }
                }, 300);
            }
        });
        textViewSaveCommentToImageNovelty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty comment is refused with a toast and the dialog stays open; a non-empty
                // one is set on the image object passed in and closes the dialog.
                if (!editCommentToImageNovelty.getText().toString().isEmpty()) {
                    checkListResultImage.setComment(editCommentToImageNovelty.getText().toString());
                    hideInputManagerFromDialog(v);
                    alertDialog.dismiss();
                } else
                    showMessageActionToast(R.string.message_error_field_comment_empty);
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
                // Removes by the position the fragment reported, then pushes the shortened list
                // back to the fragment's gallery.
                removeImageItemList(position);
                refreshGalleryItems();
                alertDialog.dismiss();
            }
        });
        textViewCancelDetailImageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add hidden means the dialog is in comment-edit mode, so cancel restores the
                // initial buttons instead of closing.
                if (textViewAddCommentToImageNovelty.getVisibility() == View.GONE) {
                    editCommentToImageNovelty.setVisibility(View.GONE);
                    textViewSaveCommentToImageNovelty.setVisibility(View.GONE);
                    textViewDeleteImageItem.setVisibility(View.VISIBLE);
                    textViewAddCommentToImageNovelty.setVisibility(View.VISIBLE);
                } else
                    alertDialog.cancel();
            }
        });
        builder.setCancelable(false);
        alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Decoded only once the dialog is shown; createScaledBitmap is given the bitmap's
                // own width and height, so its size is unchanged.
                final Bitmap imageScalated = Utils.decodeBitmapBase64(checkListResultImage.getImageBase64());
                imageViewItem.setImageBitmap(Bitmap.createScaledBitmap(imageScalated, imageScalated.getWidth(), imageScalated.getHeight(), false));
            }
        });
        alertDialog.show();
    }

    private void validateImageListHasComment(EditText editCommentToImageNovelty, TextView textViewAddCommentToImageNovelty, CheckListResultImage checkListResultImage) {
        // Only a stored non-empty comment is prefilled, and the add button is relabeled with the
        // edit title.
        if (checkListResultImage.getComment() == null)
            return;
        if (!checkListResultImage.getComment().equals("")) {
            editCommentToImageNovelty.setText(checkListResultImage.getComment());
            textViewAddCommentToImageNovelty.setText(getString(R.string.tittle_edit_comment));
        }
    }

    private void removeImageItemList(final int position) {
        // Works on a copy and stores the copy as the new list, so afterwards the result holds a
        // different list object. Position is zero-based: with three images, position 1 removes the
        // second.
        List<CheckListResultImage> listImageResult = new ArrayList<CheckListResultImage>(checkListResultEvaluation.getChkImagesEvaluatedRestList());
        if (listImageResult.size() == 0)
            return;
        if (listImageResult.size() >= position) {
            listImageResult.remove(position);
            checkListResultEvaluation.setChkImagesEvaluatedRestList(listImageResult);
        }
    }

    private void refreshGalleryItems() {
        // Needs the fragment; the onResume call relies on it having been created in onCreate.
        checkListEvaluationFragment.fillImagesNoveltyEvaluation(checkListResultEvaluation.getChkImagesEvaluatedRestList());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // onActivityResult runs before onResume, so parked images are put back first; otherwise a
        // new capture would be appended to an empty list and the count limits would see too few
        // images.
        restoreImageListAfterResumeAppButNotInstanceLost();
        // Codes match the requests made here: 2 from openGalleryRequest, 3 from openCameraRequest,
        // 123 from the add-driver button.
        switch (requestCode) {
            case 2:
                extractResourceImageSelectedFromGallery(resultCode, data);
                break;
            case 3:
                extractResourceImageCaptured(resultCode, data);
                break;
            case 123:
                validateResultDriverToAdd(resultCode, data);
                break;
            default:
                break;
        }
    }


    private void validateResultDriverToAdd(int resultCode, Intent data) {
        // A cancelled or empty return is ignored; only RESULT_OK with extras reads the new driver.
        if (data == null)
            return;
        if (data.getExtras() == null)
            return;
        if (resultCode == RESULT_OK)
            getInformationDriverToAdd(data);
    }

    private void getInformationDriverToAdd(Intent data) {
        // Builds a Driver from the returned person id and name. If that id is already listed,
        // nothing changes, not even the selected driver.
        final DriverToAdd driverToAdd = (DriverToAdd) Objects.requireNonNull(data.getExtras().get("driverToAdd"));
        Driver driverResult = new Driver(driverToAdd.getPersonId(), driverToAdd.getName());
        for (int index = 0; index < listDrivers.size(); index++) {
            if (Objects.equals(listDrivers.get(index).getId(), driverResult.getId())) {
                return;
            }
        }
        // A new driver becomes the result's driver and is appended; reopening the edit dialog
        // through the stored menu item preselects it and refills the odometer kept in
        // odometerJoinedToValidate.
        checkListResultEvaluation.setDriverId(driverResult.getId());
        listDrivers.add(driverResult);
        if (menuItemditInformationDriverAndOdometer != null)
            onOptionsItemSelected(menuItemditInformationDriverAndOdometer);

    }

    private void extractResourceImageSelectedFromGallery(int resultCode, Intent data) {
        if (resultCode != RESULT_OK)
            return;
        if (data == null)
            return;
        try {
            // Multi-select returns ClipData, a single pick may return only getData. Each bitmap
            // passes the Utils size check with 8000000 or raises a warning and is skipped; gallery
            // bitmaps are not passed through createScalatedBitmap as camera ones are.
            if (data.getClipData() != null) {
                final ClipData clipData = data.getClipData();
                for (int index = 0; index < clipData.getItemCount(); index++) {
                    final Uri uriSelected = clipData.getItemAt(index).getUri();
                    final Bitmap bitmapSelected = MediaStore.Images.Media.getBitmap(getContentResolver(), uriSelected);
                    if (Utils.sizeOfBitMapIsCorrectlyFromGallery(bitmapSelected, 8000000))
                        addResourceFromExtraResult(buildChecklistImageItemExtratedFromExtras(bitmapSelected));
                    else
                        showExpandableAlertWarning(getString(R.string.message_limit_size_image_evaluation),
                                R.drawable.alerter_ic_notifications);

                }
            } else if (data.getData() != null) {
                final Uri uriSelected = data.getData();
                final Bitmap bitmapSelected = MediaStore.Images.Media.getBitmap(getContentResolver(), uriSelected);
                if (Utils.sizeOfBitMapIsCorrectlyFromGallery(bitmapSelected, 8000000)) {
                    addResourceFromExtraResult(buildChecklistImageItemExtratedFromExtras(bitmapSelected));
                } else
                    showExpandableAlertWarning(getString(R.string.message_limit_size_image_evaluation),
                            R.drawable.alerter_ic_notifications);
            }
        } catch (Exception ex) {
            // An exception in the middle of a multi-select stops the loop; images added before it
            // stay on the list.
            showExpandableAlert(getString(R.string.message_error_generic), R.drawable.alerter_ic_notifications, true);
        }
    }


    /**
     * When Utils.validateExtrasResultCamera holds, three sources are tried in turn: the returned
     * data URI, the newest MediaStore image added since the request, then the "data" extra bitmap.
     * Otherwise the file at imageUri is read.
     */
    private void extractResourceImageCaptured(int resultCode, Intent data) {
        if (Utils.validateResultExtractResourceImageCapturedIsInvalidOrNull(resultCode, data, imageUri))
            return;
        if (Utils.validateExtrasResultCamera(data)) {
            if (data.getData() != null) {
                try {
                    final Bitmap bitmapResizedCameraOpen = Utils.createScalatedBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData()));
                    if (Utils.sizeOfBitMapIsCorrectlyFromGallery(bitmapResizedCameraOpen, 8000000))
                        addResourceFromExtraResult(buildChecklistImageItemExtratedFromExtras(bitmapResizedCameraOpen));
                    else
                        showExpandableAlertWarning(getString(R.string.message_limit_size_image_evaluation), R.drawable.alerter_ic_notifications);

                } catch (Exception ex) {
                    showExpandableAlert(getString(R.string.message_error_generic), R.drawable.alerter_ic_notifications, true);
                }
            } else {
                Bitmap bitmapScalatedCameraOpen = null;
                try {
                    String[] projection = new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED, MediaStore.Images.ImageColumns.ORIENTATION};
                    // Selects images whose DATE_ADDED is at or after cameraRequestTimeSeconds,
                    // newest first. Both are seconds: a request at 12,345,678 ms stores 12,345, so
                    // a photo added at second 12,350 matches.
                    Cursor myCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATE_ADDED + " >= ?", new String[]{String.valueOf(cameraRequestTimeSeconds)}, MediaStore.Images.Media.DATE_ADDED + " DESC");
                    try {
                        if (myCursor != null && myCursor.moveToFirst()) {
                            // The first row is the newest match; its DATA column holds a file
                            // path, which Uri.parse and toString leave as the same text before it
                            // is decoded from disk.
                            String imagePath = Uri.parse(myCursor.getString(myCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA))).toString();
                            if (imagePath != null) {
                                bitmapScalatedCameraOpen = BitmapFactory.decodeFile(imagePath);
                            }
                        }
                    } finally {
                        if (myCursor != null)
                            myCursor.close();
                    }
                    if (bitmapScalatedCameraOpen == null) {
                        // Used when no MediaStore row matched or the file could not be decoded.
                        final Bitmap bitmapResizedCameraOpen = Utils.createScalatedBitmap((Bitmap) data.getExtras().get("data"));
                        if (Utils.sizeOfBitMapIsCorrectlyFromGallery(bitmapResizedCameraOpen, 8000000))
                            addResourceFromExtraResult(buildChecklistImageItemExtratedFromExtras(bitmapResizedCameraOpen));
                        else
                            showExpandableAlertWarning(getString(R.string.message_limit_size_image_evaluation), R.drawable.alerter_ic_notifications);
                    } else {
                        final Bitmap bitmapResizedCameraOpen = Utils.createScalatedBitmap(bitmapScalatedCameraOpen);
                        if (Utils.sizeOfBitMapIsCorrectlyFromGallery(bitmapResizedCameraOpen, 8000000))
                            addResourceFromExtraResult(buildChecklistImageItemExtratedFromExtras(bitmapResizedCameraOpen));
                        else
                            showExpandableAlertWarning(getString(R.string.message_limit_size_image_evaluation), R.drawable.alerter_ic_notifications);
                    }
                } catch (Exception ex) {
                    // Failures here are logged, not shown. The anonymous Object's enclosing method
                    // supplies the name extractResourceImageCaptured for the log entry.
                    Utils.UtilsLogService(new HashMap<>(), ex, null, this.getClass().getName(), new Object() {
                    }.getClass().getEnclosingMethod().getName());
                }
            }
        } else {
            Bitmap bitmapScalatedCapturePath = null;
            try {
                // Reads the photo the camera wrote to imageUri, the EXTRA_OUTPUT location set in
                // openCameraRequest.
                bitmapScalatedCapturePath = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                final Bitmap bitmapResizedCapturePath = Utils.createScalatedBitmap(bitmapScalatedCapturePath);
                if (Utils.sizeOfBitMapIsCorrectlyFromGallery(bitmapResizedCapturePath, 8000000)) {
                    if (imageUri != null && bitmapScalatedCapturePath != null) {
                        addResourceFromExtraResult(buildChecklistImageItemExtratedFromExtras(bitmapResizedCapturePath));
                    }
                } else
                    showExpandableAlertWarning(getString(R.string.message_limit_size_image_evaluation), R.drawable.alerter_ic_notifications);

            } catch (Exception ex) {
                Utils.UtilsLogService(new HashMap<>(), ex, null, this.getClass().getName(), new Object() {
                }.getClass().getEnclosingMethod().getName());
            }
        }
    }


    private void addResourceFromExtraResult(CheckListResultImage checklistResultImage) {
        // Appends while the list holds 7 or fewer images, so it can reach 8; with 8 present the
        // next image only raises the limit warning. Reaching 8 needs a multi-image gallery pick: 6
        // held plus 3 picked gives 7, 8 and then a warning.
        if (checkListResultEvaluation.getChkImagesEvaluatedRestList().size() <= 7) {
            checkListResultEvaluation.getChkImagesEvaluatedRestList().add(checklistResultImage);
        } else {
            showExpandableAlertWarning(getString(R.string.message_limit_images_evaluation), R.drawable.alerter_ic_notifications);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 comes from Utils.validateProvidersCameraAndRequest. When granted, it goes on to
        // the storage permission check before the camera opens. Code 125 is the camera's storage
        // request, whose grant opens the camera; code 124 is the gallery's, whose grant opens it.
        switch (requestCode) {
            case 100:
                // grantResults is empty when the request was interrupted, so the length check
                // treats that as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    validateProvidersWriteLocalStorage();
                } else {
                    showMessageActionToast(R.string.message_camera_permission_no_granted);
                }
                break;
            case 125:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    validateCountImageListCameraRequest();
                } else {
                    showMessageActionToast(R.string.message_write_external_storage_no_granted);
                }
                break;
            case 124:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    validateCountImageListGalleryRequest();
                } else {
                    showMessageActionToast(R.string.message_write_external_storage_no_granted);
                }
                break;
            default:
                break;
        }
    }


    private void validateProvidersWriteLocalStorage() {
        // Before API 23 permissions are granted at install, so the camera path continues directly;
        // from 23 a runtime check runs, requesting with code 125 if needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                validateCountImageListCameraRequest();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 125);
            }
        } else {
            validateCountImageListCameraRequest();
        }
    }

    private void validateProvidersReadLocalStorage() {
        // Same scheme as the write check, for reading storage with code 124 before the gallery
        // opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                validateCountImageListGalleryRequest();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 124);
            }
        } else {
            validateCountImageListGalleryRequest();
        }
    }

    private void updateCurrentItemToolbar(int currentItem, int totalItems) {
        // Item 3 of 10 gives the tittle_ask text, 3, the tittle_by text and 10, joined by spaces.
        getSupportActionBar().setTitle(getString(R.string.tittle_ask) + " " + currentItem + " " + getString(R.string.tittle_by) + " " + totalItems);
    }

    private void openCameraRequest() {
        // Installs an empty VM policy on API 23 and above, replacing whatever StrictMode VM checks
        // were active before the camera is launched.
        strictModeFileContentProvider();
        imageUri = null;
        // Stamped just before launch so the MediaStore query in extractResourceImageCaptured only
        // matches images added from now on.
        cameraRequestTimeSeconds = System.currentTimeMillis() / 1000;
        if (Build.VERSION.SDK_INT < 24) {
            Intent intentCameraBuild = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File fileImagesUri = null;
            try {
                // The name joins a GUID with the current image count, so with three images it is
                // the GUID followed by 3 and .jpg; if building it throws, the current time and
                // installation date form the name instead.
                fileImagesUri = new File(Environment.getExternalStorageDirectory(), Utils.createGUID() + checkListResultEvaluation.getChkImagesEvaluatedRestList().size() + ".jpg");
            } catch (Exception e) {
                fileImagesUri = new File(Environment.getExternalStorageDirectory(), Utils.getCurrentTimeFormatedWitoutTimeZone() + Utils.getInstallationDate(this) + ".jpg");
            }
            intentCameraBuild.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileImagesUri));
            imageUri = Uri.fromFile(fileImagesUri);
            startActivityForResult(intentCameraBuild, 3);
        } else {
            Intent intentCameraBuild = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File fileImagesUri = null;
            try {
                fileImagesUri = new File(Environment.getExternalStorageDirectory(), Utils.createGUID().replace("-", "") + checkListResultEvaluation.getChkImagesEvaluatedRestList().size() + ".jpg");
            } catch (Exception e) {
                fileImagesUri = new File(Environment.getExternalStorageDirectory(), Utils.getCurrentTimeFormatedWitoutTimeZone() + Utils.getInstallationDate(this) + ".jpg");
            }
            // From API 24 the camera receives a content URI from the FileProvider whose authority
            // is the package name plus ".provider", since file URIs cannot be handed to other apps
            // there.
            Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", fileImagesUri);
            intentCameraBuild.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            imageUri = contentUri;
            startActivityForResult(intentCameraBuild, 3);
        }
    }

    private void openGalleryRequest() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser wraps the intent; its result still comes back with code 2.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2);
    }

    private void strictModeFileContentProvider() {
        if (Build.VERSION.SDK_INT >= 23) {
            final StrictMode.VmPolicy m = new StrictMode.VmPolicy.Builder().build();
            StrictMode.setVmPolicy(m);
        }
    }


    /**
     * Confirmation before abandoning: accepting hides the keyboard, opens HomeActivity and
     * finishes this activity without queueing the result.
     */
    private void buildDialogCancelEvaluation() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(getString(R.string.neutral_button_warning));
        builder.setMessage(getString(R.string.message_cancel_current_evaluation) + " " + checkListResultEvaluation.getVehicleCode() + " ?");
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.neutral_button_accept), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hideInputMethodManager();
                startActivity(new Intent(CheckListEvaluationActivity.this, HomeActivity.class));
                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.neutral_button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog = builder.create();
        builder.show();
    }

    /**
     * Confirmation before finishing; accepting runs validateSizeChecklistResult with the novelty
     * results the fragment passed.
     */
    private void buildDialogFinishChecklistEvaluation(List<CheckListItemNovelyResult> checkListItemsNovelyResults) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(getString(R.string.neutral_button_warning));
        builder.setMessage(getString(R.string.message_dialog_finish_evaluation) + " " + checkListResultEvaluation.getVehicleCode() + " ?");
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.neutral_button_accept), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                validateSizeChecklistResult(checkListItemsNovelyResults);

            }
        });
        builder.setNegativeButton(getString(R.string.neutral_button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog = builder.create();
        builder.show();
    }

    /**
     * Edit dialog for driver and odometer. Saving a blank odometer clears it at once; otherwise it
     * shows progress and asks the base class for server time, whose success callback reads this
     * dialog's odometer field, so this dialog must still be the stored alertDialog when that
     * callback arrives.
     */
    private void buildDialogEditDriverAndOdometer() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        final View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_edit_driver_and_odometer_check_list_evaluation, null);
        builder.setView(dialogView);
        final Spinner spinnerDrivers = dialogView.findViewById(R.id.spinner_drivers_card_view_edit);
        final TextView textViewLatestOdometer = dialogView.findViewById(R.id.text_latest_odometer_vehicle);
        final TextView textButtonEditInformation = dialogView.findViewById(R.id.button_edit_information_driver_and_odometer);
        final TextView textViewButtonCancelEditInformation = dialogView.findViewById(R.id.button_cancel_edit_information);
        final RelativeLayout buttonAddDriverToList = dialogView.findViewById(R.id.button_add_driver_to_list_drivers_evaluation);
        final EditText editOdometer = dialogView.findViewById(R.id.edit_odometer);
        // The result's odometer is prefilled only when the vehicle has a latest odometer; text
        // kept from an add-driver trip replaces that prefill.
        if (vehicle.getOdometer() != null) {
            textViewLatestOdometer.setText(vehicle.getOdometer());
            if (checkListResultEvaluation.getOdometer() != null)
                editOdometer.setText(String.valueOf(checkListResultEvaluation.getOdometer()));
        }
        if (odometerJoinedToValidate != null)
            editOdometer.setText(odometerJoinedToValidate);
        if (listDrivers.size() > 0) {
            final List<String> listNameDriverDisplayInSpinner = new ArrayList<>();
            for (int index = 0; index < listDrivers.size(); index++) {
                listNameDriverDisplayInSpinner.add(index, listDrivers.get(index).getName());
            }
            spinnerDrivers.setAdapter(new ArrayAdapter<String>(this, R.layout.text_view_spinner, listNameDriverDisplayInSpinner));
            // Preselects the current driver by id; with no stored id the spinner starts on the
            // first name.
            if (checkListResultEvaluation.getDriverId() != null) {
                for (int index = 0; index < listDrivers.size(); index++) {
                    if (Objects.equals(listDrivers.get(index).getId(), checkListResultEvaluation.getDriverId())) {
                        spinnerDrivers.setSelection(index);
                        break;
                    }
                }
            }
            // Maps the chosen name back to an id; with two drivers of the same name, the later one
            // in the list wins. A Spinner also reports its initial selection, so showing the
            // dialog sets the driver id without a tap.
            spinnerDrivers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    final String selected = adapterView.getItemAtPosition(position).toString();
                    for (int index = 0; index < listDrivers.size(); index++) {
                        if (selected.equals(listDrivers.get(index).getName())) {
                            checkListResultEvaluation.setDriverId(listDrivers.get(index).getId());
                        }
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
        buttonAddDriverToList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps a non-blank odometer entry before leaving, since this dialog is dismissed
                // and rebuilt when the driver screen returns.
                if (!editOdometer.getText().toString().trim().equals("") && editOdometer.getText() != null) {
                    odometerJoinedToValidate = editOdometer.getText().toString();
                }
                startActivityForResult(new Intent(CheckListEvaluationActivity.this, AddDriverActivity.class), 123);
                alertDialog.dismiss();
            }
        });
        textButtonEditInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputManagerFromDialog(v);
                // A blank odometer is stored as null without any server call.
                if (editOdometer.getText().toString().trim().equals("") || editOdometer.getText() == null) {
                    checkListResultEvaluation.setOdometer(null);
                    alertDialog.dismiss();
                } else {
                    buildProgressDialog();
                    getCurrentTimeUser();
                }
            }
        });
        textViewButtonCancelEditInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel drops the kept odometer text, so the next opening shows the stored
                // odometer again.
                odometerJoinedToValidate = null;
                alertDialog.cancel();
            }
        });
        builder.setCancelable(false);
        alertDialog = builder.create();
        alertDialog.show();
    }


    public void buildProgressDialog() {
        // Each call creates a new dialog and replaces the field, so hideProgressDialog only
        // reaches the latest one.
        progressDialog = DialogManager.createSimpleProgressDialog(getString(R.string.tittle_loading), getString(R.string.message_wait_moment), this);
        progressDialog.show();
    }


    public void hideProgressDialog() {
        if (progressDialog != null) {
            // Skips dismissal when the dialog is not showing or the activity is finishing.
            if (progressDialog.isShowing() && !isFinishing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Lists the checklist items in a full-width dialog; passing true also reveals the
     * required-items section. Tapping an item reaches onItemClick, which jumps the pager and
     * closes the dialog.
     */
    private void buildDialogViewListItemEvaluation(boolean fromListRequiredChecklistEvaluation) {
        dialog = new Dialog(this, R.style.Dialog);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_list_view_evaluation_items, null);
        if (fromListRequiredChecklistEvaluation) {
            dialogView.findViewById(R.id.content_checklist_items_required).setVisibility(View.VISIBLE);
        }
        View imageViewCloseViewList = dialogView.findViewById(R.id.image_view_close_view_list_checklist_items_evaluation);
        imageViewCloseViewList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        // setCancelable(false) comes last, so neither back nor an outside touch closes the dialog;
        // only the close icon or an item click does.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();
        fullSizeDialogWindow(null, dialog);
        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view_list_items_evaluation);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final AdapterItemEvaluationList adapterItemEvaluation = new AdapterItemEvaluationList(checkListResultEvaluation, checkListEvaluationNews, this);
        recyclerView.setAdapter(adapterItemEvaluation);
    }

    private void validateSizeChecklistResult(List<CheckListItemNovelyResult> checkListItemsNovelyResults) {
        // A null result does nothing; an empty novelty list only shows a toast, so at least one
        // novelty result is needed to finish.
        if (checkListResultEvaluation != null) {
            if (checkListItemsNovelyResults.size() > 0) {
                validateImagesRequiredChecklistEvaluation(checkListItemsNovelyResults);
            } else {
                showMessageActionToast(R.string.message_all_news_evaluated_empty);
            }
        }
    }

    private void validateImagesRequiredChecklistEvaluation(List<CheckListItemNovelyResult> checkListItemsNovelyResults) {
        // With no required-field rules the method returns without finishing and without any
        // message.
        if (fieldsRequiredChecklistEvaluation == null)
            return;
        // When images are required, at least one must be on the list before finishing.
        if (fieldsRequiredChecklistEvaluation.getImages()) {
            if (checkListResultEvaluation.getChkImagesEvaluatedRestList().size() > 0) {
                finishEvaluation(checkListItemsNovelyResults);
            } else {
                showExpandableAlert(getString(R.string.message_images_required_checklist_evaluation), R.drawable.alerter_ic_notifications, true);
            }
        } else {
            finishEvaluation(checkListItemsNovelyResults);
        }
    }


    private void finishEvaluation(List<CheckListItemNovelyResult> checkListItemsNovelyResults) {
        // Novelties and final image names are set before the result is serialized by Gson into the
        // RegisterToSync record.
        checkListResultEvaluation.setChkNoveltyEvaluatedRestList(checkListItemsNovelyResults);
        configNameChecklistImagesAttachedBeforeSendRequest();
        // The record carries the result JSON, two current timestamps and the username, password
        // and account id stored in the "User" preferences, and is appended to the App's sync list;
        // this activity is not finished here.
        App.getInstance().getRegisterToSyncList().add(new RegisterToSync("", "1", new Gson().toJson(checkListResultEvaluation), Utils.getCurrentTimeFormatedWitoutTimeZone(), Utils.getCurrentTimeFormatedWitoutTimeZone(), App.getInstance().getContext().getSharedPreferences("User", MODE_PRIVATE).getString("username", ""), App.getInstance().getContext().getSharedPreferences("User", MODE_PRIVATE).getString("password", ""), App.getInstance().getContext().getSharedPreferences("User", MODE_PRIVATE).getString("accountUserID", "")));
        startActivity(new Intent(this, CheckListEvaluationFinishedActivity.class));
    }

    private void configNameChecklistImagesAttachedBeforeSendRequest() {
        // Renames every image to a zero-based sequence. Names given when added use size plus one
        // and can leave gaps after deletions; three images become image0.jpeg, image1.jpeg and
        // image2.jpeg.
        if (checkListResultEvaluation.getChkImagesEvaluatedRestList() == null)
            return;
        if (checkListResultEvaluation.getChkImagesEvaluatedRestList().size() == 0)
            return;
        int size = checkListResultEvaluation.getChkImagesEvaluatedRestList().size();
        for (int index = 0; index < size; index++) {
            checkListResultEvaluation.getChkImagesEvaluatedRestList().get(index).setImageName("image" + index + ".jpeg");
        }
    }

    private void validateCountImageListCameraRequest() {
        // A null list opens the camera directly; otherwise it opens while 6 or fewer images are
        // held, so with 7 the user only sees the limit warning.
        if (checkListResultEvaluation.getChkImagesEvaluatedRestList() == null) {
            openCameraRequest();
            return;
        }
        if (checkListResultEvaluation.getChkImagesEvaluatedRestList().size() <= 6) {
            openCameraRequest();
        } else {
            showExpandableAlertWarning(getString(R.string.message_limit_images_evaluation), R.drawable.alerter_ic_notifications);
        }
    }

    private void buildDialogInformationDetailChecklistEvaluation() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        final View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_information_detail_checklist_evaluation, null);
        builder.setView(dialogView);
        final ImageView imageViewVehicleInformation = dialogView.findViewById(R.id.image_view_vehicle_information_checklist_evluation_detail);
        final TextView textViewCodeVehicleInformation = dialogView.findViewById(R.id.text_view_code_vehicle_checklist_evaluation_detail);
        final TextView textViewBrandVehicleInformation = dialogView.findViewById(R.id.text_view_brand_vehicle_cheklist_evaluation_detail);
        final TextView textViewChecklistTypeEvaluation = dialogView.findViewById(R.id.text_view_checklist_type_information_evaluation_detail);
        final TextView textViewAcceptVehicleInformationDetail = dialogView.findViewById(R.id.button_accept_information_cheklist_evaluation_detail);
        textViewCodeVehicleInformation.setText(checkListResultEvaluation.getVehicleCode());
        textViewBrandVehicleInformation.setText(vehicle.getBrand() + " " + vehicle.getType());
        textViewChecklistTypeEvaluation.setText(nameCheckListType);
        // With a vehicle image URL, Glide loads it circle-cropped; otherwise a placeholder is
        // shown at 45 by 45, centered, with margins of 50 above and below, all in raw pixels as
        // RelativeLayout.LayoutParams takes them.
        if (vehicle.getImageUrl() != null) {
            Glide.with(App.getInstance().getContext())
                    .load(vehicle.getImageUrl())
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageViewVehicleInformation);
        } else {
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(45, 45);
            relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            relativeLayoutParams.setMargins(0, 50, 0, 50);
            imageViewVehicleInformation.setLayoutParams(relativeLayoutParams);
            Glide.with(App.getInstance().getContext())
                    .load(R.drawable.imagenotfound)
                    .into(imageViewVehicleInformation);
        }
        textViewAcceptVehicleInformationDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        builder.setCancelable(false);
        alertDialog = builder.create();
        alertDialog.show();
        fullSizeDialogWindow(alertDialog, null);
    }

    private void validateCountImageListGalleryRequest() {
        // Same limit as the camera check; one gallery pick may still add several images, which
        // addResourceFromExtraResult caps.
        if (checkListResultEvaluation.getChkImagesEvaluatedRestList() == null) {
            openGalleryRequest();
            return;
        }
        if (checkListResultEvaluation.getChkImagesEvaluatedRestList().size() <= 6) {
            openGalleryRequest();
        } else {
            showExpandableAlertWarning(getString(R.string.message_limit_images_evaluation), R.drawable.alerter_ic_notifications);
        }
    }

    private boolean validateInstanceDataWasCleaned() {
        // True only between a recreation from saved state and the next onSaveInstanceState.
        return bundleState != null;
    }

    private void configPreviusState() {
        // Bundle data replaces the intent data before the fragment is built; the saved images are
        // then requested from the base class.
        getAllDataInstance();
        showFragmentCheckListNewsToEvaluate();
        final Handler handler = new Handler();
        // The fragment transaction commits asynchronously, so the pager index, title, previous
        // control and images are applied 1000 ms later instead of immediately.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setPreviusState();
            }
        }, 1000);
    }

    private void setPreviusState() {
        // Moves to the saved index before updating the title, so the title reflects that index.
        checkListEvaluationFragment.requestChangeCurrentItemViewPager(currentIndexViewPagerEvaluation);
        checkListEvaluationFragment.updateCurrentItemEvaluationTittleToolbar();
        validatePreviusIndexItemWasFirstItem();
        setPreviusImageList();
    }

    private void validatePreviusIndexItemWasFirstItem() {
        if (checkListEvaluationFragment == null)
            return;
        // Index 0 is the first item, which has no previous one; any later index enables the
        // previous control.
        if (currentIndexViewPagerEvaluation > 0) {
            checkListEvaluationFragment.controlPreviusItemEnable();
        }
    }

    private void setPreviusImageList() {
        if (checkListResultEvaluation.getChkImagesEvaluatedRestList() != null)
            refreshGalleryItems();
        // Closes the progress dialog opened in validateBundleContainsDataInstanceLost.
        hideProgressDialog();
    }

    private void getAllDataInstance() {
        getDataBundle();
        // The images arrive later, in getAllChecklistImagesResultDBResponseView.
        getChecklistResultImagesSavedInstance();
    }

    private void getDataBundle() {
        if (bundleState == null)
            return;
        checkListEvaluationNews = (List<CheckListEvaluation>) bundleState.get("checkListEvaluationNews");
        checkListResultEvaluation = (CheckListResultEvaluation) bundleState.get("checkListResultEvaluation");
        // Casting to int unboxes the stored Integer, so the key must be present.
        currentIndexViewPagerEvaluation = (int) bundleState.get("currentIndexViewPagerEvaluation");
    }

    private void validateCurrentResultHasImagesObtainedFromExtra(List<CheckListResultImage> images) {
        // An empty list is replaced wholesale by the fetched images, with no cap; otherwise they
        // are added through addImagesFromDBToCurrentResult.
        if (checkListResultEvaluation.getChkImagesEvaluatedRestList().size() == 0) {
            checkListResultEvaluation.setChkImagesEvaluatedRestList(images);
        } else {
            addImagesFromDBToCurrentResult(images);
        }
    }

    private void addImagesFromDBToCurrentResult(List<CheckListResultImage> images) {
        for (CheckListResultImage image : images) {
            // Checked before each add: with 5 held and 4 fetched, two are added (reaching 6 and
            // 7), then the third sees 7, warns and stops.
            if (checkListResultEvaluation.getChkImagesEvaluatedRestList().size() > 6) {
                showExpandableAlertWarning(getString(R.string.message_limit_images_evaluation), R.drawable.alerter_ic_notifications);
                break;
            } else {
                checkListResultEvaluation.getChkImagesEvaluatedRestList().add(image);
            }
        }
    }


    private CheckListResultImage buildChecklistImageItemExtratedFromExtras(Bitmap bitmap) {
        final CheckListResultImage checkListResultImage = new CheckListResultImage();
        // Named from the count plus one: with 2 images on the list the new one is image3.jpeg, and
        // a null list gives image1.jpeg. JPEG quality 35 is used for the Base64 text.
        checkListResultImage.setImageName("image" + (checkListResultEvaluation.getChkImagesEvaluatedRestList() != null ? checkListResultEvaluation.getChkImagesEvaluatedRestList().size() + 1 : 1) + ".jpeg");
        checkListResultImage.setComment("");
        checkListResultImage.setImageBase64(Utils.encodeBitmapToBase64(bitmap, Bitmap.CompressFormat.JPEG, 35));
        return checkListResultImage;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_evaluation, menu);
        // Captured for getInformationDriverToAdd, which reopens the edit dialog through it.
        menuItemditInformationDriverAndOdometer = menu.findItem(R.id.menu_item_edit_driver_and_odometer);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Re-points the App singleton at this activity on every resume, as onCreate does.
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);
        super.onResume();
        restoreImageListAfterResumeAppButNotInstanceLost();
        refreshGalleryItems();
        // Runs after the refresh, once the parked images are back on the result's list in memory.
        deleteAllImagesCurrentChecklist();
    }

    /**
     * Runs only when this instance was not recreated from a bundle. Images are added while the
     * list holds at most 6 entries, so the list ends with at most 7. The parked list is emptied
     * once put back, so images deleted afterwards do not return.
     */
    private void restoreImageListAfterResumeAppButNotInstanceLost() {
        if (validateInstanceDataWasCleaned())
            return;
        // Nothing to do when both the parked list and the result's list are empty.
        if (currentChecklistResultImages.size() == 0 && checkListResultEvaluation.getChkImagesEvaluatedRestList().size() == 0)
            return;
        if (currentChecklistResultImages.size() > 0) {
            for (CheckListResultImage image : currentChecklistResultImages) {
                if (checkListResultEvaluation.getChkImagesEvaluatedRestList().size() <= 6) {
                    checkListResultEvaluation.getChkImagesEvaluatedRestList().add(image);
                }
            }
            currentChecklistResultImages = new ArrayList<>();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_item_edit_driver_and_odometer:
                buildDialogEditDriverAndOdometer();
                break;
            case R.id.menu_item_information_detail_checklist_evluation:
                buildDialogInformationDetailChecklistEvaluation();
                break;
            case R.id.menu_item_view_close_evaluation:
                buildDialogCancelEvaluation();
                break;
            default:
                break;
        }
        // Every item, matched or not, is reported as handled.
        return true;
    }

    //endregion

    //region [Listeners Methods]

    @Override
    public void onNextStepPressed() {

    }

    /**
     * Metodo que permite verificar que todos los campos de las novedades registradas en la evaluacion
     * se encuentren diligenciadas y no se encuentren vacias, caso contrario se debe abrir un dialogo con
     * el listado de estas para que en caso de estar vacias sean diligenciadas
     */
    @Override
    public void onAllNoveltyAreRequired() {
        // Passing true shows the required-items section of the list dialog.
        buildDialogViewListItemEvaluation(true);
    }

    /**
     * Metodo que permite controlar que el rango asignado a una novedad tipo rango se encuentra fuera del rango establecido
     * segun la configuracion que pertenece al tipo de checklist a evaluar
     */
    @Override
    public void onRangeNoveltyIsInvalid(String rangeValue) {
        // The message is the value text, the offending range value and the invalid-range text
        // joined by spaces.
        showExpandableAlert(getString(R.string.message_value) + " " + rangeValue + " " + getString(R.string.message_range_invalid), R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onRangeNoveltyEmpty(String tittle) {
        showExpandableAlert(tittle, R.drawable.alerter_ic_notifications, true);
    }

    /**
     * Metodo que permite abrir la camara del dispositivo
     */
    @Override
    public void onCameraActionOpen() {
        // Storage is checked here only when Utils reports the camera ready; otherwise its
        // permission answer continues in onRequestPermissionsResult with code 100.
        if (Utils.validateProvidersCameraAndRequest(this, this, 100)) {
            validateProvidersWriteLocalStorage();
        }
    }

    /**
     * Metodo usado para abrir la galeria del dispositvo
     */
    @Override
    public void onGalleryActionOpen() {
        // Code 124 is the same one validateProvidersReadLocalStorage uses, so a grant from either
        // request opens the gallery through the same case.
        if (Utils.validateProvidersExtractResources(this, this, 124)) {
            validateProvidersReadLocalStorage();
        }
    }

    /**
     * Metodo usado como listener en el fragment de la implementacion para notificar el resultado de agregar
     * un comentario a la novedad
     */
    @Override
    public void onEvaluationAddComment() {
        final Handler handler = new Handler();
        // The keyboard check waits 200 ms, while the toast below is shown at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Utils.validateKeyboardIsShown(CheckListEvaluationActivity.this))
                    hideInputManager();
            }
        }, 200);
        showMessageActionToast(R.string.message_comment_was_add_successfully);
    }

    private void showMessageActionToast(int messageResource) {
        Toast.makeText(this, getString(messageResource), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void commentToAddNoveltyEmpty(String message) {
        showExpandableAlertWarning(message, R.drawable.alerter_ic_notifications);
    }

    @Override
    public void onRangeEditWasFinished() {
        hideInputManager();
    }

    @Override
    public void hideInputMethodManager() {
        hideInputManager();
    }

    @Override
    public void requestCommentChecklistEvaluation() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDataSetEvaluationResultChanged(List<CheckListItemNovelyResult> checkListItemsNovelyResults) {
        // An empty list is ignored, so the stored novelties keep their last non-empty value.
        if (checkListResultEvaluation != null)
            if (checkListItemsNovelyResults.size() > 0)
                checkListResultEvaluation.setChkNoveltyEvaluatedRestList(checkListItemsNovelyResults);
    }

    @Override
    public void onEvaluationFinished(List<CheckListItemNovelyResult> list) {
        // Only opens the confirmation; nothing is queued until it is accepted.
        buildDialogFinishChecklistEvaluation(list);
    }

    @Override
    public void onApiValidateStatusOdometerResponseRigth() {
        // The odometer set in the server-time callback stays on the result; the kept text is
        // cleared and the edit dialog closed.
        hideProgressDialog();
        odometerJoinedToValidate = null;
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    @Override
    public void onApiValidateStatusOdometerResponseNotRigth(String message) {
        // Rejection clears the odometer on the result and closes the dialog before alerting.
        alertDialog.dismiss();
        checkListResultEvaluation.setOdometer(null);
        odometerJoinedToValidate = null;
        hideProgressDialog();
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiValidateStatusOdometerResponseError(String message) {
        // On error the odometer is cleared too, but the dialog stays open.
        hideInputManager();
        checkListResultEvaluation.setOdometer(null);
        odometerJoinedToValidate = null;
        hideProgressDialog();
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onImageItemListSelected(CheckListResultImage checkListResultImage, int position) {
        buildDialogDetailImageList(checkListResultImage, position);
    }

    @Override
    public void onApiAddImagesIssueMaintenanceResponseError(String message) {

    }

    @Override
    public void onPreviusStepPressed() {

    }

    @Override
    public void onNoveltyIsRequired() {

    }

    @Override
    public void onItemClick(CheckListEvaluation evaluation, int index) {
        // Jumps the pager to the tapped item, updates the title, then closes the list dialog.
        checkListEvaluationFragment.requestChangeCurrentItemViewPager(index);
        checkListEvaluationFragment.updateCurrentItemEvaluationTittleToolbar();
        dialog.dismiss();
    }

    @Override
    public void requestUpdateCurrentItemToolbar(int currentItem, int totalItems) {
        updateCurrentItemToolbar(currentItem, totalItems);
    }

    @Override
    public void requestViewListChecklistEvaluation() {
        buildDialogViewListItemEvaluation(false);
    }


    @Override
    public void getAllChecklistImagesResultDBResponseView(List<CheckListResultImage> checkListResultImages) {
        // Merges the images the base class returned after a recreation.
        validateCurrentResultHasImagesObtainedFromExtra(checkListResultImages);
    }


    @Override
    public void onApiAddImagesIssueMaintenanceResponseFailure(String message) {

    }

    @Override
    public void onApiAddImagesIssueMaintenanceResponseSuccess(String message) {

    }

    @Override
    public void onApiGetCurrentTimeServerResponseSuccessView(String currentTime) {
        hideProgressDialog();
        // Utils converts the server time to ISO-8601; that text becomes the start date and is sent
        // with the odometer check.
        final String isoCurrentDateServer = Utils.getISO8601LocalizedFromDateUTCWithFormatToSend(currentTime);
        // Reads the odometer from the field in the stored alertDialog, which must still be the
        // edit dialog. Parsed as a double, so "12500" is stored as 12500.0 and sent as "12500.0".
        checkListResultEvaluation.setOdometer(Double.parseDouble(((EditText) Objects.requireNonNull(alertDialog.findViewById(R.id.edit_odometer))).getText().toString().trim()));
        checkListResultEvaluation.setStartDate(isoCurrentDateServer);
        // The base class validates code, odometer and start date; its answer arrives in one of the
        // three onApiValidateStatusOdometer methods.
        validateStatusOdometer(checkListResultEvaluation.getVehicleCode(), String.valueOf(checkListResultEvaluation.getOdometer()), isoCurrentDateServer);
    }

    @Override
    public void onApiGetCurrentTimeServerResponseFailureView(String message) {
        // On failure the dialog stays open and the odometer on the result is unchanged.
        hideProgressDialog();
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    //endregion


}
