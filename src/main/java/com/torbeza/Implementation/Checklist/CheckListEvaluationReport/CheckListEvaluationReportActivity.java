/*
 * Shows one checklist evaluation report: it reads the report or a report number from the launching
 * intent, asks the presenter to fetch the report, and fills a header, the evaluated items and
 * appended image and signature lists from the answer. Presenter callbacks decide the outcome:
 * success stores the report and fills the views, while the error callbacks show an alert and close
 * the screen after a delay. A progress dialog appears only for the first fetch by number and is
 * dismissed by the callback that answers. Menu items either hand the current report to the
 * add-image, send-by-mail or signature screen and finish this one, or request a QR image for the
 * report number and show it in a dialog.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluationReport;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Base.Interface.IListenerResponseServiceImageQRCode;
import com.torbeza.Implementation.Checklist.CheckListAddImageReport.CheckListAddImageReportActivity;
import com.torbeza.Implementation.Checklist.CheckListEvaluationReport.Interfaces.IPresenterCheckListEvaluationReport;
import com.torbeza.Implementation.Checklist.CheckListEvaluationReport.Interfaces.IViewCheckListEvaluationReport;
import com.torbeza.Implementation.Checklist.CheckListEvaluationReport.Presenter.PresenterCheckListEvaluationReport;
import com.torbeza.Implementation.Checklist.SendReportToMail.CheckListSendReportToMailActivity;
import com.torbeza.Implementation.Checklist.SignatureReport.CheckListEvaluationSignatureAcitivity;
import com.torbeza.Models.CheckListEvaluationReportRecent;
import com.torbeza.Models.CheckListReport.ChecklistReport.Images;
import com.torbeza.Models.CheckListReport.ChecklistReport.Item;
import com.torbeza.Models.CheckListReport.ChecklistReport.Signature;
import com.torbeza.Models.EvaluationCheckList.CheckListEvaluationReport.EvaluationReport;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.Utils.Adapters.AdapterEvaluationReportItemsEvaluated;
import com.torbeza.Utils.Adapters.AdapterEvaluationSignaturesReport;
import com.torbeza.Utils.Adapters.AdapterImagesEvaluationReport;
import com.torbeza.Utils.DialogManager.DialogManager.DialogManager;
import com.torbeza.Utils.DialogManager.Interface.IListenerDialogAlertOptionsResponse;
import com.torbeza.Utils.Utils;

import java.util.Objects;

public class CheckListEvaluationReportActivity extends BaseActivity implements IViewCheckListEvaluationReport,
        AdapterEvaluationReportItemsEvaluated.OnItemClickListener, AdapterEvaluationSignaturesReport.OnItemClickListener,
        IListenerDialogAlertOptionsResponse, IListenerResponseServiceImageQRCode, AdapterImagesEvaluationReport.OnItemClickListener {


    /**
     * Set only by buildProgressDialog, so it stays null when no report number was found or when
     * only the onResume refresh runs.
     */
    private ProgressDialog progressDialog;
    private IPresenterCheckListEvaluationReport iPresenterCheckListEvaluationReport;
    private RecyclerView recyclerViewItemsEvaluated, listImages, listSignatures;
    private Toolbar toolbar;
    private TextView textNumberCheckListReport, textVehicleCode, textTypeCheckListEvaluationReport, textInspectionDate, textInspectionBy, textStatusReport;
    private LinearLayout contentHeaderCheckListEvaluationReport, contentItemsListReport, contentTextViewStatusReport;
    /**
     * Starts as the report passed in the intent, if any, and is replaced by each successful fetch;
     * menu actions and the QR lookup read it from here.
     */
    private EvaluationReport evaluationReport;
    private Vehicle vehicle;
    /**
     * Both come from intent extras and are alternative report numbers used when no recent-report
     * entry is given.
     */
    private String numberQrReportScanned, numberCheklistEvaluationSynchronized;
    private CheckListEvaluationReportRecent checkListEvaluationReportRecent;
    /**
     * Target screen chosen in onOptionsItemSelected just before navigating;
     * onUserSelectOtherOptionReport and onPositiveOptionSelected both depend on it being set
     * first.
     */
    private Class intentTailClass;
    /**
     * Kept as a field because the accept button's click listener must dismiss the dialog after it
     * has been built.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist_evaluation_report);
        // App is handed this activity again in onResume, so it refers to the visible screen after
        // returning from another one.
        App.getInstance().setContext(this);
        App.getInstance().setActivity(this);
        iPresenterCheckListEvaluationReport = new PresenterCheckListEvaluationReport(this);
        recyclerViewItemsEvaluated = findViewById(R.id.recycler_view_list_items_evaluation_report);
        toolbar = findViewById(R.id.toolbar_check_list_evaluation_report);
        textNumberCheckListReport = findViewById(R.id.text_number_check_list_evaluation_report);
        textVehicleCode = findViewById(R.id.text_vehicle_code_check_list_evaluation_report);
        textTypeCheckListEvaluationReport = findViewById(R.id.text_type_check_list_evaluation_report);
        textInspectionDate = findViewById(R.id.text_inspection_date_check_list_report);
        textInspectionBy = findViewById(R.id.text_inspection_by_report);
        textStatusReport = findViewById(R.id.text_view_status_report);
        contentItemsListReport = findViewById(R.id.content_list_items_evaluation_report);
        contentTextViewStatusReport = findViewById(R.id.content_text_view_status_report);
        // This activity implements the QR image listener callbacks near the end of the class and
        // is passed here so it can receive them.
        implementListenerServiceDataQrCode(this);
        // Every intent extra is read before getEvaluationReport runs, because that method chooses
        // the report number from the fields these calls fill. getVehicle and the other readers
        // call requireNonNull on the extras, so launching without any extras throws here.
        getVehicle();
        getCheckListEvaluationReportRecent();
        getNumberReportQRScanned();
        getEvaluationReportResumedActivity();
        getNumberEvaluationSynchronized();
        getValueFromResponseApiAddImageReport();
        // The toolbar must be set up before the fetch, which may answer with alerts while the
        // screen is still being created.
        settingsToolbar();
        getEvaluationReport();
    }

    //Method tha get information returned from [checkListAddImageReportActivity]
    private void getValueFromResponseApiAddImageReport() {
        if (Objects.requireNonNull(getIntent().getExtras()).get("numberImagesAddedToChecklist") == null)
            return;
        else {
            // The count decides between plural and singular wording: 3 added images selects the
            // plural strings and 3 is spliced in, while 1 or 0 selects the singular form.
            String tittleMessage = getIntent().getExtras().getInt("numberImagesAddedToChecklist") > 1 ?
                    getString(R.string.tittle_he) + " " + getString(R.string.tittle_have_past_plural) + " " + getString(R.string.tittle_was_agregate)
                            + " " + getIntent().getExtras().get("numberImagesAddedToChecklist") + " " + getString(R.string.tittle_images)
                            + " " + getString(R.string.message_to_checklist_success)
                    : getString(R.string.tittle_he) + " " + getString(R.string.tittle_have_past_single) + " " + getString(R.string.tittle_was_agregate)
                    + " " + getIntent().getExtras().get("numberImagesAddedToChecklist") + " " + getString(R.string.tittle_image)
                    + " " + getString(R.string.message_to_checklist_success);

            // The false argument differs from the error alerts, which pass true; this notice also
            // never closes the screen.
            showExpandableAlert(tittleMessage, R.drawable.alerter_ic_notifications, false);
        }
    }

    /**
     * A report passed in the intent makes getEvaluationReport return early, so its header and
     * lists stay empty until the onResume refresh answers.
     */
    private void getEvaluationReportResumedActivity() {
        if (Objects.requireNonNull(getIntent().getExtras()).get("evaluationReport") != null)
            evaluationReport = (EvaluationReport) getIntent().getExtras().get("evaluationReport");
    }

    private void getNumberEvaluationSynchronized() {
        if (Objects.requireNonNull(getIntent().getExtras()).get("numberEvaluationChecklistSynchronized") != null)
            numberCheklistEvaluationSynchronized = getIntent().getExtras().getString("numberEvaluationChecklistSynchronized");
    }

    private void getCheckListEvaluationReportRecent() {
        if (Objects.requireNonNull(getIntent().getExtras()).get("checkListEvaluationReportRecent") != null)
            checkListEvaluationReportRecent = (CheckListEvaluationReportRecent) Objects.requireNonNull(getIntent().getExtras()).get("checkListEvaluationReportRecent");
    }

    private void getNumberReportQRScanned() {
        if (Objects.requireNonNull(getIntent().getExtras()).get("QRCodeScanned") != null)
            numberQrReportScanned = getIntent().getExtras().getString("QRCodeScanned");
    }

    private void getVehicle() {
        vehicle = (Vehicle) Objects.requireNonNull(getIntent().getExtras()).get("vehicle");
    }

    private void settingsToolbar() {
        // The menu is inflated into the toolbar here and again in onCreateOptionsMenu after
        // setSupportActionBar, and item clicks arrive through onOptionsItemSelected.
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        toolbar.inflateMenu(R.menu.menu_evaluation_report);
        toolbar.setTitle(getString(R.string.tittle_evaluation_report));
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.moreoptionsiconwhite));
        setSupportActionBar(toolbar); // Setting toolbar as the ActionBar with setSupportActionBar() call
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.arrowbackiconwhite));
        }
    }

    /**
     * Picks one report number by priority: the recent-report entry, then the scanned QR number,
     * then the synchronized number. When none is present nothing is requested and no progress
     * dialog is shown. A report passed in the intent is fetched by onResume only.
     */
    private void getEvaluationReport() {
        if (evaluationReport != null)
            return;
        String number;
        if (checkListEvaluationReportRecent != null)
            number = checkListEvaluationReportRecent.getNumber();
        else if (numberQrReportScanned != null)
            number = numberQrReportScanned;
        else
            number = numberCheklistEvaluationSynchronized;
        if (number == null)
            return;

        // Shown before the request, because a missing network answers before the call returns.
        buildProgressDialog();
        iPresenterCheckListEvaluationReport.getEvaluationReport(number, this);
    }

    private void buildProgressDialog() {
        // A second call would replace the stored reference, leaving the earlier dialog unreachable
        // for hideProgressDialog.
        progressDialog = DialogManager.createSimpleProgressDialog(getString(R.string.tittle_loading), getString(R.string.message_wait_moment), this);
        progressDialog.show();
    }

    /**
     * The refresh goes through the same presenter call and callbacks as the first fetch but shows
     * no progress dialog.
     */
    private void getEvaluationReportRefreshCall(String numberEvaluationReport) {
        iPresenterCheckListEvaluationReport.getEvaluationReport(numberEvaluationReport, this);
    }

    /**
     * Order matters: images are appended to the container before signatures, so the signatures
     * list always appears below the images list.
     */
    private void fillInformationReport(EvaluationReport report) {
        fillInformationHeaderEvaluation(report);
        fillItemsEvaluationReport(report);
        fillImagesEvaluationReport(report);
        fillSignaturesList(report);
    }

    /**
     * The list view appended by the previous run is replaced by a new one, even when the image
     * list is empty, in which case it has no adapter.
     */
    private void fillImagesEvaluationReport(EvaluationReport report) {
        contentItemsListReport.removeView(listImages);
        listImages = new RecyclerView(this);
        // On a null report or null image list the old view has already been removed and the new
        // one is never added, so no image list shows.
        if (report == null)
            return;
        if (report.getImages() == null)
            return;
        // With an empty list the view is still appended, but it has no adapter or layout manager
        // and shows nothing.
        if (report.getImages().size() > 0) {
            listImages.setAdapter(new AdapterImagesEvaluationReport(report.getImages(), this));
            listImages.setLayoutManager(new LinearLayoutManager(this));
            listImages.setHasFixedSize(true);
            listImages.setNestedScrollingEnabled(true);
        }
        contentItemsListReport.addView(listImages);
    }

    /**
     * Same pattern as the images list: the previous view is replaced, and the new one appended
     * after the images view because fillInformationReport calls this last.
     */
    private void fillSignaturesList(EvaluationReport report) {
        contentItemsListReport.removeView(listSignatures);
        listSignatures = new RecyclerView(this);
        if (report == null)
            return;
        if (report.getSignatures() == null)
            return;

        if (report.getSignatures().size() > 0) {
            listSignatures.setAdapter(new AdapterEvaluationSignaturesReport(report.getSignatures(), this));
            listSignatures.setLayoutManager(new LinearLayoutManager(this));
            listSignatures.setHasFixedSize(true);
            listSignatures.setNestedScrollingEnabled(true);
        }
        contentItemsListReport.addView(listSignatures);
    }

    /**
     * Unlike the image and signature lists, this reuses the RecyclerView from the layout, so an
     * empty or null item list leaves the previous run's adapter in place.
     */
    private void fillItemsEvaluationReport(EvaluationReport report) {
        if (report == null)
            return;
        if (report.getItems() == null)
            return;

        if (report.getItems().size() > 0) {
            recyclerViewItemsEvaluated.setAdapter(new AdapterEvaluationReportItemsEvaluated(report.getItems(), this));
            recyclerViewItemsEvaluated.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewItemsEvaluated.setHasFixedSize(true);
            recyclerViewItemsEvaluated.setNestedScrollingEnabled(true);
        }
    }

    /**
     * The report is used without a null check, and a null field leaves the text the view already
     * had, so a refresh never clears a value set earlier.
     */
    private void fillInformationHeaderEvaluation(EvaluationReport report) {

        if (report.getNumber() != null)
            textNumberCheckListReport.setText(report.getNumber());

        if (report.getVehicleCode() != null)
            textVehicleCode.setText(report.getVehicleCode());

        if (report.getType() != null)
            textTypeCheckListEvaluationReport.setText(report.getType());

        if (report.getInspectionDate() != null)
            textInspectionDate.setText(report.getInspectionDate());

        if (report.getInspectionBy() != null)
            textInspectionBy.setText(report.getInspectionBy());

        // The status row is the only header part that is hidden when its value is missing.
        if (report.getStatus() != null) {
            contentTextViewStatusReport.setVisibility(View.VISIBLE);
            textStatusReport.setText(report.getStatus());
        } else
            contentTextViewStatusReport.setVisibility(View.GONE);
    }


    /**
     * Closes the screen 4210 milliseconds after the call, so the alert or toast shown by the error
     * callbacks can be read first.
     */
    private void finishDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 4210);
    }

    public void onUserSelectOtherOptionReport() {
        // The report extra may be null if the fetch has not answered yet; the recent-report entry
        // is passed through unchanged.
        startActivity(new Intent(this, intentTailClass)
                .putExtra("checkListEvaluationReportRecent", checkListEvaluationReportRecent)
                .putExtra("evaluationReport", evaluationReport));
        finish();
    }

    public void hideProgressDialog() {
        // The null check covers the refresh path and the case where no report number was found,
        // and isFinishing avoids dismissing a dialog while the activity is closing.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing())
            progressDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().setContext(this);
        App.getInstance().setActivity(this);
        // Also runs right after onCreate, where it is the only fetch of a report passed in the
        // intent; it fetches it again on return. This refresh shows no progress dialog.
        validateThatReportWasResumed();
    }

    private void validateThatReportWasResumed() {
        // The number is taken from the report in the intent, not from the field, so every refresh
        // asks for the report the screen was opened with.
        if (getIntent() == null)
            return;
        if (getIntent().getExtras() == null)
            return;

        if (getIntent().getExtras().get("evaluationReport") != null)
            getEvaluationReportRefreshCall(Objects.requireNonNull((EvaluationReport) getIntent().getExtras().get("evaluationReport")).getNumber());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_evaluation_report, menu);
        // Returning true makes the menu visible.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes the activity, and the home arrow in
        // onOptionsItemSelected also leads here.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The three navigation items differ only in the class they store before the shared
        // navigation call. Unknown ids fall through the switch and are still reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_item_add_image_report:
                intentTailClass = CheckListAddImageReportActivity.class;
                onUserSelectOtherOptionReport();
                break;
            case R.id.menu_item_send_report_to_mail:
                intentTailClass = CheckListSendReportToMailActivity.class;
                onUserSelectOtherOptionReport();
                break;
            case R.id.menu_item_signature_action_report:
                intentTailClass = CheckListEvaluationSignatureAcitivity.class;
                onUserSelectOtherOptionReport();
                break;
            case R.id.menu_item_view_qr_code:
                getNumberReportToShowQRCode();
                break;
        }

        return true;
    }

    /**
     * The priority differs from getEvaluationReport: a loaded report comes first, then the scanned
     * number, then the recent entry; the synchronized number is never used, and with none
     * available nothing is requested.
     */
    private void getNumberReportToShowQRCode() {
        if (evaluationReport != null)
            getImageQRFromReportNumber(evaluationReport.getNumber());
        else if (numberQrReportScanned != null)
            getImageQRFromReportNumber(numberQrReportScanned);
        else if (checkListEvaluationReportRecent != null)
            getImageQRFromReportNumber(checkListEvaluationReportRecent.getNumber());
    }

    private void buildDialogQRCodeAssignedToReport(String baseQR) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.customDialogStyle);
        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_qr_detail, null);
        builder.setView(viewDialog);
        TextView buttonAcceptQrCode = viewDialog.findViewById(R.id.button_accept_qr_code_detail);
        ImageView imageViewQRCode = viewDialog.findViewById(R.id.image_view_qr_code_generated);
        // Only the base64 payload is decoded: the PNG data-URI prefix is removed when present, and
        // a string without it is passed through unchanged.
        imageViewQRCode.setImageBitmap(Utils.decodeBitmapBase64(baseQR.replace("data:image/png;base64,", "")));
        buttonAcceptQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Not cancelable, so the accept button is the only way to close the dialog.
        builder.setCancelable(false);
        alertDialog = builder.create();
        // The transparent window background lets the inflated layout supply the dialog's visible
        // shape.
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        // Called after show(), so it works on the window the dialog is actually using.
        fullSizeDialogWindow(alertDialog, null);
    }

    /**
     * Taps on evaluated items, signatures and images are accepted but trigger no action.
     */
    @Override
    public void onItemClick(Item item) {

    }

    @Override
    public void onItemClick(Signature signature) {

    }

    @Override
    public void onFieldTypeEvaluationEmpty() {
        // The presenter reports a missing evaluation type only through this callback; the screen
        // shows a generic message and then closes.
        Toast.makeText(this, getString(R.string.message_error_generic), Toast.LENGTH_SHORT).show();
        hideProgressDialog();
        finishDelay();
    }

    @Override
    public void onApiGetEvaluationReportResponseSuccess(EvaluationReport evaluationReportResponse) {
        // Stored before filling, so later menu actions, the QR lookup and onPositiveOptionSelected
        // use the freshest report.
        evaluationReport = evaluationReportResponse;
        fillInformationReport(evaluationReport);
        hideProgressDialog();
    }

    @Override
    public void onApiGetEvaluationReportResponseError(String errorResponse) {
        // The alert stays visible while finishDelay counts down, and the screen then closes
        // without showing a report.
        showExpandableAlert(errorResponse, R.drawable.alerter_ic_notifications, true);
        hideProgressDialog();
        finishDelay();
    }

    @Override
    public void onDeviceDontHaveNetworkConecction(String message) {
        // The dialog is hidden first because getEvaluationReport shows it before the presenter
        // call, and this answer can come before that call returns.
        hideProgressDialog();
        finishDelay();
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onPositiveOptionSelected() {
        // Same navigation as onUserSelectOtherOptionReport, so it also depends on intentTailClass
        // having been set by a menu choice.
        startActivity(new Intent(this, intentTailClass)
                .putExtra("checkListEvaluationReportRecent", checkListEvaluationReportRecent)
                .putExtra("evaluationReport", evaluationReport));
        finish();
    }

    @Override
    public void onNegativeOptionSelected() {

    }

    @Override
    public void onFieldNumberReportEmtpyView(String errorResponse) {
        // Only shows the message; the screen stays open and the progress dialog is left as it is.
        showExpandableAlert(errorResponse, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetImageQRCodeResponseSuccessView(String baseQrCodeResponse) {
        // The response is expected to be a base64 PNG string, possibly with a data-URI prefix,
        // which the dialog builder decodes.
        buildDialogQRCodeAssignedToReport(baseQrCodeResponse);
    }

    @Override
    public void onApiGetImageQRCodeResponseErrorView(String errorResponse) {
        // QR errors only show an alert; unlike report errors, they do not close the screen.
        showExpandableAlert(errorResponse, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onItemClick(Images images, int position) {

    }
}
