/*
 * Shows the recent depth inspections of the vehicle passed in the intent extra "vehicle" and lets
 * the user edit or delete them. Loading is not started in onCreate; it runs from the
 * network-status callback, which asks the presenter for the list by vehicle code. Results come
 * back through the IViewDepthInspectionRecents methods and rebuild the RecyclerView. Edit and
 * delete taps first pass through validateTirePermission, and the permission callbacks then either
 * open the form or show a warning. A reported deletion success reloads the list.
 */
package com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionRecents;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Base.Interface.IListenerResponseServiceDepthInspection;
import com.torbeza.Base.Interface.IListenerResponseServicePermissionsTireUser;
import com.torbeza.Base.Interface.IListenerStatusNetworkConnectionBroadcastReceiver;
import com.torbeza.Implementation.HomeVehicles.HomeActivity;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm.DepthInspectionFormActivity;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionRecents.Interfaces.IPresenterDepthInspectionRecents;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionRecents.Interfaces.IViewDepthInspectionRecents;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionRecents.Presenter.PresenterDepthInspectionRecents;
import com.torbeza.Models.Tire.DepthInspection.DepthInspectionRecent;
import com.torbeza.Models.Tire.DepthInspection.DepthInspectionToModify;
import com.torbeza.Models.Tire.DepthInspection.TempOdometerAndDateCreationRegisteredToDephtInspection;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.Utils.Adapters.AdapterDepthInspectionRecents;
import com.torbeza.Utils.Constants;
import com.torbeza.Utils.Utils;

import java.util.List;
import java.util.Objects;

public class DepthInspectionRecentsActivity  extends BaseActivity implements
        IListenerStatusNetworkConnectionBroadcastReceiver,IViewDepthInspectionRecents,
        IListenerResponseServiceDepthInspection, AdapterDepthInspectionRecents.OnItemClickListener,
        IListenerResponseServicePermissionsTireUser {

    //Declaración de clases grandes
    private IPresenterDepthInspectionRecents iPresenterDepthInspectionRecents;
    private AdapterDepthInspectionRecents adapterDepthInspectionRecents;

    //Modelos de datos
    private Vehicle vehicle;
    /**
     * Set when the user taps edit and read later by the modify-permission callback, so it must be
     * assigned before that callback runs.
     */
    private DepthInspectionRecent lastDepthInspectionRecentRequestToModify;

    //Interfaz gráfica
    private Toolbar toolbar;
    private TextView textViewVehicleCodeWindowSwipe;
    private RecyclerView recyclerView;
    /**
     * Stays null until the first loss of connectivity, which is why the reconnect handler checks
     * for null first.
     */
    private Snackbar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depth_inspection_recents);
        // The App singleton is pointed at this screen here and again in onResume, because the
        // business logic reads its context for connectivity checks and message strings.
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);

        // Registers this activity for network-status, depth-inspection service and tire-permission
        // callbacks; the list load depends on the first of these.
        implementListenerStatusNetworkConnectionBroadcastReceiver(this);
        implementListenerServiceDepthInspection(this);
        implementListenerServicePermissionTireUser(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar_depth_inspection_recents);
        textViewVehicleCodeWindowSwipe = (TextView) findViewById(R.id.text_view_code_vehicle_window_swipe);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_depth_inspection_recents);
        iPresenterDepthInspectionRecents = new PresenterDepthInspectionRecents(this);

        // Must run before fillInformationWindowSwipe and before any load, since both read vehicle.
        getVehicle();
        settingsToolbar();
        fillInformationWindowSwipe();

    }

    private void settingsToolbar(){
        toolbar.setTitle(getString(R.string.tittle_recents));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.arrowbackiconwhite));

        }
    }

    private void getVehicle(){
        // requireNonNull throws when the intent carries no extras at all. A missing "vehicle" key
        // leaves vehicle null: fillInformationWindowSwipe tolerates that, but
        // getDepthInspectionRecents dereferences it.
        vehicle = (Vehicle) Objects.requireNonNull(getIntent().getExtras()).get("vehicle");
    }

    private void fillInformationWindowSwipe(){
        if(vehicle != null){
            textViewVehicleCodeWindowSwipe.setText(vehicle.getCode());
        }
    }

    //Métodos IPresenterDepthInspectionRecents
    private void getDepthInspectionRecents(){
        iPresenterDepthInspectionRecents.getDepthInspectionRecents(vehicle.getCode());
    }

    private void fillDepthInspectionRecents(List<DepthInspectionRecent> depthInspectionRecentList){
        // A new adapter is built for each result, so a reload after a deletion replaces the whole
        // list and replays the bottom-up layout animation.
        adapterDepthInspectionRecents = new AdapterDepthInspectionRecents(depthInspectionRecentList,this);
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom));
        recyclerView.setAdapter(adapterDepthInspectionRecents);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // scheduleLayoutAnimation is called after the adapter and layout manager are set, so the
        // animation applies to the rows of the new list.
        recyclerView.scheduleLayoutAnimation();
    }

    private void finishDelay(){
        //Finish activity after a delay
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                finish();
            }
        };

        // 3210 + 1000 = 4210 ms after the null-response warning is shown, the screen closes
        // itself.
        handler.postDelayed(runnable, 3210+1000);
    }


    //Interfaces




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_generic_with_home_action, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar arrow behaves like the back button, while the home menu item opens
        // HomeActivity and finishes this screen. Every item, including unknown ones, returns true.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_item_view_home_vehicles:
                startActivity(new Intent(this, HomeActivity.class));
                this.finish();
                break;
        }
        return true;
    }


    @Override
    protected void onResume() {
        // The singleton is updated before super.onResume, so returning from the form makes App
        // point back at this screen.
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);
        super.onResume();
    }

    //IListenerStatusNetworkConnectionBroadcastReceiver
    @Override
    public void onDeviceHasNetworkConnection() {
        // Every time connectivity returns, the list is reloaded first, and then any offline
        // snackbar still on screen is dismissed.
        getDepthInspectionRecents();

        if(snackbar == null){
            return;
        }

        if (snackbar.isShown()) {
            this.snackbar.dismiss();
        }
    }

    @Override
    public void onDeviceDontHasNetworkConnection() {
        // LENGTH_INDEFINITE keeps the message visible until onDeviceHasNetworkConnection dismisses
        // it; each loss creates a new snackbar and replaces the reference.
        snackbar = Snackbar
                .make(this.getWindow().getDecorView().getRootView(), getString(R.string.message_error_connection_network), Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
    }


    //IViewDepthInspectionRecents
    @Override
    public void onDeviceDontHaveNetworkConecction(String message) {
        // Raised by the business logic when the device is offline at the moment of the request.
        showExpandableAlert(message,
                R.drawable.alerter_ic_notifications,
                true);
    }

    @Override
    public void onApiGetRecentDepthInspectionsResponseNull(String message) {
        // A null response shows a warning and then closes the screen after the delay in
        // finishDelay.
        showExpandableAlertWarning(message,
                R.drawable.alerter_ic_notifications);

        finishDelay();
    }

    @Override
    public void onApiGetRecentDepthInspectionsResponseSuccess(List<DepthInspectionRecent> depthInspectionRecentList) {
        fillDepthInspectionRecents(depthInspectionRecentList);
    }

    @Override
    public void onApiGetRecentDepthInspectionsResponseFailure(String message) {
        showExpandableAlert(message,
                R.drawable.alerter_ic_notifications,
                true);
    }

    @Override
    public void onApiGetRecentDepthInspectionsResponseError(String message) {
        showExpandableAlert(message,
                R.drawable.alerter_ic_notifications,
                true);
    }

    //Adapter
    @Override
    public void onItemRequestEditDepthInspection(DepthInspectionRecent depthInspectionRecent) {
        // Stored before the permission check because the grant callback only receives tire code
        // and date, not the inspection itself.
        lastDepthInspectionRecentRequestToModify = depthInspectionRecent;

        // The permission constant selects modify rather than delete. The inspection's UTC ISO-8601
        // date is converted to the localized format the service expects.
        validateTirePermission(Constants.tirePermissionRequested.MODIFY_DEPTH_INSPECTION,
                depthInspectionRecent.getTireCode(),
                Utils.getISO8601LocalizedFromDateUTCWithFormatToSend(depthInspectionRecent.getDateIso8601()));
    }

    @Override
    public void onItemRequestDeleteDepthInspection(DepthInspectionRecent depthInspectionRecent) {
        validateTirePermission(Constants.tirePermissionRequested.DELETE_DEPTH_INSPECTION,
                depthInspectionRecent.getTireCode(),
                Utils.getISO8601LocalizedFromDateUTCWithFormatToSend(depthInspectionRecent.getDateIso8601()));
    }


    //IListenerResponseServiceDepthInspection
    @Override
    public void onApiGetDepthInspectionToModifyResponseSuccessView(DepthInspectionToModify depthInspectionToModify) {

    }

    @Override
    public void onApiGetDepthInspectionToModifyResponseFailureView(String message) {
        showExpandableAlert(message,
                R.drawable.alerter_ic_notifications,
                true);
    }

    @Override
    public void onApiGetDepthInspectionToModifyResponseErrorView(String message) {
        showExpandableAlert(message,
                R.drawable.alerter_ic_notifications,
                true);
    }

    @Override
    public void onApiDeleteDepthInspectionResponseSuccessView() {
        // Success passes false where the error alerts pass true. The list is then reloaded so the
        // deleted row disappears.
        showExpandableAlert(getString(R.string.message_depth_inspection_was_deleted_successfully),
                R.drawable.alerter_ic_notifications,
                false);

        getDepthInspectionRecents();
    }

    @Override
    public void onApiDeleteDepthInspectionResponseFailureView(String message) {
        showExpandableAlert(message,
                R.drawable.alerter_ic_notifications,
                true);
    }

    @Override
    public void onApiDeleteDepthInspectionResponseErrorView(String message) {
        showExpandableAlert(message,
                R.drawable.alerter_ic_notifications,
                true);
    }

    //IListenerResponseServicePermissionsTireUser
    @Override
    public void onApiGetTirePermissionResponseErrorView(String message) {
        showExpandableAlert(message,
                R.drawable.alerter_ic_notifications,
                true);
    }

    /**
     * Opens the form in modify mode. The temp object carries the vehicle code, the inspection's
     * raw ISO date and the vehicle odometer. "date" is the localized value returned by the
     * permission check, while "dateDepthInspectionRecent" is the raw date.
     */
    @Override
    public void onUserHasPermissionToModifyDepthInspectionView(String tireCode,String date) {
        //Navigation
        startActivity(new Intent(this, DepthInspectionFormActivity.class)
                .putExtra("tempOdometerAndDateCreationRegisteredToDephtInspection",
                        new TempOdometerAndDateCreationRegisteredToDephtInspection(vehicle.getCode(),lastDepthInspectionRecentRequestToModify.getDateIso8601(),vehicle.getOdometer()))

                .putExtra("depthIspectionToModifyRequest",true)
                .putExtra("vehicle",vehicle)
                .putExtra("tireCode",tireCode)
                .putExtra("date",date)
                .putExtra("dateDepthInspectionRecent",lastDepthInspectionRecentRequestToModify.getDateIso8601())
        );
    }

    @Override
    public void onUserDontHasPermissionToModifyDepthInspectionView(String message) {
        showExpandableAlertWarning(message,
                R.drawable.alerter_ic_notifications);
    }

    /**
     * This screen only asks for modify and delete permissions, so the create callbacks are left
     * empty.
     */
    @Override
    public void onUserHasPermissionToCreateDepthInspectionView() {
        //Nothing
    }

    @Override
    public void onUserDontHasPermissionToDeleteDepthInspectionView(String message) {
        // A refused delete shows the same warning style as a refused edit.
        showExpandableAlertWarning(message,
                R.drawable.alerter_ic_notifications);
    }

    @Override
    public void onUserDontHasPermissionToCreateDepthInspectionView(String message) {
        //Nothing
    }




}
