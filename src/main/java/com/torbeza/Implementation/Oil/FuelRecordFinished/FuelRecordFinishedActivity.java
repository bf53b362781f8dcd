/*
 * Shows the outcome of sending one fuel record, either a new record or a change to an existing
 * one, to the server. onCreate reads the vehicle and whichever record arrived in the intent
 * extras, registers this activity as the listener for sync, report and network events, and starts
 * the sync through validateTailRegisterResult. The result comes back through the callback methods,
 * which set the two response flags and switch the status area to a success, error or
 * waiting-for-network state. Those flags then decide what the back button does, and the stored
 * record number lets the user fetch and open the finished report.
 */
package com.torbeza.Implementation.Oil.FuelRecordFinished;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Base.Interface.IListenerResponseServiceFuelRecord;
import com.torbeza.Base.Interface.IListenerResponseServiceGetFuelReportByNumber;
import com.torbeza.Base.Interface.IListenerStatusNetworkConnectionBroadcastReceiver;
import com.torbeza.Implementation.HomeVehicles.HomeActivity;
import com.torbeza.Implementation.Oil.FuelReport.FuelReportActivity;
import com.torbeza.Models.Oil.AddFuelRecord.FuelRecordToSave;
import com.torbeza.Models.Oil.FuelRecordRecent.FuelReport;
import com.torbeza.Models.Oil.FuelReport.FuelRecordToModify;
import com.torbeza.Models.Oil.FuelReport.FuelRecordToModifySend;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;

import java.util.Objects;

public class FuelRecordFinishedActivity extends BaseActivity implements IListenerResponseServiceFuelRecord, IListenerResponseServiceGetFuelReportByNumber, IListenerStatusNetworkConnectionBroadcastReceiver {
    private TextView textViewLoadAgain;
    private TextView buttonFinish;
    private TextView buttonLoadAgain;
    private TextView buttonViewReport;
    private TextView buttonCreateFuelRecord;
    private TextView buttonModifyReportSyncrhonized;
    private TextView textViewReportSyncrhonized;
    private TextView textViewStatusInformationProgressBar;
    private TextView textViewWaitSyncProgres;
    private FuelRecordToSave fuelRecordToSave;
    private FuelRecordToModifySend fuelRecordToModifySend;
    private ImageView imageViewStatusSyncFuelRecordResult;
    private ProgressBar progressBar;
    private ProgressBar progressBarViewReport;
    private LinearLayout contentProgressBarViewReport;
    /**
     * Number of the synced report, used to fetch it for viewing; it comes from the modify extra in
     * getFuelReportToModify or from the create-success callback, and stays null when neither has
     * run.
     */
    protected String numberFuelRecordResultSynchronized;
    /**
     * Tri-state: null means no sync outcome has arrived yet, and true means some outcome (success
     * or failure) was received; the back button and the no-network handler both test for null.
     */
    private Boolean hasResponseServiceSyncronization;
    /**
     * Meaningful only once hasResponseServiceSyncronization is non-null; true after a create or
     * update success.
     */
    private boolean responseServiceSyncronizationWasSucces;
    private Vehicle vehicle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_record_finished);
        // The App singleton is given this activity as current context, activity and sync-result
        // listener so sync code outside this class can report back here; onResume repeats the
        // first two after returning from another screen.
        App.getInstance().setContext(this);
        App.getInstance().setActivity(this);
        App.getInstance().setiListenerResponseServiceSyncResultsFuelRecord(this);
        this.implementListenerServiceGetFuelReportByNumber(this);
        this.implementListenerServiceFuelrecord(this);
        this.implementListenerStatusNetworkConnectionBroadcastReceiver(this);
        this.progressBar = findViewById(R.id.progress_bar_sync_fuel_record_results);
        this.progressBarViewReport = findViewById(R.id.progress_bar_create_fuel_record_finished);
        this.contentProgressBarViewReport = findViewById(R.id.content_progress_bar_create_fuel_record_finished);
        this.textViewStatusInformationProgressBar = findViewById(R.id.text_view_information_status_sync_fuel_record_result);
        this.textViewWaitSyncProgres = findViewById(R.id.text_view_wait_sync_process_fuel_record);
        this.imageViewStatusSyncFuelRecordResult = this.findViewById(R.id.image_view_status_fuel_record_sync_process);
        this.buttonFinish = this.findViewById(R.id.button_finish_sync_fuel_record);
        this.buttonViewReport = this.findViewById(R.id.button_view_fuel_record_synchronized);
        this.buttonModifyReportSyncrhonized = this.findViewById(R.id.button_modify_fuel_report_synchronized);
        this.buttonCreateFuelRecord = this.findViewById(R.id.button_create_new_fuel_record);
        this.buttonLoadAgain = this.findViewById(R.id.button_load_again_fuel_record);
        // Order matters: the vehicle and both record extras must be read before
        // addTailToSyncFuelRecord, which checks the record fields to decide whether there is
        // anything to sync.
        this.getVehicle();
        this.getFuelRecordFinishedToSave();
        this.getFuelReportToModify();
        this.addTailToSyncFuelRecord();
        this.addListeners();
        this.settingsProgressBar();
    }

    private void addListeners() {
        this.buttonViewReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a report request is already in flight, since the overlay
                // stays shown until one of the report callbacks hides it.
                if (contentProgressBarViewReport.isShown()) {
                    return;
                }

                // No number means nothing has been synced yet, so there is no report to request.
                if (numberFuelRecordResultSynchronized == null) {
                    return;
                }

                if (numberFuelRecordResultSynchronized.equals("")) {
                    return;
                }

                contentProgressBarViewReport.setVisibility(View.VISIBLE);
                getFuelReportByNumber(numberFuelRecordResultSynchronized);
            }
        });

        this.buttonModifyReportSyncrhonized.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Finish goes to the home screen rather than back through the form screens.
        this.buttonFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDelayHomeVehicles();
            }
        });

        // Load again only closes this screen, returning to whichever activity lies beneath it in
        // the back stack so the record can be sent again.
        this.buttonLoadAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Opens HomeActivity and removes this screen so Back from home does not return here.
     */
    private void finishDelayHomeVehicles() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    private void getVehicle() {
        // Requires the "vehicle" extra; an intent with no extras at all throws
        // NullPointerException here.
        this.vehicle = (Vehicle) Objects.requireNonNull(getIntent().getExtras()).get("vehicle");
    }

    private void settingsProgressBar() {
        // Stretches the report-loading progress bar to 4.3 times its height.
        this.progressBarViewReport.setScaleY(4.3f);
    }

    /**
     * Takes the "fuelRecordToSave" extra only when present, leaving the field null for the modify
     * flow.
     */
    private void getFuelRecordFinishedToSave() {
        if (Objects.requireNonNull(getIntent().getExtras()).get("fuelRecordToSave") != null) {
            this.fuelRecordToSave = (FuelRecordToSave) getIntent().getExtras().get("fuelRecordToSave");
        }
    }

    private void getFuelReportToModify() {
        // For the modify flow the record already has a server number, so
        // numberFuelRecordResultSynchronized is filled here before any sync runs; for example a
        // number of 57 becomes the string "57".
        if (Objects.requireNonNull(getIntent().getExtras()).get("fuelRecordToModifySend") != null) {
            this.fuelRecordToModifySend = (FuelRecordToModifySend) getIntent().getExtras().get("fuelRecordToModifySend");
            this.numberFuelRecordResultSynchronized = String.valueOf(Objects.requireNonNull(this.fuelRecordToModifySend).getNumber());
        }
    }

    /**
     * With neither record present the screen goes straight to the error state; otherwise
     * validateTailRegisterResult starts the sync and its result arrives later through the
     * callbacks below.
     */
    private void addTailToSyncFuelRecord() {
        if (this.fuelRecordToSave == null && this.fuelRecordToModifySend == null) {
            onFuelRecordResultNullView();
        } else {
            this.validateTailRegisterResult();
        }
    }

    /**
     * Back does nothing while the outcome is still unknown (flag null); after success it goes to
     * the home screen, after failure it simply closes this screen.
     */
    private void validateStatusServiceSyncronization() {
        if (this.hasResponseServiceSyncronization == null) {
            return;
        }
        if (this.responseServiceSyncronizationWasSucces) {

            startActivity(new Intent(this, HomeActivity.class));
            this.finish();
        } else {
            this.finish();
            this.finish();
        }
    }

    /**
     * Reveals the view-report button unless the number is empty; it calls equals on the number, so
     * the number must already be set by the create callback or by getFuelReportToModify.
     */
    private void validateNumberChecklistEvaluationSynchronized() {
        if (numberFuelRecordResultSynchronized.equals("")) return;
        buttonViewReport.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().setContext(this);
        App.getInstance().setActivity(this);
    }

    @Override
    public void onBackPressed() {
        this.validateStatusServiceSyncronization();
    }

    /**
     * Stores the server's number before touching the views so the UI runnable and a later
     * view-report tap can use it; the view changes are posted with runOnUiThread.
     */
    @Override
    public void onApiCreateFuelRecordResultResponseSuccessView(String number) {
        this.hasResponseServiceSyncronization = true;
        this.responseServiceSyncronizationWasSucces = true;
        this.numberFuelRecordResultSynchronized = number;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                validateNumberChecklistEvaluationSynchronized();
                showExpandableAlert(getString(R.string.message_result_fuel_record_post_sync), R.drawable.alerter_ic_notifications, false);
                imageViewStatusSyncFuelRecordResult.setImageDrawable(ContextCompat.getDrawable(FuelRecordFinishedActivity.this, R.drawable.check));
                progressBar.setVisibility(View.GONE);
                textViewWaitSyncProgres.setVisibility(View.GONE);
                textViewStatusInformationProgressBar.setVisibility(View.VISIBLE);
                textViewStatusInformationProgressBar.setText(getString(R.string.message_result_fuel_record_post_sync));
                buttonFinish.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onApiCreateFuelRecordResultResponseErrorView(String message) {
        this.hasResponseServiceSyncronization = true;
        this.responseServiceSyncronizationWasSucces = false;
        // Resets the App-wide processing flag to false, and shows Load again so the user can leave
        // and resend.
        App.getInstance().setHasTaskProcessingSyncronizationResult(false);
        progressBar.setVisibility(View.GONE);
        buttonLoadAgain.setVisibility(View.VISIBLE);
        textViewWaitSyncProgres.setVisibility(View.GONE);
        textViewStatusInformationProgressBar.setVisibility(View.VISIBLE);
        textViewStatusInformationProgressBar.setText(R.string.message_fuel_record_dont_was_sync_error);
        imageViewStatusSyncFuelRecordResult.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.error));
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiCreateFuelRecordResultResponseFailureView(String message) {
        this.hasResponseServiceSyncronization = true;
        this.responseServiceSyncronizationWasSucces = false;
        App.getInstance().setHasTaskProcessingSyncronizationResult(false);
        progressBar.setVisibility(View.GONE);
        textViewWaitSyncProgres.setVisibility(View.GONE);
        textViewStatusInformationProgressBar.setVisibility(View.VISIBLE);
        buttonLoadAgain.setVisibility(View.VISIBLE);
        textViewStatusInformationProgressBar.setText(R.string.message_fuel_record_dont_was_sync_error);
        imageViewStatusSyncFuelRecordResult.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.error));
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    /**
     * Same error display as a failed request, but also empties App's register-to-sync list; this
     * path is the only one in this class that clears it.
     */
    @Override
    public void onFuelRecordResultNullView() {
        this.hasResponseServiceSyncronization = true;
        this.responseServiceSyncronizationWasSucces = false;
        App.getInstance().getRegisterToSyncList().clear();
        App.getInstance().setHasTaskProcessingSyncronizationResult(false);
        progressBar.setVisibility(View.GONE);
        this.textViewWaitSyncProgres.setVisibility(View.GONE);
        buttonLoadAgain.setVisibility(View.VISIBLE);
        this.textViewStatusInformationProgressBar.setVisibility(View.VISIBLE);
        this.textViewStatusInformationProgressBar.setText(R.string.message_fuel_record_dont_was_sync_error);
        this.imageViewStatusSyncFuelRecordResult.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.error));
        showExpandableAlert(getString(R.string.message_error_generic), R.drawable.alerter_ic_notifications, true);
    }

    /**
     * The number is left as read from the modify extra, so
     * validateNumberChecklistEvaluationSynchronized shows the view button for the edited report;
     * the status text uses the modify message while the alert uses the create message.
     */
    @Override
    public void onApiUpdateFuelRecordResponseSuccessView(String message) {
        this.hasResponseServiceSyncronization = true;
        this.responseServiceSyncronizationWasSucces = true;

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                validateNumberChecklistEvaluationSynchronized();
                showExpandableAlert(getString(R.string.message_result_fuel_record_post_sync), R.drawable.alerter_ic_notifications, false);
                imageViewStatusSyncFuelRecordResult.setImageDrawable(ContextCompat.getDrawable(FuelRecordFinishedActivity.this, R.drawable.check));
                progressBar.setVisibility(View.GONE);
                textViewWaitSyncProgres.setVisibility(View.GONE);
                textViewStatusInformationProgressBar.setVisibility(View.VISIBLE);
                textViewStatusInformationProgressBar.setText(getString(R.string.message_result_fuel_record_to_modify_post_sync));
                buttonFinish.setVisibility(View.VISIBLE);


            }
        });
    }

    @Override
    public void onDeviceHasNetworkConnection() {
    }

    @Override
    public void onDeviceDontHasNetworkConnection() {
        // Without network the sync keeps the record in SQLite and sends it when the network
        // returns; the screen says so while it still waits for an outcome.
        if (this.hasResponseServiceSyncronization == null) {
            // Only acts while no outcome has arrived, so losing the network after a success or
            // error does not overwrite the final status.
            onDeviceDontHasNetworkConnectionView();
        }
    }

    /**
     * Swaps in the connection icon and pending-sync text but leaves the progress bar visible,
     * since the record is still waiting to be sent.
     */
    @Override
    public void onDeviceDontHasNetworkConnectionView() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageViewStatusSyncFuelRecordResult.setImageDrawable(ContextCompat.getDrawable(FuelRecordFinishedActivity.this, R.drawable.conexion));
                textViewStatusInformationProgressBar.setText(getString(R.string.message_checklist_result_will_sync_when_has_network_connection));
                textViewStatusInformationProgressBar.setVisibility(View.VISIBLE);
                textViewWaitSyncProgres.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens the report screen with the report, the vehicle and this class's name as the previous
     * screen, then closes this one.
     */
    @Override
    public void onApiGetFuelReportByNumberResponseSuccessView(FuelReport fuelReport) {
        contentProgressBarViewReport.setVisibility(View.GONE);
        startActivity(new Intent(this, FuelReportActivity.class)
                .putExtra("fuelReport", fuelReport)
                .putExtra("vehicle", vehicle)
                .putExtra("previousActivityName", getClass().getName()));
        this.finish();
    }

    @Override
    public void onApiGetFuelReportByNumberResponseErrorView(String message) {
        // Hiding the overlay re-enables the view-report button, whose click guard checks whether
        // the overlay is shown.
        contentProgressBarViewReport.setVisibility(View.GONE);
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);

    }

    @Override
    public void onApiGetFuelReportByNumberResponseFailureView(String message) {
        contentProgressBarViewReport.setVisibility(View.GONE);
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    /**
     * The modify and delete callbacks of the listener interfaces have no effect on this screen.
     */
    @Override
    public void onApiGetFuelReportToModifyResponseSuccessView(FuelRecordToModify fuelRecordToModify) {

    }

    @Override
    public void onApiGetFuelReportToModifyResponseErrorView(String message) {

    }

    @Override
    public void onApiGetFuelReportToModifyResponseFailureView(String message) {

    }

    @Override
    public void onApiDeleteReponseSuccessView(String message) {

    }

    @Override
    public void onApiDeleteResponseErrorView(String message) {

    }

    @Override
    public void onApiDeleteResponseFailureView(String message) {

    }
}
