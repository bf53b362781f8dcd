/*
 * Shows a vehicle's recent maintenance issues in a list, with local filtering, a server search by
 * number, and actions to view, modify or delete an issue. The vehicle comes from the launching
 * intent, and both list loads and searches go through the presenter with that vehicle's code.
 * Results come back through the callbacks below, which rebuild the RecyclerView. Two lists are
 * kept: the full loaded list, and the displayed list that filtering replaces. Modify and delete
 * pass through the base activity's permission check first. Denials show alerts, and successful
 * fetches open other screens or reload the list.
 */
package com.torbeza.Implementation.Maintenance.RecentMaintenanceIssues;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Base.Interface.IListenerResponseServiceIssueMaintenance;
import com.torbeza.Base.Interface.IListenerResponseServicePermissionsUser;
import com.torbeza.Base.Interface.IListenerStatusNetworkConnectionBroadcastReceiver;
import com.torbeza.Implementation.HomeVehicles.HomeActivity;
import com.torbeza.Implementation.Maintenance.CreateMaintenanceIssue.CreateIssueMaintenanceActivity;
import com.torbeza.Implementation.Maintenance.RecentMaintenanceIssues.Interface.IPresenterIssueMaintenanceRecent;
import com.torbeza.Implementation.Maintenance.RecentMaintenanceIssues.Interface.IViewIssueMaintenanceRecent;
import com.torbeza.Implementation.Maintenance.RecentMaintenanceIssues.Presenter.PresenterIssueMaintenanceRecent;
import com.torbeza.Implementation.Maintenance.ReportIssueMaintenance.IssueMaintenanceReportActivity;
import com.torbeza.Models.Maintenance.IssueMaintenanceRecent;
import com.torbeza.Models.Maintenance.IssueMaintenanceReport;
import com.torbeza.Models.Maintenance.IssueMaintenanceReportToModify;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.Utils.Adapters.AdapterIssueMaintenanceRecent;
import com.torbeza.Utils.Constants;
import com.torbeza.Utils.Utils;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements several listener interfaces, so it receives callbacks it does not act on; those stay
 * empty because the interfaces require every method.
 */
public class IssueMaintenanceRecentActivity extends BaseActivity implements IViewIssueMaintenanceRecent, AdapterIssueMaintenanceRecent.OnItemClickListener, IListenerStatusNetworkConnectionBroadcastReceiver, IListenerResponseServiceIssueMaintenance, MaterialSearchBar.OnSearchActionListener, IListenerResponseServicePermissionsUser {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private TextView textViewCodeVehicleWindowSwipe;
    private IPresenterIssueMaintenanceRecent iPresenterIssueMaintenanceRecent;
    /**
     * The list the adapter is built from, which filter replaces with its result.
     */
    private List<IssueMaintenanceRecent> issueMaintenanceRecents;
    /**
     * The last list loaded from the server, the source for every local filter. After a successful
     * load it is the same object as issueMaintenanceRecents.
     */
    private List<IssueMaintenanceRecent> issueMaintenanceRecentsAll;
    private AdapterIssueMaintenanceRecent adapterIssueMaintenanceRecent;
    /**
     * Kept so that a later reconnection can tell whether the offline message is showing. It stays
     * null until the device first reports no connection.
     */
    private Snackbar snackbar;
    /**
     * Read once in onCreate and reused for every request, for the header code and as an extra for
     * the screens opened from here.
     */
    private Vehicle vehicle;
    private FloatingSearchView searchViewIssueMaintenanceRecentFilter;
    /**
     * The search bar that replaces the toolbar while searching; contentMaterialSearchView is the
     * container whose visibility is swapped with the toolbar.
     */
    private MaterialSearchBar materialSea;
    private LinearLayout contentMaterialSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_issue_maintenance);
        // Registers this screen as the app-wide context and activity; onResume repeats it because
        // other screens may have replaced it meanwhile.
        App.getInstance().setContext(this);
        App.getInstance().setActivity(this);

        // These registrations route network, issue and permission results back to this activity
        // through the interfaces it implements.
        implementListenerStatusNetworkConnectionBroadcastReceiver(this);
        implementListenerServiceIssueMaintenance(this);
        implementListenerServicePermissionsUser(this);
        iPresenterIssueMaintenanceRecent = new PresenterIssueMaintenanceRecent(this);

        toolbar = findViewById(R.id.toolbar_recent_issue_maintenance);
        recyclerView = findViewById(R.id.recycler_view_issue_maintenance_recents);
        textViewCodeVehicleWindowSwipe = findViewById(R.id.text_view_code_vehicle_window_swipe);
        searchViewIssueMaintenanceRecentFilter = findViewById(R.id.floating_search_view_issue_maintenance_recent);
        materialSea = findViewById(R.id.material_search_bar_view_filter_issue_maintenance_recent);
        contentMaterialSearchView = findViewById(R.id.content_material_search_bar_view_issue_maintenance_recent);

        // getVehicle must run before fillInformationDetailVehicleWindowSwipe, which reads
        // vehicle.getCode(). The list itself is not loaded here, because onResume always follows
        // onCreate and performs the first load.
        getVehicle();
        settingsToolbar();
        addListeners();
        fillInformationDetailVehicleWindowSwipe();
    }

    private void addListeners() {

        materialSea.setOnSearchActionListener(this);

        // Any key on the bar triggers a click. Returning false leaves the key event unhandled, so
        // normal typing still reaches the view.
        materialSea.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                materialSea.performClick();
                return false;
            }
        });

        // use for enter intro to editext search
        materialSea.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Text containing a newline is trimmed and handed to the floating search view
                // rather than filtered here. Other non-empty text is filtered at once. Empty text
                // is ignored, so the reset in hideSearchViewAppBar does not start a filter.
                if (s.toString().contains("\n")) {
                    searchViewIssueMaintenanceRecentFilter.setSearchText(s.toString().trim());
                }else if(!s.toString().equals("")){
                    filter(s.toString().trim());
                }
            }
        });

        searchViewIssueMaintenanceRecentFilter.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                // Same newline rule as the bar. Every other query is filtered trimmed, empty
                // included, leaving filter to decide between reloading and filtering.
                if (newQuery.contains("\n")){
                    searchViewIssueMaintenanceRecentFilter.setSearchText(newQuery.trim());
                }else{
                    filter(newQuery.trim());
                }
            }
        });
    }

    private void settingsToolbar() {
        toolbar.setTitle(getString(R.string.tittle_recents));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.arrowbackiconwhite));
        }
    }

    private void fillInformationDetailVehicleWindowSwipe() {
        textViewCodeVehicleWindowSwipe.setText(vehicle.getCode());
    }

    private void getVehicle() {
        // Throws if the activity was started without extras. A missing "vehicle" extra leaves the
        // field null, and onCreate then fails on getCode().
        vehicle = (Vehicle) Objects.requireNonNull(getIntent().getExtras()).get("vehicle");
    }

    private void getIssueMaintenanceRecents() {
        // Asynchronous. The outcome arrives in one of the onApiGetIssueMaintenanceRecents
        // callbacks, which update the lists and views.
        iPresenterIssueMaintenanceRecent.getIssueMaintenanceRecents(vehicle.getCode());
    }

    /**
     * Creates a fresh adapter from issueMaintenanceRecents on every call. The list shown therefore
     * always matches that field at the moment of the call.
     */
    private void fillInformationIssueMaintenanceRecents() {
        adapterIssueMaintenanceRecent = new AdapterIssueMaintenanceRecent(issueMaintenanceRecents, this);
        // The layout animation is set before the adapter, and scheduleLayoutAnimation replays it,
        // so each rebuild animates its rows up from the bottom.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom));
        recyclerView.setAdapter(adapterIssueMaintenanceRecent);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Asks for confirmation before a delete. Cancel only closes the dialog. Accept goes through
     * the permission check with the delete constant and the issue id, and a denial arrives in
     * onUserDontHasPermissionToDeleteIssueMaintenanceView.
     */
    private void buildDialogDeleteFuelRecordRecent(final String idIssueMaintenance) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(getString(R.string.neutral_button_warning));
        builder.setCancelable(true);
        builder.setMessage(getString(R.string.message_confirm_delete_issue_maintenance));
        builder.setNegativeButton(getString(R.string.neutral_button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton(getString(R.string.neutral_button_accept), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                validateIssueMaintenancePermission(Constants.maintenancePermissionRequested.DELETE_ISSUE_MAINTENANCE, idIssueMaintenance);
            }
        });

        builder.create().show();
    }

    /**
     * Swaps the toolbar for the search bar container. The click opens the bar so typing can start
     * without another tap.
     */
    private void showSearchViewAppBar(){
        contentMaterialSearchView.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.GONE);
        materialSea.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        materialSea.performClick();
    }

    /**
     * Reloads the full list from the server before clearing the text. Because the watcher skips
     * empty text, clearing causes no extra filter. The keyboard is hidden last, after the bar is
     * gone.
     */
    private void hideSearchViewAppBar(){
        getIssueMaintenanceRecents();
        materialSea.setText("");
        contentMaterialSearchView.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        hideInputManager();
    }

    private void validateStatusSearchViewAppBar(boolean show){
        if(show){
            showSearchViewAppBar();
        }else{
            hideSearchViewAppBar();
        }
    }

    /**
     * The order of checks matters. Non-numeric text shows an alert and stops before anything else.
     * Empty text reloads from the server. If nothing has been loaded yet, the call does nothing.
     * For example, typing "12" after a load of five issues builds the displayed list from the
     * adapter's filter over a copy of those five.
     */
    private void filter(String string) {

        if(!Utils.validateStringIsNumber(string)){
            showExpandableAlert(getString(R.string.message_report_recent_number_is_invalid), R.drawable.alerter_ic_notifications, true);
            return;
        }

        if (string.equals("") || string.isEmpty()) {
            getIssueMaintenanceRecents();
            return;
        }

        if (issueMaintenanceRecentsAll == null) {
            return;
        }

        // The field is replaced by the filter result over the full loaded list and a new adapter is
        // built from it. An empty loaded list is left untouched.
        if (issueMaintenanceRecentsAll.size() > 0) {
            // A copy of the full list is given to the temporary adapter, so
            // issueMaintenanceRecentsAll itself is never handed over and stays available for the
            // next filter.
            issueMaintenanceRecents = new AdapterIssueMaintenanceRecent(new ArrayList<>(issueMaintenanceRecentsAll), this).filter(string);
            fillInformationIssueMaintenanceRecents();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_report_recent, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, including unknown ids that reach the default branch, so none is
        // passed on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the system back button and finishes this
                // screen.
                onBackPressed();
                break;
            case R.id.menu_item_search_view_app_bar:
                // Goes through the same path the search bar uses when it opens, so the toolbar and
                // the search bar swap in one place.
                onSearchStateChanged(true);
                break;
            case R.id.menu_item_view_home_vehicles:
                viewVehiclesHome();
                break;
            default:
                System.out.println("Unexpected option selected");
        }
        return true;
    }

    private void viewVehiclesHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }

    /**
     * Empties the visible list when the server returns no issues. issueMaintenanceRecentsAll keeps
     * its previous value, so later local filters still run over the last successful load.
     */
    private void issueMaintenanceRecentsNull(){
        if(adapterIssueMaintenanceRecent != null){
            adapterIssueMaintenanceRecent.clearData();
        }

        recyclerView.removeAllViewsInLayout();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);
        // Reloads on every return to this screen, so changes made in the report or modify screens
        // show up here.
        getIssueMaintenanceRecents();
    }

    @Override
    public void onDeviceHasNetworkConnection() {
        // Reloads only if the offline snackbar exists and is showing. A connection event that
        // follows no reported outage therefore fetches nothing.
        if (snackbar == null)
            return;
        if (snackbar.isShown()){
            snackbar.dismiss();
            getIssueMaintenanceRecents();
        }
    }

    @Override
    public void onDeviceDontHasNetworkConnection() {
        // Indefinite, so the message stays until a reconnection dismisses it. Each outage replaces
        // the stored reference with a new snackbar.
        snackbar = Snackbar.make(getWindow().getDecorView().getRootView(), getString(R.string.message_error_connection_network), Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
    }

    @Override
    public void onDeviceDontHaveNetworkConecction(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetIssueMaintenanceRecentsResponseSuccess(List<IssueMaintenanceRecent> issueMaintenanceRecents) {
        // Both fields point to the same list. Filtering replaces only issueMaintenanceRecents, and
        // the next successful load resets both.
        this.issueMaintenanceRecents = issueMaintenanceRecents;
        this.issueMaintenanceRecentsAll = issueMaintenanceRecents;
        fillInformationIssueMaintenanceRecents();
    }

    @Override
    public void onApiGetIssueMaintenanceRecentsResponseSuccessNull(String message) {
        // An empty server result clears the rows and shows a warning instead of an error alert.
        issueMaintenanceRecentsNull();
        showExpandableAlertWarning(message, R.drawable.alerter_ic_notifications);
    }

    @Override
    public void onApiGetIssueMaintenanceRecentsResponseError(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetIssueMaintenanceRecentsResponseFailure(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseSuccessNull(String message) {
        issueMaintenanceRecentsNull();
        showExpandableAlertWarning(message, R.drawable.alerter_ic_notifications);
    }

    @Override
    public void onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseError(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetIssueMaintenanceRecentsByNumberAndVehicleCodeResponseFailure(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onItemRequestShowIssueMaintenance(IssueMaintenanceRecent issueMaintenanceRecent) {
        // Viewing needs the full report, so the number is sent to the server. On success,
        // onApiGetIssueMaintenanceReportByNumberResponseSuccessView opens the report screen.
        getIssueMaintenanceReportByNumber(String.valueOf(issueMaintenanceRecent.getNumber()));
    }

    @Override
    public void onItemRequestModifyIssueMaintenance(IssueMaintenanceRecent issueMaintenanceRecent) {
        // Modifying passes the issue id through the permission check first. A denial shows an
        // alert, and the report to modify arrives in
        // onApiGetIssueMaintenanceReportToModifyResponseSuccessView.
        validateIssueMaintenancePermission(Constants.maintenancePermissionRequested.MODIFY_ISSUE_MAINTENANCE, String.valueOf(issueMaintenanceRecent.getId()));
    }

    @Override
    public void onApiCreateIssueMaintenanceResultResponseErrorView(String error) {

    }

    @Override
    public void onApiCreateIssueMaintenanceResultResponseFailureView(String message) {

    }

    @Override
    public void onApiCreateIssueMaintenanceResultResponseSuccessView(String message) {

    }

    @Override
    public void onApiAddImagesIssueMaintenanceResponseErrorView(String error) {

    }

    @Override
    public void onApiAddImagesIssueMaintenanceResponseFailureView(String message) {

    }

    @Override
    public void onApiAddImagesIssueMaintenanceResponseSuccessView(String message) {

    }

    @Override
    public void onApiUpdateIssueMaintenanceResultResponseErrorView(String error) {

    }

    @Override
    public void onApiUpdateIssueMaintenanceResultResponseFailureView(String message) {

    }

    @Override
    public void onApiUpdateIssueMaintenanceResultResponseSuccessView(String message) {

    }

    @Override
    public void onItemRequestDeleteIssueMaintenance(IssueMaintenanceRecent issueMaintenanceRecent) {
        // Only opens the confirmation dialog; nothing is deleted until the user accepts and the
        // permission check passes.
        buildDialogDeleteFuelRecordRecent(String.valueOf(issueMaintenanceRecent.getId()));
    }

    @Override
    public void onApiDeleteIssueMaintenanceReponseSuccessView() {
        showExpandableAlert(getString(R.string.message_issue_maintenance_was_delete_succesfully), R.drawable.alerter_ic_notifications, false);
        // Reloads from the server after a delete so the removed issue disappears. Any active local
        // filter is dropped.
        getIssueMaintenanceRecents();
    }

    @Override
    public void onApiDeleteIssueMaintenanceResponseErrorView(String error) {
        showExpandableAlert(error, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiDeleteIssueMaintenanceResponseFailureView(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetIssueMaintenanceReportByNumberResponseSuccessView(IssueMaintenanceReport issueMaintenanceReport) {
        // Passes this class's name as previousActivityName together with the report and the
        // vehicle, for the report screen's use.
        startActivity(new Intent(this,IssueMaintenanceReportActivity.class).putExtra("issueMaintenanceReport", issueMaintenanceReport).putExtra("previousActivityName", this.getClass().getName()).putExtra("vehicle", vehicle));
    }

    @Override
    public void onApiGetIssueMaintenanceReportByNumberResponseFailureView(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetIssueMaintenanceReportByNumberResponseErrorView(String error) {
        showExpandableAlert(error, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetIssueMaintenanceReportToModifyResponseSuccessView(IssueMaintenanceReportToModify issueMaintenanceReportToModify) {
        // Opens the create screen with the existing report, so that screen edits it rather than
        // starting a blank issue.
        startActivity(new Intent(this, CreateIssueMaintenanceActivity.class).putExtra("vehicle", vehicle).putExtra("issueMaintenanceReportToModify", issueMaintenanceReportToModify));
    }

    @Override
    public void onApiGetIssueMaintenanceReportToModifyResponseErrorView(String error) {
        showExpandableAlert(error, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiGetIssueMaintenanceReportToModifyResponseFailureView(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onSearchStateChanged(boolean enabled) {
        // Both the menu item and the bar's own state changes end here: true shows the bar and
        // false hides it and reloads.
        validateStatusSearchViewAppBar(enabled);
    }

    @Override
    public void onSearchConfirmed(CharSequence text) {
        // Searches on the server by the trimmed number within this vehicle, unlike the local
        // filter over the loaded list.
        iPresenterIssueMaintenanceRecent.getIssueMaintenanceRecentsByNumberAndVehicleCode(text.toString().trim(), vehicle.getCode());
    }

    @Override
    public void onButtonClicked(int buttonCode) {

    }

    @Override
    public void onApiGetMaintenancePermissionResponseErrorView(String error) {

    }

    @Override
    public void onApiGetPermissionToCreateChecklistResponseErrorView(String error) {

    }

    @Override
    public void onApiGetPermissionToFuelRecordResponseErrorView(String error) {

    }

    @Override
    public void onUserHasPermissionToCreateIssueMaintenanceView() {

    }

    @Override
    public void onUserHasPermissionToCreateFuelRecordView() {

    }

    @Override
    public void onUserHasPermissionToCreateChecklistEvaluationView(boolean isActiveService) {

    }

    @Override
    public void onUserDontHasPermissionToCreateChecklistEvaluationView(String message) {

    }

    @Override
    public void onUserDontHasPermissionToCreateFuelRecordView(String message) {

    }

    @Override
    public void onUserDontHasPermissionToCreateIssueMaintenanceView(String message) {

    }

    @Override
    public void onUserHasPermissionToModifyIssueMaintenanceView(String message) {

    }

    @Override
    public void onUserDontHasPermissionToModifyIssueMaintenanceView(String message) {
        // Denial alerts use the error style, the same as failed requests.
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onUserHasPermissionToDeleteIssueMaintenanceView(String message) {

    }

    @Override
    public void onUserDontHasPermissionToDeleteIssueMaintenanceView(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onUserDontHasPermissionToModifyFuelRecordView(String message) {

    }

    @Override
    public void onUserDontHasPermissionToDeleteFuelRecordView(String message) {

    }
}
