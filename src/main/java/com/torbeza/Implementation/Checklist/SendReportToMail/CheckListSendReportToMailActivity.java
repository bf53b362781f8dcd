/*
 * Screen for emailing a checklist report. It reads the report and vehicle from the launching
 * intent's extras, shows the report number, type and vehicle code, and on a tap of the send button
 * passes the report number, the trimmed email and the observation to the presenter. The presenter
 * answers through the IViewCheckListSendReportToMail callbacks, which close the progress dialog
 * opened before the call and show an alert. The toolbar menu either opens another report screen,
 * carrying the report extras, or shows a QR dialog. onCreate registers this activity with App,
 * which the business logic uses to resolve its generic error text.
 */
package com.torbeza.Implementation.Checklist.SendReportToMail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Implementation.Checklist.CheckListAddImageReport.CheckListAddImageReportActivity;
import com.torbeza.Implementation.Checklist.CheckListEvaluationReport.CheckListEvaluationReportActivity;
import com.torbeza.Implementation.Checklist.SendReportToMail.Interfaces.IPresenterCheckListSendReportToMail;
import com.torbeza.Implementation.Checklist.SendReportToMail.Interfaces.IViewCheckListSendReportToMail;
import com.torbeza.Implementation.Checklist.SendReportToMail.Presenter.PresenterCheckListSendReportToMail;
import com.torbeza.Implementation.Checklist.SignatureReport.CheckListEvaluationSignatureAcitivity;
import com.torbeza.Models.CheckListEvaluationReportRecent;
import com.torbeza.Models.EvaluationCheckList.CheckListEvaluationReport.EvaluationReport;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.Utils.DialogManager.DialogManager.DialogManager;
import com.torbeza.Utils.DialogManager.Interface.IListenerDialogAlertOptionsResponse;

import java.util.Objects;

public class CheckListSendReportToMailActivity extends BaseActivity implements IListenerDialogAlertOptionsResponse, IViewCheckListSendReportToMail {

    private Toolbar toolbar;
    /**
     * Target screen set by a menu item just before onUserSelectOtherOptionReport runs. It stays
     * null until a menu item assigns it, and onPositiveOptionSelected relies on it too.
     */
    private Class intentTailClass;
    /**
     * Either report may be null. When both are present, this one supplies the number that is sent.
     */
    private CheckListEvaluationReportRecent checkListEvaluationReportRecent;
    private TextView textNumberCheckListReport, textTypeCheckListReport, textCodeVehicle;
    private EvaluationReport evaluationReport;
    private EditText editEmailToSend, editObservationCheckListReport;
    private SwitchCompat switchClearObservationAfterSend;
    private TextView buttonSendReportToMail;
    private AlertDialog alertDialog;
    private IPresenterCheckListSendReportToMail iPresenterCheckListEvaluationReport;
    /**
     * Replaced by a new dialog on each send, so only the most recent one can be closed through
     * this field.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_report_to_mail);
        toolbar = findViewById(R.id.toolbar_checklist_send_report_to_mail);
        textNumberCheckListReport = findViewById(R.id.text_number_check_list_send_report_to_mail);
        textTypeCheckListReport = findViewById(R.id.text_type_check_list_report_send_to_mail);
        textCodeVehicle = findViewById(R.id.text_vehicle_code_check_list_report_send_to_mail);
        editEmailToSend = findViewById(R.id.edit_text_mail_to_send);
        editObservationCheckListReport = findViewById(R.id.edit_text_observation_check_list_report_send_to_mail);
        switchClearObservationAfterSend = findViewById(R.id.switch_clear_observation_after_send_report);
        buttonSendReportToMail = findViewById(R.id.button_send_report_to_mail);

        // The presenter receives this activity as its view, so every result comes back to the
        // callbacks at the end of this class.
        iPresenterCheckListEvaluationReport = new PresenterCheckListSendReportToMail(this);
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);
        settingsToolbar();
        // Both extras must be read before fillInformationDetail, which shows whatever they
        // provided.
        getEvaluationReport();
        getCheckListRecentReport();
        fillInformationDetail();
        addListeners();
    }

    private void getEvaluationReport() {
        // requireNonNull throws a NullPointerException when the screen is started without any
        // extras.
        if (Objects.requireNonNull(getIntent().getExtras()).get("evaluationReport") != null) {
            evaluationReport = (EvaluationReport) getIntent().getExtras().get("evaluationReport");
        }
    }

    private void getCheckListRecentReport() {
        if (Objects.requireNonNull(getIntent().getExtras()).get("checkListEvaluationReportRecent") != null) {
            checkListEvaluationReportRecent = (CheckListEvaluationReportRecent) getIntent().getExtras().get("checkListEvaluationReportRecent");
        }
    }

    /**
     * When both reports are present, the recent report overwrites number and type. The vehicle
     * code comes from evaluationReport, or from the vehicle the recent list passes along.
     */
    private void fillInformationDetail() {
        // Set first, so that an evaluationReport overwrites this vehicle code.
        if (getIntent().getExtras().get("vehicle") != null)
            textCodeVehicle.setText(((Vehicle) getIntent().getExtras().get("vehicle")).getCode());
        if (evaluationReport != null) {
            textNumberCheckListReport.setText(evaluationReport.getNumber());
            textCodeVehicle.setText(evaluationReport.getVehicleCode());
            textTypeCheckListReport.setText(evaluationReport.getType());
        }
        if (checkListEvaluationReportRecent != null) {
            textNumberCheckListReport.setText(checkListEvaluationReportRecent.getNumber());
            textTypeCheckListReport.setText(checkListEvaluationReportRecent.getType());
        }
    }

    private void addListeners() {
        // Consumes Enter on key-down to close the keyboard instead of inserting a line break.
        // Returning false for every other key leaves them to the EditText.
        editObservationCheckListReport.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            hideInputManager();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        buttonSendReportToMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNumberReport();
            }
        });
    }

    /**
     * Picks the number from the recent report first, otherwise from evaluationReport. With no
     * report, or a null number, the method returns without showing a dialog or calling the
     * presenter.
     */
    private void getNumberReport() {
        if (checkListEvaluationReportRecent != null) {
            if (checkListEvaluationReportRecent.getNumber() == null) {
                return;
            }
            callServiceSendReportToMail(checkListEvaluationReportRecent.getNumber());
        } else if (evaluationReport != null) {
            if (evaluationReport.getNumber() == null) {
                return;
            }
            callServiceSendReportToMail(evaluationReport.getNumber());
        }
    }

    /**
     * The progress dialog opens before the call. The email is trimmed here, while the observation
     * is sent exactly as typed.
     */
    private void callServiceSendReportToMail(String numberReport) {
        buildProgressDialog();
        iPresenterCheckListEvaluationReport.callServiceSendReportToMail(numberReport, editEmailToSend.getText().toString().trim(), editObservationCheckListReport.getText().toString(), this);
    }

    private void buildProgressDialog() {
        progressDialog = DialogManager.createSimpleProgressDialog(getString(R.string.tittle_loading), getString(R.string.message_wait_moment), this);
        progressDialog.show();
    }

    /**
     * Skips the dismiss when the dialog is not showing or the activity is finishing, which avoids
     * dismissing a dialog whose window is being torn down.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            if (!isFinishing())
                progressDialog.dismiss();
        }
    }

    private void settingsToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            toolbar.setTitle(getString(R.string.tittle_send_report_to_mail));
            toolbar.inflateMenu(R.menu.menu_send_report_to_mail);
            toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.moreoptionsiconwhite));
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.arrowbackiconwhite));
            setSupportActionBar(toolbar);
        }
    }

    /**
     * After a successful send the email field is always cleared. The observation is cleared only
     * when the switch is on, so it can be reused for another recipient.
     */
    private void validateSwitchClearObservation() {
        editEmailToSend.setText("");
        if (switchClearObservationAfterSend.isChecked()) {
            editObservationCheckListReport.setText("");
        }
    }

    /**
     * Passes both report extras, either of which may be null, and finishes so that this screen is
     * dropped from the back stack.
     */
    public void onUserSelectOtherOptionReport() {
        startActivity(new Intent(this, intentTailClass).putExtra("checkListEvaluationReportRecent", checkListEvaluationReportRecent).putExtra("evaluationReport", evaluationReport));
        finish();
    }

    private void buildDialogQRCodeAssignedToReport() {
        // This local builder shadows the alertDialog field, so the field is reached through an
        // explicit this below.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.customDialogStyle);
        final View view = getLayoutInflater().inflate(R.layout.dialog_qr_detail, null);
        alertDialog.setView(view);
        TextView buttonAccept = view.findViewById(R.id.button_accept_qr_code_detail);
        buttonAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field holds the dialog created below, which lets the button dismiss it.
                CheckListSendReportToMailActivity.this.alertDialog.dismiss();
            }
        });
        // Back and outside taps cannot close the dialog, so the accept button is the only way to
        // dismiss it.
        alertDialog.setCancelable(false);
        this.alertDialog = alertDialog.create();
        // The transparent window background lets the inflated layout's own background show.
        this.alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send_report_to_mail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every report menu item sets intentTailClass before switching screens. The QR item stays
        // on this screen.
        switch (item.getItemId()) {
            case R.id.menu_item_show_information_report:
                this.intentTailClass = CheckListEvaluationReportActivity.class;
                onUserSelectOtherOptionReport();
                break;
            case R.id.menu_item_view_qr_code:
                buildDialogQRCodeAssignedToReport();
                break;
            case R.id.menu_item_signature_action_report:
                this.intentTailClass = CheckListEvaluationSignatureAcitivity.class;
                onUserSelectOtherOptionReport();
                break;
            // The toolbar's up arrow behaves the same as the back button.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_item_add_image_report:
                this.intentTailClass = CheckListAddImageReportActivity.class;
                onUserSelectOtherOptionReport();
                break;
            default:
                break;
        }
        // Returns true for every item, including unmatched ids, so no item is passed to super.
        return true;
    }

    @Override
    public void onPositiveOptionSelected() {
        // Unlike onUserSelectOtherOptionReport, this forwards only the recent report extra. It
        // needs intentTailClass to have been set beforehand.
        startActivity(new Intent(this, intentTailClass).putExtra("checkListEvaluationReportRecent", checkListEvaluationReportRecent));
        finish();
    }

    @Override
    public void onNegativeOptionSelected() {
    }

    @Override
    public void onCheckListEvaluationReportNumberHasNull() {
        // Shown without closing the progress dialog.
        showExpandableAlert(getString(R.string.message_error_generic), R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onDeviceDontHaveNetworkConecction(String messageErrorConecction) {
        hideProgressDialog();
        showExpandableAlert(messageErrorConecction, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onFiledEmailIsEmpty() {
        hideProgressDialog();
        showExpandableAlert(getString(R.string.message_field_email_empty), R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onRecipientMailIsInvalid(String message) {
        hideProgressDialog();
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiSendEvaluationReportRecentToMailResponseSuccess() {
        // The fields are cleared before the dialog closes. The final false sets this alert apart
        // from the error alerts, which all pass true.
        validateSwitchClearObservation();
        hideProgressDialog();
        showExpandableAlert(getString(R.string.message_checklist_report_recent_was_sended_succesfull), R.drawable.alerter_ic_notifications, false);
    }

    @Override
    public void onApiSendEvaluationReportRecentToMailResponseFailure(String message) {
        // Failure and error callbacks handle their message the same way: they close the dialog and
        // show the given text.
        hideProgressDialog();
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiSendEvaluationReportRecentToMailResponseError(String message) {
        hideProgressDialog();
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }
}
