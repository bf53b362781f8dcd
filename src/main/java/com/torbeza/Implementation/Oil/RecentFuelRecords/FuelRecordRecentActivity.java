package com.torbeza.Implementation.Oil.RecentFuelRecords;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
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
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Base.Interface.IListenerResponseServiceFuelRecord;
import com.torbeza.Base.Interface.IListenerResponseServiceGetFuelReportByNumber;
import com.torbeza.Base.Interface.IListenerResponseServicePermissionsUser;
import com.torbeza.Base.Interface.IListenerStatusNetworkConnectionBroadcastReceiver;
import com.torbeza.Implementation.HomeVehicles.HomeActivity;
import com.torbeza.Implementation.Oil.CreateFuelRegistry.CreateFuelRecordActivity;
import com.torbeza.Implementation.Oil.FuelReport.FuelReportActivity;
import com.torbeza.Implementation.Oil.RecentFuelRecords.Interfaces.IPresenterFuelRecentRecord;
import com.torbeza.Implementation.Oil.RecentFuelRecords.Interfaces.IViewFuelRecentRecord;
import com.torbeza.Implementation.Oil.RecentFuelRecords.Presenter.PresenterFuelRecentRecord;
import com.torbeza.Models.Oil.FuelRecordRecent.FuelRecordRecent;
import com.torbeza.Models.Oil.FuelRecordRecent.FuelReport;
import com.torbeza.Models.Oil.FuelReport.FuelRecordToModify;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.Utils.Adapters.AdapterFuelRecordRecent;
import com.torbeza.Utils.Constants;
import com.torbeza.Utils.Utils;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.util.List;
import java.util.Objects;

/**
 * Screen listing the recent fuel records of one vehicle, received as the "vehicle" intent extra.
 * It registers itself with several services and receives list, report, delete and permission
 * results through the callbacks below. The create, checklist and maintenance callbacks are
 * required by the interfaces but do nothing here.
 */
public class FuelRecordRecentActivity extends BaseActivity implements IViewFuelRecentRecord,
                                                                       MaterialSearchBar.OnSearchActionListener,
                                                                       IListenerResponseServiceGetFuelReportByNumber,
                                                                       IListenerStatusNetworkConnectionBroadcastReceiver,
                                                                       AdapterFuelRecordRecent.OnItemClickListener,
                                                                       IListenerResponseServicePermissionsUser, IListenerResponseServiceFuelRecord {

    private Toolbar toolbar;
    private TextView textViewCodeVehicleWindowSwipe;
    private RecyclerView recyclerView;
    private FloatingSearchView searchViewFuelRecentRecordsFilter;

    private IPresenterFuelRecentRecord iPresenterFuelRecentRecord;
    private AdapterFuelRecordRecent adapterDepthInspectionRecents;
    private List<FuelRecordRecent> fuelRecordRecents;
    private LinearLayout contentSearchBarView, contentProgressBar;
    private MaterialSearchBar materialSearchBar;
    private Vehicle vehicle;
    private ProgressBar progressBar;

    private Snackbar snackbar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_fuel_record);

        //Send references to app environment
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);

        //Implement Listeners
        implementListenerServiceGetFuelReportByNumber(this);
        implementListenerStatusNetworkConnectionBroadcastReceiver(this);
        implementListenerServiceFuelrecord(this);
        implementListenerServicePermissionsUser(this);


        
        //References to the design
        this.toolbar                              = findViewById(R.id.toolbar_oil_recent_registers);
        this.textViewCodeVehicleWindowSwipe       = findViewById(R.id.text_view_code_vehicle_window_swipe);
        this.recyclerView                         = findViewById(R.id.recycler_view_fuel_records_recents);
        this.materialSearchBar                    = findViewById(R.id.material_searchbar_view_filter_fuel_record_recent);
        this.contentSearchBarView                 = findViewById(R.id.content_search_bar_view_fuel_record_recents);
        this.searchViewFuelRecentRecordsFilter    = findViewById(R.id.floating_search_view_fuel_record_recent);
        this.progressBar                          = findViewById(R.id.progress_bar_fuel_record_recent);
        this.contentProgressBar                   = findViewById(R.id.content_progress_bar_fuel_record_recent);

        this.iPresenterFuelRecentRecord           = new PresenterFuelRecentRecord(this);


        
        //Configuration to the toolbar
        settingsToolbar();
        //toolbar was configured


        //Get Vehicle from Bundle passed from previous activity
        getVehicle();
        //vehicle object was obtained

        
        //Create App Bar Search View
        createSearchBarView();
        //Was create this search bar view


        //Settings to listeners
        addListeners();
        //listeners were added correctly


        //Get some information to display in window swipe
        fillInformationWindowSwipe();
        //information to window swipe was filled


        //Configuration to progress bar
        settingsProgressBar();


    }

    private void settingsProgressBar() {

        //Settings to circular progress bar
        progressBar.setScaleY(4.3f);

    }

    private void addListeners() {

        //Add an listener to search view
        materialSearchBar.setOnSearchActionListener(this);

        materialSearchBar.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Any key forwards a click to the bar. Returning false leaves the key event to its
                // default handling.
                materialSearchBar.performClick();
                return false;
            }
        });

        materialSearchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                //If character entered it is new line, so dont filter
                if ( editable.toString().contains("\n") ){

                    searchViewFuelRecentRecordsFilter.setSearchText(editable.toString().trim());
                    return;
                }

                // Empty text is ignored. This keeps setText("") in hideSearchViewAppBar from
                // triggering a filter, because that method reloads the list itself.
                if ( !editable.toString().equals("") ){

                    filter(editable.toString().trim());
                }

            }
        });

        this.searchViewFuelRecentRecordsFilter.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {

                //If character entered it is new line, so dont filter
                if (newQuery.contains("\n") ){

                    searchViewFuelRecentRecordsFilter.setSearchText(newQuery.trim());
                    return;
                }

                //Call to filter
                filter(newQuery.trim());

            }
        });

    }

    private void fillInformationWindowSwipe() {

        //Fill information in textview window swipe
        if( this.vehicle != null ){

            this.textViewCodeVehicleWindowSwipe.setText(this.vehicle.getCode());

        }
    }

    private void getVehicle() {

        //get vehicle to get his historial
        this.vehicle = (Vehicle) Objects.requireNonNull(getIntent().getExtras()).get("vehicle");
    }

    private void getFuelRecentRecords() {

        //Call to presenter to get fuel report recents
        this.iPresenterFuelRecentRecord.getFuelRecentRecords( this.vehicle.getCode() );
    }

    public void getFuelRecentRecordsByNumber( String numberFuelRecord) {

        //Call to presenter to get fuel report recent by number
        this.iPresenterFuelRecentRecord.getFuelRecentRecordsByNumber( numberFuelRecord, this.vehicle.getCode() );
    }

    private void settingsToolbar() {

        //Settings to toolbar
        this.toolbar.setTitle( getString(R.string.tittle_recents) );
        this.toolbar.setTitleTextColor( ContextCompat.getColor(this, R.color.colorWhite) );
        this.toolbar.setBackgroundColor( ContextCompat.getColor(this, R.color.colorPrimary) );
        setSupportActionBar( this.toolbar );

        // There is no action bar to configure if setSupportActionBar left it null.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator( getResources().getDrawable( R.drawable.arrowbackiconwhite) );
        }

    }

    /**
     * A new adapter is built on every load and every filter, so the bottom-up layout animation
     * replays each time.
     */
    public void fillInformationFuelRecordsRecents(List<FuelRecordRecent> fuelRecordRecents) {

        //Instance to adapter
        this.adapterDepthInspectionRecents = new AdapterFuelRecordRecent(fuelRecordRecents, this);

        //Settings to RecyelerView
        this.recyclerView.setLayoutAnimation( AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom) );
        this.recyclerView.setAdapter( this.adapterDepthInspectionRecents );
        this.recyclerView.setLayoutManager( new LinearLayoutManager(this) );
        // Fixed size and disabled nested scrolling assume the list does not scroll inside another
        // scrolling parent.
        this.recyclerView.setHasFixedSize( true );
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.scheduleLayoutAnimation();


    }

    /**
     * Empties the list after a null result. The adapter exists only after a first successful load,
     * hence the check. fuelRecordRecents is not reset, so filter still treats the earlier list as
     * loaded.
     */
    private void fuelRecordRecentsNull (){

        //Clear RecyclerView
        if (this.adapterDepthInspectionRecents != null){

            this.adapterDepthInspectionRecents.clearData();
        }

        // Detaches the child views without requesting a new layout pass.
        this.recyclerView.removeAllViewsInLayout();
    }

    private void viewVehiclesHome() {

        //View home vehicles
        startActivity( new Intent (FuelRecordRecentActivity.this, HomeActivity.class));
    }

    private void validateStatusSearchViewAppBar( boolean enable ) {

        //Validate if search view appbar is enable
        if ( enable ){

            //Call method to show search view
            showSearchViewAppBar();
        }else{

            //Call method to hide search view
            hideSearchViewAppBar();
        }

    }

    private void showSearchViewAppBar() {

        //Show Search View in AppBar
        this.contentSearchBarView.setVisibility( View.VISIBLE );
        // The search bar takes the toolbar's place. Only one of the two is visible at a time.
        this.toolbar.setVisibility( View.GONE );
        this.materialSearchBar.setBackgroundColor( getResources().getColor(R.color.colorPrimary) );
        // The click opens the bar for typing right away.
        this.materialSearchBar.performClick();

    }

    private void hideSearchViewAppBar() {

        //Hide Search View in AppBar
        getFuelRecentRecords();
        this.materialSearchBar.setText("");
        this.contentSearchBarView.setVisibility( View.GONE );
        this.toolbar.setVisibility( View.VISIBLE );
        hideInputManager();

    }

    private void createSearchBarView() {

        //Settings to search view appbar
        this.materialSearchBar.setLayoutParams( new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) );
        this.materialSearchBar.setSpeechMode(true);
        this.materialSearchBar.inflateMenu( R.menu.menu_search_view_app_bar );
        this.materialSearchBar.setRoundedSearchBarEnabled(false);
        this.materialSearchBar.setSearchIcon(R.drawable.ic_search_black_24dp);

    }


    /**
     * Local filtering by record number over the loaded list, unlike onSearchConfirmed, which
     * asks the server.
     */
    private void filter(String numberRecentRecord) {
        
        //Validate if number fuel report entered is valido
        if ( !Utils.validateStringIsNumber( numberRecentRecord ) ) {

            //Show Alert to Inform the user that number entered isn´t numeric
            String message = getString( R.string.message_report_recent_number_is_invalid );
            showExpandableAlert( message, R.drawable.alerter_ic_notifications, true );
            return;
        }

        // An empty query does not filter. It reloads the full list from the server.
        if ( numberRecentRecord.equals("") || numberRecentRecord.isEmpty() ){

            //Get fuel records recents
            getFuelRecentRecords();
            return;
        }

        // Nothing has been loaded yet, so there is nothing to filter.
        if ( this.fuelRecordRecents == null ){

            //No records loaded, ignoring actions
            return;
        }

        //Validate if list with fuel records recents not empty
        if ( this.fuelRecordRecents.size() > 0 ){

            //Filter list by number entered, over the whole loaded list so that rows come back as the number is edited
            List<FuelRecordRecent> filteredFuelRecordRecents = new AdapterFuelRecordRecent(this.fuelRecordRecents, this).filter(numberRecentRecord);

            //Show filtered list
            fillInformationFuelRecordsRecents(filteredFuelRecordRecents);

        }
    }

    private void buildDialogDeleteFuelRecordRecent(String idFuelReportManual) {

        //Create object AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle( getString(R.string.neutral_button_warning) );
        // Not cancelable, so only the two buttons can close the dialog. Cancel does nothing, and
        // no request is sent.
        builder.setCancelable( false );
        builder.setMessage( getString( R.string.message_confirm_delete_fuel_record) );
        builder.setNegativeButton( getString(R.string.neutral_button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.setPositiveButton( getString(R.string.neutral_button_accept), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // Sets the busy flag before the permission check. The permission and delete
                // callbacks are responsible for hiding it again.
                contentProgressBar.setVisibility( View.VISIBLE );
                hideInputManager();

                //Validate permissions to Delete Fuel Report
                validateFuelRecordPermissions( Constants.fuelPermissionRequested.DELETE_FUEL_REPORT, idFuelReportManual );
            }
        });

        builder.create().show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate( R.menu.menu_report_recent, menu );
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Every item, including unknown ones, falls through to return true, so the selection is
        // always reported as handled.
        switch ( menuItem.getItemId() ){

            case android.R.id.home:

                //Return to previous activity
                onBackPressed();
                break;

            case R.id.menu_item_view_home_vehicles:

                //Action to view home vehicles
                viewVehiclesHome();
                break;

            case R.id.menu_item_search_view_app_bar:

                //Action to view search view and change state
                onSearchStateChanged( true );
                break;

            default:

                System.out.println("Unexpected option selected");
                break;
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Send references to app environment
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);

        //Get fuel records recents
        getFuelRecentRecords();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDeviceDontHaveNetworkConecction(String messageError) {

        //Show Alert to Inform the user
        showExpandableAlert( messageError, R.drawable.alerter_ic_notifications, true );
    }

    @Override
    public void onApiGetFuelRecentRecordsResponseSuccess(List<FuelRecordRecent> listFuelRecordsRecent) {

        //Send reference to list fuel records recents
        this.fuelRecordRecents = listFuelRecordsRecent;

        //Fill Activity With List Fuel Records recents obtained
        fillInformationFuelRecordsRecents( listFuelRecordsRecent );

    }

    @Override
    public void onApiGetFuelRecentRecordsResponseSuccessNull(String messageNullResult) {

        //Clear Adapter list
        fuelRecordRecentsNull();

        //Show Alert to Inform the user
        showExpandableAlert( messageNullResult, R.drawable.alerter_ic_notifications, true );
    }

    @Override
    public void onApiGetFuelRecentRecordsResponseError(String messageError) {

        //Show Alert to Inform the user
        showExpandableAlert( messageError, R.drawable.alerter_ic_notifications, true );
    }

    @Override
    public void onApiGetFuelRecentRecordsResponseFailure(String messageFailure) {

        //Show Alert to Inform the user
        showExpandableAlert( messageFailure, R.drawable.alerter_ic_notifications, true );
    }

    @Override
    public void onApiGetFuelRecordRecentsByNumberResponseSuccess(List<FuelRecordRecent> fuelRecordRecents) {

        //Send reference to list fuel records recents
        this.fuelRecordRecents = fuelRecordRecents;

        //Fill Activity With List Fuel Records recents obtained
        fillInformationFuelRecordsRecents( fuelRecordRecents );

    }

    @Override
    public void onApiGetFuelRecordRecentsByNumberResponseSuccessNull(String messageFuelRecentRecordNull) {

        //Clear Adapter list
        fuelRecordRecentsNull();

        //Show Alert to Inform the user
        showExpandableAlert( messageFuelRecentRecordNull, R.drawable.alerter_ic_notifications, true );
    }

    @Override
    public void onApiGetFuelRecordRecentsByNumberResponseError(String messageApiError) {

        //Show Alert to Inform the user
        showExpandableAlert( messageApiError, R.drawable.alerter_ic_notifications, true );
    }

    @Override
    public void onApiGetFuelRecordRecentsByNumberResponseFailure(String messageApiFailure) {

        //Show Alert to Inform the user
        showExpandableAlert( messageApiFailure, R.drawable.alerter_ic_notifications, true );
    }

    /**
     * Success alerts pass false as the last argument, where every error and failure alert passes
     * true.
     */
    @Override
    public void onApiDeleteResponseSuccess(String messageDelete) {

        //Show Alert to Inform the user
        showExpandableAlert( messageDelete, R.drawable.alerter_ic_notifications, false );

        //Hide Progress Bar
        this.contentProgressBar.setVisibility( View.GONE );

        //Update list of recent registers
        getFuelRecentRecords();
    }

    @Override
    public void onApiDeleteResponseError(String messageApiError) {

        //Show Alert to Inform the user
        showExpandableAlert( messageApiError, R.drawable.alerter_ic_notifications, true );
        this.contentProgressBar.setVisibility( View.GONE );
    }

    @Override
    public void onApiDeleteResponseFailure(String messageApiFailure) {

        //Show Alert to Inform the user
        showExpandableAlert( messageApiFailure, R.drawable.alerter_ic_notifications, true );
        this.contentProgressBar.setVisibility( View.GONE );
    }

    @Override
    public void onItemRequestShowReport(FuelRecordRecent fuelRecordRecent) {

        //If progress bar isShown, cancel action
        if ( this.contentProgressBar.isShown() ) return;

        //Progress Bar Show
        this.contentProgressBar.setVisibility( View.VISIBLE );

        //Hide Cursor
        hideInputManager();

        //Call to get report detail selected
        getFuelReportByNumber( fuelRecordRecent.getNumber().toString() );
    }

    @Override
    public void onItemRequestModifyReport(FuelRecordRecent fuelRecordRecent) {

        //If progress bar isShown, cancel action
        if ( this.contentProgressBar.isShown() ) return;

        //Progress Bar Show
        this.contentProgressBar.setVisibility( View.VISIBLE );

        //Hide Cursor
        hideInputManager();

        //Validate permissions to modify fuel report
        validateFuelRecordPermissions( Constants.fuelPermissionRequested.MODIFY_FUEL_REPORT, fuelRecordRecent.getId().toString() );
    }

    @Override
    public void onItemRequestDeleteReport(FuelRecordRecent fuelRecordRecent) {

        //If progress bar isShown, cancel action
        if ( this.contentProgressBar.isShown() ) return;

        //Dialog to ask to the user delete fuel record recent
        buildDialogDeleteFuelRecordRecent( String.valueOf( fuelRecordRecent.getId() ) );
    }

    @Override
    public void onApiGetFuelReportByNumberResponseSuccessView(FuelReport fuelReport) {

        //Hide Circular Progreess BAr
        this.contentProgressBar.setVisibility( View.GONE );

        //View fuel report detail selected
        startActivity( new Intent ( FuelRecordRecentActivity.this, FuelReportActivity.class )
                            .putExtra( "fuelReport", fuelReport )
                            .putExtra( "vehicle", vehicle )
                            .putExtra( "previousActivityName", this.getClass().getName() ) );
    }

    @Override
    public void onApiGetFuelReportByNumberResponseErrorView(String messageApiGetResponseError) {

        //Show Alert to Inform the user
        showExpandableAlert( messageApiGetResponseError, R.drawable.alerter_ic_notifications, true );

        //Hide Progress Bar
        this.contentProgressBar.setVisibility( View.GONE );
    }

    @Override
    public void onApiGetFuelReportByNumberResponseFailureView(String messageApiGetResponseFailure) {

        //Show Alert to Inform the user
        showExpandableAlert( messageApiGetResponseFailure, R.drawable.alerter_ic_notifications, true );

        //Hide Progress Bar
        this.contentProgressBar.setVisibility( View.GONE );
    }

    @Override
    public void onSearchStateChanged(boolean enabled) {

        //Call method to show search view in appbar
        validateStatusSearchViewAppBar( enabled );
    }

    /**
     * A confirmed search queries the server by record number for this vehicle, instead of
     * filtering locally.
     */
    @Override
    public void onSearchConfirmed(CharSequence text) {

        //Call Presenter To get fuel Records Recents with filter by numer fuel record
        getFuelRecentRecordsByNumber( text.toString().trim() );
    }

    @Override
    public void onButtonClicked(int buttonCode) {

        // Any search bar button is turned into a click on the bar.
        this.materialSearchBar.performClick();
    }

    @Override
    public void onDeviceHasNetworkConnection() {

        //If snackbar is null, cancel action
        if (this.snackbar == null ) return;

        //Device has network, close snackbar
        if ( this.snackbar.isShown() ){

            this.snackbar.dismiss();
            getFuelRecentRecords();
        }
    }

    @Override
    public void onDeviceDontHasNetworkConnection() {

        //Device do not have connection to internet, notify to user this state
        this.snackbar = Snackbar.make(getWindow().getDecorView().getRootView(),
                getString(R.string.message_error_connection_network),
                Snackbar.LENGTH_INDEFINITE);

        this.snackbar.show();
    }

    @Override
    public void onDeviceDontHasNetworkConnectionView() {

        //Show Alert to Inform the user
        showExpandableAlert( getString(R.string.message_error_connection_network), R.drawable.alerter_ic_notifications, true );
    }

    @Override
    public void onUserDontHasPermissionToModifyFuelRecordView(String message) {

        //Hide Progress Bar
        this.contentProgressBar.setVisibility( View.GONE );

        //Show Alert to Inform the user
        showExpandableAlert( message, R.drawable.alerter_ic_notifications, true );
    }

    @Override
    public void onUserDontHasPermissionToDeleteFuelRecordView(String message) {

        //Hide Progress Bar
        this.contentProgressBar.setVisibility( View.GONE );

        //Show Alert to Inform the user
        showExpandableAlert( message, R.drawable.alerter_ic_notifications, true );
    }

    @Override
    public void onApiGetPermissionToFuelRecordResponseErrorView(String message) {

        //Hide Progress Bar
        this.contentProgressBar.setVisibility( View.GONE );

        //Show Alert to Inform the user
        showExpandableAlert( message, R.drawable.alerter_ic_notifications, true );
    }

    @Override
    public void onApiDeleteReponseSuccessView(String message) {

        //Show Alert to Inform the user
        showExpandableAlert( message, R.drawable.alerter_ic_notifications, false );
    }

    @Override
    public void onApiDeleteResponseErrorView(String message) {

        //Show Alert to Inform the user
        showExpandableAlert( message, R.drawable.alerter_ic_notifications, true );
    }

    @Override
    public void onApiDeleteResponseFailureView(String message) {

        //Show Alert to Inform the user
        showExpandableAlert( message, R.drawable.alerter_ic_notifications, true );
    }

    @Override
    public void onApiGetFuelReportToModifyResponseSuccessView(FuelRecordToModify fuelRecordToModify) {

        //Hide Progress Bar
        this.contentProgressBar.setVisibility( View.GONE );

        //Call to view with information of fuel record to modify
        startActivity( new Intent( FuelRecordRecentActivity.this, CreateFuelRecordActivity.class )
                        .putExtra("fuelRecordToModify", fuelRecordToModify )
                        .putExtra( "vehicle", this.vehicle ) );
    }

    @Override
    public void onApiGetFuelReportToModifyResponseErrorView(String message) {

        //Show Alert to Inform the user
        showExpandableAlert( message, R.drawable.alerter_ic_notifications, true );

        //Hide Progress Bar
        this.contentProgressBar.setVisibility( View.GONE );
    }

    @Override
    public void onApiGetFuelReportToModifyResponseFailureView(String message) {

        //Show Alert to Inform the user
        showExpandableAlert( message, R.drawable.alerter_ic_notifications, true );

        //Hide Progress Bar
        this.contentProgressBar.setVisibility( View.GONE );
    }

    /**
     * The callbacks from here on are required by the implemented interfaces and are ignored on
     * this screen.
     */
    @Override
    public void onUserDontHasPermissionToCreateFuelRecordView(String message) {

    }

    @Override
    public void onUserHasPermissionToCreateFuelRecordView() {

    }

    @Override
    public void onApiGetMaintenancePermissionResponseErrorView(String message) {

    }

    @Override
    public void onApiCreateFuelRecordResultResponseSuccessView(String message) {

    }

    @Override
    public void onApiCreateFuelRecordResultResponseErrorView(String message) {

    }

    @Override
    public void onApiCreateFuelRecordResultResponseFailureView(String message) {

    }

    @Override
    public void onFuelRecordResultNullView() {

    }

    @Override
    public void onUserDontHasPermissionToCreateChecklistEvaluationView(String message) {

    }

    @Override
    public void onUserHasPermissionToCreateChecklistEvaluationView(boolean requestGeoLocation) {

    }

    @Override
    public void onApiGetPermissionToCreateChecklistResponseErrorView(String message) {

    }

    @Override
    public void onUserDontHasPermissionToCreateIssueMaintenanceView(String message) {

    }

    @Override
    public void onUserHasPermissionToCreateIssueMaintenanceView() {

    }

    @Override
    public void onApiUpdateFuelRecordResponseSuccessView(String message) {

    }

    @Override
    public void onUserDontHasPermissionToDeleteIssueMaintenanceView(String message) {

    }

    @Override
    public void onUserHasPermissionToDeleteIssueMaintenanceView(String message) {

    }

    @Override
    public void onUserDontHasPermissionToModifyIssueMaintenanceView(String message) {

    }

    @Override
    public void onUserHasPermissionToModifyIssueMaintenanceView(String message) {

    }


}
