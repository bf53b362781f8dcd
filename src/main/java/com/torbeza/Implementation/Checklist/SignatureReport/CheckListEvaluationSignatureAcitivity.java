/*
 * Screen for signing a checklist evaluation report. It reads the report from the intent extras,
 * asks the presenter for the logged-in user name, and shows a non-cancelable dialog that makes the
 * user log in again. It then asks the presenter whether the user may sign. Tapping the sign button
 * sends the report number and the trimmed comment to the presenter. Results come back through the
 * view and login callbacks below, which hide the progress dialog, show alerts and, after a success
 * or a missing permission, close the screen after a delay. Menu items open other report screens
 * with the same extras.
 */
package com.torbeza.Implementation.Checklist.SignatureReport;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Base.Interface.IListenerResponseServiceLogin;
import com.torbeza.Implementation.Checklist.CheckListAddImageReport.CheckListAddImageReportActivity;
import com.torbeza.Implementation.Checklist.CheckListEvaluationReport.CheckListEvaluationReportActivity;
import com.torbeza.Implementation.Checklist.SendReportToMail.CheckListSendReportToMailActivity;
import com.torbeza.Implementation.Checklist.SignatureReport.Interfaces.IPresenterCheckListEvaluationSignatureActivity;
import com.torbeza.Implementation.Checklist.SignatureReport.Interfaces.IViewCheckListEvaluationSignatureActivity;
import com.torbeza.Implementation.Checklist.SignatureReport.Presenter.PresenterCheckListEvaluationSignatureActivity;
import com.torbeza.Models.CheckListEvaluationReportRecent;
import com.torbeza.Models.EvaluationCheckList.CheckListEvaluationReport.EvaluationReport;
import com.torbeza.R;
import com.torbeza.Utils.DialogManager.DialogManager.DialogManager;
import com.torbeza.Utils.DialogManager.Interface.IListenerDialogAlertOptionsResponse;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.Objects;

/**
 * Acts as the presenter's view, as the dialog option listener and as the login listener, so all
 * asynchronous results arrive as callbacks on this activity.
 */
public class CheckListEvaluationSignatureAcitivity extends BaseActivity implements IViewCheckListEvaluationSignatureActivity, IListenerDialogAlertOptionsResponse, IListenerResponseServiceLogin {
    // dialog
    private AlertDialog alertDialog;
    /**
     * Created anew on each signature call; every callback that ends a request calls
     * hideProgressDialog, which tolerates a null or already dismissed dialog.
     */
    private ProgressDialog progressDialog;

    //views
    private Toolbar toolbar;
    private TextView buttonCancelSignatureContent;
    private TextView buttonSignatureAction;
    private EditText editTextCommentSignature;
    private LinearLayout contentCheckListEvaluationSignature;
    private SlidingUpPanelLayout mSlidingPaneLayout;
    private SlidingUpPanelLayout.PanelSlideListener panelListener;
    private TextView textViewCodeVehicleDetailSwipe;

    //entities
    private CheckListEvaluationReportRecent checkListEvaluationReportRecent;
    /**
     * Set only when the intent carries an "evaluationReport" extra; it may be present together
     * with checkListEvaluationReportRecent or on its own.
     */
    private EvaluationReport evaluationReport;
    //interfaces
    private IPresenterCheckListEvaluationSignatureActivity iPresenterCheckListEvaluationSignatureActivity;

    //intent tail
    //activity to open when the user selects another report option
    private Class intentTailClass;

    //objects
    private String currentUsernameAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist_evaluation_signature_acitivity);
        // The presenter is built first because several of the setup steps below call into it.
        iPresenterCheckListEvaluationSignatureActivity = new PresenterCheckListEvaluationSignatureActivity(this);
        toolbar = findViewById(R.id.toolbar_signature_report);
        contentCheckListEvaluationSignature = findViewById(R.id.content_checklist_evaluation_signature);
        editTextCommentSignature = findViewById(R.id.edit_text_comment_signature_report);
        buttonCancelSignatureContent = findViewById(R.id.button_cancel_signature_content);
        buttonSignatureAction = findViewById(R.id.button_signature_action);
        textViewCodeVehicleDetailSwipe = findViewById(R.id.text_view_code_vehicle_window_swipe);
        mSlidingPaneLayout = findViewById(R.id.sliding_layout);
        // Registers this activity as the app singleton's current activity and context.
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);

        // Hands this activity to BaseActivity as the login listener, so the results of login()
        // reach the onLogin and onField callbacks below.
        implementListenerServiceLogin(this);
        settingsSlidingPaneUpLayout();
        // The extras must be read before fillDetailWindowSwipe uses evaluationReport.
        // getUserLogged runs before the login dialog is built, because the dialog copies
        // currentUsernameAccount when it is created.
        getCheckListEvaluationReportRecent();
        getEvaluationReport();
        getUserLogged();
        settingsToolbar();
        validateLoginUser();
        addListeners();
        fillDetailWindowSwipe();
        // Runs after the login dialog exists, because the no-permission callback dismisses
        // alertDialog.
        validateSignatureChecklistPermission();
    }

    private void getCheckListEvaluationReportRecent() {
        Bundle bundle=this.getIntent().getExtras();
        checkListEvaluationReportRecent = (CheckListEvaluationReportRecent) bundle.get("checkListEvaluationReportRecent");
    }

    private void getEvaluationReport() {
        // requireNonNull throws a NullPointerException when the intent has no extras. Without an
        // evaluation report, the vehicle detail block is hidden with INVISIBLE, so it still takes
        // up its layout space.
        if (Objects.requireNonNull(this.getIntent().getExtras()).get("evaluationReport") != null) {
            evaluationReport = (EvaluationReport) this.getIntent().getExtras().get("evaluationReport");
        } else {
            findViewById(R.id.content_detail_vehicle_window_swipe).setVisibility(View.INVISIBLE);
        }
    }

    private void validateSignatureChecklistPermission() {
        iPresenterCheckListEvaluationSignatureActivity.validateSignatureChecklistPermission();
    }

    private void addListeners() {
        buttonCancelSignatureContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSignatureAction();
            }
        });

        buttonSignatureAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNumberReport();
            }
        });
    }

    private void disableButtonSignatureAction() {
        buttonSignatureAction.setEnabled(false);
    }

    /**
     * takes the report number and calls the signature service with it
     */
    private void getNumberReport() {

        // The recent report wins when both objects are present. If it has a null number, the
        // method returns without trying evaluationReport. When both are null nothing happens and
        // no progress dialog is shown.
        if (checkListEvaluationReportRecent != null) {
            //check number
            if (checkListEvaluationReportRecent.getNumber() == null) {
                return;
            }
            callServiceSignature(checkListEvaluationReportRecent.getNumber());
        } else if (evaluationReport != null) {
            //check number
            if (evaluationReport.getNumber() == null) {
                return;
            }
            callServiceSignature(evaluationReport.getNumber());
        }
    }

    /**
     * call the service to signature the checkListReport
     *
     * @param number checklist report number
     */
    private void callServiceSignature(String number) {
        // The progress dialog is shown before the request, so that each presenter result callback
        // has something to hide.
        buildProgressDialog();
        // The comment is trimmed, so a field holding only spaces is sent as an empty string; this
        // activity is passed as the login listener.
        iPresenterCheckListEvaluationSignatureActivity.callServiceSignatureAction(
                number, editTextCommentSignature.getText().toString().trim(), this);
    }

    //Dialog
    private void buildProgressDialog() {
        progressDialog = DialogManager.createSimpleProgressDialog(getString(R.string.tittle_loading), getString(R.string.message_wait_moment), this);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        // Also skips the dismiss when the activity is already finishing, for example while a
        // finishDelay is running out.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    private void settingsToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            toolbar.setTitle(getString(R.string.tittle_signature_checklist));
            // The toolbar gets the signature menu here, and onCreateOptionsMenu inflates the same
            // menu resource again.
            toolbar.inflateMenu(R.menu.menu_signature);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.moreoptionsiconwhite);
            toolbar.setOverflowIcon(drawable);
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.arrowbackiconwhite));
            }

        }
    }

    private void settingsSlidingPaneUpLayout() {
        panelListener = new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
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
        // A transparent covered fade means the main content is not dimmed while the sliding panel
        // is open.
        mSlidingPaneLayout.setCoveredFadeColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * get the user who is logged in the app
     */
    private void getUserLogged() {
        iPresenterCheckListEvaluationSignatureActivity.getCurrentUserLoggedName();
    }

    /**
     * ask the user to login again before signing
     */
    private void validateLoginUser() {
        buildDialogLogin();
    }

    /**
     * Alert dialog
     * to show login
     */
    private void buildDialogLogin() {
        View view = getLayoutInflater().inflate(R.layout.fragment_login_signature, null);
        EditText editPassword = view.findViewById(R.id.edit_password_login_signature);
        TextView textViewUsername = view.findViewById(R.id.text_view_username_login_signature);
        TextView buttonLoginSignature = view.findViewById(R.id.button_login_signature);
        TextView buttonCancelSignature = view.findViewById(R.id.button_cancel_signature);

        // The name is copied once. If onCurrentUserLoggedNameResponse has not run yet, the label
        // shows the field's current value.
        textViewUsername.setText(currentUsernameAccount);

        buttonLoginSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the username view only for its window token, which belongs to the login
                // dialog's window.
                hideInputManagerDialogLogin(textViewUsername);
                // Only the typed password and the account user id come from this screen. The
                // result arrives later in onLoginSuccess or one of the error callbacks.
                login(
                        null,
                        editPassword.getText().toString(),
                        iPresenterCheckListEvaluationSignatureActivity.getAccountUserId(),
                        false,
                        true
                );
            }
        });

        buttonCancelSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSignatureAction();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setView(view);
        // The dialog cannot be closed with back or an outside tap, so the user has to log in or
        // press cancel.
        builder.setCancelable(false);
        // alertDialog is shared with the QR dialog, and building that dialog replaces this
        // reference.
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sliding pane detail: shows the vehicle code
     */
    private void fillDetailWindowSwipe() {
        if (evaluationReport != null) {
            textViewCodeVehicleDetailSwipe.setText(evaluationReport.getVehicleCode());
        }
    }

    /**
     * show content to signature the report
     */
    private void showContentSignatureReport() {
        // Called after a successful login: the login dialog goes away and the hidden signing form
        // is revealed.
        alertDialog.dismiss();
        contentCheckListEvaluationSignature.setVisibility(View.VISIBLE);
    }

    /**
     * go back to current activity caller
     */
    private void cancelSignatureAction() {
        // There is no null check here; this relies on alertDialog having been built in onCreate.
        alertDialog.dismiss();
        finish();
    }

    /**
     * if alertDialog of this context is not null
     * and if is showing
     * then dismiss it
     */
    private void dismissAlertDialog() {
        // Null-safe variant for callbacks that may run when no dialog is shown or it is already
        // closed.
        if (alertDialog == null) {
            return;
        }
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * when use selected other option report
     */
    public void onUserSelectOtherOptionReport() {

        // intentTailClass has to be set first; onOptionsItemSelected assigns it just before
        // calling this method.
        Intent intent = new Intent(this, intentTailClass);
        if (evaluationReport != null) {
            intent.putExtra("evaluationReport", evaluationReport);
        }
        if (checkListEvaluationReportRecent != null) {
            intent.putExtra("checkListEvaluationReportRecent", checkListEvaluationReportRecent);
        }
        startActivity(intent);
        // Finishing removes this screen from the back stack, so back from the next screen skips
        // signing.
        finish();
    }

    /**
     * finish the activity after a delay
     */
    private void finishDelay() {
        // The delay is 3000 + 1210 = 4210 ms, which leaves the closing alert on screen before the
        // activity finishes.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },
                3000 + 1210
        );
    }

    /**
     * @param editText view whose window the keyboard is hidden from
     */
    public void hideInputManagerDialogLogin(TextView editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flags value of 0 hides the keyboard with no extra conditions.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Alert dialog
     * to view qr
     */
    private void buildDialogQRCodeAssignedToReport() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.customDialogStyle);
        View view = getLayoutInflater().inflate(R.layout.dialog_qr_detail, null);
        builder.setView(view);

        TextView buttonAcceptDialogQRCode = view.findViewById(R.id.button_accept_qr_code_detail);

        buttonAcceptDialogQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time this runs, alertDialog points to this QR dialog, because it was
                // reassigned below before show().
                alertDialog.dismiss();
            }
        });

        builder.setCancelable(false);
        alertDialog = builder.create();
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        alertDialog.show();
    }

    //region @Override

    @Override
    public void onBackPressed() {
        // cancelSignatureAction closes the login dialog and calls finish() before the default back
        // handling runs.
        cancelSignatureAction();
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_signature, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Three items pick a target screen and forward to it, the QR item opens a dialog, and home
        // goes through onBackPressed. The method returns true for every item, unknown ids
        // included.
        switch (item.getItemId()) {
            case R.id.menu_item_add_image_report:
                intentTailClass = CheckListAddImageReportActivity.class;
                onUserSelectOtherOptionReport();
                break;
            case R.id.menu_item_show_information_report:
                intentTailClass = CheckListEvaluationReportActivity.class;
                onUserSelectOtherOptionReport();
                break;
            //handle the menu of the toolbar
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_item_send_report_to_mail:
                intentTailClass = CheckListSendReportToMailActivity.class;
                onUserSelectOtherOptionReport();
                break;
            case R.id.menu_item_view_qr_code:
                buildDialogQRCodeAssignedToReport();
                break;
            default:
                break;
        }
        return true;
    }

    //region IListenerDialogAlertOptionsResponse
    @Override
    public void onPositiveOptionSelected() {
        // Only the recent report extra is forwarded here, unlike onUserSelectOtherOptionReport,
        // which also passes evaluationReport.
        startActivity(new Intent(
                this, intentTailClass)
                .putExtra
                        (
                                "checkListEvaluationReportRecent",
                                checkListEvaluationReportRecent
                        )
        );
        finish();
    }

    @Override
    public void onNegativeOptionSelected() {

    }
    //endregion

    //region onLoginListener
    @Override
    public void onLoginSuccess() {
        showContentSignatureReport();
    }

    @Override
    public void onLoginError(String message) {
        // Any login error closes the screen, without a message from this activity.
        finish();
    }

    @Override
    public void onLoginInvalidUser(String message) {
        // The login dialog stays open, so the user can type the password again.
        showExpandableAlert(getString(R.string.message_invalid_password), R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onFieldUserNameEmpty() {
        hideProgressDialog();
        showExpandableAlert(getString(R.string.message_error_field_username_empty), R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onFieldPasswordEmpty() {
        hideProgressDialog();
        showExpandableAlert(getString(R.string.message_error_field_password_empty), R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onAllFieldsEmpty() {
        hideProgressDialog();
        showExpandableAlert(getString(R.string.message_error_all_fields_emtpy), R.drawable.alerter_ic_notifications, true);
    }
    //endregion

    //region CheckListEvaluationSignatureActivity

    @Override
    public void onUserDontHasPermissionToSignatureChecklistReport() {
        // Shows the form but disables its sign button, closes the login dialog, warns the user and
        // finishes after 4210 ms.
        contentCheckListEvaluationSignature.setVisibility(View.VISIBLE);
        dismissAlertDialog();
        disableButtonSignatureAction();
        showExpandableAlertWarning(getString(R.string.message_user_dont_has_permission_to_signature_checklist_report), R.drawable.alerter_ic_notifications);
        finishDelay();
    }

    @Override
    public void onUserHasPermissionToSignatureChecklistReport() {

    }

    @Override
    public void onCheckListReportItemHaveNumberEmpty() {
        hideProgressDialog();
        showExpandableAlert(getString(R.string.message_number_check_list_empy), R.drawable.alerter_ic_notifications, true);
    }


    @Override
    public void onApiGetPermissionToSignatureResponseFailure(String message) {

    }

    @Override
    public void onApiSignatureReportActiontResponseSuccess() {
        // Disabling the button prevents a second submission during the 4210 ms before the screen
        // closes.
        disableButtonSignatureAction();
        hideInputManager();
        hideProgressDialog();
        showExpandableAlert(getString(R.string.message_report_was_signature_successfully), R.drawable.alerter_ic_notifications, false);
        finishDelay();
    }

    @Override
    public void onApiSignatureReportActiontResponseError(String message) {
        // Error and failure both leave the sign button enabled so the user can retry. Only the
        // error path also hides the keyboard.
        hideInputManager();
        hideProgressDialog();
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiSignatureReportActiontResponseFailure(String message) {
        hideProgressDialog();
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onCurrentUserLoggedNameIsEmpty() {
        hideProgressDialog();
        Toast.makeText(this, getString(R.string.message_error_generic), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCurrentUserLoggedNameResponse(String userName) {
        // Stored for buildDialogLogin, which reads it only when the dialog is created.
        currentUsernameAccount = userName;
    }

    @Override
    public void onDeviceDontHaveNetworkConecction(String message) {
        hideProgressDialog();
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    //endregion
}
