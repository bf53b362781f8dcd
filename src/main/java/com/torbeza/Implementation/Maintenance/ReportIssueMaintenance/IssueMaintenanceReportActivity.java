/*
 * Shows one maintenance issue report and lets the user delete it or open it for editing. The
 * vehicle, the report and the name of the previous screen are read from intent extras in onCreate,
 * and then used to fill the toolbar, the header text views and the image list. Delete and modify
 * requests from the options menu both go through validateIssueMaintenancePermission. Results
 * arrive through the two listener interfaces this activity registers on itself. A successful
 * delete shows an alert and closes the screen after a delay. Successfully fetched edit data opens
 * CreateIssueMaintenanceActivity. Pressing back after arriving from
 * IssueMaintenanceFinishedActivity goes to HomeActivity with a clear-top flag.
 */
package com.torbeza.Implementation.Maintenance.ReportIssueMaintenance;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Base.Interface.IListenerResponseServiceIssueMaintenance;
import com.torbeza.Base.Interface.IListenerResponseServicePermissionsUser;
import com.torbeza.Implementation.HomeVehicles.HomeActivity;
import com.torbeza.Implementation.Maintenance.CreateMaintenanceIssue.CreateIssueMaintenanceActivity;
import com.torbeza.Implementation.Maintenance.IssueMaintenanceFinished.IssueMaintenanceFinishedActivity;
import com.torbeza.Models.Maintenance.IssueMaintenanceReport;
import com.torbeza.Models.Maintenance.IssueMaintenanceReportToModify;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.Utils.Adapters.AdapterImagesIssueMaintenanceReport;
import com.torbeza.Utils.Constants;

import java.util.Objects;

/**
 * Implements two listener interfaces, but only the delete, get-report-to-modify and
 * no-permission-to-modify/delete callbacks do anything. Every other override has an empty body, so
 * those events cause no visible change on this screen.
 */
public class IssueMaintenanceReportActivity extends BaseActivity implements IListenerResponseServiceIssueMaintenance, IListenerResponseServicePermissionsUser {

    /* MEMBERS */
    private String previousActivityName;

    /* MEMBERS RESOURCES VIEWS */
    private TextView textViewNumberIssueMaintenance;
    private TextView textViewVehicleCode;
    private TextView textViewIssueMaintenanceBy;
    private TextView textViewDateIssueMaintenance;
    private TextView textViewIssueMaintenanceReportedBy;
    private TextView textViewIndicatorStatusPriority;
    private TextView textViewCreatedDateIssueMaintenance;
    private TextView textViewResponsibleIssueMaintenanceReport;
    private TextView textViewOdometer;
    private TextView textViewObservation;
    private TextView textViewTaskAssociated;
    private RecyclerView recyclerViewImagesReport;
    /**
     * Created only in fillImagesReport, and only when the report has at least one image; otherwise
     * it stays null.
     */
    private  AdapterImagesIssueMaintenanceReport adapterImagesIssueMaintenanceReport;
    private Toolbar toolbar;

    /* MEMBERS RESOURCES MODELS */
    private IssueMaintenanceReport issueMaintenanceReport;
    /**
     * Read from the "vehicle" extra. Its code is shown in the header, and the same object is
     * passed on to the edit screen.
     */
    private Vehicle vehicle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_maintenance_report);
        // The App singleton gets this activity as its current activity and context before the
        // listeners are registered; onResume repeats this.
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);
        // Registers this activity as the receiver of issue-maintenance and user-permission
        // callbacks, so the override methods below can be called.
        implementListenerServiceIssueMaintenance(this);
        implementListenerServicePermissionsUser(this);
        textViewNumberIssueMaintenance =  findViewById(R.id.text_view_number_issue_maintenance_report);
        textViewVehicleCode =  findViewById(R.id.text_view_vehicle_code_issue_maintenance);
        textViewDateIssueMaintenance = findViewById(R.id.text_view_date_issue_maintenance);
        textViewObservation = findViewById(R.id.text_view_observation_issue_maintenance);
        textViewTaskAssociated = findViewById(R.id.text_view_task_associated_issue_maintenance_report);
        textViewIndicatorStatusPriority = findViewById(R.id.text_view_indicator_status_priority_issue_maintenance_report);
        textViewOdometer =  findViewById(R.id.text_view_odometer_issue_maintenance_report);
        textViewResponsibleIssueMaintenanceReport = findViewById(R.id.text_view_responsible_issue_maintenance_report);
        textViewIssueMaintenanceBy = findViewById(R.id.text_view_issue_maintenance_by);
        textViewCreatedDateIssueMaintenance = findViewById(R.id.text_view_created_date_issue_maintenance_report);
        textViewIssueMaintenanceReportedBy = findViewById(R.id.text_view_issue_maintenance_reported_by);
        toolbar =  findViewById(R.id.toolbar_issue_maintenance_report);
        recyclerViewImagesReport =  findViewById(R.id.recycler_view_images_issue_maintenance_report);
        // Order matters: the views are bound above, and the extras must be read here before
        // settingsToolbar and the fill methods, which dereference issueMaintenanceReport and
        // vehicle.
        getVehicle();
        getPreviusNameActivity();
        getIssueMaintenanceReport();
        settingsToolbar();
        fillInformationHeader();
        fillImagesReport();
    }

    private void getVehicle(){
        // requireNonNull throws NullPointerException if the intent carries no extras at all. The
        // cast throws ClassCastException if the "vehicle" extra holds another type.
        this.vehicle = (Vehicle) Objects.requireNonNull(getIntent().getExtras()).get("vehicle");
    }

    private void getPreviusNameActivity(){
        // Bundle.getString returns null when the key is absent. onBackPressed later calls equals
        // on this value, so the extra must be present.
        this.previousActivityName = Objects.requireNonNull(getIntent().getExtras()).getString("previousActivityName");
    }

    private void getIssueMaintenanceReport(){
        this.issueMaintenanceReport = (IssueMaintenanceReport) Objects.requireNonNull(getIntent().getExtras()).get("issueMaintenanceReport");
    }

    private void settingsToolbar(){
        toolbar.setTitle(getString(R.string.tittle_report));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.moreoptionsiconwhite));
        // The toolbar is styled first and then installed as the support action bar. The back-arrow
        // settings are applied only when getSupportActionBar returns a non-null bar.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.arrowbackiconwhite));
        }
    }

    /**
     * Comment, task and responsible each take one of three branches: null or empty shows a
     * placeholder string in colorGrayPlane, and any other value is shown in colorGray, always on a
     * colorTransparency background. Odometer is null-checked (a boxed value), and null shows a "no
     * odometer" string instead. Number, vehicle code, dates and names are set directly without
     * checks.
     */
    private void fillInformationHeader(){

        /** Number */
        textViewNumberIssueMaintenance.setText(String.valueOf(issueMaintenanceReport.getNumber()));

        /** Vehicle */
        textViewVehicleCode.setText(vehicle.getCode());

        /** Date */
        textViewDateIssueMaintenance.setText(issueMaintenanceReport.getIssueDateFormated());

        /** Observation */
        if(issueMaintenanceReport.getComment() != null){
            // Trimming makes a whitespace-only comment such as "   " count as empty, so the
            // placeholder is shown instead of blank text.
            if(issueMaintenanceReport.getComment().trim().equals("")){
                setAtrubutesResourceView(this.textViewObservation,
                        ContextCompat.getColor(this, R.color.colorTransparency),
                        ContextCompat.getColor(this, R.color.colorGrayPlane),
                        getString(R.string.message_dont_has_description));
            }
            else{
                setAtrubutesResourceView(this.textViewObservation,
                        ContextCompat.getColor(this, R.color.colorTransparency),
                        ContextCompat.getColor(this, R.color.colorGray),
                        issueMaintenanceReport.getComment());
            }
        }
        else{
            setAtrubutesResourceView(this.textViewObservation,
                    ContextCompat.getColor(this, R.color.colorTransparency),
                    ContextCompat.getColor(this, R.color.colorGrayPlane),
                    getString(R.string.message_dont_has_description));
        }

        /** Task associated */
        if(issueMaintenanceReport.getTaskName() != null){
            // The same trim rule as for the comment: a task name made only of spaces gets the "no
            // associated task" placeholder.
            if(issueMaintenanceReport.getTaskName().trim().equals("")){
                setAtrubutesResourceView(this.textViewTaskAssociated,
                        ContextCompat.getColor(this, R.color.colorTransparency),
                        ContextCompat.getColor(this, R.color.colorGrayPlane),
                        getString(R.string.message_dont_has_associated_task));
            }
            else{
                setAtrubutesResourceView(this.textViewTaskAssociated,
                        ContextCompat.getColor(this, R.color.colorTransparency),
                        ContextCompat.getColor(this, R.color.colorGray),
                        issueMaintenanceReport.getTaskName());
            }
        }
        else{
            setAtrubutesResourceView(this.textViewTaskAssociated,
                    ContextCompat.getColor(this, R.color.colorTransparency),
                    ContextCompat.getColor(this, R.color.colorGrayPlane),
                    getString(R.string.message_dont_has_associated_task));
        }

        /** Indicator Priority and Status */
        switch (issueMaintenanceReport.getPriority()){
            // Priority 3 maps to high/red, 2 to medium/orange and 1 to low/yellow. Any other
            // value, e.g. 0 or 4, matches no case and leaves the indicator's text and background
            // as defined in the layout.
            case 3:
                textViewIndicatorStatusPriority.setText(getString(R.string.tittle_high_priority));
                textViewIndicatorStatusPriority.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_red));
                break;

            case 2:
                textViewIndicatorStatusPriority.setText(getString(R.string.tittle_medium_priority));
                textViewIndicatorStatusPriority.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_color_orange));
                break;

            case 1:
                textViewIndicatorStatusPriority.setText(getString(R.string.tittle_low_priority));
                textViewIndicatorStatusPriority.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_color_yellow));
                break;
        }

        /** Issue maintenance reported by */
        textViewIssueMaintenanceReportedBy.setText(issueMaintenanceReport.getReportedByName());

        /** Odometer */
        textViewOdometer.setText((issueMaintenanceReport.getOdometer() != null)?
                String.valueOf(issueMaintenanceReport.getOdometer()) : getString(R.string.tittle_vehicle_dont_have_odometer));

        /** Responsible */
        if(issueMaintenanceReport.getResponsibleName() != null){
            // Unlike comment and task, there is no trim here: only the exact empty string gets the
            // placeholder, and a name such as "  " is displayed as given.
            if(issueMaintenanceReport.getResponsibleName().equals("")){
                setAtrubutesResourceView(this.textViewResponsibleIssueMaintenanceReport,
                        ContextCompat.getColor(this, R.color.colorTransparency),
                        ContextCompat.getColor(this, R.color.colorGrayPlane),
                        getString(R.string.message_dont_has_associated_responsible));
            }
            else{
                setAtrubutesResourceView(this.textViewResponsibleIssueMaintenanceReport,
                        ContextCompat.getColor(this, R.color.colorTransparency),
                        ContextCompat.getColor(this, R.color.colorGray),
                        issueMaintenanceReport.getResponsibleName());
            }
        }
        else{
            setAtrubutesResourceView(this.textViewResponsibleIssueMaintenanceReport,
                    ContextCompat.getColor(this, R.color.colorTransparency),
                    ContextCompat.getColor(this, R.color.colorGrayPlane),
                    getString(R.string.message_dont_has_associated_responsible));
        }

        /** Issue maintenance created by */
        textViewIssueMaintenanceBy.setText(issueMaintenanceReport.getCreatedByName());

        /** Issue maintenance created date */
        textViewCreatedDateIssueMaintenance.setText(issueMaintenanceReport.getCreatedAtFormated());
    }

    /**
     * Builds the image list from the report's images, using a vertical LinearLayoutManager and a
     * bottom-up layout animation.
     */
    private void fillImagesReport(){

        // A null or empty image list returns before any adapter or layout manager is attached, so
        // the RecyclerView stays empty.
        if(issueMaintenanceReport.getImages() == null){
            return;
        }

        if(issueMaintenanceReport.getImages().size() == 0){
            return;
        }

        adapterImagesIssueMaintenanceReport = new AdapterImagesIssueMaintenanceReport(issueMaintenanceReport.getImages(), this);
        // The layout animation is set before the adapter. scheduleLayoutAnimation at the end
        // starts it for the first rows laid out.
        recyclerViewImagesReport.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom));
        recyclerViewImagesReport.setAdapter(adapterImagesIssueMaintenanceReport);
        recyclerViewImagesReport.setLayoutManager(new LinearLayoutManager(this));
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so it
        // can skip re-measuring itself on item changes.
        recyclerViewImagesReport.setHasFixedSize(true);
        recyclerViewImagesReport.setNestedScrollingEnabled(true);
        recyclerViewImagesReport.scheduleLayoutAnimation();
    }

    /**
     * Applies text, text color and background color in one call. Callers pass resolved color ints
     * from ContextCompat.getColor, not resource ids.
     */
    private void setAtrubutesResourceView(TextView resourceView, int backgroundColor, int textColor, String textToResourceView){
        resourceView.setText(textToResourceView);
        resourceView.setTextColor(textColor);
        resourceView.setBackgroundColor(backgroundColor);
    }

    /**
     * Posts finish() through a Handler to run 4210 ms later. This way the success alert shown just
     * before stays visible while the report is still open.
     */
    private void finishDelay(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 4210L);
    }

    /**
     * Asks for confirmation before a delete. The report id is captured as a final parameter so the
     * anonymous click listener can use it.
     */
    private void buildDialogDeleteIssueMaintenance(final String idIssueMaintenance){

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(getString(R.string.neutral_button_warning));
        // Cancelable, so back or an outside tap dismisses the dialog without deleting, the same as
        // Cancel.
        builder.setCancelable(true);
        builder.setMessage(getString(R.string.message_confirm_delete_issue_maintenance));

        // Empty handler: AlertDialog closes itself on a button click, so Cancel only dismisses.
        builder.setNegativeButton(getString(R.string.neutral_button_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        builder.setPositiveButton(getString(R.string.neutral_button_accept), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The delete request goes to the permission check with the
                // DELETE_ISSUE_MAINTENANCE constant. Its outcome comes back through
                // onUserDontHasPermissionToDeleteIssueMaintenanceView or the onApiDelete
                // callbacks.
                validateIssueMaintenancePermission(Constants.maintenancePermissionRequested.DELETE_ISSUE_MAINTENANCE,
                        idIssueMaintenance);
            }
        });
        builder.create().show();
    }

    @Override
    public void onBackPressed(){
        // Compares the stored caller name with the canonical class name of
        // IssueMaintenanceFinishedActivity. On a match it first calls newIntentClearTopFlag to
        // HomeActivity, and then finishes as in every case.
        if(previousActivityName.equals(IssueMaintenanceFinishedActivity.class.getCanonicalName())){
            newIntentClearTopFlag(this, HomeActivity.class);
        }
        // finish() runs before super.onBackPressed, so this screen closes whichever branch was
        // taken.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Sets App's activity and context back to this screen each time it returns to the
        // foreground, e.g. after the edit screen is closed.
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_issue_maintenance_report, menu);
        // Returning true makes the inflated delete/modify menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int idItem = item.getItemId();
        switch (idItem){

            // The toolbar arrow reuses onBackPressed, so the redirect to HomeActivity applies to
            // it as well.
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.menu_item_delete_issue_maintenance_report:
                // Delete opens a confirmation dialog first, while modify below goes straight to
                // the permission check without asking.
                buildDialogDeleteIssueMaintenance(String.valueOf(issueMaintenanceReport.getId()));
                break;

            case R.id.menu_item_modify_issue_maintenance_report:
                validateIssueMaintenancePermission(Constants.maintenancePermissionRequested.MODIFY_ISSUE_MAINTENANCE,
                        String.valueOf(issueMaintenanceReport.getId()));
                break;
        }
        // Returns true for every item, including ids not handled above, so all selections count as
        // consumed.
        return true;
    }

    @Override
    public void onApiDeleteIssueMaintenanceReponseSuccessView() {
        // The success alert passes false as the last argument, where every error path passes true.
        // finishDelay then closes the screen once the alert has had time to show.
        showExpandableAlert(getString(R.string.message_issue_maintenance_was_delete_succesfully),
                R.drawable.alerter_ic_notifications, false);
        finishDelay();
    }

    @Override
    public void onApiDeleteIssueMaintenanceResponseErrorView(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiDeleteIssueMaintenanceResponseFailureView(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetIssueMaintenanceReportToModifyResponseSuccessView(IssueMaintenanceReportToModify issueMaintenanceReportToModify) {
        // Opens the editor with the vehicle and the freshly fetched edit model. This activity is
        // not finished, so it stays on the back stack underneath.
        startActivity(
                new Intent(this, CreateIssueMaintenanceActivity.class)
                .putExtra("vehicle", vehicle)
                .putExtra("issueMaintenanceReportToModify", issueMaintenanceReportToModify));
    }

    @Override
    public void onApiGetIssueMaintenanceReportToModifyResponseErrorView(String message) {
        // The server error message is shown as is; the screen stays open, so the user can retry
        // from the menu.
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetIssueMaintenanceReportToModifyResponseFailureView(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onUserDontHasPermissionToModifyIssueMaintenanceView(String message) {
        // A refused modify permission only shows the given message; no request for edit data is
        // made from here.
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onUserDontHasPermissionToDeleteIssueMaintenanceView(String message) {
        // A refused delete permission only shows the given message; the report stays open.
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    /**
     * The add-images, create, update and get-by-number callbacks from here down have empty bodies,
     * so these events leave the screen unchanged.
     */
    @Override
    public void onApiAddImagesIssueMaintenanceResponseErrorView(String message) {

    }

    @Override
    public void onApiAddImagesIssueMaintenanceResponseFailureView(String message) {

    }

    @Override
    public void onApiAddImagesIssueMaintenanceResponseSuccessView(String message) {

    }

    @Override
    public void onApiCreateIssueMaintenanceResultResponseErrorView(String message) {

    }

    @Override
    public void onApiCreateIssueMaintenanceResultResponseFailureView(String message) {

    }

    @Override
    public void onApiCreateIssueMaintenanceResultResponseSuccessView(String message) {

    }

    @Override
    public void onApiGetIssueMaintenanceReportByNumberResponseErrorView(String message) {

    }

    @Override
    public void onApiGetIssueMaintenanceReportByNumberResponseFailureView(String message) {

    }

    @Override
    public void onApiGetIssueMaintenanceReportByNumberResponseSuccessView(IssueMaintenanceReport issueMaintenanceReport) {

    }

    /**
     * The permission-check callbacks for checklists, fuel records and generic maintenance errors
     * are likewise empty here.
     */
    @Override
    public void onApiGetPermissionToCreateChecklistResponseErrorView(String message) {

    }

    @Override
    public void onApiGetPermissionToFuelRecordResponseErrorView(String message) {

    }

    @Override
    public void onApiGetMaintenancePermissionResponseErrorView(String message) {

    }

    @Override
    public void onApiUpdateIssueMaintenanceResultResponseErrorView(String message) {

    }

    @Override
    public void onApiUpdateIssueMaintenanceResultResponseFailureView(String message) {

    }

    @Override
    public void onApiUpdateIssueMaintenanceResultResponseSuccessView(String message) {

    }

    @Override
    public void onUserDontHasPermissionToCreateChecklistEvaluationView(String message) {

    }

    @Override
    public void onUserDontHasPermissionToModifyFuelRecordView(String message) {

    }

    @Override
    public void onUserDontHasPermissionToCreateFuelRecordView(String message) {

    }

    @Override
    public void onUserDontHasPermissionToDeleteFuelRecordView(String message) {

    }

    @Override
    public void onUserDontHasPermissionToCreateIssueMaintenanceView(String message) {

    }

    @Override
    public void onUserHasPermissionToCreateChecklistEvaluationView(boolean signedDriverRequired) {

    }

    @Override
    public void onUserHasPermissionToCreateFuelRecordView() {

    }

    /**
     * Empty: on this screen the editor opens only from
     * onApiGetIssueMaintenanceReportToModifyResponseSuccessView, not from this callback.
     */
    @Override
    public void onUserHasPermissionToModifyIssueMaintenanceView(String idIssueMaintenanceToModify) {}

    @Override
    public void onUserHasPermissionToCreateIssueMaintenanceView() {}

    /**
     * Empty: the delete result is shown only through the onApiDelete success, error and failure
     * callbacks above.
     */
    @Override
    public void onUserHasPermissionToDeleteIssueMaintenanceView(String idIssueMaintenanceToDelete) {}
}
