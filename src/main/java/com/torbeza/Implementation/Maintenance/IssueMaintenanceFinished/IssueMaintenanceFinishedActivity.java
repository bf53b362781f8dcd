/*
 * Shows the outcome of synchronizing an issue maintenance record with the server, and decides
 * where the user can go once that outcome is known. onCreate registers this activity as listener
 * for issue maintenance service responses and for network status changes, binds the views, reads
 * the vehicle from the intent and then calls validateTailRegisterResult. Create, update and
 * add-images responses arrive through the listener callbacks. Each one stores the outcome in two
 * flags and switches the screen to a check or an error state. Those flags decide what back does.
 * The view-report button fetches the synchronized record by its number and opens it in
 * IssueMaintenanceReportActivity.
 */
package com.torbeza.Implementation.Maintenance.IssueMaintenanceFinished;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Base.Interface.IListenerResponseServiceIssueMaintenance;
import com.torbeza.Base.Interface.IListenerStatusNetworkConnectionBroadcastReceiver;
import com.torbeza.Implementation.HomeVehicles.HomeActivity;
import com.torbeza.Implementation.Maintenance.ReportIssueMaintenance.IssueMaintenanceReportActivity;
import com.torbeza.Models.Maintenance.IssueMaintenanceReport;
import com.torbeza.Models.Maintenance.IssueMaintenanceReportToModify;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;

import java.util.Objects;

/**
 * Every callback of IListenerResponseServiceIssueMaintenance has to be overridden here, including
 * the modify-lookup and delete ones that this screen does not act on.
 */
public class IssueMaintenanceFinishedActivity extends BaseActivity implements IListenerResponseServiceIssueMaintenance, IListenerStatusNetworkConnectionBroadcastReceiver {

    private ImageView imageViewStatusIssueMaintenanceSyncProcess;
    private TextView textViewWaitSyncProcessIssueMaintenance;
    private TextView textViewInformationStatusSyncIssueMaintenanceResult;
    private ProgressBar progressBarProcessSync;
    private TextView buttonViewReportIssueMaintenanceSynchronized;
    private TextView buttonModifyIssueMaintenanceSynchronized;
    private TextView buttonCreateNewIssueMaintenance;
    private TextView buttonLoadAgainIssueMaintenance;
    private TextView buttonFinishSyncIssueMaintenance;

    private Vehicle vehicle;

    /**
     * Has three states. It is null while no create, update or add-images response has arrived, and
     * true once any of them has; no code here sets it to false. onBackPressed and
     * onDeviceDontHasNetworkConnection test it against null.
     */
    private Boolean hasResponseServiceSyncronization;
    /**
     * Only meaningful once hasResponseServiceSyncronization is non-null. It is true after a
     * success callback and false after a failure or error callback, and a later response
     * overwrites it.
     */
    private boolean responseServiceSyncronizationWasSucces;

    /**
     * The record number handed to a success callback. It stays null until then, and the
     * view-report button ignores clicks while it is null or empty.
     */
    private String numberIssueMaintenanceRecordSyncrhonized;

    //region Base methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_maintenance_finished);
        // Makes this activity the current context and activity in the App singleton. onResume
        // repeats it so the singleton points here again after another screen was in front.
        App.getInstance().setContext(this);
        App.getInstance().setActivity(this);

        //Implementations
        implementListenerServiceIssueMaintenance(this);
        // Subscribes to network status changes so that onDeviceDontHasNetworkConnection can show
        // the offline message.
        implementListenerStatusNetworkConnectionBroadcastReceiver(this);

        //Get Views
        imageViewStatusIssueMaintenanceSyncProcess = findViewById(R.id.image_view_status_issue_maintenance_sync_process);
        textViewWaitSyncProcessIssueMaintenance = findViewById(R.id.text_view_wait_sync_process_issue_maintenance);
        textViewInformationStatusSyncIssueMaintenanceResult = findViewById(R.id.text_view_information_status_sync_issue_maintenance_result);
        progressBarProcessSync = findViewById(R.id.progress_bar_sync_issue_maintenance_record_results);
        buttonViewReportIssueMaintenanceSynchronized = findViewById(R.id.button_view_issue_maintenance_report_synchronized);
        buttonModifyIssueMaintenanceSynchronized = findViewById(R.id.button_modify_issue_maintenance_synchronized);
        buttonCreateNewIssueMaintenance = findViewById(R.id.button_create_new_issue_maintenance);
        buttonLoadAgainIssueMaintenance = findViewById(R.id.button_load_again_issue_maintenance);
        buttonFinishSyncIssueMaintenance = findViewById(R.id.button_finish_sync_issue_maintenance);

        //Start initialization content
        getVehicle();
        // The vehicle is read before this, because the report screen opened later receives it as
        // an extra.
        addTailToSyncIssueMaintenance();
        addListeners();
    }
    //endregion

    //region Initialization
    private void getVehicle(){
        Intent intent = getIntent();
        // requireNonNull makes a missing extras bundle throw NullPointerException during onCreate.
        // A bundle without the "vehicle" key leaves vehicle null instead, and a value of another
        // type throws ClassCastException.
        vehicle = (Vehicle) Objects.requireNonNull(intent.getExtras()).get("vehicle");
    }

    private void addListeners(){
        buttonViewReportIssueMaintenanceSynchronized.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null means no success callback has run yet. The empty check below also covers a
                // success that delivered an empty number.
                if(numberIssueMaintenanceRecordSyncrhonized == null) return;
                if (numberIssueMaintenanceRecordSyncrhonized.equals("")) return;
                // The report does not come back as a return value; it arrives in the
                // onApiGetIssueMaintenanceReportByNumberResponse callbacks further down.
                getIssueMaintenanceReportByNumber(numberIssueMaintenanceRecordSyncrhonized);
            }
        });

        buttonLoadAgainIssueMaintenance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen without starting another one, so the user lands on the
                // previous activity in the task and can try again from there.
                finish();
            }
        });

        buttonFinishSyncIssueMaintenance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Has the same effect as back after a successful sync: HomeActivity opens and this
                // screen closes.
                finishDelayHomeVehicles();
            }
        });
    }

    private void addTailToSyncIssueMaintenance(){
        validateTailRegisterResult();
    }

    //endregion

    //region Service Override
    @Override
    public void onDeviceHasNetworkConnection() {
    }

    @Override
    public void onDeviceDontHasNetworkConnection() {
        // Without network the sync keeps the issue in SQLite and sends it when the network
        // returns; the screen says so while it still waits for an outcome. It leaves
        // hasResponseServiceSyncronization unset, so back stays ignored after this message.
        if (hasResponseServiceSyncronization != null) return;
        // The changes are posted with runOnUiThread, so the network callback may be delivered on
        // any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageViewStatusIssueMaintenanceSyncProcess.setImageDrawable(ContextCompat.getDrawable(IssueMaintenanceFinishedActivity.this, R.drawable.conexion));
                textViewInformationStatusSyncIssueMaintenanceResult.setText(getString(R.string.message_generic_result_will_sync_when_has_network_connection));
                textViewInformationStatusSyncIssueMaintenanceResult.setVisibility(View.VISIBLE);
                textViewWaitSyncProcessIssueMaintenance.setVisibility(View.GONE);
            }
        });
    }
    //endregion

    //region Private methods

    private void validateNumberIssueMaintenanceSynchronized(){
        // Expects the calling success callback to have stored the number just before. An empty
        // number leaves the view-report button hidden.
        if (numberIssueMaintenanceRecordSyncrhonized.equals("")) return;
        buttonViewReportIssueMaintenanceSynchronized.setVisibility(View.VISIBLE);
    }

    private void validateStatusServiceSyncronization(){
        // Back is ignored while no response has arrived, because onBackPressed routes only here
        // and never calls super.
        if(hasResponseServiceSyncronization == null) return;

        // For example, after onApiCreateIssueMaintenanceResultResponseSuccessView the flags are
        // true and true, so back opens HomeActivity and closes this screen. After any failure or
        // error callback they are true and false, so back only closes this screen and returns to
        // the previous activity.
        if (responseServiceSyncronizationWasSucces) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            finish();
            finish();
        }
    }

    private void finishDelayHomeVehicles(){
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    //endregion

    //region Overrides

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour entirely, so leaving the screen depends on the sync
        // flags.
        validateStatusServiceSyncronization();
    }

    @Override
    protected void onResume() { App.getInstance().setContext(this);
        App.getInstance().setActivity(this);
        super.onResume();
    }

    //endregion

    @Override
    public void onApiGetIssueMaintenanceReportToModifyResponseErrorView(String message) {

    }

    /**
     * The modify-lookup callbacks and the delete callbacks below leave the screen and the sync
     * flags unchanged.
     */
    @Override
    public void onApiGetIssueMaintenanceReportToModifyResponseFailureView(String message) {

    }

    @Override
    public void onApiGetIssueMaintenanceReportToModifyResponseSuccessView(IssueMaintenanceReportToModify issueMaintenanceReportToModify) {

    }

    @Override
    public void onApiDeleteIssueMaintenanceReponseSuccessView() {

    }

    @Override
    public void onApiDeleteIssueMaintenanceResponseErrorView(String message) {

    }

    @Override
    public void onApiDeleteIssueMaintenanceResponseFailureView(String message) {

    }

    @Override
    public void onApiGetIssueMaintenanceReportByNumberResponseSuccessView(IssueMaintenanceReport issueMaintenanceReport) {
        // Passes the fetched report, the vehicle read in getVehicle and this class name to the
        // report screen. finish then removes this screen, so back from the report does not return
        // here.
        startActivity(new Intent(this, IssueMaintenanceReportActivity.class)
                .putExtra("issueMaintenanceReport", issueMaintenanceReport)
                .putExtra("vehicle", vehicle)
                .putExtra("previousActivityName", this.getClass().getName()));
        finish();
    }

    @Override
    public void onApiGetIssueMaintenanceReportByNumberResponseFailureView(String message) {
        // A failed lookup only shows the message and keeps the flags and buttons as they were, so
        // the view-report button can be tapped again.
        showExpandableAlert(message ,R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetIssueMaintenanceReportByNumberResponseErrorView(String message) {
        showExpandableAlert(message ,R.drawable.alerter_ic_notifications, true);
    }

    //region Create
    @Override
    public void onApiCreateIssueMaintenanceResultResponseSuccessView(String numberIssueMaintenanceSynchronized) {
        // The flags are set before the UI work is posted. A back press handled before the posted
        // block runs therefore already sees the success.
        hasResponseServiceSyncronization = true;
        responseServiceSyncronizationWasSucces = true;

        // Stored before validateNumberIssueMaintenanceSynchronized runs inside the posted block,
        // which reads this field.
        numberIssueMaintenanceRecordSyncrhonized = numberIssueMaintenanceSynchronized;

        // The view changes go through runOnUiThread, so this response may be delivered on any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                validateNumberIssueMaintenanceSynchronized();

                showExpandableAlert(
                        getString(R.string.message_result_issue_maintenance_record_post_sync),
                        R.drawable.alerter_ic_notifications, false);

                imageViewStatusIssueMaintenanceSyncProcess.setImageDrawable(ContextCompat.getDrawable(
                        IssueMaintenanceFinishedActivity.this, R.drawable.check));
                progressBarProcessSync.setVisibility(View.GONE);
                textViewWaitSyncProcessIssueMaintenance.setVisibility(View.GONE);
                textViewInformationStatusSyncIssueMaintenanceResult.setVisibility(View.VISIBLE);
                textViewInformationStatusSyncIssueMaintenanceResult.setText(
                        getString(R.string.message_result_issue_maintenance_record_post_sync));
                // Only the finish button is offered after success. The load-again button stays
                // hidden.
                buttonFinishSyncIssueMaintenance.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onApiCreateIssueMaintenanceResultResponseFailureView(String message) {
        hasResponseServiceSyncronization = true;
        responseServiceSyncronizationWasSucces = false;

        // Every failure and error outcome clears the processing flag held by App. The success
        // callbacks leave that flag unchanged.
        App.getInstance().setHasTaskProcessingSyncronizationResult(false);

        progressBarProcessSync.setVisibility(View.GONE);
        textViewWaitSyncProcessIssueMaintenance.setVisibility(View.GONE);
        textViewInformationStatusSyncIssueMaintenanceResult.setVisibility(View.VISIBLE);
        // Shown only on failure, so the user can close this screen and send the record again.
        buttonLoadAgainIssueMaintenance.setVisibility(View.VISIBLE);
        textViewInformationStatusSyncIssueMaintenanceResult.setText(R.string.message_issue_maintenance_record_dont_was_sync_error);

        imageViewStatusIssueMaintenanceSyncProcess.setImageDrawable(ContextCompat.getDrawable(
                IssueMaintenanceFinishedActivity.this, R.drawable.error));

        // The server message appears as an alert, while the fixed sync-error text stays on the
        // screen.
        showExpandableAlert(message ,R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiCreateIssueMaintenanceResultResponseErrorView(String message) {
        // Produces the same outcome as the failure callback above; only the order of the view
        // updates differs.
        hasResponseServiceSyncronization = true;
        responseServiceSyncronizationWasSucces = false;

        // Clears the App processing flag, as every non-success outcome does.
        App.getInstance().setHasTaskProcessingSyncronizationResult(false);

        progressBarProcessSync.setVisibility(View.GONE);
        buttonLoadAgainIssueMaintenance.setVisibility(View.VISIBLE);
        textViewWaitSyncProcessIssueMaintenance.setVisibility(View.GONE);
        textViewInformationStatusSyncIssueMaintenanceResult.setVisibility(View.VISIBLE);
        textViewInformationStatusSyncIssueMaintenanceResult.setText(R.string.message_issue_maintenance_record_dont_was_sync_error);

        imageViewStatusIssueMaintenanceSyncProcess.setImageDrawable(ContextCompat.getDrawable(
                IssueMaintenanceFinishedActivity.this, R.drawable.error));

        showExpandableAlert(message ,R.drawable.alerter_ic_notifications, true);
    }
    //endregion

    //region Update
    @Override
    public void onApiUpdateIssueMaintenanceResultResponseSuccessView(String numberIssueMaintenanceSynchronized) {
        hasResponseServiceSyncronization = true;
        // An update success is handled like a create success, except for the text shown on screen
        // below.
        responseServiceSyncronizationWasSucces = true;

        numberIssueMaintenanceRecordSyncrhonized = numberIssueMaintenanceSynchronized;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                validateNumberIssueMaintenanceSynchronized();

                showExpandableAlert(
                        getString(R.string.message_result_issue_maintenance_record_post_sync),
                        R.drawable.alerter_ic_notifications, false);

                imageViewStatusIssueMaintenanceSyncProcess.setImageDrawable(ContextCompat.getDrawable(
                        IssueMaintenanceFinishedActivity.this, R.drawable.check));
                progressBarProcessSync.setVisibility(View.GONE);
                textViewWaitSyncProcessIssueMaintenance.setVisibility(View.GONE);
                textViewInformationStatusSyncIssueMaintenanceResult.setVisibility(View.VISIBLE);
                // The on-screen text is the modify-specific message, while the alert above still
                // uses the generic post-sync text.
                textViewInformationStatusSyncIssueMaintenanceResult.setText(
                        getString(R.string.message_result_issue_maintenance_record_to_modify_post_sync));
                buttonFinishSyncIssueMaintenance.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onApiUpdateIssueMaintenanceResultResponseFailureView(String message) {
        // An update failure behaves the same as a create failure. The App register-to-sync list is
        // left untouched.
        hasResponseServiceSyncronization = true;
        responseServiceSyncronizationWasSucces = false;

        App.getInstance().setHasTaskProcessingSyncronizationResult(false);

        progressBarProcessSync.setVisibility(View.GONE);
        textViewWaitSyncProcessIssueMaintenance.setVisibility(View.GONE);
        textViewInformationStatusSyncIssueMaintenanceResult.setVisibility(View.VISIBLE);
        buttonLoadAgainIssueMaintenance.setVisibility(View.VISIBLE);
        textViewInformationStatusSyncIssueMaintenanceResult.setText(R.string.message_issue_maintenance_record_dont_was_sync_error);

        imageViewStatusIssueMaintenanceSyncProcess.setImageDrawable(ContextCompat.getDrawable(
                IssueMaintenanceFinishedActivity.this, R.drawable.error));

        showExpandableAlert(message ,R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiUpdateIssueMaintenanceResultResponseErrorView(String message) {
        // Mirrors the update failure callback above, showing the server message as the alert.
        hasResponseServiceSyncronization = true;
        responseServiceSyncronizationWasSucces = false;

        App.getInstance().setHasTaskProcessingSyncronizationResult(false);

        progressBarProcessSync.setVisibility(View.GONE);
        buttonLoadAgainIssueMaintenance.setVisibility(View.VISIBLE);
        textViewWaitSyncProcessIssueMaintenance.setVisibility(View.GONE);
        textViewInformationStatusSyncIssueMaintenanceResult.setVisibility(View.VISIBLE);
        textViewInformationStatusSyncIssueMaintenanceResult.setText(R.string.message_issue_maintenance_record_dont_was_sync_error);

        imageViewStatusIssueMaintenanceSyncProcess.setImageDrawable(ContextCompat.getDrawable(
                IssueMaintenanceFinishedActivity.this, R.drawable.error));

        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }
    //endregion

    //region Add images
    @Override
    public void onApiAddImagesIssueMaintenanceResponseFailureView(String message) {
        hasResponseServiceSyncronization = true;
        responseServiceSyncronizationWasSucces = false;

        // Unlike create and update failures, an image failure also empties the register-to-sync
        // list held by App, besides clearing the processing flag.
        App.getInstance().getRegisterToSyncList().clear();
        App.getInstance().setHasTaskProcessingSyncronizationResult(false);

        progressBarProcessSync.setVisibility(View.GONE);
        textViewWaitSyncProcessIssueMaintenance.setVisibility(View.GONE);
        buttonLoadAgainIssueMaintenance.setVisibility(View.VISIBLE);
        textViewInformationStatusSyncIssueMaintenanceResult.setVisibility(View.VISIBLE);
        // The text says the images were not added, rather than the general sync-error text.
        textViewInformationStatusSyncIssueMaintenanceResult.setText(R.string.message_issue_maintenance_dont_was_added_images_to_result);

        imageViewStatusIssueMaintenanceSyncProcess.setImageDrawable(ContextCompat.getDrawable(
                IssueMaintenanceFinishedActivity.this, R.drawable.error));

        // Shows a generic error alert instead of the server message, which this callback does not
        // use.
        showExpandableAlert(getString(R.string.message_error_generic) ,R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiAddImagesIssueMaintenanceResponseSuccessView(String numberIssueMaintenanceSynchronized) {
        hasResponseServiceSyncronization = true;
        responseServiceSyncronizationWasSucces = true;

        // Handled like a create success; the number returned after adding images enables the
        // view-report button when it is non-empty.
        numberIssueMaintenanceRecordSyncrhonized = numberIssueMaintenanceSynchronized;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                validateNumberIssueMaintenanceSynchronized();

                showExpandableAlert(
                        getString(R.string.message_result_issue_maintenance_record_post_sync),
                        R.drawable.alerter_ic_notifications, false);

                imageViewStatusIssueMaintenanceSyncProcess.setImageDrawable(ContextCompat.getDrawable(
                        IssueMaintenanceFinishedActivity.this, R.drawable.check));
                progressBarProcessSync.setVisibility(View.GONE);
                textViewWaitSyncProcessIssueMaintenance.setVisibility(View.GONE);
                textViewInformationStatusSyncIssueMaintenanceResult.setVisibility(View.VISIBLE);
                textViewInformationStatusSyncIssueMaintenanceResult.setText(
                        getString(R.string.message_result_issue_maintenance_record_post_sync));
                buttonFinishSyncIssueMaintenance.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onApiAddImagesIssueMaintenanceResponseErrorView(String message) {
        hasResponseServiceSyncronization = true;
        responseServiceSyncronizationWasSucces = false;

        // Behaves like the image failure above: the sync list is emptied, the flags are set to
        // true and false, and load again is offered.
        App.getInstance().getRegisterToSyncList().clear();
        App.getInstance().setHasTaskProcessingSyncronizationResult(false);

        progressBarProcessSync.setVisibility(View.GONE);
        textViewWaitSyncProcessIssueMaintenance.setVisibility(View.GONE);
        buttonLoadAgainIssueMaintenance.setVisibility(View.VISIBLE);
        textViewInformationStatusSyncIssueMaintenanceResult.setVisibility(View.VISIBLE);
        textViewInformationStatusSyncIssueMaintenanceResult.setText(R.string.message_issue_maintenance_dont_was_added_images_to_result);

        imageViewStatusIssueMaintenanceSyncProcess.setImageDrawable(ContextCompat.getDrawable(
                IssueMaintenanceFinishedActivity.this, R.drawable.error));

        // The generic alert is shown here as well; the message parameter is not displayed.
        showExpandableAlert(getString(R.string.message_error_generic) ,R.drawable.alerter_ic_notifications, true);
    }
    //endregion

    //region Null view

    private void onIssueMaintenanceResultNullView() {
        // Gives the same outcome as an image failure, including emptying the App sync list, but
        // shows the general sync-error text on screen.
        hasResponseServiceSyncronization = true;
        responseServiceSyncronizationWasSucces = false;

        App.getInstance().getRegisterToSyncList().clear();
        App.getInstance().setHasTaskProcessingSyncronizationResult(false);

        progressBarProcessSync.setVisibility(View.GONE);
        textViewWaitSyncProcessIssueMaintenance.setVisibility(View.GONE);
        buttonLoadAgainIssueMaintenance.setVisibility(View.VISIBLE);
        textViewInformationStatusSyncIssueMaintenanceResult.setVisibility(View.VISIBLE);
        textViewInformationStatusSyncIssueMaintenanceResult.setText(R.string.message_issue_maintenance_record_dont_was_sync_error);

        imageViewStatusIssueMaintenanceSyncProcess.setImageDrawable(ContextCompat.getDrawable(
                IssueMaintenanceFinishedActivity.this, R.drawable.error));

        // Only the generic error alert is shown, since this path has no server message to display.
        showExpandableAlert(getString(R.string.message_error_generic) ,R.drawable.alerter_ic_notifications, true);
    }

    //endregion
}
